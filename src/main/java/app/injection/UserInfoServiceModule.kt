/*
 * Registers UserInfoService as a singleton, built by the Retrofit instance qualified as
 * QUALIFIER_OPAL_RETROFIT.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UserInfoServiceModule {
    @Provides
    @Singleton
    fun provideUserInfoService(@Named(Constants.QUALIFIER_OPAL_RETROFIT) retrofit: Retrofit): UserInfoService {
        // Retrofit turns the interface's annotated methods into HTTP calls against that instance's
        // base URL.
        return retrofit.create(UserInfoService::class.java)
    }

}
