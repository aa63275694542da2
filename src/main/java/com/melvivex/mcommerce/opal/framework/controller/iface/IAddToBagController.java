/*
 * Contract for a controller that puts one item in the bag, given its offer, SKU, product,
 * quantity, store and registry details.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.common.util.RegistryObject;

public interface IAddToBagController {

    public void updateBag(String offerId, int quantity, String skuId, RegistryObject object, String productId,
            boolean isMelvivex, boolean isAddConcierge, String storeId, String additionalRegistryItemId,
            boolean describedByAA, boolean alreadyInCart);

}
