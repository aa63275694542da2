/*
 * Single void request combining offer items, a session ID, a nested product SKU and an online
 * flag; any result must reach callers another way.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.List;

public interface IEstimatedPriceController {
    void getEstimatedPrice(List<OfferItem> offerItem, String sessionId,
                           ProductDetailVO.Payload.Product.SKU skuItem, boolean isOnline);
}
