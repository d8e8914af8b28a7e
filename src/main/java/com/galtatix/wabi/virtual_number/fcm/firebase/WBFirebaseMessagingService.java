/*
 * Receives Firebase Cloud Messaging messages and hands each one, with this service as the Context,
 * to an injected FCMMessagesHandler. Injection happens in onCreate after super.onCreate(), so the
 * handler is set before onMessageReceived uses it. onDestroy only calls through to the superclass.
 */
package com.galtatix.wabi.virtual_number.fcm.firebase;

import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.fcm.handler.FCMMessagesHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

import timber.log.Timber;

public class WBFirebaseMessagingService extends FirebaseMessagingService {

    @Inject
    FCMMessagesHandler messagesHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // Inject Dagger.
        WabiApplication.from(this).getComponent().injectWBFirebaseMessagingService(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("onMessageReceived, From: " + remoteMessage.getFrom());
        messagesHandler.handleRemoteMessage(this, remoteMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
