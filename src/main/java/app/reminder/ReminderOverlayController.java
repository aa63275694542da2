/*
 * Loads the reminder overlay's wallet data in two steps and reports the result to an
 * IReminderOverlayListener. The constructor builds a WalletManager from the weak activity
 * reference and starts the request at once, so creating the object is enough to trigger it. An
 * active-cash wallet task runs first. Only if its first result is a WalletRequestData is the
 * active cash fetched from the server, and the listener gets success with that response or failure
 * otherwise.
 */
package app.reminder;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.reminderoverlay.IReminderOverlayListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener;
import com.melvivex.wallet.model.request.WalletRequestData;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.tasks.TaskType;

import callbacks.ActiveCacheCallback;

import java.lang.ref.WeakReference;

import wallet2.WalletManager;

public class ReminderOverlayController {
    private static final String TAG = "qh.a";

    private final WalletManager walletController;
    private IReminderOverlayListener listener;
    private WeakReference activityRef;


    public ReminderOverlayController(WeakReference activityRef, IReminderOverlayListener listener) {
        this.activityRef = activityRef;
        this.listener = listener;
        this.walletController = new WalletManager(activityRef);
        // The listener must already be set here, since the callbacks call it without a null check.
        requestReminderData();
    }

    private void requestReminderData() {

        walletController.executeTaskFlagged(new IWalletRequestListener() {
            @Override
            public void onFailure() {
                AppLogger.logDebug(TAG, "IWalletRequestListener : onFailure() START");
                listener.onReminderOverlayFailure(null);
                AppLogger.logDebug(TAG, "IWalletRequestListener : onFailure() END");
            }

            @Override
            public void onSuccess(Object[] response) {
                AppLogger.logDebug(TAG, "IWalletRequestListener : onSuccess() START");
                // A null or empty array reports failure(null), and an Error as the first element
                // is passed on to the listener. Any other first element produces no listener call.
                if (response != null && response.length > 0) {
                    Object responseData = response[0];
                    if (responseData instanceof WalletRequestData) {
                        fetchWalletFromServer();
                    } else if (responseData instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
                        listener.onReminderOverlayFailure((com.melvivex.mcommerce.opal.helper.error.Error)response[0]);
                    }
                } else {
                    listener.onReminderOverlayFailure(null);
                }
                AppLogger.logDebug(TAG, "IWalletRequestListener : onSuccess() END");
            }
        }, TaskType.GET_ACTIVE_MELVIVEX_CASH, false);
    }

    private void fetchWalletFromServer() {

        walletController.fetchActiveMelvivexCache(new ActiveCacheCallback() {
            @Override
            public void onResponse(WalletRequestData walletRequest, WalletResponseUpdate walletresponseData) {
                AppLogger.logDebug(TAG, "getWalletDataFromServer: onResponse() START");

                // A null wallet response counts as failure. The walletRequest argument is not
                // read.
                if (walletresponseData != null) {
                    listener.onReminderOverlaySuccess(walletresponseData);
                } else {
                    listener.onReminderOverlayFailure(null);
                }
                AppLogger.logDebug(TAG, "getWalletDataFromServer: onResponse() END");
            }
        });
    }
}
