package com.melvivex.mcommerce.opal.wallet.util;

/**
 * Wallet display switch for in-store pay offer rows: when on, a cash or gift card row is labelled
 * with the card's display id; when off (this build), with its cleaned description.
 */
public final class WalletFeatureFlags {

    private WalletFeatureFlags() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
