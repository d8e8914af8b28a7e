package com.galtatix.wabi.virtual_number.fcm.firebase;

import com.galtatix.wabi.virtual_number.fcm.handler.FCMMessagesHandler;

/**
 * Assigns the messages handler field of a given service instance from outside the class, through
 * package access.
 */
public final class WBFirebaseMessagingService_MembersInjector {
    public static void injectMessagesHandler(WBFirebaseMessagingService instance, FCMMessagesHandler messagesHandler) {
        instance.messagesHandler = messagesHandler;
    }
}
