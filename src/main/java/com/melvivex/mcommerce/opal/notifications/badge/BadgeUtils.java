/*
 * Static helpers that get a BadgeView for an anchor view from BadgeFactory and show it with a
 * count or hide it. Each method does nothing for a null anchor, hides the badge on a count of
 * exactly zero, and otherwise sets the count as text, a fixed margin pair, and shows it. The inner
 * variants also require the badge feature flag and a signed-in user, while the outer ones check
 * neither. The hamburger wallet menu variant takes its count from the MenuBadgeCount held by
 * BadgeController instead of a parameter.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

import android.content.Context;
import android.view.View;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.value.CommonValues;
import com.melvivex.mcommerce.opal.notifications.view.BadgeView;

public class BadgeUtils {

    public static void updateHamburgerBadge(Context ctx, View anchor, int mCount) {
        if (anchor != null) {
            BadgeView badge = BadgeFactory.getInst().getHamburgerBadge(ctx, anchor);
            // In case the count is equals to 0 we have to hide
            // the badge
            if (mCount != 0) {
                // Any nonzero value is shown, so a negative count would appear as text such as
                // "-1".
                badge.setText(Integer.toString(mCount));
                // Margin (30, 5) is used only by this badge; the outer wallet badges use (42, 10)
                // and the inner ones (28, 0).
                badge.setBadgeMargin(30, 5);
                badge.show();
            } else {
                badge.hide();
            }
        }
    }

    public static void updateMelvivexCashBadge(Context ctx, View anchor, int mCount) {
        if (anchor != null) {
            // Same BadgeFactory lookup as updateInnerMelvivexCashBadge, but with the outer margin
            // and no feature or sign-in check.
            BadgeView badge = BadgeFactory.getInst().getMelvivexCashBadge(ctx, anchor);
            if (mCount != 0) {
                badge.setText(Integer.toString(mCount));
                badge.setBadgeMargin(42, 10);
                badge.show();

            } else {
                badge.hide();
            }
        }
    }
    public static void updateOffersBadge(Context ctx, View anchor, int mCount) {
        if (anchor != null) {
            BadgeView badge = BadgeFactory.getInst().getMelvivexOffersBadge(ctx, anchor);
            if (mCount != 0) {
                badge.setText(Integer.toString(mCount));
                badge.setBadgeMargin(42, 10);
                badge.show();

            } else {
                badge.hide();
            }
        }
    }

    public static void updateGiftCardBadge(Context ctx, View anchor, int mCount) {
        if (anchor != null) {
            BadgeView badge = BadgeFactory.getInst().getMelvivexGiftCardsBadge(ctx, anchor);
            if (mCount != 0) {
                badge.setText(Integer.toString(mCount));
                badge.setBadgeMargin(42, 10);
                badge.show();

            } else {
                badge.hide();
            }
        }
    }

    /**
     * Responsible for updating the Inner Kohlscash Badge
     */
    public static void updateInnerMelvivexCashBadge(Context ctx, View anchor, int mCount) {
        boolean isLoggedIn = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn();

        // Update the badge component only if the user signed in
        if (CommonValues.getInstance().isFeatureBadgeEnabled() && isLoggedIn) {
            if (anchor != null) {
                // Shares the factory lookup with updateMelvivexCashBadge for the given anchor;
                // only the margin and the gating differ.
                BadgeView badge = BadgeFactory.getInst().getMelvivexCashBadge(ctx, anchor);
                if (mCount != 0) {
                    badge.setText(Integer.toString(mCount));
                    badge.setBadgeMargin(28, 0);
                    badge.show();

                } else {
                    badge.hide();
                }
            }
        }
    }
    public static void updateInnerOffersBadge(Context ctx, View anchor, int mCount) {
        boolean isLoggedIn = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn();

        // Update the badge component only if the user signed in
        if (CommonValues.getInstance().isFeatureBadgeEnabled() && isLoggedIn) {
            if (anchor != null) {
                // Same lookup as updateOffersBadge; only the margin and the gating differ.
                BadgeView badge = BadgeFactory.getInst().getMelvivexOffersBadge(ctx, anchor);
                if (mCount != 0) {
                    badge.setText(Integer.toString(mCount));
                    badge.setBadgeMargin(28, 0);
                    badge.show();

                } else {
                    badge.hide();
                }
            }
        }
    }

    public static void updateInnerGiftCardsBadge(Context ctx, View anchor, int mCount) {
        boolean isLoggedIn = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn();

        // Update the badge component only if the user signed in
        if (CommonValues.getInstance().isFeatureBadgeEnabled() && isLoggedIn) {
            if (anchor != null) {
                // Same lookup as updateGiftCardBadge; only the margin and the gating differ.
                BadgeView badge = BadgeFactory.getInst().getMelvivexGiftCardsBadge(ctx, anchor);
                if (mCount != 0) {
                    badge.setText(Integer.toString(mCount));
                    badge.setBadgeMargin(28, 0);
                    badge.show();

                } else {
                    badge.hide();
                }
            }
        }
    }

    public static void updateHambugerMenuBadge(Context ctx, View anchor, boolean isFeatureBadgeEnabled){
        // Calling getInst here creates the controller if it doesn't exist yet, which registers it
        // with ListenerManager, even when anchor turns out to be null.
        MenuBadgeCount menuBadgeCount = BadgeController.getInst().getMenuBadgeCount();
        if (anchor == null) {
            return;
        }
        // Uses a different factory badge from updateHamburgerBadge and sets no margin.
        BadgeView badgeView = BadgeFactory.getInst().getHamburgerWalletMenu(ctx,anchor);
        // The flag comes from the caller rather than CommonValues, and no sign-in check is made; a
        // missing holder or a zero count hides the badge. Example: wallet count 3 with the flag on
        // shows "3", and after clearBadges sets it to 0 the next call hides it.
        if(menuBadgeCount != null && menuBadgeCount.getWalletBadgeCount() != 0 && isFeatureBadgeEnabled) {
            badgeView.setText(Integer.toString(menuBadgeCount.getWalletBadgeCount()));
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }
}
