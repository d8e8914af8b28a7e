package com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model;

import org.parceler.Parcel;

/**
 * The verification-code voice recording that MusicService plays: the URL of its audio. The field
 * stays package-private for RecordingItem$$Parcelable.
 */
@Parcel
public class RecordingItem {

    String recordingUrl;

    RecordingItem() {
    }

    public RecordingItem(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    public String getRecordingUrl() {
        return recordingUrl;
    }
}
