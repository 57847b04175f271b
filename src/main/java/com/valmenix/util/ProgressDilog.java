/*
 * Wraps one "Loading..." progress dialog that cannot be cancelled, created up front. hideDialog
 * dismisses it only while it is showing, so a hide without a show does nothing.
 */
package com.valmenix.util;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDilog {
    private final ProgressDialog dialog;

    public ProgressDilog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
