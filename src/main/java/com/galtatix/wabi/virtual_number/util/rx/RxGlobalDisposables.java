package com.galtatix.wabi.virtual_number.util.rx;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * App-wide subscriptions kept under a key, so that a new one can first end the one before it.
 */
public class RxGlobalDisposables {

    public static final String USER = "USER";
    public static final String FCM = "FCM";

    private static final Map<String, Disposable> disposables = new HashMap<>();

    /**
     * Keeps disposable under key, in place of any earlier one (which is not disposed here).
     */
    public static synchronized void add(String key, Disposable disposable) {
        disposables.put(key, disposable);
    }

    public static synchronized void dispose(String key) {
        Disposable disposable = disposables.remove(key);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
