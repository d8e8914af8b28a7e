/*
 * Turns an incoming Firebase RemoteMessage into system notifications, analytics calls, event-bus
 * posts, an activity launch or audio playback. handleRemoteMessage parses the message once into an
 * FCMMessage. It shows the message's notification part if present, then routes its data part by
 * its type string in dispatchData to one private helper per type. No per-message state is kept in
 * fields: only the Gson used for parsing and the WabiService that supplies the current user for
 * purchase logging.
 */
package com.galtatix.wabi.virtual_number.fcm.handler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;

import com.galtatix.wabi.virtual_number.R;
import com.galtatix.wabi.virtual_number.activities.Henson;
import com.galtatix.wabi.virtual_number.activities.MainActivity;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.application.bus.RxBus;
import com.galtatix.wabi.virtual_number.application.bus.events.ContactRequestUpdateFromServerEvent;
import com.galtatix.wabi.virtual_number.application.bus.events.UpdateUserBusEvent;
import com.galtatix.wabi.virtual_number.fcm.messages.FCMData;
import com.galtatix.wabi.virtual_number.fcm.messages.FCMDataLogAnalyticsEvent;
import com.galtatix.wabi.virtual_number.fcm.messages.FCMDataLogPurchaseEvent;
import com.galtatix.wabi.virtual_number.fcm.messages.FCMDataWAVerifCode;
import com.galtatix.wabi.virtual_number.fcm.messages.FCMMessage;
import com.galtatix.wabi.virtual_number.fcm.messages.FCMNotification;
import com.galtatix.wabi.virtual_number.fcm.messages.NotificationParams;
import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.MusicService;
import com.galtatix.wabi.virtual_number.model.wa_verify.media_player.model.RecordingItem;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.util.Product;
import com.galtatix.wabi.virtual_number.util.StringUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.parceler.Parcels;

import timber.log.Timber;

public class FCMMessagesHandler {

    /**
     * Handed to FCMMessage so it can parse the remote message's payload.
     */
    private final Gson gson;
    /**
     * Only used to fetch the current user attached to logged purchases.
     */
    private final WabiService wabiService;

    public FCMMessagesHandler(Gson gson, WabiService wabiService) {
        this.gson = gson;
        this.wabiService = wabiService;
    }

    /**
     * The notification part and the data part are handled independently. A message carrying both
     * first shows the notification and then dispatches the data; a message with neither does
     * nothing.
     */
    public void handleRemoteMessage(Context context, RemoteMessage remoteMessage) {
        FCMMessage message = new FCMMessage(context, gson, remoteMessage);

        if (message.getNotification().isPresent()) {
            showNotification(context, message.getNotification().get());
        }

        if (message.getData().isPresent()) {
            dispatchData(context, message.getData().get());
        }
    }

    private void dispatchData(Context context, FCMData data) {
        Timber.d("FCM Message Received (type=" + data.getType() + ")");
        // The type string must match a case exactly. An unknown type is only logged above and then
        // ignored. The analytics, verification-code and purchase cases cast the data, so
        // FCMMessage must have built the matching FCMData subclass for that type, or a
        // ClassCastException is thrown.
        switch (data.getType()) {
            case "log_analytics_event": {
                FCMDataLogAnalyticsEvent dataLogAnalyticsEvent = (FCMDataLogAnalyticsEvent) data;
                trackAnalyticsEvent(context, dataLogAnalyticsEvent);
                break;
            }
            case "user_update": {
                postUserUpdate();
                break;
            }
            case "wa_verification_code": {
                FCMDataWAVerifCode waVerifCode = (FCMDataWAVerifCode) data;
                handleVerifCode(context, waVerifCode);
                break;
            }
            case "new_contact_requests": {
                postContactRequestUpdate();
                break;
            }
            case "show_wa_code_feedback_dialog": {
                showWaCodeFeedbackDialog(context);
                break;
            }
            case "log_purchase_event": {
                FCMDataLogPurchaseEvent dataLogPurchase = (FCMDataLogPurchaseEvent) data;
                trackPurchaseEvent(context, dataLogPurchase);
                break;
            }
        }
    }

    private void trackPurchaseEvent(Context context, FCMDataLogPurchaseEvent data) {
        // Logs the purchase against the current user, forwarding item id, name, price, currency
        // and custom attributes unchanged.
        AnalyticsHelper.getInstance(context).logPurchase(wabiService.getCurrentUser(),
                data.getItemId(), data.getItemName(), data.getPrice(), data.getCurrency(),
                data.getCustomAttributes());
    }

    private void showWaCodeFeedbackDialog(Context context) {
        // The analytics event is logged before the activity is started, so it is recorded even
        // when the launch fails.
        AnalyticsHelper.getInstance(context).logEvent("fcm_recv_show_wa_code_feedback_dialog");

        Intent intent = Henson.with(context)
                .gotoWaCodeFeedbackActivity()
                .build();

        // NEW_TASK is required because the context passed in may be a Service rather than an
        // Activity. NO_HISTORY keeps the feedback screen out of the back stack once the user
        // leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void trackAnalyticsEvent(Context context, FCMDataLogAnalyticsEvent data) {
        // Forwards the server-chosen event name and attributes as a custom event, with no
        // filtering.
        AnalyticsHelper.getInstance(context).logCustomEvent(data.getEventName(),
                data.getAttributes());
    }

