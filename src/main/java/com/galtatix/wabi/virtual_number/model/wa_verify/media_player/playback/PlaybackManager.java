package com.galtatix.wabi.virtual_number.model.wa_verify.media_player.playback;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Runs the session's transport controls (play, pause, seek, stop) on the LocalPlayback of the one
 * queued recording, and reports each resulting playback state to the service.
 */
public class PlaybackManager implements LocalPlayback.Callback {

    /**
     * The service side: session activation, the notification and the session's playback state.
     */
    public interface PlaybackServiceCallback {
        void onPlaybackStart();

        void onPlaybackStop();

        void onNotificationRequired();

        void onPlaybackStateUpdated(PlaybackStateCompat newState);
    }

    private final PlaybackServiceCallback serviceCallback;
    private final MediaSessionCompat.QueueItem queueItem;
    private final LocalPlayback playback;
    private final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            handlePlayRequest();
        }

        @Override
        public void onPause() {
            handlePauseRequest();
        }

        @Override
        public void onSeekTo(long position) {
            playback.seekTo((int) position);
        }

        @Override
        public void onStop() {
            handleStopRequest(null);
        }
    };

    public PlaybackManager(PlaybackServiceCallback serviceCallback, MediaSessionCompat.QueueItem queueItem,
                           LocalPlayback playback) {
        this.serviceCallback = serviceCallback;
        this.queueItem = queueItem;
        this.playback = playback;
        playback.setCallback(this);
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mediaSessionCallback;
    }

    public void handlePlayRequest() {
        serviceCallback.onPlaybackStart();
        playback.play();
    }

    public void handlePauseRequest() {
        playback.pause();
        serviceCallback.onPlaybackStop();
    }

    /**
     * Stops playback; a non-null error is published with the final state.
     */
    public void handleStopRequest(String withError) {
        playback.stop();
        serviceCallback.onPlaybackStop();
        updatePlaybackState(withError);
    }

    /**
     * Publishes the current state, or STATE_ERROR with the message when error is not null. Play
     * and pause states also ask for the notification.
     */
    public void updatePlaybackState(String error) {
        int state = playback.getState();
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setActiveQueueItemId(queueItem.getQueueId());
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
            state = PlaybackStateCompat.STATE_ERROR;
        }
        builder.setState(state, playback.getCurrentStreamPosition(), 1.0f);
        serviceCallback.onPlaybackStateUpdated(builder.build());

        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            serviceCallback.onNotificationRequired();
        }
    }

    @Override
    public void onPlaybackStatusChanged(int state) {
        updatePlaybackState(null);
    }

    @Override
    public void onError(String error) {
        updatePlaybackState(error);
    }
}
