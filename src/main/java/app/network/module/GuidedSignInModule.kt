/*
 * Both methods call retrofit.create on the given Retrofit, so each returns a new
 * GuidedSignInService proxy using that instance's base URL and client.
 */
package app.network.module

import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.webservices.GuidedSignInService
import retrofit2.Retrofit

class GuidedSignInModule {
    fun provideGuidedSignInService(
        retrofit: Retrofit
    ): GuidedSignInService {
        return retrofit.create(GuidedSignInService::class.java)
    }

    fun createGuidedSignInService(
        retrofit: Retrofit
    ): GuidedSignInService {
        return retrofit.create(GuidedSignInService::class.java)
    }
}
