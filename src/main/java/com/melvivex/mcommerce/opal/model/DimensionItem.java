package com.melvivex.mcommerce.opal.model;

/**
 * One choice of the product list's fulfillment drop-down (pick up in store, ship to store,
 * online, show all): its dimension id and name, the info line, the product count, whether it can
 * be chosen, and for pick up the store it is for.
 */
public interface DimensionItem {

    String getDimensionId();

    String getDisplayName();

    String getInfoText();

    int getProductCount();

    boolean isAvailable();

    String getStoreId();

    String getStoreName();

    /** 1 when the store is the member's own store. */
    int getMyStoreFlag();

    /** The link text that offers to check other stores. */
    String getCheckOtherStoreText();
}
