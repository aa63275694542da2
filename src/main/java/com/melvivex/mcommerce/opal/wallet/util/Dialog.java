package com.melvivex.mcommerce.opal.wallet.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a plain message dialog (e.g. the outcome of a wallet delete, or a scan of an item that is
 * not sold) with a positive button and, when given, a negative one; both just close it.
 */
public final class Dialog {

    private Dialog() {
    }

    /**
     * @param cancelable         whether back or a tap outside closes the dialog
     * @param finishOnPositive   whether the positive button also finishes the activity
     */
    public static AlertDialog showDialog(String title, String message, Context context,
                                         String positiveText, String negativeText,
                                         boolean cancelable, boolean finishOnPositive) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnPositive && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> dialog.dismiss());
        }
        return builder.show();
    }
}
