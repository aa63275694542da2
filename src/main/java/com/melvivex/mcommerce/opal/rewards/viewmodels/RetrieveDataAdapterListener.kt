/*
 * Receives the result of the details request that RewardsViewModel.retrieveData starts. It stores
 * a successful response in the model and clears detailsLoading on every outcome, so the card's
 * progress overlay can close.
 */
package com.melvivex.mcommerce.opal.rewards.viewmodels

import com.melvivex.mcommerce.opal.framework.vo.BISephoraDetailsVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error

/**
 * Adapter listener for sephora details in rewards card.
 */
class RetrieveDataAdapterListener(private val model: RewardsViewModel) : IAdapterListener {
    override fun onSuccess(valueObject: IValueObject) {
        // The cast expects a BISephoraDetailsVO payload, and any other type throws before the flag
        // is cleared.
        model.applyDetailsData(valueObject as BISephoraDetailsVO)
        model.detailsLoading.value = false
    }

    override fun getPayloadError(payload: IValueObject): Error {
        model.detailsLoading.value = false
        return Error("")
    }

    override fun onFailure(ex: Error) {
        model.detailsLoading.value = false
    }
}
