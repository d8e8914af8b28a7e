/*
 * Shares plain text as a tweet. Builder collects the text, and show picks the target. It looks
 * among the activities that accept a text/plain send for one in the Twitter package and aims the
 * send at it. Otherwise it opens the web tweet page with the text encoded into the query.
 */
package com.galtatix.wabi.virtual_number.util.social;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Opens a tweet with a given text: in the Twitter app when it is installed, else on the web.
 */
public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static class Builder {

        private final Context context;
        /**
         * Empty by default, so show without a text call sends an empty body.
         */
        private String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, text);
            ResolveInfo twitter = null;
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                // A prefix match, so any package whose name begins with the Twitter package name
                // qualifies; the first one found is used.
                if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE)) {
                    twitter = info;
                    break;
                }
            }
            if (twitter != null) {
                intent.setClassName(twitter.activityInfo.packageName, twitter.activityInfo.name);
            } else {
                // The send intent is replaced entirely, so its extras are dropped and the text
                // travels only in the encoded query.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
            }
            // The flag lets show start the activity from a Context that is not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
