/*
 * Maps a WalletResponse to a reaction on an Activity held through a WeakReference and returns
 * whether it was handled. An authentication HTTP code sends the user to sign-in. Otherwise only
 * the first entry of getErrors() is examined, and its code chooses sign-in or a message dialog. A
 * false return, given only for unlisted codes, leaves handling to the caller.
 */
package com.melvivex.mcommerce.opal.wallet.util;

import android.app.Activity;
import android.content.res.Resources;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.wallet.model.response.WalletResponse;

import java.lang.ref.WeakReference;

public class WalletError {

    private WeakReference<Activity> mContext;
    private Resources resources;

    /**
     * The Activity must still be reachable at construction, since its Resources are read once here
     * and reused for the dialog texts.
     */
    public WalletError(WeakReference<Activity> context) {
        mContext = context;
        resources =mContext.get().getResources();
    }
    public boolean showError(WalletResponse walletResponse) {
        boolean isErrorHandled = false;
        // Checked first, so an authentication HTTP code wins over any error code in the body.
        if(null != walletResponse && UtilityMethods.getErrorTypeFromResponseCode(walletResponse.getHttpResponseCode()) == Response.ErrorType.AUTHENTICATION_ERROR) {
            // Handle authentication error
            UtilityMethods.launchSignIn(mContext.get(), true, false);
            isErrorHandled = true;
        } else if(null != walletResponse && null != walletResponse.getErrors() && ! walletResponse.getErrors().isEmpty()) {
            com.melvivex.wallet.model.response.Error errorResponse = (com.melvivex.wallet.model.response.Error) walletResponse.getErrors().get(0);
            String errorCode = errorResponse.getErrorCode();
            // For invalid cookies/session timeout navigate to account screen
            if(errorCode.equalsIgnoreCase("4")) {
                UtilityMethods.launchSignIn(mContext.get(), true, false);
                isErrorHandled = true;
            } else if(errorCode.equalsIgnoreCase("8")) {
                Dialog.showDialog(mContext.get().getResources().getString(R.string.melvivex), resources.getString(R.string.wallet_error_response_8), (Activity) mContext.get(), resources.getString(R.string.ok), null, false, false);
                isErrorHandled = true;
            } else if(errorCode.equalsIgnoreCase("3") || errorCode.equalsIgnoreCase("15")) {
                Dialog.showDialog(resources.getString(R.string.melvivex), resources.getString(R.string.wallet_error_response_3_15), (Activity) mContext.get(), resources.getString(R.string.ok), null, false, false);
                isErrorHandled = true;
            } else if(errorCode.equalsIgnoreCase("28")) {
                Dialog.showDialog(resources.getString(R.string.melvivex), resources.getString(R.string.wallet_error_response_28), (Activity) mContext.get(), resources.getString(R.string.ok), null, false, false);
                isErrorHandled = true;
            } else {
                isErrorHandled = false;
            }
        } else { // No response or no error details: treat as a network error
            // Also reached for a non-null response whose errors list is null or empty.
            Dialog.showDialog(resources.getString(R.string.network_error), resources.getString(R.string.wallet_network_error_response), (Activity) mContext.get(), resources.getString(R.string.ok), null, false, false);
            isErrorHandled = true;
        }
        return isErrorHandled;
    }
}
