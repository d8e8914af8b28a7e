/*
 * Builds AlertDialogs with an OK button and an optional Cancel button. Overloads that take string
 * resource ids resolve them through the context and then delegate to the String versions. Every
 * error-dialog overload ends in the five-argument createErrorDialog, which sets the shared error
 * title. Callers receive an unshown Dialog and must call show() themselves.
 */
package com.galtatix.wabi.virtual_number.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.galtatix.wabi.virtual_number.R;

public final class DialogFactory
{
    /**
     * The positive button is labelled OK and the negative button Cancel. The listeners are passed
     * through as given.
     */
    public static Dialog createTwoButtonDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
    {
        return
                new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_action_ok, positiveListener)
                .setNegativeButton(R.string.dialog_action_cancel, negativeListener)
                .create();
    }

    public static Dialog createTwoButtonDialog(Context context, @StringRes final int title, @StringRes final int message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
    {
        return createTwoButtonDialog(context, context.getString(title), context.getString(message), positiveListener, negativeListener);
    }

    public static Dialog createOneButtonDialog(Context context, String title, String message, DialogInterface.OnClickListener listener)
    {
        return
                new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_action_ok, listener)
                .create();
    }

    public static Dialog createOneButtonDialog(Context context, @StringRes final int title, @StringRes final int message, DialogInterface.OnClickListener listener)
    {
        return createOneButtonDialog(context, context.getString(title), context.getString(message), listener);
    }

    /**
     * Delegates with no negative button text, so the result has only an OK button.
     */
    public static Dialog createErrorDialog(Context context, String message, DialogInterface.OnClickListener listener)
    {
        return createErrorDialog(context, message, listener, null, null);
    }

    public static Dialog createErrorDialog(Context context, String message, DialogInterface.OnClickListener listener,
            String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_error_title))
                .setMessage(message)
                .setPositiveButton(R.string.dialog_action_ok, listener);
        // The negative button is added only when its text is non-null. A negativeListener passed
        // with null text is therefore ignored.
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText,negativeListener);
        }
        return builder.create();
    }

    /**
     * The null here selects the String-message overload with a null listener, so pressing OK only
     * dismisses the dialog.
     */
    public static Dialog createErrorDialog(Context context, String message)
    {
        return createErrorDialog(context, message, null);
    }

    public static Dialog createErrorDialog(Context context, @StringRes final int message)
    {
        return createErrorDialog(context, message, null);
    }

    /**
     * Uses the generic error message resource. The call chain is: int message, then getString,
     * then the String overload, then the five-argument builder.
     */
    public static Dialog createErrorDialog(Context context)
    {
        return createErrorDialog(context, R.string.dialog_error_message);
    }

    public static Dialog createErrorDialog(Context context, @StringRes final int message, DialogInterface.OnClickListener listener)
    {
        return createErrorDialog(context, context.getString(message), listener);
    }
}
