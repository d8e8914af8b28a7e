/*
 * Entry points that compose a share message from string resources, each with its own link
 * resource, and hand it to a sharing channel. Facebook needs a Fragment, because its ShareDialog
 * is built on one. The other methods take a Context and delegate to TweetComposer or to
 * IntentUtils, which start activities only when they resolve.
 */
package com.galtatix.wabi.virtual_number.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.util.social.TweetComposer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class ShareUtils {

    public static void shareOnFacebook(Fragment parent) {
        // build the message
        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                .setQuote(parent.getString(R.string.share_facebook_quote))
                .setContentUrl(Uri.parse(parent.getString(R.string.app_link_facebook)))
                .build();

        // share it on facebook
        ShareDialog shareDialog = new ShareDialog(parent);
        // AUTOMATIC lets the share library choose how the dialog is presented.
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Uses a Twitter-specific message resource filled with the Twitter link.
     */
    public static void shareOnTwitter(Context context) {
        String message = context.getString(R.string.share_message_twitter,
                context.getString(R.string.app_link_twitter));

        new TweetComposer.Builder(context)
                .text(message)
                .show();
    }

    public static void shareOnWhatsApp(Context context) {
        String message = context.getString(R.string.share_message,
                context.getString(R.string.app_link_whatsapp));

        // If WhatsApp is not installed, the intent doesn't resolve, and nothing happens.
        IntentUtils.shareTextToWhatsApp(context, message);
    }

    public static void shareByEmail(Context context) {
        String message = context.getString(R.string.share_message,
                context.getString(R.string.app_link_email));

        String subject = context.getString(R.string.share_message_email_subject);

        // The null recipients leave the To field empty for the user to fill in. The message goes
        // in as the body.
        IntentUtils.sendEmail(context, null, subject, message);
    }

    /**
     * The system chooser lists every app that accepts plain text, with a resource-defined heading.
     */
    public static void shareGeneric(Context context) {
        String message = context.getString(R.string.share_message,
                context.getString(R.string.app_link_general));

        IntentUtils.shareTextChooser(context,
                context.getString(R.string.share_via_title),
                message);
    }

}
