/*
 * Provides AddressService once for the whole app, built by the Retrofit instance qualified as
 * QUALIFIER_OPAL_RETROFIT.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AddressService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AddressServiceModule {
    @Provides
    @Singleton
    fun provideAddressService(@Named(Constants.QUALIFIER_OPAL_RETROFIT) retrofit: Retrofit): AddressService {
        return retrofit.create(AddressService::class.java)
    }

}
