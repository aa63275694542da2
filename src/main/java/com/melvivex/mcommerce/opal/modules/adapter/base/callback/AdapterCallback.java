package com.melvivex.mcommerce.opal.modules.adapter.base.callback;

import com.melvivex.mcommerce.opal.features.model.product.LdpProductItem;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.util.List;

/**
 * The list screen behind a product row: the row's add-to-bag, delete and add-to-list actions go
 * to it.
 */
public interface AdapterCallback {

    void addItemToBag(ListItem item);

    void deleteItem(LdpProductItem item);

    void addItemToList(List<ListItem> items);
}
