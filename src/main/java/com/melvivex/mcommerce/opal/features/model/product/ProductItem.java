package com.melvivex.mcommerce.opal.features.model.product;

import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

/**
 * A suggested product row of a smart list, which the member can add to the list.
 */
public interface ProductItem extends LdpProductItem {

    boolean isAddedToList();

    /** The list item to add. */
    ListItem getListItem();

    /** Whether the row is marked as chosen for adding to the list. */
    boolean isSelected();

    void setSelected(boolean selected);
}
