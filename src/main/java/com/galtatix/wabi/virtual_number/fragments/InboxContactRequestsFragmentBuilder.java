package com.galtatix.wabi.virtual_number.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Builder for {@link InboxContactRequestsFragment} instances.
 */
public final class InboxContactRequestsFragmentBuilder {
    /**
     * Stays empty, since this builder takes no arguments.
     */
    private final Bundle args = new Bundle();

    /**
     * Will check the arguments of the given fragment if all required arguments has been set.
     * If one or more arguments are not set, a runtime exception will be thrown.
     *
     * @param f The fragment to check the arguments for
     */
    public static final void checkArguments(@NonNull InboxContactRequestsFragment f) {
        // This only fails when no Bundle was set at all. An empty Bundle passes, so every fragment
        // from build() passes.
        if (f.getArguments() == null) {
            throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
        }
    }

    /**
     * Creates a new instance of {@link InboxContactRequestsFragment} with the arguments you have set in this builder
     *
     * @return A new instance of InboxContactRequestsFragment with your arguments set.
     */
    @NonNull
    public InboxContactRequestsFragment build() {
        InboxContactRequestsFragment fragment = new InboxContactRequestsFragment();
        // Arguments are always set, even though they are empty, so checkArguments accepts the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }
}
