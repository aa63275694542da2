/*
 * Holds the editable state of an alternate pickup person form and sends it to the checkout
 * repository as an order update. The screen reads and writes the name, email and section fields
 * through the exposed Compose states and checks isFormValid. It then calls
 * updateAlternatePickupPerson, whose repository callbacks drive the loading, error and success
 * states. setFormFields fills or resets the form beforehand, and clearError empties the error text
 * once shown.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseAlternatePickupPersonRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PurchaseTextNotification
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.AlternatePickupPersonSectionType
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlternatePickupPersonViewModel (
    private val repository: CheckoutRepository
): ViewModel() {
    private val _sectionType =
        mutableStateOf(AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON)
    /**
     * Each getter returns the backing state object itself, so callers can write to it as well as
     * read it.
     */
    val sectionType: MutableState<AlternatePickupPersonSectionType> get() = _sectionType

    private val _firstNameState = mutableStateOf("")
    val firstName: MutableState<String> get() = _firstNameState

    private val _lastNameState = mutableStateOf("")
    val lastName: MutableState<String> get() = _lastNameState

    private val _emailState = mutableStateOf("")
    val email: MutableState<String> get() = _emailState

    private val _loadingState = mutableStateOf(false)
    val isLoading: MutableState<Boolean> get() = _loadingState

    private val _errorState = mutableStateOf("")
    val error: MutableState<String> get() = _errorState

    /**
     * A java.util.Timer starts its own thread when constructed, and onCleared cancels it so that
     * thread ends with the ViewModel.
     */
    private val _errorTimer = Timer()
    val errorTimer = _errorTimer

    private val _successState = mutableStateOf(false)
    val successState: MutableState<Boolean> get() = _successState

    /**
     * Only the two names are checked, and each needs 2 to 40 characters that all have a defined
     * Unicode category. For example "Al" passes and "A" fails, while the email is never examined.
     */
    fun isFormValid(): Boolean {
        return firstName.value.length   in 2..40 &&
                isValid(firstName.value)       &&
                lastName.value.length  in 2..40 &&
                isValid(lastName.value)
    }

    private fun isValid(name: String): Boolean {
        return name.all { char ->
            char.isDefined()
        }
    }

    fun clearError() {
        _errorState.value = ""
    }

    /**
     * Calling it with no arguments resets the form to the add section with every field empty.
     */
    fun setFormFields(
        sectionType: AlternatePickupPersonSectionType =
            AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON,
        firstName: String  = "",
        lastName: String   = "",
        email: String      = ""
    ) {
        _sectionType.value = sectionType
        _firstNameState.value = firstName
        _lastNameState.value = lastName
        _emailState.value = email
    }

    fun updateAlternatePickupPerson(
        emailId: String,
        orderId: String,
        postalCode: String,
        orderVersion: Int
    ) {

        // Details are sent only when both names are non-empty; otherwise the request carries null
        // alternate pickup details but still names the order.
        val alternatePickupPerson = if(firstName.value.isNotEmpty() && lastName.value.isNotEmpty()) {
            PurchaseAlternatePickupDetails(
                email.value, firstName.value, true, lastName.value
            )
        } else null
        // The text notification is always sent as an empty value with its flag false.
        val purchaseTextNotification = PurchaseTextNotification("", false)
        val alternatePickupPersonRequest = PurchaseAlternatePickupPersonRequest(
            alternatePickupDetails = alternatePickupPerson,
            email = emailId,
            orderId = orderId,
            postalCode = postalCode,
            textNotification = purchaseTextNotification,
            version = orderVersion)
        viewModelScope.launch(Dispatchers.Main) {
            // The callbacks route the outcome into state: onLoading drives isLoading, and a failed
            // call sets only the error text, leaving successState as it was.
            repository.updatePurchaseAlternatePickupPerson(
                pickupDetailsRequest = alternatePickupPersonRequest,
                onLoading = { _loadingState.value = it },
                onSuccess = { data ->
                    if(!data.manageOrderOptions?.errors.isNullOrEmpty()) {
                        // An error list in the order options counts as failure even though the
                        // call returned data. Only the first message is shown, with the generic
                        // text used when that message is null.
                        _successState.value = false
                        _errorState.value = data.manageOrderOptions?.errors?.get(0)?.message ?:
                                "We were unable to process this request. Try again later."
                    } else {
                        _successState.value = true
                    }
                         },
                onError = {
                    _errorState.value = it.message ?:
                            "We were unable to process this request. Try again later."
                }

            )
        }

    }

    override fun onCleared() {
        super.onCleared()
        _errorTimer.cancel()
    }

    companion object
}
