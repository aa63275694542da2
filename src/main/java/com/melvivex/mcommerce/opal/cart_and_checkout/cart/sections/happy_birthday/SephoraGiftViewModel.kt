/*
 * Loads the birthday gift options, keeps the user's current pick and redeems a chosen gift by
 * adding it to the cart. getSephoraGifts passes the repository's response through populateGifts
 * into uiState as a gift list. The UI writes the pick through onOptionSelected into giftData.
 * redeemSephoraGift builds a one-item request, sends it with addItem and, on a "Success" status,
 * updates the cart and clears the pick. Both calls share one loading flag and one uiState, so
 * whichever call finishes last sets what the UI sees.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SephoraGiftResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.SephoraGiftRepository
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.checkout.ui.GiftData
import app.checkout.ui.GiftUiStateData

class SephoraGiftViewModel(
    private val sephoraGiftRepository: SephoraGiftRepository,
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase
): ViewModel() {
    /**
     * Idle is only the starting value; Success carries either a gift list or the redeemed flag,
     * and Error carries the text to show.
     */
    sealed class UiState {
        object Idle : UiState()
        class Success(val giftUIStateData : GiftUiStateData): UiState()
        class Error(val message : String): UiState()

    }
    /**
     * Written by both the load and the redeem flows.
     */
    private val mutableUiState : MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    val uiState : StateFlow<UiState> = mutableUiState
    /**
     * Driven by the repository's onLoading callback in both flows, so a load and a redeem running
     * together overwrite each other's flag.
     */
    private var mutableLoadingState = MutableStateFlow(false)
    /**
     * Can be written only inside the class: through onOptionSelected, or reset to an empty
     * GiftData after a successful redemption.
     */
    var giftData : MutableState<GiftData> = mutableStateOf(GiftData())
        private set

    val onOptionSelected: (GiftData) -> Unit = {
        value->
        giftData.value=value
    }

    // A gift is always requested as a single unit.
    private fun buildRequest(giftData : GiftData) : SephoraGiftRequest{
        val cartItemList = ArrayList<SephoraGiftRequestItem>()
        cartItemList.add(
            SephoraGiftRequestItem(
                productId = giftData.productId,
                quantity = 1,
                skuId = giftData.skuId
            )
        )
        return SephoraGiftRequest(
            items = cartItemList
        )
    }

    private fun populateGifts(sephoraGiftResponse: SephoraGiftResponse){
        val giftList = ArrayList<GiftData>()
        // A null giftItems still leads to a Success state, just with an empty list.
        sephoraGiftResponse.giftItems?.forEach {
            giftList.add(
                GiftData(
                    productId = it.productId,
                    skuId = it.skuId,
                    imageUrl = it.imageUrl,
                    displayName = it.displayName,
                    inStock = it.inStock
                )
            )
        }
        mutableUiState.value = UiState.Success(GiftUiStateData(
            giftsList = giftList,
        ))


    }

    val loadingState : StateFlow<Boolean>
        get() = mutableLoadingState

    fun getSephoraGifts(){
        viewModelScope.launch(Dispatchers.IO) {
            // A successful call with a null body leaves uiState unchanged; any error shows the
            // generic message.
            sephoraGiftRepository.getSephoraGifts(
                onLoading = {
                    mutableLoadingState.value = it
                },
                onSuccess = {
                    it?.let { getGiftData->
                        populateGifts(getGiftData)
                    }

                },
                onError = {
                    mutableUiState.value = UiState.Error("Something went wrong.")

                }
            )
        }
    }

    fun redeemSephoraGift(giftData: GiftData){
        viewModelScope.launch(Dispatchers.IO) {
            // Builds the request from the argument, not from the selected giftData state.
            val request = buildRequest(giftData = giftData)
            sephoraGiftRepository.addItem(
                request,
                onLoading = {
                    mutableLoadingState.value = it
                },
                onSuccess = { successData ->
                    successData?.let {
                        // A status other than "Success" or "Failure" leaves uiState and the
                        // selection unchanged.
                        when(it.status){
                            "Success"->{
                                // Pushes the cart JSON returned by the add-item call into the
                                // shared cart state.
                                cartAndCheckoutUseCase.updateCartState(it.cartJsonData)
                                // This Success holds only the redeemed flag, so it replaces the
                                // gift list held by the earlier Success state.
                                mutableUiState.value = UiState.Success(GiftUiStateData(isGiftRedeemedSuccessfully = true))
                                // Clear the selection once the gift is in the cart.
                                this@SephoraGiftViewModel.giftData.value = GiftData()
                            }
                            "Failure"->{
                                // Uses the server's message when present and the generic text
                                // otherwise.
                                mutableUiState.value =  UiState.Error(it.statusMessage?:"Something went wrong.")
                            }

                        }
                    }

                },
                onError = {
                    mutableUiState.value = UiState.Error("Something went wrong.")
                }
            )
        }
        // Runs right after the coroutine is launched, so the click is logged whether or not the
        // redemption succeeds.
        AnalyticsHelper.sendAnalyticsForSephoraBirthdayRedeemClick(giftData)
    }
}
