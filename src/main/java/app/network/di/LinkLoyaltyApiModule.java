/*
 * Builds a cache-free client and the Retrofit service for loyalty-link calls. Calls made through a
 * service built on that client bypass the HTTP cache.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLinkLoyaltyService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

//To handle Link-Loyalty related APIs
public class LinkLoyaltyApiModule {

    public OkHttpClient createClient(OkHttpClient baseClient) {
        //disabled caching
        return baseClient.newBuilder()
                .cache(null)
                .build();
    }

    /**
     * retrofit.newBuilder keeps the base URL, converters and call adapters and changes only the
     * client, so requests still pass through that client's interceptors.
     */
    public MSPLinkLoyaltyService createLinkLoyaltyService(Retrofit retrofit,
                                                          OkHttpClient client) {
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPLinkLoyaltyService.class);
    }

}
