/*
 * Supplies the product-for-dimension Retrofit service that ProductForDimensionApiModule builds
 * from the base Retrofit and an injected client. CachedHttpClientProvider, from the same module,
 * produces an OkHttpClient of the kind this takes.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductForDimensionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ProductForDimensionProvider implements Factory<MSPProductForDimensionService> {

    public static MSPProductForDimensionService provideProductForDimensionService(ProductForDimensionApiModule module,
                                                                                  Retrofit retrofit,
                                                                                  OkHttpClient client) {
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
        // null service is injected.
        return Preconditions.checkNotNullFromProvides(module.createProductForDimensionService(retrofit, client));
    }
}
