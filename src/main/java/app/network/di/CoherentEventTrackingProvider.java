/*
 * Supplies the event tracking Retrofit service. CoherentEventTrackingModule builds it from the
 * base Retrofit and an injected client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.CoherentEventTrackingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CoherentEventTrackingProvider implements Factory<CoherentEventTrackingService> {

    public static CoherentEventTrackingService provideCoherentEventTrackingService(
            CoherentEventTrackingModule module, Retrofit retrofit, OkHttpClient client) {
        // checkNotNullFromProvides turns a null from the module into a NullPointerException
        // instead of an injected null.
        return Preconditions.checkNotNullFromProvides(module.provideCoherentEventTrackingService(retrofit, client));
    }
}
