/*
 * Holds the coupon and Acme's Cash wallet state for a cart or checkout page and sends load, apply
 * and remove requests through CouponRepository on the IO dispatcher. Each request reports its
 * progress into loadingState. Its response either rebuilds kcWalletState from the returned wallet
 * items or becomes an error message. loadCoupons records the page name that later apply and remove
 * calls send, and until it runs that name is "cart". A load that finds qualified offers can
 * trigger one automatic apply, and a successful apply or remove also passes the returned cart data
 * to CartAndCheckoutUseCase.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.ui.CouponUIStateData
import app.checkout.ui.KCData
import app.checkout.ui.OfferData
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.matchesState
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.toMelvivexCashRequests
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.toOfferDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.toPromoRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.toPromoRequests
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card.toSortedKcItems
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.WalletItems
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.KCState
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.OfferState
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CouponRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.error.ErrorEntity
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class KCAndCouponsViewModel
    (
    private val couponRepository: CouponRepository,
    private val cartUseCase: CartAndCheckoutUseCase

) : ViewModel() {

    private val timer = Timer()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> get() = loadingState

    // isDataLoaded stays false only until a load or a successful apply or remove replaces this
    // value, because every replacement sets it to true.
    private val kcWalletState =
        MutableStateFlow(
            CouponUIStateData(
                offerList = emptyList(),
                kcList = emptyList(),
                totalKC = 0.0,
                isDataLoaded = false,
                isCartEligibleForKC = false
            )
        )
    val kcWalletFlow: StateFlow<CouponUIStateData> get() = kcWalletState


    private val errorMessage = MutableStateFlow("")
    private val errorMessageFlow: StateFlow<String> = errorMessage

    private val manualErrorMessage = MutableStateFlow("")
    private val manualErrorMessageFlow: StateFlow<String> = manualErrorMessage

    private val successMessage = MutableStateFlow("")
    private val successMessageFlow: StateFlow<String> = successMessage

    val errorMessageFlowState: StateFlow<String> get() = errorMessageFlow


    private var couponCodeInput = mutableStateOf("")
    private var kcCodeInput = mutableStateOf("")
    private var isCodeValid = mutableStateOf(false)

    // Runs on every edit, so isCodeValid tracks the current text until resetCouponInputs clears
    // both.
    val onCouponCodeChanged: (String) -> Unit = {
        couponCodeInput.value = it
        isCodeValid.value = isValidCouponCode(it)
    }

    private val onKcCodeChanged: (String) -> Unit = {
        kcCodeInput.value = it
    }

    private val pageName = mutableStateOf("cart")
    val pageNameState: MutableState<String> get() = pageName

    // Must be assigned before showBottomNavBar or hideBottomNavBar runs, or the launched coroutine
    // throws UninitializedPropertyAccessException.
    lateinit var onBottomNavBarVisibilityChanged: (Boolean) -> Unit

    fun loadCoupons(apiPageName: String) {
        // The page name is set before the request is launched, so apply and remove calls made
        // while the load is still running already use the new page.
        pageName.value = apiPageName
        viewModelScope.launch(Dispatchers.IO) {
            couponRepository.getCoupons(
                apiPageName,
                onLoading = { loadingState.value = it },
                onSuccess = { response ->
                    handleWalletItems(response?.walletItems)
                },
                onError = { handleError(it) }
            )
        }
    }

    private fun removeCoupons(couponRequestItems: ArrayList<CouponRequestItem>) {
        viewModelScope.launch(Dispatchers.IO) {
            couponRepository.removeCoupons(
                pageNameState.value, couponRequestItems,
                onLoading = { loadingState.value = it },
                onSuccess = { response ->
                    handleApplyResponse(response)
                },
                onError = {
                    handleError(it)
                }
            )
        }
    }

    private fun applyCoupons(couponRequestItems: ArrayList<CouponRequestItem>, isManual: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            couponRepository.applyCoupons(
                pageNameState.value, couponRequestItems,
                onLoading = { loadingState.value = it },
                onSuccess = { response ->
                    handleApplyResponse(response, isManual)
                },
                onError = {
                    handleError(it)
                }
            )
        }
    }


    private fun handleError(errorEntity: ErrorEntity) {
        // A missing message falls back to a fixed text, and the typed inputs are cleared, so a
        // failed request never leaves a half-entered code marked valid.
        errorMessage.value = errorEntity.message ?: "Something went wrong."
        resetCouponInputs()
    }

    private fun isValidCouponCode(code: String): Boolean {
        // For example, "123456789012345" (15 digits) is valid, while "12345678901234" (14 digits)
        // or "12345678901234A" is not.
        return code.isNotEmpty() && TextUtils.isDigitsOnly(code) && code.length >= 15
    }

    private fun handleWalletItems(walletItems: WalletItems?) {
        walletItems?.let { wallet ->
            val qualifiedOffers = wallet.offerItems.filter {
                // Enum valueOf throws IllegalArgumentException when the state string is not
                // exactly an OfferState constant name, and that happens inside the IO coroutine.
                OfferState.valueOf(it.state) == OfferState.QUALIFIED
            }

            // The loaded wallet is shown on both paths; on the auto-apply path the apply response
            // replaces it on success.
            kcWalletState.value = CouponUIStateData(
                offerList = wallet.offerItems.toOfferDetails(),
                kcList = wallet.kcItems.toSortedKcItems(),
                totalKC = wallet.kcItems.sumOf { it.originalBalance },
                isDataLoaded = true,
                isCartEligibleForKC = wallet.maxCoupons.cartEligibleForKC
            )
            // Qualified offers are applied automatically once while the flag is set
            if (MelvivexPhoneApplication.getInstance().authComponent.shouldAutoApplyOffers() && qualifiedOffers.isNotEmpty()) {
                // The flag is cleared before the apply is launched, so a second load that returns
                // while the apply is still pending does not apply the same offers again.
                MelvivexPhoneApplication.getInstance().authComponent.setShouldAutoApplyOffers(false)
                // Because isManual is false, errors go to errorMessage and no success message is
                // shown.
                applyCoupons(qualifiedOffers.toPromoRequests())
            }
        }
    }

    // The status chooses the path. "success" refreshes the wallet and cart, a null status changes
    // nothing, and any other value reports the first error. isManual decides which message flow
    // receives the result.
    private fun handleApplyResponse(response: ApplyCouponsResponse?, isManual: Boolean = false) {
        response?.let { couponResponse ->
            when (couponResponse.status) {
                "success" -> {
                    couponResponse.walletItems?.let {
                        kcWalletState.value = CouponUIStateData(
                            offerList = it.offerItems.toOfferDetails(),
                            kcList = it.kcItems.toSortedKcItems(),
                            totalKC = it.kcItems.sumOf { it.originalBalance },
                            isDataLoaded = true,
                            isCartEligibleForKC = it.maxCoupons.cartEligibleForKC
                        )
                    }
                    // The cart is updated on success even when the response carries no
                    // walletItems, and in that case the previous wallet state stays on screen.
                    cartUseCase.updateCartData(couponResponse.cartJsonData)
                    if (isManual) {
                        successMessage.value = couponResponse.success ?: "Coupon or Acme\u2019s Cash added successfully"
                    }
                }

                // A null status leaves the wallet, cart and messages unchanged, but the inputs are
                // still reset below.
                null -> {}

                else -> {
                    // Only the first error is shown. An empty or null error list reports nothing
                    // while still resetting the inputs.
                    couponResponse.errors?.let { errors ->
                        errors.firstOrNull()?.let {
                            if (isManual) {
                                manualErrorMessage.value = it.message ?: "Something went wrong."
                            } else {
                                errorMessage.value = it.message ?: "Something went wrong."
                            }
                        }
                    }
                }
            }
            // This reset runs for every non-null response, whatever its status. A null response
            // skips the whole block, inputs included.
            resetCouponInputs()
        }
    }

    private fun resetCouponInputs() {
        couponCodeInput.value = ""
        kcCodeInput.value = ""
        isCodeValid.value = false
    }

    // Clears the inputs and all three message flows, so the next screen visit starts with no
    // leftover message.
    fun resetAll() {
        resetCouponInputs()
        clearManualError()
        clearSuccessMessage()
        clearError()
    }

    // An APPLIED item is removed and a QUALIFIED one is applied. Any other state falls through the
    // when and sends no request.
    fun handleKcData(kcData: KCData) {
        when {
            matchesState(kcData.state, KCState.APPLIED) -> removeCoupons(
                kcData.toMelvivexCashRequests(false)
            )

            matchesState(kcData.state, KCState.QUALIFIED) -> applyCoupons(
                kcData.toMelvivexCashRequests(
                    true
                )
            )
        }
    }

    fun handleOfferData(offerData: OfferData) {
        when {
            // The state string goes through OfferState.valueOf on each branch, so an unknown
            // string throws here before any request is made.
            OfferState.valueOf(offerData.state) == OfferState.APPLIED -> removeCoupons(
                offerData.toPromoRequest()
            )

            OfferState.valueOf(offerData.state) == OfferState.QUALIFIED -> applyCoupons(
                offerData.toPromoRequest()
            )
        }
    }

    fun showBottomNavBar() {
        // The callback is dispatched to the main thread so it can touch UI even when the caller is
        // on a background thread.
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged.invoke(true)
        }
    }

    fun hideBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged.invoke(false)
        }
    }

    fun clearError() {
        // The check leaves the flow untouched when it is already empty.
        if (errorMessage.value.isNotEmpty()) {
            errorMessage.value = ""
        }
    }

    fun clearManualError() {
        if (manualErrorMessageFlow.value.isNotEmpty()) {
            manualErrorMessage.value = ""
        }
    }

    fun clearSuccessMessage() {
        if (successMessageFlow.value.isNotEmpty()) {
            successMessage.value = ""
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the java.util.Timer ends its background thread along with the ViewModel.
        timer.cancel()
    }
}
