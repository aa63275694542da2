/*
 * Callback that hands the hamburger menu the shared wallet menu badge count.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

public interface HamburgerBagdeListener extends IBadgeListener {
    public void onMenuBadgeCountUpdate(MenuBadgeCount menuBadgeCount);
}
