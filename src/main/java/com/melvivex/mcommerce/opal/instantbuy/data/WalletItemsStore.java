package com.melvivex.mcommerce.opal.instantbuy.data;

import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

/**
 * Keeps the wallet offers the user selected for an instant-buy order, for the life of the process.
 */
public final class WalletItemsStore {
    private static WalletItems selectedWalletItems;

    private WalletItemsStore() {
    }

    /** Replaces the kept selection with the given one. */
    public static synchronized void saveWalletItems(WalletItems walletItems) {
        selectedWalletItems = walletItems;
    }
}
