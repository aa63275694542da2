/*
 * Supplies the generic REST Retrofit service by passing the base Retrofit and an injected HTTP
 * client to GenericRestApiModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.GenericRestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class GenericRestApiServiceProvider implements Factory<GenericRestApiService> {

    public static GenericRestApiService provideGenericRestApiService(GenericRestApiModule module,
                                                                     Retrofit retrofit,
                                                                     OkHttpClient client) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // consumers never receive a null service.
        return Preconditions.checkNotNullFromProvides(module.createGenericRestApiService(retrofit, client));
    }
}
