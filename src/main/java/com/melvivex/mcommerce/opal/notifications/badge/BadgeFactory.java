/*
 * Builds or reuses the small count badges drawn on the hamburger menu and the wallet screen rows.
 * Every getter follows one pattern. It looks under the anchor's parent for a badge with a fixed
 * resource id and returns that view if it finds one. Otherwise it creates a BadgeView bound to the
 * anchor and stamps the id on it so a later lookup can find it. Callers then set text and
 * visibility, as BadgeUtils does.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.notifications.view.BadgeView;

public class BadgeFactory {

    private static final BadgeFactory INST = new BadgeFactory();

    public static BadgeFactory getInst() {
        return INST;
    }

    public static final int HAMBURGER_BADGE = 0;
    public static final int HAMBURGER_WALLET =  1;
    public static final int WALLET_MELVIVEX_CASH = 2;
    public static final int WALLET_OFFERS = 3;
    public static final int WALLET_GIFT_CARD = 4;


    /**
     * Returns null only when the anchor is null. The anchor must sit in a ViewGroup, since
     * getParent of a detached view returns null and the lookup on it would then fail.
     */
    public BadgeView getHamburgerBadge(Context ctx, View view) {
        if (view == null) {
            return null;
        }
        ViewGroup parentAnchor = (ViewGroup) view.getParent();
        BadgeView badge;
        View badgeContainer = parentAnchor.findViewById(R.id.badge_hamburger_menu);
        if (badgeContainer == null) {
            badge = new BadgeView(ctx, view);
            badge.setId(R.id.badge_hamburger_menu);
            // Position and margin are applied only when the badge is created. A reused badge keeps
            // whatever settings it had, which is why BadgeUtils sets the margin again before
            // showing it.
            badge.setBadgePosition(1);

        } else {
            badge = (BadgeView) badgeContainer;
        }
        return badge;
    }

    public BadgeView getHamburgerWalletMenu(Context ctx, View view) {
        if (view == null) {
            return null;
        }
        ViewGroup parentAnchor = (ViewGroup) view.getParent();
        BadgeView badge;
        // Uses its own id, so a wallet menu badge and the hamburger badge can share a parent
        // without one lookup returning the other.
        View badgeContainer = parentAnchor.findViewById(R.id.badge_hamburger_wallet_menu);
        if (badgeContainer == null) {
            badge = new BadgeView(ctx, view);
            badge.setId(R.id.badge_hamburger_wallet_menu);
            badge.setBadgePosition(2);
            badge.setBadgeMargin(40, 12);
        } else {
            badge = (BadgeView) badgeContainer;
        }
        return badge;
    }

    /**
     * The cash, offers and gift card getters differ only in the id they look up. With equal margin
     * and position, the id alone keeps the three badges apart when they share a parent.
     */
    public BadgeView getMelvivexCashBadge(Context ctx, View view) {

        if (view == null) {
            return null;
        }
        ViewGroup parentAnchor = (ViewGroup) view.getParent();
        BadgeView badge = null;
        View badgeContainer = parentAnchor.findViewById(R.id.badge_wallet_melvivex_cash);
        if (badgeContainer == null) {
            badge = new BadgeView(ctx, view);
            badge.setId(R.id.badge_wallet_melvivex_cash);
            badge.setBadgeMargin(42, 10);
            badge.setBadgePosition(1);
        } else {
            badge = (BadgeView) badgeContainer;
        }

        return badge;
    }

    public BadgeView getMelvivexOffersBadge(Context ctx, View view) {

        if (view == null) {
            return null;
        }
        ViewGroup parentAnchor = (ViewGroup) view.getParent();
        BadgeView badge = null;
        View badgeContainer = parentAnchor.findViewById(R.id.badge_wallet_melvivex_offers);
        if (badgeContainer == null) {
            badge = new BadgeView(ctx, view);
            badge.setId(R.id.badge_wallet_melvivex_offers);
            badge.setBadgeMargin(42, 10);
            badge.setBadgePosition(1);
        } else {
            badge = (BadgeView) badgeContainer;
        }

        return badge;
    }
    public BadgeView getMelvivexGiftCardsBadge(Context ctx, View view) {

        if (view == null) {
            return null;
        }
        ViewGroup parentAnchor = (ViewGroup) view.getParent();
        BadgeView badge = null;
        View badgeContainer = parentAnchor.findViewById(R.id.badge_wallet_melvivex_giftcards);
        if (badgeContainer == null) {
            badge = new BadgeView(ctx, view);
            badge.setId(R.id.badge_wallet_melvivex_giftcards);
            badge.setBadgeMargin(42, 10);
            badge.setBadgePosition(1);
        } else {
            badge = (BadgeView) badgeContainer;
        }

        return badge;
    }
}
