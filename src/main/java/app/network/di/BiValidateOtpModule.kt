/*
 * Returns a BIValidateOTPService built on a Retrofit copy that swaps in the supplied client,
 * leaving the original Retrofit as it was; provideHttpClient gives a cache-free copy of a client.
 */
package app.network.di

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIValidateOTPService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class BiValidateOtpModule {

    fun provideBiValidateOtpService(
        retrofit: Retrofit,
        client: OkHttpClient?
    ): BIValidateOTPService {
        return retrofit.newBuilder().client(client).build()
            .create(BIValidateOTPService::class.java)
    }

    fun provideHttpClient(client: OkHttpClient): OkHttpClient {
        return client.newBuilder()
            .cache(null)
            .build()
    }
}
