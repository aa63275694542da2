/*
 * Adds a payment card during checkout and exposes Compose state for the card form: per-field error
 * flags, a processing flag, and a general error flag with its message. Field-change handlers store
 * CardUtils validation results in the error flags. addPaymentCardGuest checks sign-in status,
 * builds either a registered-user or a guest request, and launches the repository call on the IO
 * dispatcher with three callbacks for processing, success and failure. On success the returned
 * cart data is pushed into the shared use case, whose payment-methods state is exposed here as
 * cartFlow.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.AddPaymentCardGuestRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.SavePaymentCardRegisteredUserRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PaymentRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PayWithViewModelGuest constructor(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * Read-only StateFlow view over the use case's payment-methods state, so cart updates made
     * through the use case reach collectors here.
     */
    var cartFlow = cartAndCheckoutUseCase.getPaymentMethodsState().asStateFlow()
        private set

    private var nameOnCardError = mutableStateOf(false)
    /**
     * The public state is the same object as the private one, so writes made through either name
     * are seen by both; the same pattern holds for every flag below.
     */
    val nameOnCardErrorState: MutableState<Boolean> = nameOnCardError

    private var cardNumError = mutableStateOf(false)
    val cardNumErrorState: MutableState<Boolean> = cardNumError

    private var expDateError = mutableStateOf(false)
    val expDateErrorState: MutableState<Boolean> = expDateError

    private var cvvError = mutableStateOf(false)
    val cvvErrorState: MutableState<Boolean> = cvvError

    private var isProcessing = mutableStateOf(false)
    val isProcessingState: MutableState<Boolean> = isProcessing

    private var hasError = mutableStateOf(false)
    val hasErrorState: MutableState<Boolean> = hasError

    private var errorMessage = mutableStateOf("")
    val errorMessageState: MutableState<String> = errorMessage

    /**
     * Failure callback: it ends processing and raises the error flag together, so the UI can show
     * the message without a spinner still running.
     */
    private fun showError(it: ErrorEntity) {
        isProcessing.value = false
        hasError.value = true
        errorMessage.value = it.message.toString()
    }

    private fun setProcessing(it: Boolean) {
        isProcessing.value = it
    }

    /**
     * Success callback: a null response passes null cart data to the use case. It clears hasError
     * but leaves isProcessing to the processing callback.
     */
    private fun handleCardResponse(it: PaymentCardResponse?) {
        cartAndCheckoutUseCase.updateCartState(it?.cartJsonData)
        hasError.value = false
    }

    fun addPaymentCardGuest(
        nameOnCard: String,
        cardNum: String,
        cardType: String,
        cardSubType: String,
        expDate: String,
        cvv: String,
        saveCardToProfile: Boolean
    ) {

        // Sign-in status is read on every call, so the request type follows the current session
        // rather than the state when the ViewModel was created.
        if (isRegisteredUser()) {
            viewModelScope.launch(Dispatchers.IO) {
                val request =
                    if (cardType == "kohlscharge" && cardSubType != "capone") {
                        SavePaymentCardRegisteredUserRequest(
                            nameOnCard,
                            cardNum,
                            cardType,
                            saveCardToProfile = saveCardToProfile
                        )
                    } else {
                        // formatExpDate is called once per field; as the guest branch's named
                        // arguments show, index 0 is taken as the month and index 1 as the year.
                        SavePaymentCardRegisteredUserRequest(
                            nameOnCard,
                            cardNum,
                            cardType,
                            cvv,
                            CardUtils.formatExpDate(expDate)[0],
                            CardUtils.formatExpDate(expDate)[1],
                            saveCardToProfile,
                            cardSubType
                        )
                    }

                // Here the use case's payment error is cleared only after a successful response,
                // once the cart state is updated.
                paymentRepository.addCreditCardRegisteredUser(
                    { setProcessing(it) },
                    {
                        handleCardResponse(it)
                        cartAndCheckoutUseCase.clearPaymentError()
                    },
                    { showError(it) },
                    request
                )
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {

                val cardRequest =
                    if (cardType == "kohlscharge" && cardSubType != "capone") {
                        AddPaymentCardGuestRequest(
                            nameOnCard = nameOnCard,
                            cardNum = cardNum,
                            type = cardType
                        )
                    } else {
                        AddPaymentCardGuestRequest(
                            nameOnCard = nameOnCard,
                            cardNum = cardNum,
                            type = cardType,
                            expYear = CardUtils.formatExpDate(expDate)[1],
                            expMonth = CardUtils.formatExpDate(expDate)[0],
                            cvv = cvv,
                            subType = cardSubType
                        )
                    }

                // Unlike the registered path, the guest path clears the payment error in the
                // processing callback, so it is cleared on every processing change, before any
                // result arrives.
                paymentRepository.addPaymentCardGuest(
                    {
                        setProcessing(it)
                        cartAndCheckoutUseCase.clearPaymentError()
                    },
                    {
                        handleCardResponse(it)
                    },
                    { showError(it) },
                    request = cardRequest
                )
            }

        }
    }

    /**
     * Runs on each change, so the flag always reflects the latest input; the other field handlers
     * below work the same way.
     */
    fun onCardNumChanged(cardNum: String) {
        cardNumError.value = CardUtils.validateCardNum(cardNum)
    }

    fun onCvvChanged(cvv: String) {
        cvvError.value = CardUtils.validateCvv(cvv)
    }

    fun onExpDateChanged(expDate: String) {
        expDateError.value = CardUtils.validateExpirationDate(expDate = expDate)
    }

    /**
     * Reaches the auth component through the application singleton rather than a constructor
     * dependency.
     */
    fun isRegisteredUser(): Boolean {

        /**
         * using service locator to get the
         * application instance
         */
        return MelvivexPhoneApplication.getInstance().getAuthComponent()
            .isUserSignedIn()
    }

    fun onNameOnCardChanged(name: String) {
        nameOnCardError.value = CardUtils.validateNameOnCard(name = name)
    }
}
