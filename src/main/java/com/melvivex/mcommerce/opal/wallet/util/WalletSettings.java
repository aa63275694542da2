package com.melvivex.mcommerce.opal.wallet.util;

/**
 * Wallet switch of the product image viewer: when on, the zoomed view always starts at the first
 * product image; when off (this build: no remote setting names it), at the image tapped.
 */
public final class WalletSettings {

    private WalletSettings() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
