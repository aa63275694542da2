/*
 * Keeps the Compose state behind the rewards card and starts the two requests that fill it.
 * retrieveData raises one loading flag per request and hands each request a listener holding this
 * model. Those listeners later call applyTrackerData, applyDetailsData and updateTrackerError, and
 * lower the flags. The getters turn the stored numbers into display text.
 */
package com.melvivex.mcommerce.opal.rewards.viewmodels

import android.text.TextUtils
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bi.BiProfileSync
import app.controller.ControllerFactory
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppUtils
import com.melvivex.mcommerce.opal.common.util.LoyaltyUtilsNew
import com.melvivex.mcommerce.opal.framework.controller.iface.IRewardMiniTrackerController
import com.melvivex.mcommerce.opal.framework.vo.BISephoraDetailsVO
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Holds the rewards card state loaded from the mini tracker and Sephora details requests.
 */
class RewardsViewModel : ViewModel() {
    var dataRequested = false

    /**
     * Set true by retrieveData and cleared only by the listener callbacks; the card shows its
     * progress overlay while either flag is true.
     */
    val trackerLoading = mutableStateOf(false)
    val detailsLoading = mutableStateOf(false)

    private var earnTrackerBalance = mutableStateOf(0.0)
    private val earnTrackerBalanceState: State<Double> = earnTrackerBalance

    private var redeemableAmount = mutableStateOf(0.0)
    private val redeemableAmountState: State<Double> = redeemableAmount

    private var rewardsPointBalance = mutableStateOf(0.0)
    private val rewardsPointBalanceState: State<Double> = rewardsPointBalance

    private var isVisible = mutableStateOf(true)
    private val isVisibleState: State<Boolean> = isVisible

    private var currentTier = mutableStateOf("")
    val currentTierState: State<String> = currentTier

    private var trackerError = mutableStateOf(false)
    val trackerErrorState: State<Boolean> = trackerError



    /**
     * Formats a monetary value into US currency.
     */
    fun formatCurrency(value: Double): String {
        // Fixed US locale with exactly two fraction digits, whatever the device locale: 12.5 gives
        // "$12.50" and 3 gives "$3.00".
        val nf = NumberFormat.getCurrencyInstance(Locale("en", "US"))
        nf.maximumFractionDigits = 2
        nf.minimumFractionDigits = 2
        return nf.format(value)
    }

    /**
     * Calculates the redeemable amount based on the full earn balance and threshold.
     */
    fun computeRedeemableAmount(rewardMiniTrackerVO: RewardMiniTrackerVO): Double {
        // Rounds the balance down to a whole multiple of the threshold: a balance of 23.5 with a
        // threshold of 5 leaves a remainder of 3.5, giving 20.0.
        return rewardMiniTrackerVO.existingEarnTrackerBal -
            rewardMiniTrackerVO.existingEarnTrackerBal % rewardMiniTrackerVO.earnTrackerThreshold
    }

    /**
     * Formats redeemable amount for display.
     */
    fun getRedeemableAmountText(): String =
        "$" + LoyaltyUtilsNew.formattedStringWithTrailingZeroRemoved(redeemableAmount.value)

    /**
     * Formats the full earn tracker balance for display.
     */
    fun getEarnBalanceText(): String = formatCurrency(earnTrackerBalance.value)

    /**
     * Formats rewards points balance for display.
     */
    fun getRewardsPointsText(): String =
        LoyaltyUtilsNew.formattedStringWithTrailingZeroRemoved(rewardsPointBalance.value)


    /**
     * Updates view model state with tracker response.
     */
    fun applyTrackerData(data: RewardMiniTrackerVO) {
        // Both values are taken from the same response, so the balance and redeemable text stay in
        // step.
        earnTrackerBalance.value = data.existingEarnTrackerBal
        redeemableAmount.value = computeRedeemableAmount(data)
    }

    /**
     * Stores details response for later rendering.
     */
    fun applyDetailsData(data: BISephoraDetailsVO) {
        // A null tier keeps the previous tier, while the point balance is always overwritten.
        data.currentTier?.let { currentTier.value = it }
        rewardsPointBalance.value = data.rewardsPointBalance
    }

    /**
     * Fetches tracker and details data and forwards the results to their listeners.
     */
    fun retrieveData() {
        // Runs on the main dispatcher, so the state writes below happen on the main thread, and
        // the launch is tied to the model's lifetime through viewModelScope.
        viewModelScope.launch(Dispatchers.Main) {
            // The tracker request needs an auth component with a non-empty loyalty id; without
            // one, trackerLoading stays false and no tracker callback arrives.
            if (MelvivexPhoneApplication.getInstance().authComponent != null &&
                !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.loyaltyId)
            ) {
                // Raised before the request, so the overlay stays visible until
                // RewardMiniTrackerCallback lowers it.
                trackerLoading.value = true
                val rewardMiniTrackerController: IRewardMiniTrackerController =
                    ControllerFactory.createRewardMiniTrackerController(
                        RewardMiniTrackerCallback(this@RewardsViewModel)
                    )
                rewardMiniTrackerController.getRewardMiniTrackerData(
                    MelvivexPhoneApplication.getInstance().authComponent.profileId,
                    AppUtils.isLoyaltyLinkedKcc(),
                    false
                )
            }

            // The details request is sent whether or not the tracker request was, and
            // RetrieveDataAdapterListener clears this flag on success, payload error or failure.
            detailsLoading.value = true
            BiProfileSync.instance.syncSephoraDetails(RetrieveDataAdapterListener(this@RewardsViewModel), true)
        }
    }

    /**
     * Sets whether the last tracker request failed.
     */
    fun updateTrackerError(hasError: Boolean) {
        trackerError.value = hasError
    }
}
