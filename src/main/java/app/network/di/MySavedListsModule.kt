/*
 * Creates MySavedListsService through a Retrofit copy rebound to the given client, and returns an
 * unmodified new client built from the passed one, cache included.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MySavedListsService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class MySavedListsModule {

    fun provideMySavedListsService(
        retrofit: Retrofit,
        client: OkHttpClient?,
    ): MySavedListsService =
        retrofit.newBuilder().client(client).build().create(MySavedListsService::class.java)

    fun provideHttpClient(client: OkHttpClient): OkHttpClient =
        client.newBuilder().build()
}
