/*
 * Builds and starts intents that hand off to other apps: email, text sharing, chats, store pages,
 * a social page, the browser, app launching and contact insertion. Most methods go through
 * startActivityIfResolvable, which checks first whether any activity can handle the intent and, if
 * none can, does nothing without raising an error. openPlayStore, launchPackage and addContact
 * call startActivity directly and rely on exceptions instead. sendFeedbackEmail composes its
 * subject from string resources and the user's uid, then reuses sendEmail.
 */
package com.galtatix.wabi.virtual_number.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.application.WabiApplication;
import com.galtatix.wabi.virtual_number.network.wabi.model.response.UserResponse;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import timber.log.Timber;

public class IntentUtils {

    /**
     * Sends an empty body.
     */
    public static void sendEmail(Context context, String[] recipients, String subject) {
        sendEmail(context, recipients, subject, "");
    }

    public static void sendEmail(Context context, String[] recipients, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The mailto: data with ACTION_SENDTO limits the handlers to email apps. Recipients,
        // subject and body travel as extras.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        startActivityIfResolvable(context, intent);
    }

    public static void shareTextToWhatsApp(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Pinning the package means the resolvability check fails when that app isn't installed,
        // and then nothing is started.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, text);

        startActivityIfResolvable(context, share);
    }

    /**
     * For example, "+12 345-678" becomes "12345678". Other characters, such as parentheses, are
     * kept.
     */
    public static void openWhatsAppChat(Context context, String whatsAppNumber, String text) {
        //Strip out all white spaces, dashes, and +'s from the phone number
        whatsAppNumber = whatsAppNumber.replace("+", "")
                .replace(" ", "")
                .replace("-", "");

        Intent sendIntent = new Intent(Intent.ACTION_MAIN);
        sendIntent.setAction(Intent.ACTION_VIEW);
        // The action set by the constructor is replaced by ACTION_VIEW, and the intent is pinned
        // to this package.
        sendIntent.setPackage("com.whatsapp.w4b");

        try {
            // URLEncoder turns spaces into '+', so "hi there" becomes "hi+there". If encoding
            // throws, the raw text is used unchanged.
            if (StringUtils.isNotBlank(text)) {
                text = URLEncoder.encode(text, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String WAMEApiLink = "https://api.whatsapp.com/send?phone=" + whatsAppNumber;

        // Blank text leaves out the text parameter, so the link only opens the chat.
        if (StringUtils.isNotBlank(text)) {
            WAMEApiLink = WAMEApiLink + "&text=" + text;
        }

        sendIntent.setData(Uri.parse(WAMEApiLink));
        startActivityIfResolvable(context, sendIntent);
    }

    /**
     * A null intent or an unresolvable one is skipped without any error.
     */
    private static void startActivityIfResolvable(Context context, Intent intent){
        if(intent != null && canResolveIntent(context, intent)){
            context.startActivity(intent);
        }
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // resolveActivity returns null when no installed activity matches the intent.
        return intent.resolveActivity(packageManager) != null;
    }

    public static void openAppInStore(Context context) {
        // A null context falls back to the application context. openPlayStore then adds
        // FLAG_ACTIVITY_NEW_TASK, because that context is not an Activity.
        context = (context != null) ? context : WabiApplication.getAppContext();
        final String appPackageName = context.getPackageName();
        openPlayStore(context, appPackageName);
    }

    public static void openPlayStore(Context context, String appPackageName) {
        openPlayStore(context, appPackageName, null);
    }

    public static void openPlayStore(Context context, String appPackageName, @Nullable String appsLinkSuffix) {
        // A context that is not an activity, such as the application's, starts the store in a new
        // task.
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        // The market: scheme is tried first. When no app handles it, ActivityNotFoundException
        // triggers the https store page with the same suffix and flags.
        try {
            String appLink = "market://details?id=" + appPackageName;
            if (StringUtils.isNotBlank(appsLinkSuffix)) {
                appLink += appsLinkSuffix;
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)).addFlags(flags));
        } catch (ActivityNotFoundException anfe) {
            try {
                String appLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
                if (StringUtils.isNotBlank(appsLinkSuffix)) {
                    appLink += appsLinkSuffix;
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)).addFlags(flags));
            } catch (ActivityNotFoundException anfe2) {
                // If neither link resolves, the failure is only logged.
                Timber.e(anfe2, "Couldn't open Play store page");
            }
        }
    }

    public static void shareTextChooser(Context context, CharSequence title, String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        // The chooser wraps the send intent and uses the title as its heading.
        startActivityIfResolvable(context, Intent.createChooser(sendIntent, title));
    }


    public static void openFacebookPage(Context context) {
        Intent intent = null;

        try {
            PackageManager packageManager = context.getPackageManager();

            // getPackageInfo throws when the app isn't installed. The catch below then leaves
            // intent null.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + context.getString(R.string.fb_page_id)));

            // An app that is installed but can't handle the page URI also drops to the web
            // fallback.
            if (!canResolveIntent(context, intent)) {
                intent = null;
            }
        } catch (Exception e) {
            //Fall back to the web page below
        }

        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.fb_page_url)));
        }

        startActivityIfResolvable(context, intent);
    }

    public static void openBrowser(Context context, String link){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

        try {
            // Unresolvable links are already skipped silently. The catch only sees exceptions
            // thrown while starting the activity, and it shows a long toast.
            startActivityIfResolvable(context, intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_opening_browser, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when a launch intent exists and starts without ActivityNotFoundException.
     */
    public static boolean launchPackage(Context context, String packageName){
        PackageManager manager = context.getPackageManager();
        boolean successful = false;
        try {
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for packages that are absent or have no
            // launcher activity.
            if (intent == null) {
                return false;
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);

            successful = true;
        } catch (ActivityNotFoundException e) {
            successful = false;
        }
        return successful;
    }

    /**
     * Opens the Android Contacts intent with the provided name, phone, and photo
     */
    public static void addContact(Context context, @Nullable String name, String phone, @Nullable Bitmap photo){
        // Opens the contacts insert screen, prefilled from extras. Nothing is saved until the user
        // confirms there.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        ArrayList<ContentValues> data = new ArrayList<>();

        // Add the contact's photo
        if(photo != null) {
            ContentValues rowPhoto = new ContentValues();
            rowPhoto.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            byte[] bytePhoto = bitmapToPngBytes(photo);
            //Used for passing the photo data to the intent
            rowPhoto.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bytePhoto);
            data.add(rowPhoto);
        }

        // The data list is always attached. Without a photo it is empty.
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        // Name is optional. Phone is always put, even when null.
        if(name != null) intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);

        // Started without a resolvability check, so ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
    }

    private static byte[] bitmapToPngBytes(Bitmap bm){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Opens a new email with the app developer to Leave Feedback. Gives additional information:
     * <ul>
     *     <li>Version of the app</li>
     *     <li>The customer's Wabi ID</li>
     * </ul>
     *
     */
    public static void sendFeedbackEmail(@Nullable Context context, Optional<UserResponse> userOptional) {
        // Delegates with no extra subject text.
        sendFeedbackEmail(context, userOptional, null);
    }


    /**
     * Opens a new email with the app developer to Leave Feedback. Gives additional information:
     * <ul>
     *     <li>Version of the app</li>
     *     <li>The customer's Wabi ID</li>
     * </ul>
     *
     * <br/><br/>
     * Additional information can be added with extraEmailText.
     *
     * @param extraEmailText adds more information to the subject
     */
    public static void sendFeedbackEmail(@Nullable Context context, Optional<UserResponse> userOptional, String extraEmailText){
        // A null context returns without doing anything, so the first overload may be called with
        // null.
        if(context == null) return;

        String appVersion = "1.6.8";
        // The uid is wrapped as " (uid)". With no user it becomes " ()", so the subject format
        // always receives an argument.
        String wabiId = userOptional.isPresent() ? " (" + userOptional.get().getUserInfo().getUid() + ")" : " ()";

        String email = context.getString(R.string.feedback_email);
        // The feedback_subject format receives the version and the id, in that order. Non-blank
        // extra text is appended after a single space.
        String subject = context.getString(R.string.feedback_subject, appVersion, wabiId);
        if(StringUtils.isNotBlank(extraEmailText)){
            subject += " " + extraEmailText;
        }

        IntentUtils.sendEmail(context, new String[] { email }, subject );
    }

}
