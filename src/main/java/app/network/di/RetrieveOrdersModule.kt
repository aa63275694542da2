/*
 * Builds the retrieve-orders service on a Retrofit copy that uses the given client, leaving the
 * source Retrofit as it is, and derives a client copy that never caches responses.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MyMelvivexRetrieveOrdersService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrieveOrdersModule {

    fun provideRetrieveOrdersService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): MyMelvivexRetrieveOrdersService {
        return retrofit.newBuilder().client(client).build()
            .create(MyMelvivexRetrieveOrdersService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder()
            .cache(null)
            .build()
    }
}
