/*
 * Keeps a media-style notification in step with MusicService's media session and turns taps on its
 * buttons into transport-control calls. The constructor connects a MediaControllerCompat to the
 * service's session token and prepares PendingIntents. These broadcast action strings back to this
 * same receiver, plus one that opens the recording's URL. startForeground reads the current
 * metadata and playback state and builds the notification. Only if that works does it register the
 * controller callback and the receiver and put the service in the foreground. stopForeground
 * undoes those steps. In between, the callback reposts notification 412 on every state or metadata
 * change, and onReceive maps broadcasts to session commands.
 */
package com.galtatix.wabi.virtual_number.model.wa_verify.media_player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem;
import com.galtatix.wabi.virtual_number.util.ResourceHelper;

import timber.log.Timber;

public class MediaNotificationManager extends BroadcastReceiver {
    /**
     * Owns the media session token and serves as the context for intents, receiver registration
     * and foreground state.
     */
    private final MusicService service;

    private final NotificationManager notificationManager;
    private final int color;


    /**
     * These three are replaced together by updateSessionToken whenever the service reports a
     * different token.
     */
    private MediaSessionCompat.Token mediaSessionToken;
    private MediaControllerCompat mediaController;
    private MediaControllerCompat.TransportControls transportControls;

    /**
     * Last values seen from the controller. buildNotification returns null while either one is
     * null.
     */
    private PlaybackStateCompat playbackState;
    private MediaMetadataCompat metadata;

    private final String channelId;
    /**
     * Prevents registering the receiver and callback twice. It also decides whether
     * updateSessionToken attaches the callback to a new controller, and whether
     * setNotificationPlaybackState keeps the service in the foreground.
     */
    private boolean foregroundStarted = false;

    /**
     * All five broadcasts share request code 100 but differ in action, so the system treats them
     * as separate PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one with the same
     * action.
     */
    private final PendingIntent pauseIntent;
    private final PendingIntent playIntent;
    private final PendingIntent previousIntent;
    private final PendingIntent nextIntent;
    private final PendingIntent stopIntent;
    /**
     * Opens the URL of the recording given at construction in an ACTION_VIEW activity. A new
     * recording needs a new manager to change it.
     */
    private final PendingIntent linkIntent;

    public MediaNotificationManager(MusicService service, RecordingItem recordingItem) throws RemoteException {
        Context context = service.getApplicationContext();
        channelId = context.getString(R.string.default_notification_channel_id);

        this.service = service;

        // Connects the controller now. foregroundStarted is still false, so no callback is
        // registered yet.
        updateSessionToken();

        // Color.DKGRAY is passed as the fallback when the theme colour is not available.
        color = ResourceHelper.getThemeColor(this.service, R.attr.colorPrimary, Color.DKGRAY);
        notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);

        final String pkg = this.service.getPackageName();

