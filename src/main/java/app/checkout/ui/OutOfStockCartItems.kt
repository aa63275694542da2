/*
 * Groups line entries under a cart id; both fields default, allowing no-argument construction.
 */
package app.checkout.ui

data class OutOfStockCartItems(
    var cartId: String? = "",
    var outOfStockItems: List<OutOfStockCartItem> = ArrayList<OutOfStockCartItem>()
)
