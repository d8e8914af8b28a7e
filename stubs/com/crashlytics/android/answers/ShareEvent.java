// Stand-in for Crashlytics Answers' ShareEvent (not served).
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent putMethod(String method) {
        return put("method", method);
    }

    public ShareEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }
}
