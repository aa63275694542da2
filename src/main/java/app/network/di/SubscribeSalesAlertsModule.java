/*
 * Builds the sales alerts subscription service: buildUncachedClient copies a client with caching
 * off, and the create method binds a given client into a copy of Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSubscribeSalesAlertsService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class SubscribeSalesAlertsModule {

    public MSPSubscribeSalesAlertsService createSubscribeSalesAlertsService(Retrofit retrofit,
                                                                            OkHttpClient subscribeSalesAlertsClient) {
        return retrofit.newBuilder().client(subscribeSalesAlertsClient).build().create(MSPSubscribeSalesAlertsService.class);
    }

    public OkHttpClient buildUncachedClient(OkHttpClient cacheClient) {
        // The copy shares the original's connection pool and dispatcher; only its own cache is
        // cleared.
        return cacheClient.newBuilder().cache(null).build();
    }

}
