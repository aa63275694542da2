package com.melvivex.mcommerce.opal.wallet.manager;

/**
 * Result of a wallet task: a non-empty result array goes to onSuccess whole, otherwise onFailure.
 */
public interface IWalletRequestListener {
    void onSuccess(Object[] params);

    void onFailure();
}
