package com.galtatix.wabi.virtual_number.util;

import android.support.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads as prefix-N-Thread, e.g. "io-1-Thread", "io-2-Thread", or "io-Thread" for every
 * thread when the counter is off. All other thread settings come from the delegate.
 */
public final class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory delegate;
    private final String namePrefix;
    /**
     * Atomic, so concurrent newThread calls get distinct numbers. Numbering starts at 1.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final boolean appendCounter;

    /**
     * Creates the factory
     *
     * @param delegate any thread factory to delegate to
     * @param namePrefix the name prefix
     */
    public NamedThreadFactory(ThreadFactory delegate, String namePrefix, boolean appendCounter) {
        this.delegate = delegate;
        this.namePrefix = namePrefix;
        this.appendCounter = appendCounter;
    }

    /**
     * Creates the factory
     * @param namePrefix the name prefix
     */
    public NamedThreadFactory(String namePrefix) {
        // The counter is on by default.
        this(namePrefix, true);
    }

    /**
     * Creates the factory using the default thread factory
     * @param namePrefix the name prefix
     */
    public NamedThreadFactory(String namePrefix, boolean appendCounter) {
        this(Executors.defaultThreadFactory(), namePrefix, appendCounter);
    }

    @Override
    public Thread newThread(@NonNull Runnable task) {
        Thread thread = delegate.newThread(task);
        thread.setName(namePrefix + ((appendCounter) ? "-" + threadCounter.getAndIncrement() : "") +
                 "-Thread");
        return thread;
    }
}
