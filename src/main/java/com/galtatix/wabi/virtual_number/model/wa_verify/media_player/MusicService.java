/*
 * Runs a media browser service that plays one recording item at a time. A start intent with the
 * play-recording action unwraps the item with Parcels and passes it to MusicProvider. It then
 * rebuilds the playback manager, local player and notification around a single media session that
 * is created only once. PlaybackManager reports back through the callback methods at the bottom,
 * which activate the session, keep the service started, publish state and re-show the
 * notification. Other start intents either pause playback or go to MediaButtonReceiver, and
 * onDestroy releases the manager, notification and session.
 */
package com.galtatix.wabi.virtual_number.model.wa_verify.media_player;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.MusicProvider;
import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem;
import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.playback.LocalPlayback;
import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.playback.PlaybackManager;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

public class MusicService extends MediaBrowserServiceCompat implements PlaybackManager.PlaybackServiceCallback {

    private PlaybackManager playbackManager;
    /**
     * Created in onCreate and kept for the whole service lifetime. Each new recording is set on
     * it.
     */
    private MusicProvider musicProvider;


    /**
     * Stays null until the first recording arrives, then is reused for later recordings.
     */
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    /**
     * The item last received, which the notification uses for its link action.
     */
    private RecordingItem recordingItem;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        // Only the provider is built here. The manager, session and notification wait for the
        // first play-recording intent.
        musicProvider = new MusicProvider(MusicService.this);

    }

    private void initMediaSession() {
        // A recording that arrives while another is loaded replaces it: the old player and
        // notification are released, and the session, whose token can be set only once, is kept.
        if (playbackManager != null) {
            playbackManager.handleStopRequest(null);
        }
        if (notificationManager != null) {
            notificationManager.stopForeground();
        }
        LocalPlayback localPlayback = new LocalPlayback(MusicService.this, musicProvider);
        // The queue item is built from the provider's metadata, so setRecordingItem must run
        // before this.
        playbackManager = new PlaybackManager(MusicService.this,
                new MediaSessionCompat.QueueItem(musicProvider.getMetadata().getDescription(), 0),
                localPlayback);

        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(MusicService.this, "MusicService");
            // The token is published once, and MediaNotificationManager reads it through
            // getSessionToken.
            setSessionToken(mediaSession.getSessionToken());
        }
        // The callback is replaced every time, so session commands reach the new manager and not
        // the stopped one.
        mediaSession.setCallback(playbackManager.getMediaSessionCallback());
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Metadata and state are set before the notification manager is built, because its
        // startForeground reads both from the session.
        mediaSession.setMetadata(musicProvider.getMetadata());
        playbackManager.updatePlaybackState(null);


        try {
            notificationManager = new MediaNotificationManager(this, recordingItem);
            notificationManager.startForeground();
        } catch (RemoteException e) {
            // A RemoteException from connecting the controller is rethrown as an unchecked
            // exception.
            throw new IllegalStateException("Could not create a MediaNotificationManager", e);
        }
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        // A null intent, which the system sends when restarting a sticky service, is ignored.
        if (startIntent != null) {
            final String action = startIntent.getAction();
            final String command = startIntent.getStringExtra("CMD_NAME");
            if ("com.galtatix.wabi.model.wa_verify.media_player.ACTION_CMD".equals(action)) {
                // Only CMD_PAUSE is acted on. Any other command name under this action is ignored.
                if ("CMD_PAUSE".equals(command)) {
                    playbackManager.handlePauseRequest();
                }
            } else if ("com.galtatix.wabi.model.wa_verify.media_player.ACTION_PLAY_RECORDING_ITEM".equals(action)) {
                // The extra must hold a Parcels-wrapped RecordingItem. It is stored before
                // initMediaSession, which passes it to the new notification manager.
                recordingItem = Parcels.unwrap(startIntent.getParcelableExtra("com.galtatix.wabi.model.wa_verify.media_player.EXTRA_RECORDING_ITEM"));
                musicProvider.setRecordingItem(recordingItem);
                initMediaSession();
            } else {
                // Try to handle the intent as a media button event wrapped by MediaButtonReceiver
                MediaButtonReceiver.handleIntent(mediaSession, startIntent);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. Such a restart
        // arrives with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Closing the app's task stops the service, and onDestroy then releases everything.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy");

        // Service is being killed, so make sure we release our resources
        if (playbackManager != null) {
            playbackManager.handleStopRequest(null);
        }

        if (notificationManager != null) {
            notificationManager.stopForeground();
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        Timber.d("OnGetRoot: clientPackageName=" + clientPackageName +
                "; clientUid=" + clientUid + " ; rootHints=" + rootHints);
        // Returning null refuses every browser client, so controlling playback goes through start
        // intents and the session.
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentMediaId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        Timber.d("OnLoadChildren: parentMediaId=%s",parentMediaId);
        ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
        // The browse result always holds exactly one item, the current recording.
        mediaItems.add(musicProvider.getMediaItem());
        result.sendResult(mediaItems);
    }

    @Override
    public void onPlaybackStart() {
        // Starting the service on itself keeps it running independently of any bound clients.
        mediaSession.setActive(true);
        Intent i = new Intent(getApplicationContext(), MusicService.class);
        startService(i);
    }

    @Override
    public void onPlaybackStop() {
        mediaSession.setActive(false);
    }

    @Override
    public void onNotificationRequired() {
        // Relies on initMediaSession having created the notification manager. Calls made while it
        // is already in the foreground do nothing.
        notificationManager.startForeground();
    }

    @Override
    public void onPlaybackStateUpdated(PlaybackStateCompat state) {
        mediaSession.setPlaybackState(state);
    }



}
