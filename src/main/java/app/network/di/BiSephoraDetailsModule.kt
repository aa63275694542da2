/*
 * Creates the service proxy directly from the given Retrofit with no client override, so it shares
 * that instance's OkHttpClient, base URL and converters.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BISephoraDetailsService
import retrofit2.Retrofit

class BiSephoraDetailsModule {
    fun provideBiSephoraDetailsService(
        retrofit: Retrofit
    ): BISephoraDetailsService {
        return retrofit
            .create(BISephoraDetailsService::class.java)
    }
}
