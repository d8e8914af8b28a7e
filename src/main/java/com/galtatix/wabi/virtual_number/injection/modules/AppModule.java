/*
 * Supplies the application-wide Context to the injection graph, starting from whatever Context the
 * module was built with.
 */
package com.galtatix.wabi.virtual_number.injection.modules;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the application context to the graph.
 */
@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context providesApplicationContext() {
        // The module keeps the Context it was given; callers receive its application-level context
        // instead.
        return context.getApplicationContext();
    }
}
