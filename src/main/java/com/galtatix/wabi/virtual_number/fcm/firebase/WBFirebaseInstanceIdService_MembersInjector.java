/*
 * Assigns the token listener field of a given service instance from outside the class, through
 * package access.
 */
package com.galtatix.wabi.virtual_number.fcm.firebase;

import com.galtatix.wabi.virtual_number.fcm.handler.IFCMTokenChangedListener;

public final class WBFirebaseInstanceIdService_MembersInjector {
    public static void injectTokenListener(WBFirebaseInstanceIdService instance, IFCMTokenChangedListener tokenListener) {
        instance.tokenListener = tokenListener;
    }
}
