/*
 * Declares how a caller adds a product SKU to a cart and changes an existing cart line. Neither
 * call returns a value; each reports its outcome through the supplied lambda.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.FullFillmentType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddToCartResponse

interface IAddToCart {
    fun addItemToCart(
        productId: String,
        quantity: Int,
        skuId: String,
        fulfillmentType: FullFillmentType,
        storeId: String,
        onResult: (AddToCartResponse) -> Unit
    )

    /**
     * Unlike the other identifiers, cartItemId may be null, and the result is only a success flag
     * rather than a response object.
     */
    fun updateCartItem(
        cartItemId: String?,
        cartId: String,
        storeId: String,
        productId: String,
        quantity: Int,
        skuId: String,
        fulfillmentType: FullFillmentType,
        onResult: (Boolean) -> Unit
    )
}
