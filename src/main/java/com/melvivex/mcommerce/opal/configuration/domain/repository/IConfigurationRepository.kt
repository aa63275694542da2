package com.melvivex.mcommerce.opal.configuration.domain.repository

import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.network.error.ErrorEntity

/**
 * Configuration repository interface
 * Defines contract for configuration data operations
 */
interface IConfigurationRepository {

    /**
     * Fetch remote configuration from the server
     * @param onLoading Callback for loading state
     * @param onSuccess Callback with ConfigurationVO on success
     * @param onError Callback with ErrorEntity on failure
     */
    suspend fun fetchConfiguration(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ConfigurationVO) -> Unit,
        onError: (ErrorEntity) -> Unit
    )


}
