package com.melvivex.mcommerce.opal.features.model.product;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.List;

/**
 * The product matrix's active fulfillment filters (pick up, ship to store, online) and the stores
 * they name; tiles read it to decide whether to show their BOPUS/BOSS badge.
 */
public interface FulfillmentDimensions {

    List<ProductMatrixVO.Payload.ActiveDimension> getActiveDimensions();

    List<StoreLocatorVO.Payload.Store> getBopusStores();

    List<StoreLocatorVO.Payload.Store> getStoreList();
}
