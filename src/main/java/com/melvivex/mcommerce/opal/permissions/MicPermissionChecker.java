package com.melvivex.mcommerce.opal.permissions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import rxpermissions.RxPermissions;

/**
 * Tells the voice input dialog whether the app may record audio (the microphone permission), and
 * asks for the camera for the web pages' scanner.
 */
public final class MicPermissionChecker {

    private MicPermissionChecker() {
    }

    public static boolean isPermissionGranted() {
        return PermissionRequester.isPermissionGranted(PermissionDescriptor.RECORD_AUDIO);
    }

    /**
     * Asks for the camera the scanner of the web pages (ScannerPlugin) needs, and tells the
     * listener whether it was acquired; granted already, the listener hears true at once. An
     * activity that is not a FragmentActivity, or is finishing, can't ask and hears false.
     */
    public static void check(Activity activity, PermissionListener listener) {
        if (PermissionRequester.isPermissionGranted(PermissionDescriptor.CAMERA)) {
            listener.onPermissionStateChange(true);
        } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            new RxPermissions((FragmentActivity) activity)
                    .request(PermissionDescriptor.CAMERA.getPermission())
                    .subscribe(listener::onPermissionStateChange, e -> listener.onPermissionStateChange(false));
        } else {
            listener.onPermissionStateChange(false);
        }
    }
}
