/*
 * Receives the mini tracker result for RewardsViewModel. Success stores the balances and clears
 * the error flag, while failure logs the message and sets the flag. Both paths clear
 * trackerLoading so the overlay can hide.
 */
package com.melvivex.mcommerce.opal.rewards.viewmodels

import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.listener.RewardMiniTrackerListener
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO
import com.melvivex.mcommerce.opal.helper.error.Error

/**
 * Listener implementation capturing mini tracker API responses for rewards card.
 */
class RewardMiniTrackerCallback(private val model: RewardsViewModel) : RewardMiniTrackerListener {
    override fun onRewardMiniTrackerSuccess(rewardMiniTrackerVO: RewardMiniTrackerVO) {
        model.applyTrackerData(rewardMiniTrackerVO)
        // Resets an error left by an earlier failed request, so the card leaves its error layout.
        model.updateTrackerError(false)
        model.trackerLoading.value = false
    }

    override fun onRewardMiniTrackerFailure(error: Error) {
        AppLogger.logDebug("RewardsCardCompose error", error.getMessage())
        model.trackerLoading.value = false
        model.updateTrackerError(true)
    }
}
