/*
 * Turns the configuration endpoint into callback-style results. The API call is wrapped by
 * performNetworkApiCall, and the RenderState values it produces are collected one by one. Each
 * state goes to the matching loading, success or error callback.
 */
package com.melvivex.mcommerce.opal.configuration.data.repository

import com.melvivex.mcommerce.opal.configuration.data.api.ConfigurationApiService
import com.melvivex.mcommerce.opal.configuration.domain.repository.IConfigurationRepository
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import retrofit2.Response

class ConfigurationRepository(
    private val configurationApiService: ConfigurationApiService
) : IConfigurationRepository {

    override suspend fun fetchConfiguration(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ConfigurationVO) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        // The cast to Response<Any?> is unchecked, because generic types are erased at runtime.
        val flow = performNetworkApiCall(networkApiCall = {
            configurationApiService.getConfiguration() as Response<Any?>
        })

        // collect suspends until the flow completes, so fetchConfiguration returns only after
        // every state has been delivered, and any other RenderState is ignored.
        flow.collect { state ->
            when (state) {
                is RenderState.LoadingState -> onLoading(state.loading)
                is RenderState.RenderSuccess -> onSuccess(state.output as ConfigurationVO)
                is RenderState.RenderFailure -> onError(state.errorEntity)
                else -> Unit
            }
        }
    }
}
