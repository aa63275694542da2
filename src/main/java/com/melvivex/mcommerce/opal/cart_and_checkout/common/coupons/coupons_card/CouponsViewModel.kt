/*
 * Holds the coupon card's state for a cart or checkout page: it loads the wallet of offers and
 * cash items through the repository and applies or removes them when the user acts. Each request
 * runs in viewModelScope on the IO dispatcher. Its onLoading callback drives loadingState, success
 * goes to applyWalletItems or handleApplyResponse, and failure goes to showError, and all of these
 * write the shared couponsState flow. Manual entry lives in Compose state fields that the change
 * handlers update and that resetInputs clears after a response. Inline errors from manual applies
 * go to errorMessageFlow instead of replacing the card state.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ApplyCouponsResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.WalletItems
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.KCState
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.OfferState
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CouponRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.error.ErrorEntity
import app.checkout.ui.CouponUIStateData
import app.checkout.ui.KCData
import app.checkout.ui.OfferData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * savedStateHandle is read only once, for apiPageName. The repository does all network work, and
 * the use case receives cart data after each successful apply or remove.
 */
class CouponsViewModel(
    private val couponRepository: CouponRepository,
    private val cartUseCase: CartAndCheckoutUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once from the auth component at construction. setKcEnabled later overwrites it and
     * reloads the wallet.
     */
    val kcEnabledState = mutableStateOf(MelvivexPhoneApplication.getInstance().authComponent.isKcEnabled())

    // ---------- UI state ----------
    private val errorState = MutableStateFlow("")
    /**
     * An empty string means no inline error is shown. clearErrorMessage resets it before each new
     * request or edit.
     */
    val errorMessageFlow: StateFlow<String> = errorState

    /**
     * Empty holds until the first load publishes data. Loaded carries the offer and cash lists.
     * Error replaces the whole card with a message.
     */
    sealed class CouponsState {
        object Empty : CouponsState()
        class Loaded(val data: CouponUIStateData) : CouponsState()
        class Error(val message: String) : CouponsState()
    }

    private val couponsState = MutableStateFlow<CouponsState>(CouponsState.Empty)
    val uiStateFlow: StateFlow<CouponsState> = couponsState

    /**
     * Set from the repository's onLoading callbacks inside IO coroutines. Writing a
     * MutableStateFlow value from any thread is allowed.
     */
    private var isLoading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean>
        get() = isLoading

    // input
    val couponCode = mutableStateOf("")
    val amountInput = mutableStateOf("")
    /**
     * True only while couponCode passes isValidMelvivexCashNumber. onApplyClicked uses it to
     * choose between a cash request and a promo request.
     */
    val applyEnabled = mutableStateOf(false)

    /**
     * Falls back to "cart" when the key is absent. Every repository call passes this value.
     */
    val apiPageName: String = savedStateHandle["api_page_name"] ?: "cart"

    /**
     * The wallet request starts as soon as the view model is created.
     */
    init {
        loadCoupons()
    }

    private fun loadCoupons() {
        requestCoupons()
    }

    /**
     * A null wallet leaves the state untouched. If the pending-apply flag is set and at least one
     * offer is QUALIFIED, those offers are applied instead of shown, and handleApplyResponse then
     * fills the card. Otherwise Loaded is published only when both lists are non-null.
     * OfferState.valueOf throws if a state string matches no constant.
     */
    private fun applyWalletItems(walletItems: WalletItems?) {
        walletItems ?: return
        val qualifiedOffers = walletItems.offerItems
            .filter { OfferState.valueOf(it.state) == OfferState.QUALIFIED }
        if (MelvivexPhoneApplication.getInstance().authComponent.isPendingApply() && qualifiedOffers.isNotEmpty()) {
            // The flag is cleared before the request so a later reload lists the offers instead of
            // applying them again.
            MelvivexPhoneApplication.getInstance().authComponent.setPendingApply(false)
            applyCoupons(couponRequestItems = qualifiedOffers.toPromoRequests())
        } else {
            if (walletItems.offerItems != null && walletItems.kcItems != null) {
                couponsState.value = CouponsState.Loaded(
                    CouponUIStateData(
                        offerList = walletItems.offerItems.toOfferDetails(),
                        kcList = walletItems.kcItems.toSortedKcItems()
                    )
                )
            }

        }
    }

    private fun showError(errorEntity: ErrorEntity) {
        // The card is replaced by the error, falling back to a fixed text when the entity has no
        // message.
        couponsState.value = CouponsState.Error(errorEntity.message ?: "Something went wrong.")
        resetInputs()
    }

    /**
     * A null response returns early, so the inputs are not reset. A null status skips straight to
     * resetInputs. On "success", the card is rebuilt only when walletItems is present. Any other
     * status takes the first error: a manual apply shows it inline and keeps the card, while other
     * calls replace the card with Error.
     */
    private fun handleApplyResponse(
        couponsResponse: ApplyCouponsResponse?,
        applyManually: Boolean = false
    ) {
        couponsResponse ?: return
        couponsResponse.status?.let {
            if (it == "success") {
                couponsResponse.walletItems?.let {
                    val promos = it.offerItems.toOfferDetails()
                    val kcItems = it.kcItems.toSortedKcItems()
                    // Missing summary or savings gives 0.0. For example, a savings value of
                    // "12.50" becomes 12.5.
                    val orderSavings =
                        couponsResponse.cartJsonData?.orderSummary?.savings?.toDouble()
                            ?: 0.0
                    couponsState.value = CouponsState.Loaded(
                        CouponUIStateData(
                            offerList = promos,
                            kcList = kcItems,
                            orderSavings = orderSavings
                        )
                    )
                }
                // Runs even when walletItems is null, so the cart always follows a successful
                // response.
                cartUseCase.updateCartState(couponsResponse.cartJsonData)
            } else {
                couponsResponse.errors?.get(0)?.let {
                    if (applyManually) {
                        errorState.value = it.message ?: "Something went wrong."
                    } else {
                        couponsState.value =
                            CouponsState.Error(it.message ?: "Something went wrong.")
                    }
                }

            }
        }
        resetInputs()
    }

    fun setLoading(state: Boolean) {
        isLoading.value = state
    }

    fun setKcEnabled(newState: Boolean) {
        kcEnabledState.value = newState
        loadCoupons()
    }

    // ---------- Actions ----------
    val onCouponCodeChanged: (String) -> Unit = {
        clearErrorMessage()
        couponCode.value = it
        applyEnabled.value = isValidMelvivexCashNumber(it)
    }

    val onAmountChanged: (String) -> Unit = {
        clearErrorMessage()
        amountInput.value = it
    }

    private fun resetInputs() {
        couponCode.value = ""
        amountInput.value = ""
        applyEnabled.value = false
    }

    /**
     * A valid cash number is sent with amountInput as its pin. Any other non-empty text is sent as
     * a promo code. An empty field shows a localized error and sends nothing. Both request paths
     * set applyManually, so failures appear inline.
     */
    fun onApplyClicked(context: Context) {
        val requests = ArrayList<CouponRequestItem>()
        if (applyEnabled.value && isValidMelvivexCashNumber(couponCode.value)) {
            requests.add(
                CouponRequestItem(
                    couponType = CouponType.KOHLSCASH.type,
                    melvivexCashNum = couponCode.value,
                    pin = amountInput.value
                )
            )
            applyCoupons(requests, applyManually = true)
        } else if (couponCode.value.isNotEmpty()) {
            val request = CouponRequestItem(couponType = CouponType.PROMO.type, promoCode = couponCode.value)
            requests.add(request)
            applyCoupons(applyManually = true,couponRequestItems= requests)
        } else {
            val emptyKCandPromoError = context.getString(R.string.empty_melvivex_cash_and_coupon_error_message)
            errorState.value = emptyKCandPromoError
        }
    }

    /**
     * The old inline error is cleared before launching. The callbacks then update loading, card
     * and error state from the IO coroutine.
     */
    private fun applyCoupons(
        couponRequestItems: ArrayList<CouponRequestItem>,
        applyManually: Boolean = false
    ) {
        clearErrorMessage()
        viewModelScope.launch(Dispatchers.IO) {

            couponRepository.applyCoupons(apiPageName, couponRequestItems,
                onLoading = { loading -> isLoading.value = loading },
                onSuccess = { response -> handleApplyResponse(response, applyManually) },
                onError = { error -> showError(error) })
        }

    }

    /**
     * No applyManually flag is passed, so a failed removal replaces the card with Error instead of
     * showing inline.
     */
    private fun removeCoupons(
        couponRequestItems: ArrayList<CouponRequestItem>,
    ) {
        clearErrorMessage()
        viewModelScope.launch(Dispatchers.IO) {

            couponRepository.removeCoupons(apiPageName, couponRequestItems,
                onLoading = { loading -> isLoading.value = loading },
                onSuccess = { response -> handleApplyResponse(response) },
                onError = { error -> showError(error) })
        }

    }

    /**
     * Only the wallet part of the response is used. A null response reaches applyWalletItems as
     * null and changes nothing.
     */
    private fun requestCoupons() {
        viewModelScope.launch(Dispatchers.IO) {
            couponRepository.getCoupons(apiPageName,
                onLoading = { loading -> isLoading.value = loading },
                onSuccess = { response -> applyWalletItems(response?.walletItems) },
                onError = { error -> showError(error) })
        }

    }

    private fun clearErrorMessage() {
        // Writes only when a message is set, which avoids a redundant emission.
        if (errorMessageFlow.value.isNotEmpty()) {
            errorState.value = ""
        }
    }

    private fun isValidMelvivexCashNumber(couponNumber: String): Boolean {
        // Requires digits only and a length of at least 15. For example, "12345678901234" (14
        // digits) fails, and "123456789012345" passes.
        return couponNumber.isNotEmpty() && TextUtils.isDigitsOnly(couponNumber) && couponNumber.length>=15
    }

    /**
     * Toggles a cash item: an APPLIED item is removed by its request built with byItemKey false,
     * and a QUALIFIED one is applied with byItemKey true. Any other state does nothing.
     */
    fun onKcDataChanged(kcData: KCData) {
        if (matchesState(kcData.state, KCState.APPLIED)) {
            removeCoupons(kcData.toMelvivexCashRequests(byItemKey = false))
        } else if (matchesState(kcData.state, KCState.QUALIFIED)) {
            applyCoupons(kcData.toMelvivexCashRequests(byItemKey = true))
        }
    }

    fun onOfferDataChanged(offerData: OfferData) {
        // The same toggle for offers. valueOf throws if offerData.state names no OfferState
        // constant.
        if (OfferState.valueOf(offerData.state)== OfferState.APPLIED){
            removeCoupons(offerData.toPromoRequest())
        }else if (OfferState.valueOf(offerData.state)== OfferState.QUALIFIED){
            applyCoupons(offerData.toPromoRequest())
        }
    }

    /**
     * A mutable holder with value equality over both strings. buildInformativeMessage fills it
     * field by field.
     */
    class InformativeMessageData(
        var headerMessage: String = "",
        var subMessage: String = ""
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InformativeMessageData) return false

            if (headerMessage != other.headerMessage) return false
            if (subMessage != other.subMessage) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two string hashes with the multiplier 31, so equal objects hash
            // equally.
            var result = headerMessage.hashCode()
            result = 31 * result + subMessage.hashCode()
            return result
        }

        override fun toString(): String {
            return "InformativeMessageData(headerMessage=$headerMessage, subMessage=$subMessage)"
        }

    }

    /**
     * With offers present, the header is the coupon message, and subMessage is set only if some
     * offer has a lockedReason key "requiredTendertype". With no offers but some cash items, the
     * header says that no coupons are available. With both lists empty, the header says that
     * neither is available. subMessage stays empty in both of those branches.
     */
    fun buildInformativeMessage(
        data: CouponUIStateData,
        context: Context
    ): InformativeMessageData {

        val informativeMessageData = InformativeMessageData()

        if (data.offerList.isNotEmpty()) {
            informativeMessageData.headerMessage =
                context.getString(R.string.coupon_header_message)

            val hasTenderRestricted = data.offerList.any { offer ->
                offer.lockedReason?.any { it.key == "requiredTendertype" } == true
            }

            if (hasTenderRestricted) {
                informativeMessageData.subMessage =
                    context.getString(R.string.tender_restricted_coupons_available_message)
                return informativeMessageData
            }
            return informativeMessageData
        } else if (data.kcList.isNotEmpty() && data.offerList.isEmpty()) {
            informativeMessageData.headerMessage =
                context.getString(R.string.no_coupons_available_message)
            return informativeMessageData
        } else if (data.offerList.isEmpty() && data.kcList.isEmpty()) {
            informativeMessageData.headerMessage =
                context.getString(R.string.no_kc_and_coupon_available_message)
            return informativeMessageData
        }
        return informativeMessageData

    }

    /**
     * For example, items with balances 10 and 25, where only the second is APPLIED with amount 10,
     * give an originalBalance of 35, an amount of 10 and isSelected true. The state string is
     * always "APPLIED", even when nothing is applied.
     */
    fun combineKcData(KCList: List<KCData>): KCData {
        // The combined item is selected when any Kohl's Cash item is applied
        val hasAnyApplied = KCList.any { matchesState(it.state, KCState.APPLIED) }

        // Total original balance = sum of originalBalance
        val combinedOriginalBalance = KCList.sumOf { it.originalBalance }

        // Total amount = sum of amount of APPLIED items only
        val combinedAmount = KCList
            .filter { matchesState(it.state, KCState.APPLIED) }
            .sumOf { it.amount }

        val itemSelected = mutableStateOf(hasAnyApplied)

        return KCData(
            originalBalance = combinedOriginalBalance,
            amount = combinedAmount,
            state = "APPLIED",
            isSelected = itemSelected
        )
    }

    /**
     * If any item is APPLIED, only the applied items are removed, by payment id, and nothing is
     * applied. Otherwise every QUALIFIED item is applied by item key. When no item qualifies, an
     * empty request list is still sent.
     */
    fun applyKcCoupons(kcDataList: List<KCData>) {
        if (kcDataList.any { matchesState(it.state, KCState.APPLIED) }) {
            removeCoupons(kcDataList.filter { matchesState(it.state, KCState.APPLIED) }.map {
                CouponRequestItem(
                    couponType = CouponType.KOHLSCASH.type,
                    paymentId = it.id
                )
            }as ArrayList<CouponRequestItem>)
        } else {
            applyCoupons(kcDataList.filter { matchesState(it.state, KCState.QUALIFIED) }.map {
                CouponRequestItem(
                    couponType = CouponType.KOHLSCASH.type,
                    melvivexCashItemKey = it.itemKey
                )
            } as ArrayList<CouponRequestItem>)
        }

    }
}
