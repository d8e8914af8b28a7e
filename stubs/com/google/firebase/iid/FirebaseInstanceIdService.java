// Stand-in for Firebase Instance ID's service (not served). The system starts the app's subclass;
// a run or a test that changed the token calls onTokenRefresh, as the system would.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when FirebaseInstanceId's token has changed. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
