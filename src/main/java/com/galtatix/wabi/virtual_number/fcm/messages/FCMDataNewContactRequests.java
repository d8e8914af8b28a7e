/*
 * Type-only payload for new contact requests; the data map is ignored.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import java.util.Map;

public class FCMDataNewContactRequests extends FCMData {
    public FCMDataNewContactRequests(Map<String, String> data) {
        super("new_contact_requests");
    }
}
