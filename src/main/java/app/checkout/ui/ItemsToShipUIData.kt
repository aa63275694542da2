/*
 * Groups the cart items shipped together in one package with that package's shipping dates and its
 * store and cart ids. The item list, package flag, store, cart and calculated date are vars, so
 * they can be reassigned after construction.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData

data class ItemsToShipUIData (var packageCartItems: List<CartItemUiData> = ArrayList<CartItemUiData>(),
                              val shippingMinDate:String = "",
                              val shippingMaxDate:String = "",
                              val shippingDate:String = "",
                              var isPackagePFA: Boolean = false,
                              var storeId:String? = "",
                              var cartId:String? = "",
                              var calculatedShippingDate:String = "")
