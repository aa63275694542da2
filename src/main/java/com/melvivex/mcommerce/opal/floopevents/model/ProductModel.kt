/*
 * Pairs a product detail record with the price entry of one chosen SKU. Product number, quantity
 * and SKU code are fixed in init, and each falls back to getNullString() when its input is null.
 * The regular and sale prices are recomputed on every call, with any leading dollar sign removed.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import android.text.TextUtils

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO

class ProductModel(product: ProductDetailVO.Payload.Product?, priceForThisSkuIndex : ProductPriceVO.SkuPrice?, qty : String?, selectedSkuCode : String?) : BaseModel()
{
	val product: ProductDetailVO.Payload.Product? = product
	private val priceForThisSkuIndex: ProductPriceVO.SkuPrice? = priceForThisSkuIndex
	val productNumber : String
	val quantity : String
	val skuCode : String

	init {

		productNumber = product?.webID ?: getNullString()
		quantity = qty ?: getNullString()
		skuCode = selectedSkuCode ?: getNullString()

	}

	/**
	 * Only a leading "$" is stripped, so "$19.99" gives "19.99", while "19.99$" comes back
	 * unchanged.
	 */
	private fun removeDollarPrice(price: String): String
	{
		if (price.startsWith("$"))
			return price.substring(price.indexOf("$") + 1)
		return price
	}

	 fun getOriginalPrice() : String
	{
		 var regularPrice = getNullString()
			 if ( (priceForThisSkuIndex != null) &&  (!TextUtils.isEmpty(priceForThisSkuIndex.regularPrice)))
			 {
				 regularPrice =  priceForThisSkuIndex.regularPrice
				 regularPrice = removeDollarPrice(regularPrice)
			 }
		 return regularPrice
	}

	fun getSalePrice() : String
	{
		var salePrice = ""
		if ( (priceForThisSkuIndex  != null) && (!TextUtils.isEmpty(priceForThisSkuIndex.salePrice)))
			{
				salePrice =  priceForThisSkuIndex.salePrice

				salePrice = removeDollarPrice(salePrice)
			}
		// An empty result becomes getNullString(). So a bare "$" sale price gives getNullString()
		// here, while the same regular price makes getOriginalPrice return "".
		return if (salePrice.isNotEmpty())  salePrice else getNullString()
	}
}
