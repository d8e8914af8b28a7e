/*
 * Turns a push message's string-to-string data map into a typed payload object. parse reads the
 * "type" key, picks the matching subclass and lets its constructor pull its own keys from the map,
 * then fills the shared params field from the JSON under "notif_params". Subclasses set type only
 * through the protected constructor, while params is assigned only by parse after construction.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import com.google.gson.Gson;

import java.util.Map;

public class FCMData {
    String type;
    NotificationParams params;

    protected FCMData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public NotificationParams getParams() {
        return params;
    }

    public static FCMData parse(Gson gson, Map<String, String> data) {
        String type = data.get("type");
        // A message with no type key is handled as "empty", so its notif_params are still read.
        if (type == null) {
            type = "empty";
        }
        FCMData fcmData;
        switch (type) {
            case "empty":
                fcmData = new FCMData("empty");
                break;
            case "wa_verification_code":
                fcmData = new FCMDataWAVerifCode(data);
                break;
            case "user_update":
                fcmData = new FCMDataUserUpdate(data);
                break;
            case "new_contact_requests":
                fcmData = new FCMDataNewContactRequests(data);
                break;
            case "log_analytics_event":
                fcmData = new FCMDataLogAnalyticsEvent(data);
                break;
            case "show_wa_code_feedback_dialog":
                fcmData = new FCMDataShowWACodeFeedbackDialog(data);
                break;
            case "log_purchase_event":
                fcmData = new FCMDataLogPurchaseEvent(gson, data);
                break;
            // Unknown types return null before any params are parsed.
            default:
                return null;
        }
        // Gson yields null here when notif_params is absent.
        fcmData.params = gson.fromJson(data.get("notif_params"), NotificationParams.class);
        return fcmData;
    }
}
