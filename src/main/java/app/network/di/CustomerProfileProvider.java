/*
 * Supplies the customer profile Retrofit service by passing the base Retrofit and an injected
 * client to CustomerProfileModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPGetCustomerProfileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CustomerProfileProvider implements Factory<MSPGetCustomerProfileService> {

    public static MSPGetCustomerProfileService provideCustomerProfileService(CustomerProfileModule module,
                                                                             Retrofit retrofit,
                                                                             OkHttpClient client) {
        // Dagger's checkNotNullFromProvides throws NullPointerException when the module returns
        // null, so a null service is never injected into consumers.
        return Preconditions.checkNotNullFromProvides(module.createCustomerProfileService(retrofit, client));
    }
}
