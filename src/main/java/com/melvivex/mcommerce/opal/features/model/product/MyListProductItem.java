package com.melvivex.mcommerce.opal.features.model.product;

/**
 * A product row of one of the member's lists: value icon, color, desired quantity and the
 * purchased status.
 */
public interface MyListProductItem extends LdpProductItem {

    String getValIconUrl();

    CharSequence getColorText();

    CharSequence getDesiredQty();

    /** The purchased status text, or null when the item is not purchased. */
    String getStatus();
}
