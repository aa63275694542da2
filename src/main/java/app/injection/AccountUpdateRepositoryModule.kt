/*
 * Builds an AccountUpdateRepository around AccountUpdateService, so the app-wide Hilt component
 * can inject the repository.
 */
package app.injection

import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountUpdateRepository
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.webservices.AccountUpdateService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AccountUpdateRepositoryModule {

    /**
     * No scope annotation, so each injection gets a new repository, but all of them wrap the same
     * singleton service.
     */
    @Provides
    fun provideAccountUpdateRepository(
        apiService: AccountUpdateService
    ): AccountUpdateRepository {
        return AccountUpdateRepository(apiService)
    }
}
