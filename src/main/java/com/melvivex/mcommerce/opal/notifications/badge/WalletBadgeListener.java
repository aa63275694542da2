/*
 * Receives separate cash, offers and gift card counts for the wallet screen badges.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

public interface WalletBadgeListener {

    public void onMelvivexCashBadgeUpdate(int walletMelvivexCashCount);
    public void onMelvivexOffersBadgeUpdate(int walletMelvivexOffersCount);
    public void onMelvivexGiftCardsBadgeUpdate(int walletMelvivexGiftCardsCount);
}
