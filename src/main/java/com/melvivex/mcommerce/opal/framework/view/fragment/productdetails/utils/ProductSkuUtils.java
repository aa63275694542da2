/*
 * Looks up SKU-level data in a product detail payload: a SKU's display price, a SKU by its code,
 * its color and its Bopus eligibility flag.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;

import java.util.List;

/**
 * Product sku utilities methods.
 */
public class ProductSkuUtils {



	/*
	 * Returns the sale, clearance or regular price of the sku; for in store,
	 * the price of the first store is used.
	 */
	public static String getSKUPrice(ProductDetailVO.Payload.Product.SKU selectedSKU, boolean isInstore) {
		// Price precedence is sale, then clearance, then regular. With no SKU, no store info or no
		// price set, the result stays the empty string.
		String price = "";

		if (null != selectedSKU) {
			if (isInstore == true) {
				if (null != selectedSKU.getStoreInfo()) {

					// In-store mode reads only the first store's price. A missing store price
					// yields the literal text Price not available rather than an empty string.
					if (null != selectedSKU.getStoreInfo().getStores().get(0).getStorePrice()) {
						if (null != selectedSKU.getStoreInfo().getStores().get(0).getStorePrice().getSalePrice())
							price = selectedSKU.getStoreInfo().getStores().get(0).getStorePrice().getSalePrice();
						else if (null != selectedSKU.getStoreInfo().getStores().get(0).getStorePrice().getClearancePrice())
							price = selectedSKU.getStoreInfo().getStores().get(0).getStorePrice().getClearancePrice();
						else if (null != selectedSKU.getStoreInfo().getStores().get(0).getStorePrice().getRegularPrice())
							price = selectedSKU.getStoreInfo().getStores().get(0).getStorePrice().getRegularPrice();
					} else {
						price = "Price not available";
					}

				}
			} else {
				// The online path uses the SKU's own price object instead of any store price.
				if (null != selectedSKU.getPrice().getSalePrice())
					price = selectedSKU.getPrice().getSalePrice();
				else if (null != selectedSKU.getPrice().getClearancePrice())
					price = selectedSKU.getPrice().getClearancePrice();
				else if (null != selectedSKU.getPrice().getRegularPrice())
					price = selectedSKU.getPrice().getRegularPrice();

			}
		}

		return price;
	}



	public static ProductDetailVO.Payload.Product.SKU getSKUobject(ProductDetailVO.Payload.Product product, String mSkuCode) {
		ProductDetailVO.Payload.Product.SKU selectedSku = null;
		for (int i = 0; i < product.getSKUS().size(); i++) {
			// Matching ignores case and stops at the first match; null is returned when no SKU
			// code matches.
			if (product.getSKUS().get(i).getSkuCode().equalsIgnoreCase(mSkuCode)) {
				selectedSku = product.getSKUS().get(i);
				break;
			}
		}
		return selectedSku;
	}

	public static String getColorFromSkuCode(String skuCode, ProductDetailVO.Payload.Product product) {
		if(skuCode != null && product != null && product.getSKUS() != null && !product.getSKUS().isEmpty()){
			for (int i = 0; i < product.getSKUS().size(); i++) {
				// Unlike getSKUobject, this match is case-sensitive. Null is returned for a null
				// code, a null product, no SKUs or no match.
				if (product.getSKUS().get(i).getSkuCode().equals(skuCode)) {
					return product.getSKUS().get(i).getColor();
				}
			}
		}
		return null;
	}

	/**
	 * Retrieves the swatch color matching the color of the sku
	 * @param selectedSKU the sku
	 * @param swatchImagesList the images
	 * @return the desired color as string
	 */
	public static String getSKUColor(ProductDetailVO.Payload.Product.SKU selectedSKU, List<SwatchImage> swatchImagesList) {
		String selectedSKUColor = null;
		if(selectedSKU != null && swatchImagesList != null && !swatchImagesList.isEmpty()){
			for (int i = 0; i < swatchImagesList.size(); i++) {
				// Returns the swatch's color only when it equals the SKU's color, so a non-null
				// result means a swatch for that color exists; otherwise the result is null.
				if (swatchImagesList.get(i).getColor().equals(selectedSKU.getColor())) {
					selectedSKUColor = swatchImagesList.get(i).getColor();
					break;
				}
			}
		}
		return selectedSKUColor;
	}


	public static Boolean getSKUBopusEligibility(ProductDetailVO.Payload.Product product, String mSkuCode) {
		// Defaults to false when no SKU code matches; matching ignores case, as in getSKUobject.
		Boolean isBopusElgible = false;

		for (int i = 0; i < product.getSKUS().size(); i++) {

			if (product.getSKUS().get(i).getSkuCode().equalsIgnoreCase(mSkuCode)) {
				isBopusElgible = product.getSKUS().get(i).getIsBopusEligible();
				break;
			}
		}

		return isBopusElgible;
	}


}
