/*
 * Type-only payload for show_wa_code_feedback_dialog; the constructor reads nothing from the map.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import java.util.Map;

public class FCMDataShowWACodeFeedbackDialog extends FCMData {
    public FCMDataShowWACodeFeedbackDialog(Map<String, String> data) {
        super("show_wa_code_feedback_dialog");
    }
}
