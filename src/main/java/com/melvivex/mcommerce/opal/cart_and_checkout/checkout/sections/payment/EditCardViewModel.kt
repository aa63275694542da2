/*
 * Holds the edit-card screen's state as Compose mutable state and sends card edits or deletions
 * through the payment repository. Per-field validators set separate flags, which
 * updateCardInfoValid combines into one overall flag. updateCreditCard builds a guest add request
 * or a signed-in update request, shaped by card type, and runs the repository call on the IO
 * dispatcher. Its callbacks toggle progress, then either refresh the cart, store the payment id
 * and navigate back, or show the error message. onNavigateBack must be assigned before any save or
 * delete succeeds, since the success path calls it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import session.PaySessionStore
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.AddPaymentCardGuestRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.DeletePaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.PaymentCardResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.UpdatePaymentCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.PaymentRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditCardViewModel(private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
                        private val paymentRepository: PaymentRepository) : ViewModel() {

    /**
     * Private backing state; cardInfoValidState points at the same state object, so the UI sees
     * every value written here.
     */
    private var cardInfoValid = mutableStateOf(false)
    val cardInfoValidState: MutableState<Boolean> = cardInfoValid

    val nameValidState = mutableStateOf(false)
    val expDateValidState = mutableStateOf(false)
    val cvvValidState = mutableStateOf(false)
    private var card = mutableStateOf(CreditCard())
    val cardState: MutableState<CreditCard> = card

    private var inProgress = mutableStateOf(false)
    val inProgressState: MutableState<Boolean> = inProgress

    private var showError = mutableStateOf(false)
    val showErrorState: MutableState<Boolean> = showError

    private var errorMessage = mutableStateOf("")
    val errorMessageState: MutableState<String> = errorMessage
    /**
     * Accessing this before it is assigned throws, so the screen has to set it before a request
     * can succeed.
     */
    lateinit var onNavigateBack: () -> Unit

    private fun navigateBack() {
        // Posts navigation to the main dispatcher, whichever thread the success callback ran on.
        viewModelScope.launch(Dispatchers.Main) {
            onNavigateBack()
        }
    }

    /**
     * Clears progress itself so the spinner stops alongside the error, then shows the entity's
     * message.
     */
    private fun applyError(entity: ErrorEntity) {
        inProgress.value = false
        showError.value = true
        errorMessage.value = entity.message.toString()
    }

    private fun setInProgress(isInProgress: Boolean) {
        inProgress.value = isInProgress
    }

    /**
     * Shared by add, update and delete: pushes the response's cart data into the use case, hides
     * any error, saves the formatted payment id and leaves the screen.
     */
    private fun onSaveSuccess(response: PaymentCardResponse?, paymentId: String?) {
        cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
        showError.value = false
        PaySessionStore.save(UtilityMethods.formatPaymentId(paymentId))
        navigateBack()
    }

    fun updateCard(card: CreditCard) {
        this.card.value = card
    }

    fun updateNameOnCard(name: String) {
        // Only the validity flag changes, not the card; call updateCardInfoValid afterwards to
        // refresh the overall flag.
        nameValidState.value = CardUtils.validateNameOnCard(name)
    }

    fun updateExpirationDate(expDate: String) {
        expDateValidState.value = CardUtils.validateExpirationDate(expDate)
    }

    fun updateCvv(cvv: String) {
        cvvValidState.value = CardUtils.validateCvv(cvv)
    }

    fun updateCreditCard(nameOnCard: String, cardNum: String, cardType: String, cardSubType: String, expDate: String, cvv: String, paymentId: String) {
        if (isGuestUser()) {
            viewModelScope.launch(Dispatchers.IO) {
                var request: AddPaymentCardGuestRequest
                // A "kohlscharge" card that is not "capone" is sent without cvv, expiry or
                // subtype; every other combination, including "kohlscharge" with "capone", takes
                // the else branch with all fields.
                if (cardType == "kohlscharge" && cardSubType != "capone") {
                    request = AddPaymentCardGuestRequest(nameOnCard = nameOnCard, cardNum = cardNum, type = cardType, paymentId = paymentId)
                } else {
                    // formatExpDate is called once per index; element 0 feeds the month and
                    // element 1 the year.
                    val expirationMonth = CardUtils.formatExpDate(expDate)[0]
                    val expirationYear = CardUtils.formatExpDate(expDate)[1]
                    request = AddPaymentCardGuestRequest(nameOnCard = nameOnCard, cardNum = cardNum, type = cardType, cvv = cvv, expMonth = expirationMonth, expYear = expirationYear, paymentId = paymentId, subType = cardSubType)
                }
                paymentRepository.addPaymentCardGuest({ loading ->
                    setInProgress(loading)
                    // On the guest path, every loading change also clears the checkout's payment
                    // error.
                    cartAndCheckoutUseCase.clearPaymentError()
                }, { response -> onSaveSuccess(response, paymentId) }, { error -> applyError(error) }, request)
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                var request: UpdatePaymentCardRequest
                if (cardType == "kohlscharge" && cardSubType != "capone") {
                    request = UpdatePaymentCardRequest(cardNumber = cardNum, paymentId = paymentId, paymentType = cardType, firstName = nameOnCard)
                } else {
                    val expirationMonth = CardUtils.formatExpDate(expDate)[0]
                    val expirationYear = CardUtils.formatExpDate(expDate)[1]
                    request = UpdatePaymentCardRequest(cardNumber = cardNum, paymentId = paymentId, paymentType = cardType, cardSubType = cardSubType, firstName = nameOnCard, securityCode = cvv, expirationMonth = expirationMonth, expirationYear = expirationYear)
                }
                // The signed-in path only toggles progress and leaves the payment error as it is.
                paymentRepository.updatePaymentCard({ loading -> setInProgress(loading) }, { response -> onSaveSuccess(response, paymentId) }, { error -> applyError(error) }, request)
            }
        }
    }

    fun updateCardInfoValid(cardType: String) {
        // The card number flag is fixed to true, so the result depends only on name, expiry, cvv
        // and card type.
        cardInfoValid.value = CardUtils.validateAllCardInfo(
            isNameCorrect = nameValidState.value,
            isCardNumCorrect = true,
            isExpDateCorrect = expDateValidState.value,
            isCvvCorrect = cvvValidState.value,
            cardType = cardType)
    }

    fun deleteCreditCard(paymentId: String) {
        // The payment id doubles as the credit card id, and success goes through the same
        // onSaveSuccess as an edit.
        viewModelScope.launch(Dispatchers.IO) {
            paymentRepository.deletePaymentCard({ isLoading -> setInProgress(isLoading) },
                    { response ->
                        onSaveSuccess(response, paymentId)
                    }, { error -> applyError(error) },
                    DeletePaymentCardRequest(creditCardId = paymentId))
        }
    }

    fun isGuestUser(): Boolean {
        // Read from the application session on each call, so a login change applies to the next
        // save.
        return !MelvivexPhoneApplication.getInstance().getUserSession().isLoggedIn()
    }

}
