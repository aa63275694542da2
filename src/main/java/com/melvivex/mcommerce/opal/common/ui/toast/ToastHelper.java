package com.melvivex.mcommerce.opal.common.ui.toast;

import android.widget.Toast;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Shows short app-wide toast messages; only one is on screen at a time, and cancel() hides it.
 */
public final class ToastHelper {

    private static Toast sCurrentToast;

    private ToastHelper() {
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showErrorToast(String message) {
        show(message);
    }

    public static void showSuccessToast(String message) {
        show(message);
    }

    /**
     * Cancels the toast currently shown by this helper, if any.
     */
    public static void cancel() {
        if (sCurrentToast != null) {
            sCurrentToast.cancel();
            sCurrentToast = null;
        }
    }

    private static void show(String message) {
        cancel();
        sCurrentToast = Toast.makeText(MelvivexPhoneApplication.getContext(), message, Toast.LENGTH_LONG);
        sCurrentToast.show();
    }
}
