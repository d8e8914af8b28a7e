/*
 * Carries an analytics event name, plus every other data entry as its attributes.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import java.util.HashMap;
import java.util.Map;

public class FCMDataLogAnalyticsEvent extends FCMData {
    String eventName;
    Map<String, String> attributes;

    public FCMDataLogAnalyticsEvent(Map<String, String> data) {
        super("log_analytics_event");
        eventName = data.get("event_name");
        // Copying keeps the removals off the caller's map: {type, event_name=open, screen=home}
        // gives attributes {screen=home}, and notif_params stays in.
        attributes = new HashMap<>(data);
        attributes.remove("event_name");
        attributes.remove("type");
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
