/*
 * Holds the Compose state for editing or deleting a saved account payment card: validation flags,
 * loading, error and success status, and the card fields shown on screen. updatePayment and
 * deletePayment start repository calls on the IO dispatcher and pass three callbacks, setLoading,
 * onSuccess and handleError, which drive the loading, success and error states. validateCard must
 * run before validatePaymentInfo, because validatePaymentInfo reads the name and expiry flags that
 * validateCard sets.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountPaymentRepository
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils.PaymentUtils
import com.melvivex.network.error.ErrorEntity
import session.PaySessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payment.AccountPayment
import payment.AccountPaymentResponse
import payment.DeletePaymentRequest
import payment.UpdatePaymentRequest

class EditPaymentViewModel(
    private val accountPaymentRepository: AccountPaymentRepository
) : ViewModel() {
    /**
     * Each private state and its public alias refer to the same MutableState object, so a write
     * through either one is seen by the UI.
     */
    private var paymentInfoValid = mutableStateOf(false)
    val paymentInfoValidState: MutableState<Boolean> = paymentInfoValid
    private var nameOnCardValid = mutableStateOf(false)
    val nameOnCardValidState: MutableState<Boolean> = nameOnCardValid
    private var expDateValid = mutableStateOf(false)
    val expDateValidState: MutableState<Boolean> = expDateValid
    private var loading = mutableStateOf(false)
    val loadingState: MutableState<Boolean> = loading
    private var hasError = mutableStateOf(false)
    val hasErrorState: MutableState<Boolean> = hasError
    private var success = mutableStateOf(false)
    val successState: MutableState<Boolean> = success
    private var errorMessage = mutableStateOf("")
    val errorMessageState: MutableState<String> = errorMessage
    private var errorCode = mutableStateOf("")
    val errorCodeState: MutableState<String> = errorCode
    /**
     * Starts with a single entry rather than empty, and no method here writes to it.
     */
    var fieldErrors = mutableStateMapOf("" to false)
    val fieldErrorsState: SnapshotStateMap<String, Boolean> = fieldErrors
    val cardNumberState: MutableState<String> = mutableStateOf("")
    val maskedCardLabelState: MutableState<String> = mutableStateOf("")

    /**
     * Clears loading and raises the error flag. A null message becomes an empty string. Success is
     * not cleared here, so a true value from an earlier call stays true.
     */
    private fun handleError(it: ErrorEntity) {
        loading.value = false
        hasError.value = true
        errorMessage.value = it.message ?: ""
        errorCode.value = it.code.toString()
    }

    private fun setLoading(it: Boolean) {
        loading.value = it
    }

    /**
     * The response body is ignored. Update and delete both use this callback, so after a
     * successful call the cached session entry for this payment's key is invalidated.
     */
    private fun onSuccess(it: AccountPaymentResponse, paymentId: String) {
        loading.value = false
        hasError.value = false
        success.value = true
        PaySessionStore.invalidate(UtilityMethods.toPaymentKey(paymentId))
    }

    fun updatePayment(
        paymentId: String,
        nameOnCard: String,
        cardType: String,
        expDate: String,
        preferredPayment: Boolean?
    ) {
        // Kohl's cards send empty expiry fields. The match here is the same as in validateCard,
        // which also accepts an empty card type and lowercases the card type first.
        viewModelScope.launch(Dispatchers.IO) {
            val isMelvivex = TextUtils.isEmpty(cardType) || cardType.lowercase() == "melvivex"
            // For other card types, formatExpDate is called twice: index 0 gives the month and
            // index 1 the year. A preferredPayment of false or null both send null, and only true
            // sends "true".
            accountPaymentRepository.updatePayment(
                ::setLoading,
                { onSuccess(it, paymentId) },
                ::handleError,
                UpdatePaymentRequest(
                    paymentId = paymentId,
                    nameOnCard = nameOnCard,
                    expiryMonth = if (!isMelvivex) CardUtils.formatExpDate(expDate)[0] else "",
                    expiryYear = if (!isMelvivex) CardUtils.formatExpDate(expDate)[1] else "",
                    preferredPayment = if (preferredPayment == true) "true" else null
                )
            )
        }
    }

    fun deletePayment(paymentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Uses the same callbacks as updatePayment, so successState alone does not show
            // whether the card was updated or deleted.
            accountPaymentRepository.deletePayment(
                ::setLoading,
                { onSuccess(it, paymentId) },
                ::handleError,
                DeletePaymentRequest(paymentId = paymentId)
            )
        }
    }

    fun loadPayment(accountPayment: AccountPayment) {

        // The card's name goes into cardNumberState. A null name leaves the previous value in
        // place.
        accountPayment.name?.let {
            cardNumberState.value = it
        }

        accountPayment.expiryMonth?.let { expiryMonth ->
            val expiryYear = accountPayment.expiryYear
            // Keeps the last two digits of the year. For example, month "07" with year "2027"
            // gives the label "0727". A null year, or one shorter than two characters, leaves the
            // label unchanged.
            if (expiryYear != null && expiryYear.length >= 2) {
                val lastTwoDigits = expiryYear.substring(expiryYear.length - 2)
                maskedCardLabelState.value = expiryMonth + lastTwoDigits
            }
        }
    }

    fun validateCard(name: String, expDate: String, cardType: String) {
        nameOnCardValid.value = CardUtils.validateNameOnCard(name)
        expDateValid.value =
            if (TextUtils.isEmpty(cardType) || cardType.lowercase() == "melvivex") {
                true
            } else {
                CardUtils.validateExpirationDate(expDate)
            }
    }

    fun validatePaymentInfo(cardType: String) {
        // The card number and CVV are passed as true, so only the name flag, the expiry flag and
        // the card type affect the result.
        paymentInfoValid.value = PaymentUtils.validateAllAccountPaymentInfo(
            isNameCorrect = nameOnCardValid.value,
            isCardNumCorrect = true,
            isExpDateCorrect = expDateValid.value,
            isCvvCorrect = true,
            cardType = cardType
        )
    }

    /**
     * Leaves fieldErrors, cardNumberState and maskedCardLabelState unchanged.
     */
    fun reset() {
        paymentInfoValid.value = false
        nameOnCardValid.value = false
        expDateValid.value = false

        loading.value = false
        hasError.value = false
        success.value = false
        errorMessage.value = ""
        errorCode.value = ""
    }
}
