/*
 * Callback that passes shipping header text and whether to show it.
 */
package com.melvivex.mcommerce.opal.instantbuy.observable;

public interface IBHeaderUpdateListener {
    void setupShipHeader(String shippingText, boolean isShowShipText);
}
