/*
 * Streams the recording URL held by MusicProvider through a single MediaPlayer and tracks its
 * state as a PlaybackStateCompat value. play, pause, seekTo and stop drive the player; these calls
 * and the MediaPlayer listeners report changes through setState to the registered Callback, while
 * failures release the player and go through Callback.onError instead.
 */
package com.galtatix.wabi.virtual_number.model.wa_verify.media_player.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.MusicProvider;

import java.io.IOException;

import timber.log.Timber;

/**
 * Plays the provider's recording URL with an android.media.MediaPlayer, streaming it from the
 * network. State changes are reported to the callback as PlaybackStateCompat states.
 */
public class LocalPlayback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Told of every state change and of errors.
     */
    public interface Callback {
        void onPlaybackStatusChanged(int state);

        void onError(String error);
    }

    private final MusicProvider musicProvider;
    private MediaPlayer mediaPlayer;
    private Callback callback;
    /**
     * Starts at STATE_NONE, so the first play builds a new player.
     */
    private int state = PlaybackStateCompat.STATE_NONE;

    public LocalPlayback(Context context, MusicProvider musicProvider) {
        this.musicProvider = musicProvider;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /**
     * Milliseconds into the stream, or 0 once the player has been released.
     */
    public long getCurrentStreamPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Resumes a paused recording, or loads the recording URL and starts it once prepared.
     */
    public void play() {
        if (mediaPlayer != null && state == PlaybackStateCompat.STATE_PAUSED) {
            mediaPlayer.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
            return;
        }
        // A player that is buffering or playing is left alone, so repeated play requests do not
        // restart the stream.
        if (mediaPlayer != null && state != PlaybackStateCompat.STATE_STOPPED) {
            return;
        }
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            // With no recording set, getMetadata is null and the exception is caught below, ending
            // in STATE_ERROR.
            mediaPlayer.setDataSource(musicProvider.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            // BUFFERING is set before prepareAsync so seekTo is ignored until onPrepared starts
            // playback.
            setState(PlaybackStateCompat.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Could not play the recording");
            release();
            // Set directly rather than via setState, so the callback hears only onError, not a
            // status change as well.
            state = PlaybackStateCompat.STATE_ERROR;
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    public void seekTo(int position) {
        // Seeking is skipped while buffering because the player is not yet prepared.
        if (mediaPlayer != null && state != PlaybackStateCompat.STATE_BUFFERING) {
            mediaPlayer.seekTo(position);
        }
    }

    public void stop() {
        release();
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
        setState(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The player is kept, paused at the end, so play or restart can run it again.
        setState(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Timber.e("MediaPlayer error %d (%d)", what, extra);
        release();
        state = PlaybackStateCompat.STATE_ERROR;
        if (callback != null) {
            callback.onError("MediaPlayer error " + what + " (" + extra + ")");
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void setState(int state) {
        this.state = state;
        if (callback != null) {
            callback.onPlaybackStatusChanged(state);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            // Resets before releasing, then nulls the field so later calls see no player and play
            // builds a new one.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
