/*
 * Holds the alternate pickup contact and the text-notification phone for the pickup section as
 * Compose states, and sends them to the checkout repository. populateFromCart seeds the states
 * from the checkout summary, and the change lambdas edit them. updateAlternatePickupContactPoint
 * reads them back, builds a request and launches it on the IO dispatcher. Its callbacks feed the
 * loading and success flags and the use case's shared cart state.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvivex.mcommerce.opal.cart_and_checkout.data.AlternatePickupDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AlternatePickupPersonRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.TextNotification
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ItemsToPickupViewModel(
    private val checkoutRepository: CheckoutRepository,
    val cartAndCheckoutUseCase: CartAndCheckoutUseCase
) : ViewModel() {

    val cartState = cartAndCheckoutUseCase.getCheckoutSummaryState().asStateFlow()

    /**
     * Raw phone text as entered or loaded; callers read it through getFormattedPhoneNumber.
     */
    private val _phoneNumber = mutableStateOf("")
    val firstName: MutableState<String> = mutableStateOf("")
    val lastName: MutableState<String> = mutableStateOf("")
    val alternatePhone: MutableState<String> = mutableStateOf("")

    private val _expanded = mutableStateOf(false)
    val expanded: MutableState<Boolean> = _expanded

    // Loading/success states
    val updateLoading: MutableState<Boolean> = mutableStateOf(false)
    val updateSuccess: MutableState<Boolean> = mutableStateOf(false)

    fun toggleExpanded() {
        _expanded.value = !_expanded.value
    }

    fun updateAlternatePickupContactPoint() {
        // Details are sent only when both names are non-empty. The text in alternatePhone goes out
        // as the email field.
        val alternateDetails = if (firstName.value.isNotEmpty() && lastName.value.isNotEmpty()) {
            AlternatePickupDetails(
                firstName = firstName.value,
                lastName = lastName.value,
                email = alternatePhone.value
            )
        } else null
        // Only the digits of the displayed number are kept. If none are left, as with an empty
        // phone, no text notification is sent.
        val telephone = getFormattedPhoneNumber().value
            .filter { it.isDigit() }
            .takeIf { it.isNotEmpty() }
            ?.let { TextNotification(phoneNumber = it) }
        val request = AlternatePickupPersonRequest(
            alternatePickupDetails = alternateDetails,
            textNotification = telephone
        )
        viewModelScope.launch(Dispatchers.IO) {
            checkoutRepository.updateAlternatePickupPerson(
                alternatePickupPersonRequest = request,
                onLoading = { updateLoading.value = it },
                onSuccess = { resp ->
                    if (resp != null) {
                        // A null response still marks success; it just leaves the cart state
                        // unrefreshed.
                        cartAndCheckoutUseCase.updateCartState(resp.cartJsonData)
                    }
                    updateSuccess.value = true
                },
                onError = { cartAndCheckoutUseCase.handleError(it) }
            )
        }
    }

    /**
     * Copies one snapshot of the cart state and turns null fields into empty strings. Later cart
     * updates are not applied until this is called again.
     */
    fun populateFromCart() {
        val ui = cartState.value
        _phoneNumber.value = ui.alternatePickupPersonPhoneNumber ?: ""
        firstName.value = ui.alternatePickupPersonFirstName ?: ""
        lastName.value = ui.alternatePickupPersonLastName ?: ""
        alternatePhone.value = ui.alternatePickupPersonEmail ?: ""
    }

    // A ten-digit number is handed out formatted, in a fresh state
    fun getFormattedPhoneNumber(): MutableState<String> {
        // At exactly ten characters a separate state is returned, so writes to it don't reach
        // _phoneNumber. For example, a nine-character entry returns _phoneNumber itself.
        return if (_phoneNumber.value.length == 10) {
            mutableStateOf(value = UtilityMethods.formatPhoneNumber(_phoneNumber.value).orEmpty())
        } else _phoneNumber
    }

    val phoneNumberValueChange: (String) -> Unit = { value -> _phoneNumber.value = value }
    val onFirstNameChange: (String) -> Unit = { value -> firstName.value = value }
    val onLastNameChange: (String) -> Unit = { value -> lastName.value = value }
    val onAlternatePhoneChange: (String) -> Unit = { value -> alternatePhone.value = value }
    /**
     * Sends a request at once, keeping any alternate pickup names that are still filled in.
     */
    val onPhoneCleared: () -> Unit = {
        _phoneNumber.value = ""
        updateAlternatePickupContactPoint()
    }
    /**
     * Resubmits with no alternate details. A phone number that is still set goes out as the text
     * notification.
     */
    val onAlternatePickupCleared: () -> Unit = {
        firstName.value = ""
        lastName.value = ""
        alternatePhone.value = ""
        updateAlternatePickupContactPoint()
    }
}
