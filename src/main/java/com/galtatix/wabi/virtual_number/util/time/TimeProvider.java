package com.galtatix.wabi.virtual_number.util.time;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Single;

/**
 * The current time, as a Single so that callers can fall back when it cannot be had.
 */
@Singleton
public class TimeProvider {

    @Inject
    public TimeProvider() {
    }

    public Single<Date> getCurrentDate() {
        return Single.fromCallable(Date::new);
    }
}
