/*
 * Single callback delivering an updated store from the store locator payload.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

public interface InStoreDetailsListener {
		public void onStoreDetailsUpdate(StoreLocatorVO.Payload.Store store);
}
