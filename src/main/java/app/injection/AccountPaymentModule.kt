/*
 * Supplies AccountPaymentService as a singleton, generated by the Retrofit instance qualified as
 * QUALIFIER_OPAL_RETROFIT.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountPaymentService
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

class AccountPaymentModule {

    @Provides
    @Singleton
    fun provideAccountPaymentService(@Named(Constants.QUALIFIER_OPAL_RETROFIT) retrofit: Retrofit): AccountPaymentService {
        // Retrofit builds the implementation at runtime, so its calls use that instance's base URL
        // and client.
        return retrofit.create(AccountPaymentService::class.java)
    }
}
