/*
 * Drives MusicService end to end under Robolectric. setUp sends a verification-code push with a
 * recording URL through WBFirebaseMessagingService, takes the play intent that push starts, and
 * starts the service on it. The test then presses the notification's actions by title and reads
 * back the playback state through a compat controller on the service's session token. Three
 * shadows connect controllers to sessions: SessionRelay registers each session by token and pushes
 * metadata and state to its controllers, ControllerRelay attaches a new controller to its session,
 * and ControlsRelay forwards transport commands to the session's dispatch methods.
 */
package com.galtatix.wabi.virtual_number.model.wa_verify.media_player;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.galtatix.wabi.virtual_number.TestDevice;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification-code voice recording as a push brings it: MusicService plays its URL and
 * keeps a media notification whose actions drive the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicServiceTest.SessionRelay.class, MusicServiceTest.ControllerRelay.class,
        MusicServiceTest.ControlsRelay.class})
public class MusicServiceTest {

    // TestDevice supplies the backend whose port the recording URL uses and the waitFor helper the
    // test polls with.
    @Rule public final TestDevice device = new TestDevice();

    // Filled in creation order by the create listener, so index 0 is the first recording's player
    // and index 1 the second's.
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private String url;
    private ServiceController<MusicService> music;

    @Before
    public void setUp() throws Exception {
        url = "http://127.0.0.1:" + TestDevice.backend.getPort() + "/recordings/code.mp3";
        // Registered before the service is built, so every MediaPlayer the service creates is
        // caught here.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Start id 1 here, and the second recording later uses start id 2 on the same service.
        music = Robolectric.buildService(MusicService.class, pushRecording(url)).create().startCommand(0, 1);
    }

