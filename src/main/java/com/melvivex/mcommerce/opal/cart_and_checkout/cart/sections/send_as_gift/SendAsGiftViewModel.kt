/*
 * Keeps the editable gift message and recipient name as Compose state, seeded from the use case's
 * gift info and the stored first and last name. updateSendAsGift passes both values to the use
 * case. Its completion callback sends DismissBottomSheet on a channel that the UI collects as a
 * flow, then restores the stored name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SendAsGiftViewModel(private val cartAndCheckoutUseCase: CartAndCheckoutUseCase) : ViewModel() {
    lateinit var onSendAsGiftToggle: (Boolean) -> Unit

    val giftInfoFlow = cartAndCheckoutUseCase.getGiftInfoState().asStateFlow()


    /**
     * Read once at construction, so later gift info emissions do not change this state. A null
     * gift info or null message gives an empty string.
     */
    private var _giftMessage = mutableStateOf<String>(giftInfoFlow.value?.giftMessage ?: "")
    val giftMessageState = _giftMessage

    private var _recipientName =
        mutableStateOf<String>("${MelvivexPhoneApplication.instance.preferenceHelper.firstNameDecrypted} ${MelvivexPhoneApplication.instance.preferenceHelper.lastNameDecrypted}")
    val recipientNameState = _recipientName

    private val uiEvents = Channel<UIEvent>()
    val uiEventsFlow = uiEvents.receiveAsFlow()


    fun updateSendAsGift(shouldSendAsGift: Boolean) {
        // Messages shorter than two characters are replaced by the hint text
        if (giftMessageState.value.length < 2)
            _giftMessage.value = MelvivexPhoneApplication.instance.resources.getString(R.string.send_as_gift_message_hint)
        // Runs after the hint step, so turning gifting off always sends empty strings. For
        // example, a message of "A" becomes the hint and then "".
        if (!shouldSendAsGift) {
            _recipientName.value = ""
            _giftMessage.value = ""
        }
        // The values are read when the coroutine runs, not at launch, so edits made in between are
        // the ones sent.
        viewModelScope.launch(Dispatchers.IO) {
            cartAndCheckoutUseCase.sendAsGift(shouldSendAsGift,
                giftMessageState.value,
                recipientNameState.value
            ) {
                // trySend never suspends. On this default rendezvous channel it delivers only when
                // a collector is waiting at that moment.
                uiEvents.trySend(UIEvent.DismissBottomSheet)
                // Restores the stored name even after turning gifting off cleared it.
                _recipientName.value =
                    "${MelvivexPhoneApplication.instance.preferenceHelper.firstNameDecrypted} ${MelvivexPhoneApplication.instance.preferenceHelper.lastNameDecrypted}"
            }
        }
    }

    fun setRecipientName(name: String){
        _recipientName.value = name
    }

    fun setGiftMessage(message: String){
        _giftMessage.value = message
    }

}
