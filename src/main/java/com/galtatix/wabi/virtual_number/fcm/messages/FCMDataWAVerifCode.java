/*
 * Payload for wa_verification_code messages, holding the code and recording_url values from the
 * data map.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import java.util.Map;

public class FCMDataWAVerifCode extends FCMData {
    private final String code;
    private final String recordingUrl;

    /**
     * Either field is null when its key is absent.
     */
    public FCMDataWAVerifCode(Map<String, String> data) {
        super("wa_verification_code");
        code = data.get("code");
        recordingUrl = data.get("recording_url");
    }

    public String getCode() {
        return code;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }
}
