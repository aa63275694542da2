package com.melvivex.mcommerce.opal.features.model.product;

/**
 * How a product list is shown: in-store mode and the store it is for.
 */
public interface ProductDisplayInfo {

    boolean isForInstoreMode();

    String getStoreNum();

    boolean isInstoreMode();

    String getStoreNumber();
}
