package com.melvivex.mcommerce.opal.helper.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;

import com.melvivex.mcommerce.opal.helper.fingerprint.iface.IFingerPrintStatus;

/**
 * Listens to the fingerprint sensor for one screen and reports to its IFingerPrintStatus: a match
 * is onSuccess(), a finger that does not match is onError() (the screen shows its error look and
 * may be retried), and an unrecoverable sensor error (e.g. too many attempts) is onFailure().
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    private final FingerprintManager fingerprintManager;
    private final IFingerPrintStatus callback;
    private final View view;
    private final boolean fromKCCMFlow;
    private CancellationSignal cancellationSignal;
    private boolean selfCancelled;

    public FingerprintUiHelper(FingerprintManager fingerprintManager, IFingerPrintStatus callback, View view) {
        this(fingerprintManager, callback, view, false);
    }

    public FingerprintUiHelper(FingerprintManager fingerprintManager, IFingerPrintStatus callback, View view,
                               boolean fromKCCMFlow) {
        this.fingerprintManager = fingerprintManager;
        this.callback = callback;
        this.view = view;
        this.fromKCCMFlow = fromKCCMFlow;
    }

    /** True when the device has a sensor and at least one enrolled finger. */
    public boolean isFingerprintAuthAvailable() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                    && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Starts listening; a listening already running is stopped first. */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        stopListening();
        cancellationSignal = new CancellationSignal();
        selfCancelled = false;
        try {
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        } catch (RuntimeException e) {
            cancellationSignal = null;
        }
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            selfCancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        cancellationSignal = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors caused by our own stopListening() are not reported.
        if (!selfCancelled && callback != null) {
            callback.onFailure();
        }
    }
}
