package com.melvivex.mcommerce.opal.helper.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Hosts the fingerprint prompt for callers that start it as an activity (the web pages' fingerprint
 * plugin): the intent's fingerprint_status picks the dialog type and kccm_flow is passed on. When
 * the prompt closes, the result is RESULT_OK if the user was authorized, RESULT_CANCELED otherwise.
 */
public class FingerPrintActivity extends FragmentActivity implements DialogInterface.OnDismissListener {

    private static final String TAG = FingerPrintActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FingerPrintDialog dialog = (FingerPrintDialog) getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog == null) {
            Bundle args = new Bundle();
            args.putInt(FingerPrintConstants.FINGERPRINT_DIALOG_STATUS, getIntent().getIntExtra(
                    FingerPrintConstants.FINGERPRINT_STATUS, FingerPrintConstants.DIALOG_TYPE_AUTH_FINGERPRINT));
            args.putBoolean(FingerPrintConstants.FROM_KCCM_FLOW, getIntent().getBooleanExtra(FingerPrintConstants.FROM_KCCM_FLOW, false));
            dialog = new FingerPrintDialog();
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), TAG);
        }
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        boolean authorized = MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null
                && FingerPrintConstants.FINGERPRINT_AUTHORIZED.equals(
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper().getFingerprintAuthState());
        setResult(authorized ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

}
