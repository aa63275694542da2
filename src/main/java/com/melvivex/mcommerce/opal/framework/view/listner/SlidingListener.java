package com.melvivex.mcommerce.opal.framework.view.listner;

import com.melvivex.mcommerce.opal.framework.listener.HamburgerCloseListener;

public interface SlidingListener {
    public void setHamburgerCloseListener(HamburgerCloseListener hamburgerCloseListener);

    /**
     * The doubled "Is" in isIsHamburgerVisible is part of the contract, so implementers must match
     * it exactly.
     */
    public boolean isIsHamburgerVisible();

    /** Closes the hamburger menu when it is open. */
    public void hideSlider();
}
