/*
 * Tracks whether the app is in the foreground or the background and publishes this as one shared
 * stream. Every activity resume pushes FOREGROUND, and a memory trim at or above
 * TRIM_MEMORY_UI_HIDDEN pushes BACKGROUND. Subclasses must call super.onCreate so both callbacks
 * get registered.
 */
package com.galtatix.wabi.virtual_number.application.base;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public class BaseApplication extends MultiDexApplication
{

    /**
     * Static and shared by every subscriber. It starts at BACKGROUND and replays the latest state
     * to each new subscriber.
     */
    private static final BehaviorSubject<AppVisibilityState> visibilityState = BehaviorSubject.createDefault(AppVisibilityState.BACKGROUND);

    @Override
    public void onCreate()
    {
        super.onCreate();

        registerComponentCallbacks(new AppCallbacks());
        registerActivityLifecycleCallbacks(new ActivityLifeCycleCallbacks());
    }

    /**
     * Each resume emits FOREGROUND again, and distinctUntilChanged drops the repeats, so
     * subscribers see only real changes.
     */
    public static Observable<AppVisibilityState> observeVisibility()
    {
        return visibilityState
                .distinctUntilChanged()
                .doOnNext(state -> Timber.d("Visibilty changed: " + state));
    }

    private class ActivityLifeCycleCallbacks extends SimpleActivityLifecycleCallbacks
    {
        @Override
        public void onActivityResumed(Activity activity)
        {
            if (!visibilityState.hasComplete())
            {
                visibilityState.onNext(AppVisibilityState.FOREGROUND);
            }
        }
    }

    public class AppCallbacks extends SimpleComponentCallbacks2
    {

        @Override
        public void onTrimMemory(int level)
        {
            // The lower TRIM_MEMORY_RUNNING_* levels arrive while the UI is still visible, so only
            // UI_HIDDEN and the background levels above it count as going to the background.
            if (level >= TRIM_MEMORY_UI_HIDDEN)
            {
                if (!visibilityState.hasComplete())
                {
                    visibilityState.onNext(AppVisibilityState.BACKGROUND);
                }
            }
        }
    }
}
