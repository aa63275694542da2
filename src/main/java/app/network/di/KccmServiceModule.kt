/*
 * Provides KCCMRetrofitService on a Retrofit copy rebound to the given client, plus a client
 * derived from another one with its HTTP cache removed.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KCCMRetrofitService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class KccmServiceModule {

    fun provideKccmService(retrofit: Retrofit, client: OkHttpClient?): KCCMRetrofitService {
        return retrofit.newBuilder().client(client).build().create(KCCMRetrofitService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder().cache(null).build()
    }
}
