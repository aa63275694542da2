/*
 * Shared keys and codes for the fingerprint flow: Bundle and preference keys, the dialog-type
 * codes FingerPrintDialog reads from its arguments, the stored fingerprint status codes, and the
 * auth-state strings it writes on success, cancel and failure.
 */
package com.melvivex.mcommerce.opal.helper.fingerprint;

public class FingerPrintConstants {
    /**
     * Delay in milliseconds that FingerPrintDialog waits before clearing its error icon, and
     * before sending success analytics after a passcode check.
     */
    public static final long ERROR_TIMEOUT_MILLIS = 500L;

    public static final int FINGERPRINT_STATUS_ENABLED = 5;
    public static final int FINGERPRINT_STATUS_DISABLED = 6;
    public static final String FINGERPRINT_AUTHORIZED = "authorized";
    public static final String FINGERPRINT_FAILED = "failed";
    public static final String FINGERPRINT_CANCELED = "canceled";

    public static final String FINGERPRINT_DIALOG_STATUS = "fingerprint_status";

    /**
     * Values stored under FINGERPRINT_DIALOG_STATUS. A missing key reads as 0, which matches none
     * of them, so FingerPrintDialog falls through to its passcode view.
     */
    public static final int DIALOG_TYPE_ENABLE_FINGERPRINT = 1;
    public static final int DIALOG_TYPE_DISABLE_FINGERPRINT = 2;
    public static final int DIALOG_TYPE_SHOW_PASSCODE = 3;
    public static final int DIALOG_TYPE_AUTH_FINGERPRINT = 4;
    public static final int DIALOG_TYPE_PURCHASE_V2_FINGERPRINT = 5;

    public static final String FINGERPRINT_ACCEPTED = "finger_print_accepted";
    public static final String FROM_FINGERPRINT = "from_fingerprint";

    public static final String FINGERPRINT_STATUS = "fingerprint_status";
    public static final int FINGERPRINT_STATUS_NOT_READ = 4;

    public static final String FINGERPRINT_OMNITURE_DATA = "omniture";

    public static final String FROM_KCCM_FLOW = "kccm_flow";

    public static final String FINGERPRINT_MENU = "FINGERPRINT";
    public static final String FINGERPRINT_AUTH_STATE = "fp_auth_state";
}
