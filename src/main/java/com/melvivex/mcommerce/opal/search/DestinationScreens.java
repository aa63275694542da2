/*
 * Integer codes for the screens a search can lead to, each defined as the one before plus one, so
 * PMP is 0 and NONE is 20. Inserting a constant shifts every later value.
 */
package com.melvivex.mcommerce.opal.search;

public interface DestinationScreens {
    int PMP = 0;

    int PDP = PMP + 1;

    int CDP = PDP + 1;

    int STORE_LOCATOR = CDP + 1;

    int ACCOUNT = STORE_LOCATOR + 1;

    int MY_LIST = ACCOUNT + 1;

    int MY_REGISTRY = MY_LIST + 1;

    int MY_REGISTRY_LANDING = MY_REGISTRY + 1;

    int WALLET_SIGNED_IN = MY_REGISTRY_LANDING + 1;

    int MY_LOYALTY = WALLET_SIGNED_IN + 1;

    int MY_ENROLLMENT = MY_LOYALTY + 1;

    int NEW_LIST = MY_ENROLLMENT + 1;

    int WEB_VIEW = NEW_LIST + 1;

    int KCCM = WEB_VIEW + 1;

    int ABOUT_REGISTRY = KCCM + 1;

    int HELP_AND_CONTACT_US = ABOUT_REGISTRY + 1;

    int ORDER_MANAGMENT = HELP_AND_CONTACT_US + 1;

    int WALLET_SIGNED_OUT = ORDER_MANAGMENT + 1;

    int ORDER_STATUS = WALLET_SIGNED_OUT + 1;

    int BABY_REGISTRY = ORDER_STATUS + 1;

    /**
     * Last in the chain, after BABY_REGISTRY at 19.
     */
    int NONE = BABY_REGISTRY + 1;
}
