package com.melvivex.mcommerce.opal.common.ui.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Toasts placed by the caller's choice of position.
 */
public final class ToastUtility {

    private ToastUtility() {
    }

    /** A short toast at the bottom of the screen. */
    public static void showCustomToastBottom(String message) {
        Toast toast = Toast.makeText(MelvivexPhoneApplication.getInstance(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
