/*
 * Supplies the link loyalty Retrofit service by passing the base Retrofit and an injected client
 * to LinkLoyaltyApiModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLinkLoyaltyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class LinkLoyaltyProvider implements Factory<MSPLinkLoyaltyService> {

    public static MSPLinkLoyaltyService provideLinkLoyaltyService(LinkLoyaltyApiModule module,
                                                                  Retrofit retrofit,
                                                                  OkHttpClient client) {
        // Dagger's checkNotNullFromProvides throws NullPointerException on a null result instead
        // of injecting it.
        return Preconditions.checkNotNullFromProvides(module.createLinkLoyaltyService(retrofit, client));
    }
}
