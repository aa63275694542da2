/*
 * Declares two single-product add operations taking a form name, quantity, product and list ID,
 * plus a batch overload taking prepared list items.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.util.List;

public interface IAddItemToListRegistryController {
		public void addItemToList(String formName,int quantity,ProductDetailVO.Payload.Product product,long listID);
		public void addItemToRegistry(String formName, int quantity, ProductDetailVO.Payload.Product product, long listID);
		/**
		 * Batch overload: many ListItem entries share one target list ID.
		 */
		public void addItemToList(List<ListItem> listItems, long listID);
}