    /**
     * A push brings the recording at url, which the device's player can decode (ten seconds
     * long); the intent that starts MusicService on it.
     */
    private static Intent pushRecording(String url) {
        // Gives the shadow player a 10000 ms duration and no preparation delay for this data
        // source, so it can prepare the URL instead of treating it as unknown media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Map<String, String> data = new HashMap<>();
        data.put("type", "wa_verification_code");
        data.put("recording_url", url);
        // The push goes through the messaging service, so the test plays whatever intent that
        // service actually starts.
        Robolectric.buildService(WBFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("server", data, null));
        Intent start;
        // Skips other started services until the play action appears; if none appears, the queue
        // runs out and the test fails.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!"com.galtatix.wabi.model.wa_verify.media_player.ACTION_PLAY_RECORDING_ITEM".equals(start.getAction()));
        return start;
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) music.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when nothing is posted under that id, and press then fails.
        return shadowOf(manager).getNotification(412);
    }

    // Fires the first action whose title matches exactly.
    private void press(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
                // The condition holds at once, so waitFor returns after a single check; the pause
                // and previous assertions rely on the press having taken effect by then.
                TestDevice.waitFor(() -> true);
                return;
            }
        }
        // Fails the test and names the title that was looked for.
        throw new AssertionError("No action " + title);
    }

    /** The state the session publishes. */
    private int state() {
        try {
            // A new controller each call: ControllerRelay gives it the session's latest state when
            // it is built. The RemoteException is rethrown unchecked so that state() can be used
            // inside waitFor lambdas.
            return new MediaControllerCompat(music.get(), music.get().getSessionToken()).getPlaybackState().getState();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Play streams the URL; pause, restart from the start, the link, a second recording and close
     * each do their part.
     */
    @Test
    public void notificationDrivesThePlayer() throws Exception {
        press("Play");
        // Polls, because the player may still be preparing when Play is handled.
        TestDevice.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        press("Pause");
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // Moves the player to 4000 ms, so that Previous has to return it to 0. This shows Previous
        // restarts the current recording rather than moving to another one.
        players.get(0).setCurrentPosition(4000);
        press("Previous");
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        assertEquals(0, players.get(0).getCurrentPositionRaw());

        Application app = RuntimeEnvironment.getApplication();
        press("Link");
        // Link opens an activity whose data is the recording URL itself.
        assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());

        // A second recording while the first one plays takes its place.
        String again = url.replace("code", "again");
        // The new push is delivered to the running service under start id 2. The first player must
        // reach END, which means it was released.
        music.withIntent(pushRecording(again)).startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        press("Play");
        TestDevice.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        // The second recording gets a newly created player.
        assertEquals(DataSource.toDataSource(again), players.get(1).getDataSource());

        press("Close");
        assertTrue(shadowOf(music.get()).isStoppedBySelf());
        assertTrue(shadowOf(music.get()).isForegroundStopped());
    }

    /**
     * The device's media session service, which Robolectric leaves out: it links a MediaController
     * to the MediaSession of its token. Controllers show the session's metadata and playback state
     * and hear their changes; their transport controls reach the session's callback.
     */
    @Implements(MediaSession.class)
    public static class SessionRelay extends ShadowMediaSession {
        /**
         * Keyed by object identity, so a controller finds its session only through the very Token
         * object the session handed out. The map is static and keeps entries from earlier tests.
         */
        private static final Map<MediaSession.Token, SessionRelay> SESSIONS = new IdentityHashMap<>();
        @RealObject private MediaSession session;
        /**
         * Filled by ControllerRelay; each setter below fans out to every entry.
         */
        private final List<ShadowMediaController> controllers = new ArrayList<>();
        /**
         * The last metadata and state are kept, so a controller built later starts with them.
         */
        private MediaMetadata metadata;
        private PlaybackState state;

        @Override
        @Implementation
        protected void __constructor__(Context context, String tag) {
            super.__constructor__(context, tag);
            // Registered after the real constructor has run, so the session's token exists.
            SESSIONS.put(session.getSessionToken(), this);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            for (ShadowMediaController controller : controllers) {
                // The value is set before the callback fires, so getters called inside the
                // callback read the new value.
                controller.setMetadata(metadata);
                controller.executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
            for (ShadowMediaController controller : controllers) {
                controller.setPlaybackState(state);
                controller.executeOnPlaybackStateChanged(state);
            }
        }
    }

    @Implements(MediaController.class)
    public static class ControllerRelay extends ShadowMediaController {
        /**
         * Null for a controller whose token has no registered session.
         */
        private SessionRelay session;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            session = SessionRelay.SESSIONS.get(token);
            if (session == null) {
                return; // the session's own controller, made while the session is being built
            }
            session.controllers.add(this);
            // A new controller immediately reads the current metadata and state instead of waiting
            // for the next change.
            setMetadata(session.metadata);
            setPlaybackState(session.state);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class ControlsRelay {
        @RealObject private MediaController.TransportControls controls;

        private void dispatch(String command, ClassParameter<?>... args) {
            // Reads the enclosing MediaController held by this inner TransportControls instance.
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            List<ClassParameter<?>> all = new ArrayList<>(Arrays.asList(args));
            // The session's dispatch methods take the caller's RemoteUserInfo first. One is built
            // from the controller's package name with pid and uid 0.
            all.add(0, ClassParameter.from(MediaSessionManager.RemoteUserInfo.class,
                    new MediaSessionManager.RemoteUserInfo(controller.getPackageName(), 0, 0)));
            // Calls the hidden dispatch method on the real MediaSession behind the controller's
            // relay, which reaches the session's callback.
            ReflectionHelpers.callInstanceMethod(MediaSession.class,
                    ((ControllerRelay) Shadow.extract(controller)).session.session, command, all.toArray(new ClassParameter<?>[0]));
        }

        @Implementation
        protected void play() {
            dispatch("dispatchPlay");
        }

        @Implementation
        protected void pause() {
            dispatch("dispatchPause");
        }

        @Implementation
        protected void seekTo(long position) {
            // Declared as long so reflection finds the dispatchSeekTo overload that takes
            // (RemoteUserInfo, long).
            dispatch("dispatchSeekTo", ClassParameter.from(long.class, position));
        }
    }
}
