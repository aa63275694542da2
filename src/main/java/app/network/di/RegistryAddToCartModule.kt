/*
 * Provides RegistryAddToCartService on a copy of the passed Retrofit that uses the supplied
 * client; provideHttpClient yields a new client with the same settings, cache included.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RegistryAddToCartService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RegistryAddToCartModule {

    fun provideRegistryAddToCartService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): RegistryAddToCartService {
        return retrofit.newBuilder().client(client).build()
            .create(RegistryAddToCartService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder().build()
    }
}
