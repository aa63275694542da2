/*
 * Supplies the product Retrofit service. ProductModule builds it with its own Moshi converter and
 * the injected client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KMNProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class KmnProductProvider implements Factory<KMNProductService> {

    public static KMNProductService provideKmnProductService(ProductModule module,
                                                             Retrofit retrofit,
                                                             OkHttpClient client) {
        // A null from the module throws NullPointerException here, so the service is never
        // injected as null.
        return Preconditions.checkNotNullFromProvides(module.createKmnProductService(retrofit, client));
    }
}
