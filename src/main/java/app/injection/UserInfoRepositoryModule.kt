/*
 * Builds a UserInfoRepository around UserInfoService, so the app-wide Hilt component can inject
 * the repository.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.UserInfoRepository
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.UserInfoService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger Hilt module for providing data repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
object UserInfoRepositoryModule {

    /**
     * No scope annotation, so each injection point gets a new UserInfoRepository, while all of
     * them share the singleton service from UserInfoServiceModule.
     */
    @Provides
    fun provideUserInfoRepository(
        // Retrofit will instantiate the UserInfoService.
        apiService: UserInfoService
    ): UserInfoRepository {
        return UserInfoRepository(apiService)
    }
}
