/*
 * Codes for the screen that started a search, INVALID 0 through UNDEFINED_SCREEN 9; PMP here is 2,
 * unlike DestinationScreens.
 */
package com.melvivex.mcommerce.opal.search;

public interface SearchInitiateScreens {
    int INVALID = 0;
    int HOME = INVALID + 1;
    int PMP = HOME + 1;
    int PDP = PMP + 1;
    int CDP = PDP + 1;
    int IN_STORE = CDP + 1;
    int LIST = IN_STORE + 1;
    int REGISTRY = LIST + 1;
    int IN_STORE_PMP = REGISTRY + 1;
    int UNDEFINED_SCREEN= IN_STORE_PMP + 1;
}
