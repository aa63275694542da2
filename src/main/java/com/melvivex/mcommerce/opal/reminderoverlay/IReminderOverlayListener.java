/*
 * Callback for a reminder overlay outcome: success delivers a WalletResponseUpdate, failure
 * delivers an Error.
 */
package com.melvivex.mcommerce.opal.reminderoverlay;

import com.melvivex.wallet.model.response.WalletResponseUpdate;

public interface IReminderOverlayListener {
    void onReminderOverlaySuccess(WalletResponseUpdate walletResponseUpdate);
    void onReminderOverlayFailure(com.melvivex.mcommerce.opal.helper.error.Error error);
}
