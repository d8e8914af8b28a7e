/*
 * Shared base for the app's screens, built on RxAppCompatActivity so that subscriptions can be
 * tied to its lifecycle. The subclass supplies getAnalyticsName. getScreenName returns it, and
 * every scoped event is logged through HasAnalytics and AnalyticsHelper as that name, an
 * underscore and the event name. The progress helpers use the delegate that onCreate creates, so
 * they must not run before onCreate.
 */
package com.galtatix.wabi.virtual_number.activities.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import com.f2prateek.dart.Dart;
import com.galtatix.wabi.virtual_number.activities.delegates.ProgressDialogDelegate;
import com.galtatix.wabi.virtual_number.activities.interfaces.HasAnalytics;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.injection.component.ApplicationComponent;
import com.galtatix.wabi.virtual_number.network.wabi.service.AnalyticsPrefs;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import icepick.Icepick;

import java.util.Map;

/**
 * Base of every screen: members are injected, extras bound and saved state restored in onCreate
 * before the subclass's own body runs; progress dialog, analytics and lifecycle helpers.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements HasAnalytics {

    private ProgressDialogDelegate progressDialogDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass injects its members by overriding setupComponent. The call is made here, so
        // those fields are set by the time super.onCreate returns to the subclass's own body.
        setupComponent(WabiApplication.from(this).getComponent());
        Dart.inject(this);
        // Runs after Dart.inject, so a field restored from the bundle ends with its saved value
        // rather than the one bound from the extras.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // A new delegate is made on each onCreate. showProgress or hideProgress called before this
        // point would find it null.
        progressDialogDelegate = new ProgressDialogDelegate(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    /**
     * Injects the dependencies for this Activity.
     */
    protected void setupComponent(ApplicationComponent applicationComponent) {
        // empty by default
    }

    @NonNull
    @Override
    public abstract String getAnalyticsName();

    @Override
    public String getScreenName() {
        // Returns the subclass's getAnalyticsName. HasAnalytics's default getAnalyticsName calls
        // getScreenName, and this override stops the two from calling each other.
        return HasAnalytics.screenTag(this);
    }

    public Context getContext() {
        return this;
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
        return AnalyticsHelper.getInstance(this);
    }

    public AnalyticsPrefs getPrefs() {
        return getAnalyticsHelper().getPrefs();
    }

    /**
     * Sent under this screen's name, e.g. "about_wabi_website".
     */
    public void trackScopedEvent(String name) {
        // With name "website" on a screen named "about", this logs "about_website" with no
        // parameters.
        trackScopedEvent(name, null);
    }

    public void trackScopedEvent(String name, Map params) {
        HasAnalytics.logActionWithParams(this, name, params);
    }

    public void trackEvent(String name, Map params) {
        // Logged under the name as given, without the screen prefix.
        HasAnalytics.logEvent(this, name, params);
    }

    /**
     * Ends the subscription when this activity is destroyed.
     */
    @CheckResult @NonNull public final <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void showProgress() {
        // No dialog is shown once the activity is finishing, because its window is being torn
        // down.
        if (isFinishing()) return;
        progressDialogDelegate.showDefault();
    }

    public void hideProgress() {
        // ErrorHandlers.NetworkCallErrorDialog also calls this when a call fails. It does nothing
        // when no dialog is showing.
        progressDialogDelegate.dismiss();
    }

    @ColorInt
    public int getColorCompat(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * The action bar's up arrow, where a screen turns it on, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
