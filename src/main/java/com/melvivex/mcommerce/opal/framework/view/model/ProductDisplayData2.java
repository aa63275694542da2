package com.melvivex.mcommerce.opal.framework.view.model;

import com.melvivex.mcommerce.opal.features.model.product.PmpProduct;

import java.util.List;

/**
 * A product tile whose attribute list and badge flags (primary, secondary, optional) can be
 * cleared or set by the list that shows it, e.g. offer results that show no badges.
 */
public interface ProductDisplayData2 extends PmpProduct {

    void setAttributeList(List attributes);

    void setPrimaryFlag(boolean primary);

    void setSecondaryFlag(boolean secondary);

    void setOptionalFlag(boolean optional);
}
