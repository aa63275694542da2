/*
 * Creates the MSPSignOutService proxy directly on the given Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSignOutService;

import retrofit2.Retrofit;

public class SignOutServiceModule {

    public MSPSignOutService createSignOutService(Retrofit retrofit) {
        // No client is swapped in; the Retrofit's current client is used.
        return retrofit.create(MSPSignOutService.class);

    }
}
