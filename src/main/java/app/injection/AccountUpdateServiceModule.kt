/*
 * Registers AccountUpdateService in the app-wide Hilt component as one shared instance, built from
 * the Retrofit instance qualified as QUALIFIER_OPAL_RETROFIT.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AccountUpdateServiceModule {

    @Provides
    @Singleton
    fun provideAccountUpdateService(@Named(Constants.QUALIFIER_OPAL_RETROFIT) retrofit: Retrofit): AccountUpdateService {
        // The interface's annotations define the requests, and Retrofit supplies the
        // implementation.
        return retrofit.create(AccountUpdateService::class.java)
    }
}
