/*
 * Builds BIProfileAttributesService from a copy of the given Retrofit rebound to the supplied
 * client; provideHttpClient copies a client's settings, connection pool and interceptors but drops
 * its HTTP response cache.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIProfileAttributesService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class BiProfileAttributesModule {

    fun provideBiProfileAttributesService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): BIProfileAttributesService {
        return retrofit.newBuilder().client(client).build()
            .create(BIProfileAttributesService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder()
            .cache(null)
            .build()
    }
}
