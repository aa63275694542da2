/*
 * Holds the out-of-stock section's state and moves out-of-stock cart items to saved-for-later,
 * then asks the use case to delete them from the cart. The items come from the use case's cart
 * summary state, taken when the view model is built. saveForLater snapshots them, builds the
 * request and sends it on an IO coroutine. Both callbacks set the show-section preference and
 * issue a delete for the cart id. The failure callback also raises the flag that ShowError reads.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.data.DeleteOutOfStockRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import app.checkout.ui.OutOfStockCartItem
import app.checkout.ui.OutOfStockCartItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OutOfStockViewModel(private val cartUseCase: CartAndCheckoutUseCase) : ViewModel() {

    private val showSaveFailure = mutableStateOf(false)
    /**
     * This is the same mutable state object, not a read-only view, so callers can both observe it
     * and write to it.
     */
    val saveFailureState = showSaveFailure

    /**
     * Seeded once with the summary value current at construction; this line does not collect later
     * changes from the use case.
     */
    val outOfStockState: MutableStateFlow<OutOfStockCartItems> = MutableStateFlow(
        value = cartUseCase.getCartSummaryState().value
    )
    /**
     * Copy of the items sent by the last saveForLater, returned by getOutOfStockItems; it is empty
     * until then.
     */
    private var outOfStockItems: MutableList<OutOfStockCartItem> = mutableListOf()

    fun getOutOfStockItems(): List<OutOfStockCartItem> = outOfStockItems

    /**
     * The guard lives on this instance, so a newly created view model will save again on its first
     * call.
     */
    private var outOfStockItemsHandled = false

    /**
     * Out-of-stock items shown at checkout are moved to saved-for-later, as the cart does when it
     * opens; only the first call does so, however often the section is drawn.
     */
    fun onOutOfStockItemsShown() {
        if (outOfStockItemsHandled) return
        outOfStockItemsHandled = true
        saveForLater()
    }

    fun saveForLater() {
        outOfStockItems.clear()
        // The field is replaced by a fresh copy. Any list handed out earlier was the old object,
        // which the clear above has emptied.
        outOfStockItems = outOfStockState.value.outOfStockItems.toMutableList()
        // Each item becomes one request item holding the literal "SHP", the product id, the
        // quantity as text and the SKU id. Null ids become empty strings, and a quantity of 2
        // becomes "2".
        val outOfStockList = outOfStockState.value.outOfStockItems.map {
            SFLRequestItem(
                "SHP",
                it.productId ?: "",
                it.quantity.toString(),
                it.skuId ?: ""
            )
        } as ArrayList<SFLRequestItem>
        viewModelScope.launch(Dispatchers.IO) {
            val request = SFLRequest(listItems = outOfStockList)
            cartUseCase.addItemToSfl("",
                null,
                request,
                {
                    // Saving failed: show the failure message, then still drop the out-of-stock items
                    MelvivexPhoneApplication.getInstance().preferenceHelper.setShouldShowOOSSection(true)
                    // Setting this Compose state makes ShowError switch to the failure message.
                    showSaveFailure.value = true
                    // This launch uses the scope's default dispatcher, while the success path's
                    // delete runs on IO. In both paths a null cart id is sent as an empty string.
                    viewModelScope.launch {
                        cartUseCase.deleteOutOfStock(DeleteOutOfStockRequest(outOfStockState.value.cartId ?: ""))
                    }
                },
                {
                    // On success the preference is set the same way, but the failure flag is left
                    // as it is.
                    MelvivexPhoneApplication.getInstance().preferenceHelper.setShouldShowOOSSection(true)
                    viewModelScope.launch(Dispatchers.IO) {
                        cartUseCase.deleteOutOfStock(DeleteOutOfStockRequest(outOfStockState.value.cartId ?: ""))
                    }
                })
        }
    }
}
