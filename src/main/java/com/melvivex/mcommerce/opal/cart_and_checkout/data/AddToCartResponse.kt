/*
 * Holds an add-to-cart result: a success flag, cart id, item count and a nullable error list that
 * starts empty.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.melvivex.network.error.NetworkServiceError
import java.util.ArrayList

data class AddToCartResponse(
    var status: Boolean = false,
    var cartId: String = "",
    var cartItemCount: Int = 0,
    var addToCartErrors: ArrayList<NetworkServiceError>? = arrayListOf()

)