        // setPackage limits each broadcast to this app's own package.
        pauseIntent = PendingIntent.getBroadcast(this.service, 100,
                new Intent("com.galtatix.wabi.model.wa_verify.media_player.pause").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        playIntent = PendingIntent.getBroadcast(this.service, 100,
                new Intent("com.galtatix.wabi.model.wa_verify.media_player.play").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        previousIntent = PendingIntent.getBroadcast(this.service, 100,
                new Intent("com.galtatix.wabi.model.wa_verify.media_player.prev").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        nextIntent = PendingIntent.getBroadcast(this.service, 100,
                new Intent("com.galtatix.wabi.model.wa_verify.media_player.next").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        stopIntent = PendingIntent.getBroadcast(this.service, 100,
                new Intent("com.galtatix.wabi.model.wa_verify.media_player.stop").setPackage(pkg),
                PendingIntent.FLAG_CANCEL_CURRENT);
        linkIntent = PendingIntent.getActivity(context, 101,
                new Intent(Intent.ACTION_VIEW, Uri.parse(recordingItem.getRecordingUrl())),
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Clears every notification this app has posted, including one left from an earlier
        // recording.
        notificationManager.cancelAll();
    }

    /**
     * Posts the notification, registers for the player actions and starts tracking the session.
     */
    public void startForeground() {
        // Later calls do nothing once started. MusicService calls this both from initMediaSession
        // and onNotificationRequired.
        if (!foregroundStarted) {

            // Takes a snapshot so the first notification has data before any callback arrives.
            metadata = mediaController.getMetadata();
            playbackState = mediaController.getPlaybackState();

            // foregroundStarted is still false during this build, so setNotificationPlaybackState
            // takes its else branch. It calls service.stopForeground(true) and leaves this first
            // notification without the ongoing flag.
            Notification notification = buildNotification();

            // If metadata or state is missing, nothing is registered and the flag stays false, so
            // a later call tries again.
            if (notification != null) {
                mediaController.registerCallback(callback);
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.galtatix.wabi.model.wa_verify.media_player.next");
                filter.addAction("com.galtatix.wabi.model.wa_verify.media_player.pause");
                filter.addAction("com.galtatix.wabi.model.wa_verify.media_player.play");
                filter.addAction("com.galtatix.wabi.model.wa_verify.media_player.prev");
                filter.addAction("com.galtatix.wabi.model.wa_verify.media_player.stop");
                service.registerReceiver(this, filter);

                // Uses the same id 412 as notify and cancel, so updates replace this notification
                // rather than adding new ones.
                service.startForeground(412, notification);
                foregroundStarted = true;
            }
        }
    }

    /**
     * Removes the notification and stops tracking the session.
     */
    public void stopForeground() {
        if (foregroundStarted) {
            // The flag is cleared first, so repeated calls, such as the one from
            // MusicService.onDestroy after a stop broadcast, are no-ops.
            foregroundStarted = false;
            mediaController.unregisterCallback(callback);
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered. That exception is swallowed so the service still leaves the foreground.
            try {
                notificationManager.cancel(412);
                service.unregisterReceiver(this);
            } catch (IllegalArgumentException ignored) {}
            // Passing true also removes the foreground notification.
            service.stopForeground(true);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        Timber.d("Received intent with action %s", action);
        switch (action) {
            // Pause, play, previous and stop each log an analytics event before acting. Next does
            // not.
            case "com.galtatix.wabi.model.wa_verify.media_player.pause":
                AnalyticsHelper.getInstance(context).logEvent("wa_verif_code_recording_pause");
                transportControls.pause();
                break;
            case "com.galtatix.wabi.model.wa_verify.media_player.play":
                AnalyticsHelper.getInstance(context).logEvent("wa_verif_code_recording_play");
                transportControls.play();
                break;
            case "com.galtatix.wabi.model.wa_verify.media_player.next":
                transportControls.skipToNext();
                break;
            // Restarts the current recording rather than moving to another item: pause, seek to 0,
            // then play.
            case "com.galtatix.wabi.model.wa_verify.media_player.prev":
                AnalyticsHelper.getInstance(context).logEvent("wa_verif_code_recording_prev");
                transportControls.pause();
                transportControls.seekTo(0);
                transportControls.play();
                break;
            // Removes the notification and receiver before stopping the service. The service's
            // onDestroy then finds the flag already cleared.
            case "com.galtatix.wabi.model.wa_verify.media_player.stop":
                AnalyticsHelper.getInstance(context).logEvent("wa_verif_code_recording_close");
                stopForeground();
                service.stopSelf();
                break;
            case "com.galtatix.wabi.model.wa_verify.media_player.stop_cast":
                Intent i = new Intent(context, MusicService.class);
                i.setAction("com.galtatix.wabi.model.wa_verify.media_player.ACTION_CMD");
                i.putExtra("CMD_NAME", "CMD_STOP_CASTING");
                service.startService(i);
                break;
            // Any other action is only logged.
            default:
                Timber.w("Unknown intent ignored. Action=%s", action);
        }
    }

    /**
     * Each change stores the new value and reposts notification 412. Nothing is posted while
     * metadata or state is still null.
     */
    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {
            playbackState = state;
            Timber.d("Received new playback state %s", state);
            Notification notification = buildNotification();
            if (notification != null) {
                notificationManager.notify(412, notification);
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            MediaNotificationManager.this.metadata = metadata;
            Timber.d("Received new metadata %s", metadata);
            Notification notification = buildNotification();
            if (notification != null) {
                notificationManager.notify(412, notification);
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            Timber.d( "Session was destroyed, resetting to the new session token");
            try {
                updateSessionToken();
            } catch (RemoteException e) {
                Timber.e(e, "could not connect media controller");
            }
        }
    };

    /**
     * Acts only when a token first appears or changes. For example, null to T creates a
     * controller, T to T does nothing, and T to U swaps controllers.
     */
    private void updateSessionToken() throws RemoteException {
        MediaSessionCompat.Token freshToken = service.getSessionToken();
        if ((mediaSessionToken == null && freshToken != null) ||
                (mediaSessionToken != null && !mediaSessionToken.equals(freshToken))) {
            // Detaches from the old controller so the old session stops driving this notification.
            if (mediaController != null) {
                mediaController.unregisterCallback(callback);
            }
            mediaSessionToken = freshToken;
            if (mediaSessionToken != null) {
                mediaController = new MediaControllerCompat(service, mediaSessionToken);
                transportControls = mediaController.getTransportControls();
                // Reattaches only while the notification is showing, since startForeground
                // registers the callback itself.
                if (foregroundStarted) {
                    mediaController.registerCallback(callback);
                }
            }
        }
    }

    private Notification buildNotification() {
        Timber.d("updateNotificationMetadata. mMetadata=%s", metadata);
        // Returns null until both metadata and playback state are known. Callers skip posting in
        // that case.
        if (metadata == null || playbackState == null) {
            return null;
        }

        MediaDescriptionCompat description = metadata.getDescription();

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, channelId);

        // Actions are added before the close action, so compact-view indices 0 and 1 refer to
        // them. With no skip flags, 0 is play/pause, 1 is Link and 2 is close. With previous
        // enabled, 0 is previous and 1 is play/pause.
        addPlayPauseAction(notificationBuilder);
        notificationBuilder
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(stopIntent)
                        .setMediaSession(mediaSessionToken))
                .setDeleteIntent(stopIntent)
                .setColor(color)
                .setSmallIcon(R.drawable.ic_stat_wabi_notif)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.baseline_close_white_24dp, service.getString(R.string.close), stopIntent)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // Runs last because it may take the service out of the foreground instead of setting the
        // ongoing flag.
        setNotificationPlaybackState(notificationBuilder);
        return notificationBuilder.build();
    }

    /**
     * Shows pause only in STATE_PLAYING. Paused, buffering, stopped and every other state show
     * play.
     */
    private int addPlayPauseAction(NotificationCompat.Builder builder) {
        Timber.d("updatePlayPauseAction");
        String label;
        int icon;
        PendingIntent intent;
        // Previous and next appear only when the session's action bitmask advertises them.
        if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            builder.addAction(R.drawable.ic_skip_previous_white_24dp,
                    service.getString(R.string.label_previous), previousIntent);
        }
        if (playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
            label = service.getString(R.string.label_pause);
            icon = R.drawable.uamp_ic_pause_white_24dp;
            intent = pauseIntent;
        } else {
            label = service.getString(R.string.label_play);
            icon = R.drawable.uamp_ic_play_arrow_white_24dp;
            intent = playIntent;
        }
        builder.addAction(new NotificationCompat.Action(icon, label, intent));

        if ((playbackState.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            builder.addAction(R.drawable.ic_skip_next_white_24dp,
                    service.getString(R.string.label_next), nextIntent);
        }
        // Link is always added, after play/pause and next, with a fixed label.
        builder.addAction(R.drawable.baseline_link_white_24dp, "Link", linkIntent);
        return 0;
    }

    private void setNotificationPlaybackState(NotificationCompat.Builder builder) {
        Timber.d("updateNotificationPlaybackState. mPlaybackState=%s", playbackState);
        if (playbackState != null && foregroundStarted) {
            // The notification is ongoing only while playing, so a paused one can be swiped away.
            // The swipe fires stopIntent through setDeleteIntent.
            builder.setOngoing(playbackState.getState() == PlaybackStateCompat.STATE_PLAYING);
        } else {
            Timber.d("updateNotificationPlaybackState. cancelling notification!");
            service.stopForeground(true);
        }
    }
}
