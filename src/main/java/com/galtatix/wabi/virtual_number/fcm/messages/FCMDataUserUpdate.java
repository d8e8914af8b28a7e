/*
 * Type-only payload for user_update messages; the data map is ignored.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import java.util.Map;

public class FCMDataUserUpdate extends FCMData {
    public FCMDataUserUpdate(Map<String, String> data) {
        super("user_update");
    }
}
