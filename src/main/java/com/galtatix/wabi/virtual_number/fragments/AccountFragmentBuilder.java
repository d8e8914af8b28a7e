/*
 * Creates AccountFragment instances carrying an empty argument Bundle, and checks that a fragment
 * was given arguments.
 */
package com.galtatix.wabi.virtual_number.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class AccountFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public AccountFragmentBuilder() {}

    @NonNull
    public AccountFragment build() {
        AccountFragment fragment = new AccountFragment();
        // Each build call hands the same Bundle instance to its fragment.
        fragment.setArguments(this.mArguments);
        return fragment;
    }

    public static final void requireArguments(@NonNull AccountFragment fragment) {
        // Null arguments mean the fragment was not made through build.
        if (fragment.getArguments() == null) {
            throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
        }
    }
}
