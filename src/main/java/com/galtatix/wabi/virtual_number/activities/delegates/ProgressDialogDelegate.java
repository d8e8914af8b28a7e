/*
 * Keeps one lazily built ProgressDialog per context. showDefault creates it on first use and shows
 * the same instance on later calls; dismiss hides it only if it is showing.
 */
package com.galtatix.wabi.virtual_number.activities.delegates;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal, indeterminate progress dialog per screen: shown by showDefault, hidden by dismiss.
 */
public class ProgressDialogDelegate {
    private final Context context;
    private ProgressDialog progressDialog;

    public ProgressDialogDelegate(Context context) {
        this.context = context;
    }

    public void showDefault() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            // Not cancellable, so the back key cannot hide it; only dismiss does.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
