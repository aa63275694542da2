/*
 * Holds the form and error state for adding a new gift card. In init, errors from the use case's
 * error flow are queued with a visibility flag, and a timer drops each one after a timeout. The
 * card number and PIN are bound to Compose states, checked by updateFormValidated and sent by
 * handleAddGiftCard. Progress of the add call is reported through addStatus. The screen's
 * callbacks are lateinit, so callers check the has* methods before invoking them.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AddGiftCardRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class GiftCardAddNewViewModel(private val cartAndCheckoutUseCase :CartAndCheckoutUseCase) : ViewModel() {

    lateinit var onScanButton: () -> Unit
    lateinit var onPINValueChange: (String) -> Unit
    lateinit var onCancelAddGiftCardNavigate: () -> Unit

    private var errorTimerTask: TimerTask? = null
    val errorTimer = Timer()
    private val _errorVisibility = MutableStateFlow(false)
    val errorVisible = _errorVisibility.asStateFlow()
    private val _errorMessageState = MutableStateFlow(ArrayDeque<String>())
    val errorMessageState = _errorMessageState.asStateFlow()

    init {
        // Clears the replay cache before collecting, so errors replayed from earlier screens are
        // not queued here.
        resetErrors()
        viewModelScope.launch {

            cartAndCheckoutUseCase.errorFlow.asSharedFlow().collectLatest { errorEntity ->
                val msg = errorEntity?.message ?: "Error occurred, please try again."
                // Builds a new deque rather than mutating the current one, so the StateFlow sees a
                // changed value and emits.
                _errorMessageState.update { ArrayDeque(it).apply { addLast(msg) } }
                _errorVisibility.value = true

                try {
                    // Drops the oldest error message once its display time has passed
                    val errorTask = object : TimerTask() {
                        override fun run() {
                            // Each error schedules exactly one removal, so the queue is not empty
                            // when this runs. It runs on the Timer's own thread, not the main
                            // thread.
                            val queue = _errorMessageState.updateAndGet { ArrayDeque(it).apply { removeFirst() } }
                            // The flag stays true while later errors are still waiting, and turns
                            // false only after the last one is removed.
                            _errorVisibility.value = queue.isNotEmpty()
                        }
                    }
                    // Scheduling fails once onCleared has cancelled the timer. The catch below
                    // swallows that, so collection keeps going.
                    errorTimer.schedule(
                        errorTask,
                        GiftCardTimeouts.getTimeoutMillis()
                    )
                    // Only the most recent task is kept, which replaces the reference to any
                    // earlier one.
                    setErrorTimerTask(errorTask)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Reflection check on the lateinit property, which lets callers avoid an
     * UninitializedPropertyAccessException.
     */
    fun hasOnPINValueChange() = this::onPINValueChange.isInitialized
    fun hasOnScanButton() = this::onScanButton.isInitialized
    fun hasOnCancelAddGiftCardNavigate() = this::onCancelAddGiftCardNavigate.isInitialized

    val cardInputState = mutableStateOf("")

    fun setCardNumber(newValue: String) {
        cardNumberState.value = newValue
    }

    fun setErrorTimerTask(t: TimerTask) {
        errorTimerTask = t
    }

    override fun onCleared() {
        // Cancels the timer so no pending error removals run after the ViewModel is gone.
        errorTimer.cancel()
        super.onCleared()
    }

    val cardNumberState = mutableStateOf("")
    private val _gitCardAddStatus = MutableStateFlow(GiftCardAddStatus.INITIAL)
    val addStatus = _gitCardAddStatus.asStateFlow()
    val pinState = mutableStateOf("")
    val isFormValidated = mutableStateOf(false)

    fun setPin(newValue: String) {
        pinState.value = newValue
    }

    fun updateFormValidated() {
        // Only checks that both fields are non-empty. For example, "1234" with an empty PIN gives
        // false.
        isFormValidated.value = cardNumberState.value.isNotEmpty() && pinState.value.isNotEmpty()

    }

    fun resetErrors() {
        cartAndCheckoutUseCase.errorFlow.resetReplayCache()
    }

    fun handleAddGiftCard() {
        // The use case takes a list, so the single card is wrapped in one.
        val request = arrayListOf(AddGiftCardRequest(giftCardNum = cardNumberState.value, pin = pinState.value))
        viewModelScope.launch {
            // showLoader(false) leaves the status alone, so it stays LOADING until onError or
            // onSuccess sets ERROR or SUCCESS.
            cartAndCheckoutUseCase.addGiftCard(request,
                showLoader = { showLoader ->
                    if(showLoader)
                        _gitCardAddStatus.value = GiftCardAddStatus.LOADING
                },
                onError = { _gitCardAddStatus.value = GiftCardAddStatus.ERROR },
                onSuccess = { _gitCardAddStatus.value = GiftCardAddStatus.SUCCESS })
        }
    }
}