    private void postContactRequestUpdate() {
        // Emits an event with no payload on the shared bus; whichever subscriber listens there
        // does the actual refresh.
        RxBus.getBus().accept(new ContactRequestUpdateFromServerEvent());
    }

    private void postUserUpdate() {
        // Same pattern as above: a payload-free event that tells bus subscribers to update the
        // user.
        RxBus.getBus().accept(new UpdateUserBusEvent());
    }

    private void handleVerifCode(Context context, FCMDataWAVerifCode data) {
        // A non-blank code takes precedence: it is shown as a notification and any recording URL
        // is ignored. The recording plays only when the code is blank, and when both are blank
        // nothing happens.
        if (StringUtils.isNotBlank(data.getCode())) {
            showVerifCodeNotification(context, data.getCode());
        } else if (StringUtils.isNotBlank(data.getRecordingUrl())) {
            playRecording(context, data.getRecordingUrl());
        }
    }

    private void playRecording(Context context, String recordingUrl) {
        Intent intent = new Intent(context, MusicService.class);
        // The action and extra key are plain strings here, so they have to match the ones
        // MusicService checks.
        intent.setAction("com.galtatix.wabi.model.wa_verify.media_player.ACTION_PLAY_RECORDING_ITEM");
        intent.putExtra("com.galtatix.wabi.model.wa_verify.media_player.EXTRA_RECORDING_ITEM",
                Parcels.wrap(new RecordingItem(recordingUrl)));
        // Stopping the service before starting it with the same intent asks any earlier run to end
        // before this play action is delivered.
        context.stopService(intent);
        context.startService(intent);
    }

    private void showVerifCodeNotification(Context context, String verifCode) {
        String titleString = context.getString(R.string.notification_verif_code_title);
        String descriptionString = context.getString(R.string.notification_verif_code_body,
                verifCode);
        // Both strings are parsed as HTML, so markup in the string resources is rendered rather
        // than shown as text.
        Spanned title = Html.fromHtml(titleString);
        Spanned description = Html.fromHtml(descriptionString);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(description);

        // Stays null unless Product.isWhatsApp() is true, and a null content intent means tapping
        // the notification opens nothing.
        PendingIntent resultPendingIntent = null;
        if (Product.isWhatsApp()) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://v.whatsapp.com/" + verifCode));
            // Casting the millisecond clock to int gives a varying request code, so this
            // PendingIntent usually differs from earlier ones rather than updating them in place.
            resultPendingIntent = PendingIntent
                    .getActivity(context, (int) System.currentTimeMillis(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Auto-cancel is off, so the code notification stays up after it is tapped.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context,
                        context.getString(R.string.default_notification_channel_id))
                        .setContentTitle(title)
                        .setContentText(description)
                        .setSmallIcon(R.drawable.ic_stat_wabi_notif)
                        .setColor(ContextCompat.getColor(context, R.color.accent))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(false)
                        .setStyle(style)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setPriority(Notification.PRIORITY_MAX);
        // Notification.CATEGORY_STATUS exists only from API 21 (Lollipop), hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) builder.setCategory(Notification.CATEGORY_STATUS);
        Notification notification = builder.build();
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The fixed id 1000 means a newer verification code replaces the previous notification
        // instead of stacking beside it.
        mNotifyMgr.notify(1000, notification);
    }

    /**
     * Formats the title resource with its title args. The body resource is optional: when
     * getBodyRes() is null the body stays an empty string, so the text and the big-text style
     * still receive a non-null value.
     */
    public void showNotification(Context context, FCMNotification fcmNotification) {
        NotificationParams params = fcmNotification.getParams();
        // Notifications whose params disable foreground display produce no system notification at
        // all.
        if (!params.isShowForeground()) return;
        final String titleString = context.getString(fcmNotification.getTitleRes(),
                (Object[]) fcmNotification.getTitleArgs());
        String bodyString = "";
        if (fcmNotification.getBodyRes() != null)
            bodyString = context.getString(fcmNotification.getBodyRes(),
                    (Object[]) fcmNotification.getBodyArgs());

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .setBigContentTitle(titleString)
                .bigText(bodyString);

        // Tapping always opens MainActivity, whatever the message content.
        Intent resultIntent = new Intent(context, MainActivity.class);

        PendingIntent resultPendingIntent = PendingIntent
                .getActivity(context, (int) System.currentTimeMillis(), resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context,
                        context.getString(R.string.default_notification_channel_id))
                        .setContentTitle(titleString)
                        .setContentText(bodyString)
                        .setSmallIcon(fcmNotification.getIconRes())
                        .setColor(ContextCompat.getColor(context, R.color.accent))
                        .setAutoCancel(params.isAutoCancel())
                        .setStyle(style)
                        .setContentIntent(resultPendingIntent)
                        .setSound(fcmNotification.getSound())
                        .setPriority(Notification.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) builder.setCategory(Notification.CATEGORY_STATUS);

        Notification notification = builder.build();
        // The auto-cancel flag is set on the built Notification as well as through setAutoCancel
        // above, both driven by the same params value.
        if (params.isAutoCancel())
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by the message's tag with id 0. A later notification with the
        // same tag replaces this one, while different tags are shown side by side.
        mNotifyMgr.notify(fcmNotification.getTag(), 0, notification);
    }
}
