/*
 * Holds Compose state for the account payment screen. getAllPayments asks the repository for
 * payments on the IO dispatcher and passes it three callbacks that toggle loading, rebuild the
 * card list or record an error. The nav-bar methods forward visibility to a callback that must be
 * assigned before either is called.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountPaymentRepository
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.AccountPayment
import payment.AccountPaymentResponse

class AccountPaymentViewModel(private val accoutPaymentRepository: AccountPaymentRepository) :
    ViewModel() {
    /**
     * Loading
     */
    val loadingState = mutableStateOf(false)

    /**
     * Rebuilt on each successful load: it is cleared first, so repeated calls do not duplicate
     * cards.
     */
    val cards = mutableStateListOf<AccountPayment>()

    private val hasError = mutableStateOf(false)

    private val errorMessage = mutableStateOf("")

    /**
     * Invoked on the main dispatcher by hideBottomNavBar and showBottomNavBar; calling either
     * before assignment throws.
     */
    lateinit var onBottomNavBarVisibilityChanged: (Boolean) -> Unit


    fun getAllPayments() {
        viewModelScope.launch(Dispatchers.IO) {
            val loadingBlock: (Boolean) -> Unit = { loadingState.value = it }
            val successBlock: (AccountPaymentResponse?) -> Unit = {
                loadingState.value = false
                hasError.value = false
                cards.clear()
                it?.payments?.forEach { card ->
                    launch {
                        // Preferred cards go to the top of the list
                        withContext(Dispatchers.Main) {
                            // A preferred card is inserted at index 0, ahead of cards already
                            // added; payments [A, P] with only P preferred end as [P, A].
                            if (card.preferredPayment) {
                                cards.add(0, card)
                            } else {
                                cards.add(card)
                            }
                        }
                    }
                }
            }
            val errorBlock: (ErrorEntity) -> Unit = {
                loadingState.value = false
                hasError.value = true

                if (it.code == 8) {
                    // Error code 8 is shown as an empty list rather than an error, though the
                    // message is still stored.
                    hasError.value = false
                    cards.clear()
                }

                errorMessage.value = it.message ?: ""
            }
            accoutPaymentRepository.getPayments(
                loadingBlock, successBlock, errorBlock
            )
        }
    }


    fun hideBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged.invoke(false)
        }
    }


    fun showBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged.invoke(true)
        }
    }
}
