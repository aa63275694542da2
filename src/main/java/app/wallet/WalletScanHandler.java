package app.wallet;

import android.app.Activity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.wallet.util.Dialog;
import com.melvivex.wallet.model.response.Error;
import com.melvivex.wallet.model.response.WalletResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Tells the user why a scanned wallet item (code in scannedData) could not be added: the wallet's
 * known error codes get their own message (as the wallet screens show them), else the message that
 * came with the response, else a network error.
 */
public class WalletScanHandler {

    private final WeakReference<Activity> activityRef;

    /** fromHome: the scan was started from the home screen (the message is the same). */
    public WalletScanHandler(WeakReference<Activity> activityRef, boolean fromHome) {
        this.activityRef = activityRef;
    }

    public void handleWalletResponse(WalletResponse walletResponse, String scannedData) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String title = activity.getString(R.string.melvivex);
        String message = null;
        List<Error> errors = walletResponse != null ? walletResponse.getErrors() : null;
        if (errors != null && !errors.isEmpty() && errors.get(0) != null) {
            String errorCode = errors.get(0).getErrorCode();
            if ("8".equals(errorCode)) {
                message = activity.getString(R.string.wallet_error_response_8);
            } else if ("3".equals(errorCode) || "15".equals(errorCode)) {
                message = activity.getString(R.string.wallet_error_response_3_15);
            } else if ("28".equals(errorCode)) {
                message = activity.getString(R.string.wallet_error_response_28);
            } else {
                message = errors.get(0).getMessage();
            }
        }
        if ((message == null || message.isEmpty()) && walletResponse != null) {
            message = walletResponse.getMessage();
        }
        if (message == null || message.isEmpty()) {
            title = activity.getString(R.string.network_error);
            message = activity.getString(R.string.wallet_network_error_response);
        }
        Dialog.showDialog(title, message, activity, activity.getString(R.string.ok), null,
                true, false);
    }
}
