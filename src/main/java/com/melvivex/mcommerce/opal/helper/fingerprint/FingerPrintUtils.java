package com.melvivex.mcommerce.opal.helper.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

/**
 * Fingerprint pay helpers: whether the device can use it, the stored status
 * (FINGERPRINT_STATUS_ENABLED / _DISABLED / _NOT_READ) and the prompt dialog.
 */
public class FingerPrintUtils {

    private FingerPrintUtils() {
    }

    /**
     * True when the device has a fingerprint sensor, at least one enrolled finger and a secure
     * lock screen (the passcode fallback of the dialog needs it).
     */
    public static boolean isFingerPrintEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints()
                    && keyguard != null && keyguard.isKeyguardSecure();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static int getFingerprintStatus() {
        PreferenceHelper helper = preferenceHelper();
        return helper != null ? helper.getFingerprintStatus() : FingerPrintConstants.FINGERPRINT_STATUS_NOT_READ;
    }

    public static void setFingerprintStatus(int status) {
        PreferenceHelper helper = preferenceHelper();
        if (helper != null) {
            helper.setFingerprintStatus(status);
        }
    }

    /**
     * Shows the fingerprint dialog of the given type (FingerPrintConstants.DIALOG_TYPE_*) and
     * returns it, or returns null (nothing shown) when the device can't use fingerprints or the
     * activity is gone.
     */
    public static FingerPrintDialog startFingerPrintSDK(FragmentActivity activity, int dialogType) {
        if (activity == null || activity.isFinishing() || !isFingerPrintEnabled(activity)) {
            return null;
        }
        FingerPrintController.getInstance().performFingerPrint();
        FingerPrintDialog dialog = new FingerPrintDialog();
        Bundle args = new Bundle();
        args.putInt(FingerPrintConstants.FINGERPRINT_DIALOG_STATUS, dialogType);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "FINGER PRINT DIALOG");
        return dialog;
    }

    private static PreferenceHelper preferenceHelper() {
        MelvivexPhoneApplication app = MelvivexPhoneApplication.getInstance();
        return app != null ? app.getPreferenceHelper() : null;
    }
}
