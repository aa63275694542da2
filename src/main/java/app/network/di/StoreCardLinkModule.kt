/*
 * Provides the card-link service through a Retrofit copy rebound to the supplied client, plus a
 * client derived from another one with its response cache switched off.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MelvivexCardLinkService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class StoreCardLinkModule {

    fun provideStoreCardLinkService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): MelvivexCardLinkService {
        return retrofit.newBuilder().client(client).build()
            .create(MelvivexCardLinkService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder()
            .cache(null)
            .build()
    }
}
