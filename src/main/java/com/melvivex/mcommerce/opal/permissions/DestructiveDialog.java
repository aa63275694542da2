/*
 * Builds and immediately shows a two-button alert dialog from the constructor, and reports the
 * user's choice through one callback. The positive button reports true. The negative button and
 * cancelling the dialog, such as with the back button, both report false, so a caller cannot tell
 * a cancel from a negative tap. A null listener is accepted and simply receives no events.
 */
package com.melvivex.mcommerce.opal.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DestructiveDialog {

    public interface DialogListener {
        void onDialogEvent(boolean positiveAction);
    }

    /**
     * Constructing the object shows the dialog as a side effect, so the context must be able to
     * host a window. No reference to the dialog is kept, so it cannot be dismissed through this
     * object.
     */
    public DestructiveDialog(Context context, String title, String message, String positiveActionText, String negativeActionText, final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(positiveActionText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialogListener != null) {
                    dialogListener.onDialogEvent(true);
                }
            }
        });
        builder.setNegativeButton(negativeActionText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialogListener != null) {
                    dialogListener.onDialogEvent(false);
                }
            }
        });
        // Cancel is routed to false so that every way of closing the dialog without the positive
        // button produces exactly one callback.
        AlertDialog dialog = builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(dialogListener != null) {
                    dialogListener.onDialogEvent(false);
                }
            }
        }).setTitle(title).setMessage(message).create();

        dialog.show();
    }
}
