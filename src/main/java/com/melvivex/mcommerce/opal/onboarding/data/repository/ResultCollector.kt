/*
 * Turns the RenderState values from the network flow into the onboarding callbacks. Loading states
 * pass on their flag, a success unwraps the onboarding part of the response, and a failure passes
 * on its error entity. It keeps no state, so each emitted value is handled on its own.
 */
package com.melvivex.mcommerce.opal.onboarding.data.repository

import com.melvivex.mcommerce.opal.framework.vo.OnboardingResponse
import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.RenderState
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val onLoading: (Boolean) -> Unit,
    private val onSuccess: (OnboardingVO?) -> Unit,
    private val onError: (ErrorEntity) -> Unit
) : FlowCollector<RenderState> {

    override suspend fun emit(value: RenderState) {
        handleResult(value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleResult(result: RenderState) {
        // Any other RenderState subtype is silently ignored.
        when (result) {
            is RenderState.LoadingState -> onLoading(result.loading)
            is RenderState.RenderSuccess -> {
                // A null output gives onSuccess(null), but a non-null output of another type
                // throws ClassCastException here.
                val onboardingResponse = result.output as OnboardingResponse?
                onSuccess(onboardingResponse?.onboarding)
            }
            is RenderState.RenderFailure -> onError(result.errorEntity)
            else -> Unit
        }
    }
}
