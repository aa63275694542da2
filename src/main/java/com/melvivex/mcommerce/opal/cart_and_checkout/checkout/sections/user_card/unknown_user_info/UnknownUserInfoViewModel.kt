/*
 * Holds the guest contact form for checkout. Name and email start from the cobrand profile in the
 * use case, phone starts empty, and the UI edits them through the value-change lambdas. The
 * derived getters rebuild the formatted phone and the form validity from those states on each
 * read. updateGuestInfo sends the entered data through the checkout repository on the IO
 * dispatcher. On success it pushes the returned cart into the use case, then runs the scrollToTop
 * and onCloseBottomSheet callbacks, which must be assigned first.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestUserData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestUserInfoRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

import java.util.Timer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UnknownUserInfoViewModel(private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
                               private val checkoutRepository: CheckoutRepository
): ViewModel() {
    val cartFlow = cartAndCheckoutUseCase.cobrandState.asStateFlow()
    val errorTimer = Timer()
    /**
     * These are read once at construction, so later profile changes in cobrandState do not update
     * these fields.
     */
    val firstName = mutableStateOf(cartAndCheckoutUseCase.cobrandState.value.profile?.firstName ?: "")
    val lastName = mutableStateOf(cartAndCheckoutUseCase.cobrandState.value.profile?.lastName ?: "")
    val email = mutableStateOf(cartAndCheckoutUseCase.cobrandState.value.profile?.emailId ?: "")
    private val phoneNumberRaw = mutableStateOf("")
    val isSubscribed = mutableStateOf(true)
    val loading = mutableStateOf(false)
    val errorMessage = mutableStateOf("")

    val firstNameValueChange = { value:String -> firstName.value = value }
    val lastNameValueChange = { value:String -> lastName.value = value }
    val phoneNumberValueChange = { value:String -> phoneNumberRaw.value = value }
    val emailValueChange = { value:String -> email.value = value }

    fun setErrorMessage(error: String) {
        errorMessage.value = error
    }

    /**
     * A 10-character raw value yields a fresh state holding the formatted text, or empty text if
     * the formatter returns null. Any other length returns the raw state itself, so writes through
     * it change the stored number.
     */
    val formattedPhoneNumber: MutableState<String>
        get() = if (phoneNumberRaw.value.length == 10) {
            mutableStateOf(UtilityMethods.formatPhoneNumber(phoneNumberRaw.value) ?: "")
        } else {
            phoneNumberRaw
        }

    /**
     * Built anew on each read, so it is a snapshot rather than a shared holder. The phone check
     * needs the formatted value to be exactly 14 characters.
     */
    val isFormValid: MutableState<Boolean>
        get() = mutableStateOf(firstName.value.length >= 2 &&
                lastName.value.length >= 2 &&
                formattedPhoneNumber.value.length == 14 &&
                UtilityMethods.isValidEmail(email.value))

    /**
     * Both callbacks are invoked on success, so reaching that point before they are assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var scrollToTop: () -> Unit
    lateinit var onCloseBottomSheet: () -> Unit

    fun updateGuestInfo() {
        // Clears the previous cobrand error before the new request is sent.
        cartAndCheckoutUseCase.clearCobrandError()
        viewModelScope.launch(Dispatchers.IO) {
            // Non-digit characters are stripped from the phone before sending, so display
            // formatting never reaches the request. onError also resets loading and sets a fixed
            // message.
            checkoutRepository.updateGuestUserInfo(
                guestUserInfoRequest = GuestUserInfoRequest(
                    GuestUserData(
                        firstName = firstName.value,
                        lastName = lastName.value,
                        phoneNumber = formattedPhoneNumber.value.filter { char -> char.isDigit() },
                        emailAddress = email.value,
                        isSubscribed = isSubscribed.value
                    )
                ),
                onLoading = {
                    loading.value = it
                },
                onSuccess = {
                    cartAndCheckoutUseCase.updateCartState(it?.cartJsonData)
                    scrollToTop()
                    onCloseBottomSheet()
                },
                onError = {
                    errorMessage.value = "We were unable to add your information. Please try again later."
                    loading.value = false
                }
            )

        }
    }

    override fun onCleared() {
        // Cancelling stops the timer's background thread so it does not outlive the view model.
        errorTimer.cancel()
        super.onCleared()
    }
}
