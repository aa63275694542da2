/*
 * Supplies BIRegisterAccountService through a Retrofit copy bound to the given client, plus a
 * client variant whose responses are never cached.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIRegisterAccountService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class BiRegisterAccountModule {

    fun provideBiRegisterAccountService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): BIRegisterAccountService {
        return retrofit.newBuilder().client(client).build()
            .create(BIRegisterAccountService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        // cache(null) makes every response on the new client skip the disk cache, while the source
        // client keeps its own.
        return client.newBuilder()
            .cache(null)
            .build()
    }
}
