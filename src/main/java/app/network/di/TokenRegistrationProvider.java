/*
 * Supplies the token registration Retrofit service from TokenRegistrationModule. Unlike most
 * providers here, it takes no separate client, only the base Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPTokenRegistrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public abstract class TokenRegistrationProvider implements Factory<MSPTokenRegistrationService> {

    public static MSPTokenRegistrationService provideTokenRegistrationService(TokenRegistrationModule module,
                                                                              Retrofit retrofit) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.createTokenRegistrationService(retrofit));
    }
}
