package com.melvivex.mcommerce.opal.features.model.product;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

/**
 * A product row of a list page: the card data plus the list item it stands for.
 */
public interface LdpProductItem extends ProductData {

    /** The image the alternate (type 2) row layout shows. */
    String getAltImageUrl();

    /** The list item behind the row; opening or adding to bag uses it. */
    ListItem getProductData();
}
