/*
 * Holds the form state for adding a payment card and submits it through AccountPaymentRepository.
 * Field change handlers set per-field validity flags, and validateAllCardInfo combines those flags
 * into one overall flag. addCreditCard builds an AddPaymentRequest on the IO dispatcher and passes
 * three callbacks to the repository, which update the loading, success and error state. reset
 * clears all of this state, while release clears only the PickupFormState in eventChannel.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountPaymentRepository
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils.PaymentUtils
import com.melvivex.network.error.ErrorEntity
import app.ui.compose.PickupFormState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payment.AccountPaymentResponse
import payment.AddPaymentRequest

class AddPaymentViewModel(private val accountPaymentRepository: AccountPaymentRepository) : ViewModel() {
    /**
     * Written only by validateAllCardInfo and reset. It reads the other three flags as they stand
     * at that moment, so it is stale until validateAllCardInfo runs again after a field changes.
     */
    private var allCardInfoValid = mutableStateOf(false)
    val allCardInfoValidState: MutableState<Boolean>
        get() = allCardInfoValid

    private var nameOnCardValid = mutableStateOf(false)
    val nameOnCardValidState: MutableState<Boolean>
        get() = nameOnCardValid

    private var cardNumValid = mutableStateOf(false)
    val cardNumValidState : MutableState<Boolean>
        get() = cardNumValid

    private var expDateValid = mutableStateOf(false)
    val expDateValidState : MutableState<Boolean>
        get() = expDateValid

    /**
     * Set through the repository's loading callback and cleared by both onSuccess and showError.
     */
    private val loading = mutableStateOf(false)
    val loadingState : MutableState<Boolean>
        get() = loading

    private val hasError = mutableStateOf(false)
    val hasErrorState : MutableState<Boolean>
        get() = hasError

    private val succeeded = mutableStateOf(false)
    val succeededState : MutableState<Boolean>
        get() = succeeded

    private val errorMessage = mutableStateOf("")
    val errorMessageState : MutableState<String>
        get() = errorMessage

    private val errorCode = mutableStateOf("")
    val errorCodeState : MutableState<String>
        get() = errorCode

    val eventChannel = PickupFormState()

    /**
     * A null message becomes an empty string, and the code is stored as its string form.
     */
    private fun showError(error: ErrorEntity) {
        loading.value = false
        hasError.value = true
        errorMessage.value = error.message ?:""
        errorCode.value = error.code.toString()
    }

    private fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    /**
     * Clears any earlier error flag so that the error and success states do not both show.
     */
    private fun onSuccess(response: AccountPaymentResponse) {
        loading.value = false
        hasError.value = false
        succeeded.value = true
    }

    fun addCreditCard(
        nameOnCard: String,
        cardNum: String,
        cardType: String,
        cardSubtype:String,
        expDate: String,
        preferredPayment: Boolean?
    ) {
        val apiCardType = PaymentUtils.getApiCardType(cardType,cardSubtype)
        // Only an explicit true sends "true". Both false and null send null.
        val defaultPayment=if (preferredPayment==true){"true"} else {null}

        viewModelScope.launch(Dispatchers.IO){
            // Kohl's charge cards other than the "capone" subtype are added without an expiration date
            val payment = if (cardType=="kohlscharge" && cardSubtype != "capone") {
                AddPaymentRequest(nameOnCard = nameOnCard, cardNumber = cardNum, type = apiCardType, preferredPayment = defaultPayment)
            }else{
                // The expiry month and year are taken from elements 0 and 1 of the list that
                // CardUtils.formatExpDate returns.
                AddPaymentRequest(nameOnCard = nameOnCard, cardNumber = cardNum, type = apiCardType,  expiryMonth = CardUtils.formatExpDate(expDate)[0], expiryYear = CardUtils.formatExpDate(expDate)[1], preferredPayment = defaultPayment)
            }

            // The callbacks are positional: loading toggle, then success, then failure, and then
            // the request itself.
            accountPaymentRepository.addPayment({
                setLoading(it)
            },{
                onSuccess (it)
            },{
                showError(it)
            },payment)
        }
    }

    fun onCardNumChanged(cardNum: String) {
        cardNumValid.value = CardUtils.validateCardNum(cardNum)
    }

    fun onExpDateChanged(expDate: String) {
        expDateValid.value = CardUtils.validateExpirationDate(expDate)
    }

    fun validateAllCardInfo(cardType: String){
        // The fourth argument is always true here. Only the name, number and expiry flags and
        // cardType vary.
        allCardInfoValid.value = CardUtils.validateAllCardInfo(nameOnCardValidState.value,cardNumValidState.value, expDateValidState.value, true,
            cardType)
    }

    fun onNameOnCardChanged(nameOnCard: String) {
        nameOnCardValid.value = CardUtils.validateNameOnCard(nameOnCard)
    }

    /**
     * Returns every validity, progress and error value to its initial state. This does not touch
     * eventChannel; release clears that.
     */
    fun reset() {
        allCardInfoValid.value = false
        nameOnCardValid.value = false
        cardNumValid.value = false
        expDateValid.value = false
        loading.value = false
        hasError.value = false
        succeeded.value = false
        errorMessage.value = ""
        errorCode.value = ""
    }

    fun release() {
        eventChannel.resetState()
    }
}
