/*
 * Creates the BILinkAccountService proxy on a copy of the given Retrofit that uses the supplied
 * client, and derives a client with the source's settings but no response cache.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BILinkAccountService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class BiLinkAccountModule {

    fun provideBiLinkAccountService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): BILinkAccountService {
        return retrofit.newBuilder().client(client).build()
            .create(BILinkAccountService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder()
            .cache(null)
            .build()
    }
}
