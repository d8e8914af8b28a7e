package com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import com.galtatix.wabi.virtual_number.R;

/**
 * Holds the one recording MusicService plays and describes it as media metadata: its URL is the
 * media id and the media URI, the title and subtitle are what the notification shows.
 */
public class MusicProvider {

    private final Context context;
    private MediaMetadataCompat metadata;

    public MusicProvider(Context context) {
        this.context = context;
    }

    public void setRecordingItem(RecordingItem recordingItem) {
        metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, recordingItem.getRecordingUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, recordingItem.getRecordingUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, context.getString(R.string.notification_verif_code_title))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, context.getString(R.string.app_name))
                .build();
    }

    /**
     * Null until a recording is set.
     */
    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    public MediaBrowserCompat.MediaItem getMediaItem() {
        return new MediaBrowserCompat.MediaItem(metadata.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }
}
