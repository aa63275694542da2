/*
 * Picks one SKU from a product detail payload. filterUpcOnAvailability matches a UPC and prefers a
 * match whose first store reports in-stock or low-stock availability. filterSku returns the first
 * SKU whose code contains the given id.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.List;

public class ProductSku {
	public final String IN_STOCK = "IN STOCK";
	public final String LOW_STOCK = "LOW STOCK";
	
	
	public final ProductDetailVO.Payload.Product.SKU filterUpcOnAvailability(
			String upc, ProductDetailVO.Payload.Product productsObj) {
		List<ProductDetailVO.Payload.Product.SKU> lst_skus = null;
		ProductDetailVO.Payload.Product.SKU selectedSku = null;
		if (productsObj != null) {
			lst_skus = productsObj.getSKUS();
			if(lst_skus != null){
				// The first SKU, if it is not null, is the fallback when no UPC matches. The loop
				// keeps the last UPC match unless a match's first store shows IN STOCK or LOW
				// STOCK, which ends the search at once; for example, two matching SKUs with
				// neither in stock yield the second.
				if(!lst_skus.isEmpty() && lst_skus.get(0)!= null){
					selectedSku = lst_skus.get(0);
				}
				for (ProductDetailVO.Payload.Product.SKU skusObj : lst_skus) {
					if (skusObj != null && skusObj.getUPC() != null
							&& !TextUtils.isEmpty(skusObj.getUPC().getID())
							&& skusObj.getUPC().getID().equals(upc)) {
						selectedSku = skusObj;
						if (skusObj.getStoreInfo() != null
								&& skusObj.getStoreInfo().getStores() != null
								&& !skusObj.getStoreInfo().getStores().isEmpty()
								&& !TextUtils.isEmpty(skusObj.getStoreInfo().getStores().get(0).getAvailability())
								&& (skusObj.getStoreInfo().getStores().get(0).getAvailability().contains(IN_STOCK) || skusObj
										.getStoreInfo().getStores().get(0)
										.getAvailability().contains(LOW_STOCK))) {
							selectedSku = skusObj;							
							break;
						} 
					}
				}
			}
		}
		return selectedSku;
	}
	
	public final ProductDetailVO.Payload.Product.SKU filterSku(String skuId,ProductDetailVO.Payload.Product productsObj) {
		List<ProductDetailVO.Payload.Product.SKU> lst_skus = productsObj
				.getSKUS();
		if (lst_skus != null) {
			for (ProductDetailVO.Payload.Product.SKU skusObj : lst_skus) {
				// This is a substring test, so an id that is only part of a longer SKU code still
				// matches, and the earliest such SKU in the list wins.
				if(skusObj!= null && !TextUtils.isEmpty(skusObj.getSkuCode()) && skusObj.getSkuCode().contains(skuId)){
					return skusObj;
				}
			}
		}
		return null;
	}
}
