/*
 * Backs the checkout payment section by loading saved payment cards, selecting a card for the cart
 * and submitting CVV updates through PaymentRepository on the IO dispatcher. Each repository call
 * takes loading, success and error callbacks that write into Compose state fields. On success, a
 * selection passes the returned cart JSON to CartAndCheckoutUseCase and clears its payment error.
 * getAllPayments reads cartState, which mirrors the use case's payment-methods flow, to drop cards
 * already shown as defaults.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.ui.PaymentUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SelectPaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PaymentRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.error.ErrorEntity
import function.EightArgCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PayWithViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * As a lateinit property, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onEditCardNavigate: (String, String, String, String, String, String, String, String) -> Unit

    /**
     * getAllPayments casts this value to PaymentUIData, so by then the use case's flow must hold
     * that type or a ClassCastException is thrown.
     */
    var cartState: StateFlow<Any> =
        cartAndCheckoutUseCase.paymentMethodsState.asStateFlow()
        private set

    private val _isPaymentsLoading = mutableStateOf(false)
    val isPaymentsLoadingState: MutableState<Boolean> = _isPaymentsLoading

    private val _isCardSelectLoading = mutableStateOf(false)
    val isCardSelectLoadingState: MutableState<Boolean> = _isCardSelectLoading

    private val _isError = mutableStateOf(false)
    val isErrorState: MutableState<Boolean> = _isError
    private var _errorMessage = mutableStateOf("")
    val errorMessageState: MutableState<String> = _errorMessage

    // CVV update state per payment card
    enum class UpdateCvvState {
        NONE, LOADING, ERROR, SUCCESS
    }

    private val _cvvUpdateStates = mutableStateMapOf<String, UpdateCvvState?>()
    val cvvUpdateStates = _cvvUpdateStates

    /**
     * Maps paymentId to whether the entered CVV passed validation; the CVV digits themselves are
     * never kept here.
     */
    private var _cvvValues = mutableStateMapOf<String, Boolean>()
    val cvvValues = _cvvValues

    /**
     * A repeated call for the same paymentId overwrites the earlier result.
     */
    fun putCvv(paymentId: String, cvv: String) {
        _cvvValues[paymentId] = CardUtils.validateCvv(cvv)
    }

    fun getAllPayments() {
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.getAllPayments(
                { loading ->
                    _isPaymentsLoading.value = loading
                },
                { response ->
                    _isError.value = false
                    // Collects the IDs of default cards so they can be left out of the fetched
                    // list. For example, defaults [A] and fetched payments [A, B] leave only [B].
                    val defaultPaymentIds = ArrayList<String?>()
                    // Add default payment  ids to the list
                    (cartState.value as PaymentUIData).defaultCards.forEach {
                        defaultPaymentIds.add(it.paymentId)
                    }

                    /* Display only non-default cards. */
                    val listOfCards = response?.payments?.filter {
                        if (defaultPaymentIds.contains(it.id)) {
                            // If the default payment id is there in payment methods, don't show it
                            false // Filter out this payment method
                        } else true
                    }
                    // A null response or null payments list becomes an empty list, so
                    // setPaymentMethods is still called and clears any earlier cards.
                    listOfCards.orEmpty().let { cartAndCheckoutUseCase.setPaymentMethods(it.toList()) }
                },
                { error: ErrorEntity ->
                    _isError.value = true
                    _errorMessage.value = error.message.toString()
                })
        }
    }

    fun selectPaymentCard(paymentId: String) {
        // User not signed in
        if (isSignedOut()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val request = SelectPaymentCardRequest(paymentId)
            paymentRepository.selectPaymentCard(
                { loading -> _isCardSelectLoading.value = loading },
                { response ->
                    _isError.value = false
                    // A null response passes null cart data to updateCartState.
                    cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
                    cartAndCheckoutUseCase.clearPaymentError()
                },
                { error: ErrorEntity ->
                    _isCardSelectLoading.value = false
                    _isError.value = true
                    _errorMessage.value = error.message.toString()
                }, request
            )
        }
    }

    fun updateCvv(card: CreditCard, cvv: String) {

        // TextUtils.isEmpty is true for both null and "", so the later paymentId!! calls cannot
        // see null.
        if (TextUtils.isEmpty(card.paymentId)) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            // An empty cvv argument falls back to the card's stored cvv. For example, "" sends
            // card.cvv, while "123" sends "123".
            val request = SelectPaymentCardRequest(
                card.paymentId,
                if (cvv.isEmpty()) card.cvv else cvv
            )
            // Uses the same select endpoint as selectPaymentCard, but tracks progress per card.
            // Only loading=true is recorded, so LOADING stays until the SUCCESS or ERROR callback
            // replaces it.
            paymentRepository.selectPaymentCard(
                { isLoading ->
                    if (isLoading) _cvvUpdateStates[card.paymentId!!] = UpdateCvvState.LOADING
                },
                { response: PaymentCardResponse? ->
                    _cvvUpdateStates[card.paymentId!!] = UpdateCvvState.SUCCESS
                    _isError.value = false
                    cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
                    cartAndCheckoutUseCase.clearPaymentError()
                },
                { error: ErrorEntity ->
                    _cvvUpdateStates[card.paymentId!!] = UpdateCvvState.ERROR
                    _isError.value = true
                    _errorMessage.value = error.message.toString()
                }, request
            )
        }
    }

    fun isSignedOut(): Boolean {
        // Sign-in state is read from the application singleton's auth component on every call
        // rather than being cached.
        return !MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn()
    }
}
