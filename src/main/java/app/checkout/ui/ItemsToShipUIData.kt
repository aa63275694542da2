package app.checkout.ui

/**
 * Each instance gets its own empty list. The date fields default to empty strings, not null.
 */
data class ItemsToShipUIData (var packageCartItems: List<Any> = ArrayList<Any>(),
                              val shippingMinDate:String = "",
                              val shippingMaxDate:String = "",
                              val shippingDate:String = "",
                              var isPackagePFA: Boolean = false,
                              var storeId:String? = "",
                              var cartId:String? = "",
                              var calculatedShippingDate:String = "")
