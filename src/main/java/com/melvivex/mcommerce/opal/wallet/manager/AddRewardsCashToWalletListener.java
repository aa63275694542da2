package com.melvivex.mcommerce.opal.wallet.manager;

/**
 * Told when the member's rewards cash has been added to the wallet.
 */
public interface AddRewardsCashToWalletListener {

    void onResponse();
}
