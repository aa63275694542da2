/*
 * Holds the add-card form's validation flags, loading and error state, and submits a new payment
 * card for either a guest or a signed-in shopper. The UI reports each field through the update
 * methods, then asks for overall validity. On submit, addCreditCard picks a guest or
 * registered-user request and sends it through the payment repository on an IO coroutine. The
 * repository's loading, success and error callbacks feed back into the shared state fields. A
 * successful save refreshes the cart and then runs the navigation callback.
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
import kotlinx.coroutines.launch

/**
 * Keeps no card data between calls: only validity booleans are stored, and addCreditCard receives
 * the raw field values again.
 */
class AddCardViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val paymentRepository: PaymentRepository
) : ViewModel() {
    /**
     * Each private state has a read-only property that returns the same MutableState object, so
     * the UI observes the value Compose tracks.
     */
    private var formValid = mutableStateOf(false)
    val formValidState: MutableState<Boolean> get() = formValid

    private var nameOnCardValid = mutableStateOf(false)
    val nameOnCardValidState: MutableState<Boolean> get() = nameOnCardValid

    private var cardNumValid = mutableStateOf(false)
    val cardNumValidState: MutableState<Boolean> get() = cardNumValid

    private var expDateValid = mutableStateOf(false)
    val expDateValidState: MutableState<Boolean> get() = expDateValid

    private var cvvValid = mutableStateOf(false)
    val cvvValidState: MutableState<Boolean> get() = cvvValid

    /**
     * Set by the repository's loading callback and cleared by handleError. A successful save does
     * not clear it here, so it depends on the repository reporting false.
     */
    private var isLoading = mutableStateOf(false)
    val isLoadingState: MutableState<Boolean> get() = isLoading

    private var showError = mutableStateOf(false)
    val showErrorState: MutableState<Boolean> get() = showError

    /**
     * Starts empty and is overwritten only by handleError, so it keeps the last failure text until
     * the next error.
     */
    private var errorMessage = mutableStateOf("")
    val errorMessageState: MutableState<String> get() = errorMessage

    /**
     * Must be assigned by the screen before a save can succeed, because handleSaveSuccess reaches
     * it through navigateBack and an unset lateinit throws.
     */
    lateinit var onNavigateBack: () -> Unit

    // Function to check if user has not being registered
    fun isGuest(): Boolean {
        // Checked at submit time, so signing in or out while the form is open changes which
        // request type is sent.
        return !MelvivexPhoneApplication.getInstance().authComponent.isUserLoggedIn()
    }

    private fun navigateBack() {
        // Runs on the main dispatcher because success callbacks may arrive from the IO coroutine
        // that addCreditCard started.
        viewModelScope.launch(Dispatchers.Main) { onNavigateBack() }
    }

    /**
     * Also ends the loading state, so a failed save does not leave the form stuck loading.
     */
    private fun handleError(entity: ErrorEntity) {
        isLoading.value = false
        showError.value = true
        errorMessage.value = entity.message.toString()
    }

    private fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    private fun handleSaveSuccess(response: PaymentCardResponse?) {
        // Passes null when the response is null, so the cart update receives null rather than
        // being skipped.
        cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
        showError.value = false
        navigateBack()
    }

    /**
     * Each field update changes only its own flag, and formValid changes only when
     * updateFormValidity runs.
     */
    fun updateNameOnCard(name: String) {
        nameOnCardValid.value = CardUtils.validateNameOnCard(name)
    }

    fun updateCardNum(cardNum: String) {
        cardNumValid.value = CardUtils.validateCardNum(cardNum)
    }

    fun updateExpDate(expDate: String) {
        expDateValid.value = CardUtils.validateExpirationDate(expDate)
    }

    fun updateCvv(cvv: String) {
        cvvValid.value = CardUtils.validateCvv(cvv)
    }

    /**
     * Combines the cached field flags with the card type. It must be called after the field
     * updates, or it reads stale flags.
     */
    fun updateFormValidity(cardType: String) {
        formValid.value = CardUtils.validateAllCardInfo(
            nameOnCardValid.value,
            cardNumValid.value,
            expDateValid.value,
            cvvValid.value,
            cardType
        )
    }

    /**
     * The same fields go to both request types, but saveCardToProfile is used only for signed-in
     * users.
     */
    fun addCreditCard(
        nameOnCard: String,
        cardNum: String,
        cardType: String,
        cardSubType: String,
        expDate: String,
        cvv: String,
        saveCardToProfile: Boolean
    ) {
        if (isGuest()) {
            viewModelScope.launch(Dispatchers.IO) {
                // A "kohlscharge" card without the "capone" subtype sends only name, number and
                // type, with no CVV, expiry or subtype.
                if(cardType == "kohlscharge" && cardSubType != "capone"){
                    val request = AddPaymentCardGuestRequest(nameOnCard, cardNum, cardType)

                    paymentRepository.addPaymentCardGuest(
                        { loading ->
                            setLoading(loading)
                            // The guest path clears the payment error on every loading change,
                            // including the start of the call.
                            cartAndCheckoutUseCase.clearPaymentError()
                        },
                        { response ->
                            handleSaveSuccess(response)
                        },
                        { entity ->
                            handleError(entity)
                        }, request
                    )
                } else {
                    // Element 0 of formatExpDate is used as the month and element 1 as the year.
                    // The date is formatted twice, once for each value.
                    val cardExpMonth = CardUtils.formatExpDate(expDate).get(0)
                    val cardExpYear =  CardUtils.formatExpDate(expDate).get(1)

                    val request = AddPaymentCardGuestRequest(nameOnCard, cardNum, cardType, cvv,
                        cardExpMonth, cardExpYear, subType = cardSubType)

                    paymentRepository.addPaymentCardGuest(
                        { loading ->
                            setLoading(loading)
                            cartAndCheckoutUseCase.clearPaymentError()
                        },
                        { response ->
                            handleSaveSuccess(response)
                        },
                        { entity ->
                            handleError(entity)
                        }, request
                    )
                }

            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {

                // Same card-type split as the guest path, but this request also carries
                // saveCardToProfile.
                if (cardType.equals("kohlscharge") && !cardSubType.equals("capone")) {
                    val request =
                        SavePaymentCardRegisteredUserRequest(nameOnCard, cardNum, cardType,
                            saveCardToProfile = saveCardToProfile
                        )

                    paymentRepository?.addCreditCardRegisteredUser(
                        { loading ->
                            setLoading(loading)
                        },
                        { response ->
                            handleSaveSuccess(response)
                            // Signed-in users clear the payment error only after a successful
                            // save, once navigation has been queued.
                            cartAndCheckoutUseCase.clearPaymentError()
                        },
                        { entity ->
                            handleError(entity)
                        }, request
                    )
                } else {
                    val cardExpMonth = CardUtils.formatExpDate(expDate).get(0)
                    val cardExpYear =  CardUtils.formatExpDate(expDate).get(1)

                    // Fields are passed by position here, with saveCardToProfile before the
                    // subtype.
                    val request =
                        SavePaymentCardRegisteredUserRequest(
                            nameOnCard,
                            cardNum,
                            cardType,
                            cvv,
                            cardExpMonth,
                            cardExpYear,
                            saveCardToProfile,
                            cardSubType
                        )

                    paymentRepository?.addCreditCardRegisteredUser(
                        { loading ->
                            setLoading(loading)
                        },
                        { response ->
                            handleSaveSuccess(response)
                            cartAndCheckoutUseCase.clearPaymentError()
                        },
                        { entity ->
                            handleError(entity)
                        }, request)
                }
            }
        }
    }

}
