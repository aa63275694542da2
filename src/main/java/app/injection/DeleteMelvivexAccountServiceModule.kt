/*
 * Makes DeleteMelvivexAccountService available as a singleton in the app-wide Hilt component,
 * built by the Retrofit instance that QUALIFIER_OPAL_RETROFIT selects.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.DeleteMelvivexAccountService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DeleteMelvivexAccountServiceModule {

    @Provides
    @Singleton
    fun provideDeleteMelvivexAccountService(@Named(Constants.QUALIFIER_OPAL_RETROFIT) retrofit: Retrofit): DeleteMelvivexAccountService {
        // Requests from this service go to that Retrofit's base URL through its HTTP client.
        return retrofit.create(DeleteMelvivexAccountService::class.java)
    }
}
