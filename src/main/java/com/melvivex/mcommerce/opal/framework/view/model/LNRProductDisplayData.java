/*
 * Adds the source ListItem to the shared product display data. mProduct is protected, so
 * SmartListProductDisplayData reads it directly in equals and hashCode.
 */
package com.melvivex.mcommerce.opal.framework.view.model;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

public class LNRProductDisplayData extends ProductDisplayData {
    protected com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem mProduct;

    public com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem getProduct() {
        return mProduct;
    }

    public void setProduct(ListItem product) {
        mProduct = product;
    }
}
