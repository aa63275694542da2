/*
 * Mutable holder for the hamburger menu's wallet badge count, which BadgeController creates once
 * and updates in place.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

public class MenuBadgeCount {
    int mWalletBadgeCount;

    public int getWalletBadgeCount() {
        return mWalletBadgeCount;
    }

    public void setWalletBadgeCount(int walletBadgeCount) {
        this.mWalletBadgeCount = walletBadgeCount;
    }
}
