/*
 * Notifies a listener when the hamburger menu opens and when it closes.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface HamburgerCloseListener {
    void onHamburgerMenuOpened();
    void onHamburgerMenuClose();
}
