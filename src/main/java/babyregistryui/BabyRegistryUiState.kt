package babyregistryui

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData

/**
 * State of the last move of an item into the baby registry: the cart item moved (empty when it came
 * from saved-for-later), the registry's confirmation id, and whether the call failed and with what.
 */
data class BabyRegistryUiState(
    val item: CartItemUiData = CartItemUiData(),
    val confirmationId: String = "",
    val isError: Boolean = false,
    val errorMessage: String = "",
    val isLoaded: Boolean = false
) {
    /** Only a successful move of a cart item can be undone; otherwise the snackbar just dismisses. */
    fun isDismissOnly(): Boolean = isError || item.productId.isNullOrEmpty()

    /** The registry entry to remove when the move is undone. */
    fun itemId(): String = confirmationId

    /** The cart item to put back into the cart when the move is undone. */
    fun filterEvent(): CartItemUiData = item
}
