package com.melvivex.mcommerce.opal.permissions;

/**
 * Tells the voice input dialog whether the app may record audio (the microphone permission).
 */
public final class MicPermissionChecker {

    private MicPermissionChecker() {
    }

    public static boolean isPermissionGranted() {
        return PermissionRequester.isPermissionGranted(PermissionDescriptor.RECORD_AUDIO);
    }
}
