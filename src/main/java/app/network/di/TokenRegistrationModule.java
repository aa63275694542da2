/*
 * Creates the token registration service directly from the injected Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPTokenRegistrationService;

import retrofit2.Retrofit;

public class TokenRegistrationModule {

    public MSPTokenRegistrationService createTokenRegistrationService(Retrofit retrofit) {
        // No client is swapped in, so calls use the injected Retrofit's own client.
        return retrofit.create(MSPTokenRegistrationService.class);
    }
}
