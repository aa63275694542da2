/*
 * Creates FloopEventTrackingService from a rebuilt Retrofit carrying the supplied client;
 * provideHttpClient returns a new client that keeps the source's configuration, except that
 * responses are not cached.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.FloopEventTrackingService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class FloopEventTrackingModule {

    fun provideFloopEventTrackingService(
        retrofit: Retrofit,
        client: OkHttpClient,
    ): FloopEventTrackingService =
        retrofit.newBuilder().client(client).build().create(FloopEventTrackingService::class.java)

    fun provideHttpClient(client: OkHttpClient): OkHttpClient =
        client.newBuilder()
            .cache(null)
            .build()
}
