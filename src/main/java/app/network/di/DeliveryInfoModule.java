/*
 * Derives a cache-free client for delivery info calls and builds the delivery info Retrofit
 * service on a supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPDeliveryInfo;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class DeliveryInfoModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The copy shares the base client's connection pool and interceptors but has no response
        // cache.
        return base.newBuilder().cache(null).build();
    }

    public MSPDeliveryInfo createDeliveryInfoService(Retrofit retrofit, OkHttpClient client) {
        // Only the client is replaced; the base URL and converters carry over from the injected
        // Retrofit.
        return retrofit.newBuilder().client(client).build().create(MSPDeliveryInfo.class);
    }
}
