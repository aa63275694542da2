/*
 * Builds CoherentEventTrackingService on a Retrofit copy that uses the given non-null client, and
 * offers a cache-free copy of any client, leaving the source client and Retrofit unchanged.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.CoherentEventTrackingService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class CoherentEventTrackingModule {

    fun provideCoherentEventTrackingService(
        retrofit: Retrofit,
        client: OkHttpClient,
    ): CoherentEventTrackingService =
        retrofit.newBuilder().client(client).build().create(CoherentEventTrackingService::class.java)

    fun provideHttpClient(client: OkHttpClient): OkHttpClient =
        client.newBuilder().cache(null).build()
}
