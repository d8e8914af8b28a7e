/*
 * Receives each refreshed messaging token from the instance ID service.
 */
package com.galtatix.wabi.virtual_number.fcm.handler;

public interface IFCMTokenChangedListener {
    void onTokenChanged(String newToken);
}
