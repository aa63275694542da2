package com.melvivex.mcommerce.opal.configuration.data.api

import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import retrofit2.Response
import retrofit2.http.GET as f

/**
 * Retrofit API service interface for configuration-related endpoints
 * Handles fetching app configuration from the server
 */
interface ConfigurationApiService {

    /**
     * Fetch current configuration from the server
     * @return Response containing ConfigurationVO
     */
    @f("/api/resources/v1/configures/client")
    suspend fun getConfiguration(): Response<ConfigurationVO>


}
