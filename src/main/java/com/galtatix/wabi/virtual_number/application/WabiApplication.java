/*
 * Starts the app when the process launches. It sets up crash reporting, the Dagger component,
 * RxJava's global error handler, Once, ThreeTen, the notification channel, topic messaging and
 * analytics. super.onCreate runs first, so BaseApplication's visibility callbacks are registered
 * before anything else. The component and application context are stored here and handed out
 * through getComponent, from and getAppContext, so they are only usable once onCreate has run.
 * Once.initialise must come before reportUserProperties, which depends on Once to send the default
 * properties a single time.
 */
package com.galtatix.wabi.virtual_number.application;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.application.base.BaseApplication;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.injection.component.DaggerApplicationComponent;
import com.galtatix.wabi.virtual_number.injection.modules.AppModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.LocationModule;
import com.galtatix.wabi.virtual_number.util.device.DeviceUtils;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.threetenabp.AndroidThreeTen;

import io.fabric.sdk.android.Fabric;
import io.reactivex.plugins.RxJavaPlugins;

import jonathanfinerty.once.Once;

import timber.log.Timber;

public class WabiApplication extends BaseApplication
{

    /**
     * Static, so code that has no Context can still reach it through getAppContext. It is null
     * until onCreate assigns it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Built once per process in onCreate and returned by getComponent; it is null before then.
     */
    private ApplicationComponent component;

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Crashlytics starts first, with its core explicitly enabled, so failures in the later
        // setup steps can be reported.
        Fabric.with(this, new Crashlytics.Builder()
                .answers(new Answers())
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build());
        appContext = getApplicationContext();
        component = DaggerApplicationComponent.builder()
                .setAppModule(new AppModule(this))
                .setCommonModule(new CommonModule())
                .setLocationModule(new LocationModule())
                .build();

        // Without a global handler, RxJava 2 sends undeliverable errors, such as those raised
        // after a stream is disposed, to the thread's uncaught-exception handler and crashes the
        // app. Here they are only logged as warnings.
        RxJavaPlugins.setErrorHandler(e -> Timber.w(e, "Exception thrown during stream after dispose, ignoring this one."));

        // Must run before reportUserProperties, which calls Once.beenDone and Once.markDone.
        Once.initialise(this);
        AndroidThreeTen.init(this);
        createNotificationChannel();
        // Runs on every launch, so each install stays subscribed to the "all" topic.
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        reportUserProperties();

        // Flurry's own logging and uncaught-exception capture are switched off, so crash capture
        // is left to Crashlytics; the API key comes from string resources.
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(false)
                .build(this, getString(R.string.flurry_api_key));
    }

    /**
     * Returns at once below Android 8.0 (API 26). Otherwise it creates the default channel only if
     * no channel with that id exists yet, so repeated calls leave an existing channel untouched.
     */
    public void createNotificationChannel()
    {
        // Check if the api level is < oreo, notification channels dont work before that
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            return;
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = getString(R.string.default_notification_channel_id);

        // Check if the channel has already been added, and if we do return
        if (manager.getNotificationChannel(channelId) != null)
        {
            return;
        }

        // The channel is only created when absent, so changing this value has no effect on devices
        // that already have it.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, "Default Channel", importance);
        channel.setDescription("Default Channel");

        manager.createNotificationChannel(channel);
    }

    /**
     * The six default properties are sent only on the first run ever, tracked by the Once tag, so
     * later launches leave them as they are. The device locale is sent again on every launch.
     */
    private void reportUserProperties()
    {
        if (!Once.beenDone("ANALYTICS_USER_PROPERTY_REPORT"))
        {
            AnalyticsHelper.getInstance(this).setUserProperty("LOGGED_IN", "false");
            AnalyticsHelper.getInstance(this).setUserProperty("USER_PHONE_COUNTRY", "unknown");
            AnalyticsHelper.getInstance(this).setUserProperty("VP_PHONE_COUNTRY", "none");
            AnalyticsHelper.getInstance(this).setUserProperty("HAS_PAY_METHOD", "false");
            AnalyticsHelper.getInstance(this).setUserProperty("VP_SUBSCRIPTION_STATUS", "none");
            AnalyticsHelper.getInstance(this).setUserProperty("VP_SUBSCRIPTION_TRIAL_UPGRADED", "no");
            Once.markDone("ANALYTICS_USER_PROPERTY_REPORT");
        }
        AnalyticsHelper.getInstance(this).setUserProperty("DEVICE_LOCALE", DeviceUtils.getLocale(this));
    }

    /**
     * Returns null if called before WabiApplication.onCreate.
     */
    public static Context getAppContext()
    {
        return appContext;
    }

    /**
     * Works with any Context of this app because getApplicationContext returns the Application
     * instance; the cast throws ClassCastException if the application class is a different one.
     */
    public static WabiApplication from(Context context)
    {
        return (WabiApplication) context.getApplicationContext();
    }

    /**
     * Null until onCreate has built the component.
     */
    public ApplicationComponent getComponent()
    {
        return component;
    }
}
