/*
 * Backs the checkout gift-card section. The list of cards and the cart totals are read from the
 * use case's state flows. Applying or removing a card runs on the IO dispatcher and drives the
 * shared loading state through the use case's loader callback. The same loading state also hides
 * the show-more toggle. isOverCartTotal compares the total applied amounts with the cart total in
 * whole cents.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.UnApplyGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GiftCardsViewModel(private val cartAndCheckoutUseCase: CartAndCheckoutUseCase) :
    ViewModel() {
    lateinit var onAddNewGiftCard: () -> Unit

    val giftCards = cartAndCheckoutUseCase.couponsState.asStateFlow()

    private val cartTotals = cartAndCheckoutUseCase.cartTotalsState.asStateFlow()

    private val _isLoading = mutableStateOf(false)
    /**
     * isLoading and loadingState return the same MutableState instance.
     */
    val isLoading get() = _isLoading
    val loadingState get() = _isLoading

    fun isOverCartTotal(): Boolean {
        // Sums in cents as Long after rounding each amount, so that fractional double errors don't
        // skew the comparison.
        var totalCents = 0L
        giftCards.value.forEach { giftCard ->
            giftCard.appliedAmount?.let {
                totalCents += Math.round(it * 100.0)
            }
        }
        // Strictly greater. For example, applied amounts of 30.00 and 25.50 give 5550 cents
        // against a 50.00 total of 5000, so the result is true. An equal sum returns false.
        return totalCents > Math.round(cartTotals.value.overallTotal * 100.0)
    }

    fun applyGiftCard(id: String) {
        val requestBody = arrayListOf(ApplyGiftCardRequest(giftCardItemKey = id))
        // Runs on Dispatchers.IO, so the loader callback writes the Compose state from a
        // background thread.
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.applyGiftCard(requestBody,
                { showLoader -> isLoading.value = showLoader })
        }
    }


    fun unApplyGiftCard(id: String) {
        val requestBody = arrayListOf(UnApplyGiftCardRequest(paymentId = id))
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.unApplyGiftCard(
                requestBody,
                { showLoader -> isLoading.value = showLoader })
        }
    }

    fun toggleLoading() {
        // Flips the same state that the apply and unapply callbacks set.
        isLoading.value = !isLoading.value
    }

    fun hasOnAddNewGiftCard() = this::onAddNewGiftCard.isInitialized

    // Whether the gift cards past the first four are listed.
    private val _showMore = mutableStateOf(false)

    fun showMore(): MutableState<Boolean> = _showMore

    fun toggleShowMore() {
        _showMore.value = !_showMore.value
    }

    /**
     * The show-more control is kept out of the way while a gift card is being applied or removed,
     * so the list does not change under it.
     */
    fun isShowMoreHidden(): Boolean = _isLoading.value

    fun isGuestUser(): Boolean {
        val isGuest =
            MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn().not()
        return isGuest
    }


}
