/*
 * Builds MSPWalletTokenService on a Retrofit copy that uses the supplied client; provideHttpClient
 * returns a plain copy of the given client and keeps any cache it has.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWalletTokenService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class MspWalletTokenModule {
    fun provideMspWalletTokenService(
        retrofit: Retrofit,
        client: OkHttpClient?,
    ): MSPWalletTokenService =
        retrofit.newBuilder().client(client).build().create(MSPWalletTokenService::class.java)

    fun provideHttpClient(client: OkHttpClient): OkHttpClient =
        client.newBuilder().build()
}
