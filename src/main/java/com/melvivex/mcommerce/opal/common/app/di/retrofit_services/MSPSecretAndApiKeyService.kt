/*
 * Declares one parameterless Retrofit GET for app configuration, parsed into SecretApiKeyVO by the
 * registered converter.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services

import com.melvivex.mcommerce.opal.framework.vo.SecretApiKeyVO

import retrofit2.Call

import retrofit2.http.GET

interface MSPSecretAndApiKeyService {

    @GET("/api/resources/v1/resources/appconfigs")
    fun getSecretApiKeyData(
    ):
            Call<SecretApiKeyVO>
}
