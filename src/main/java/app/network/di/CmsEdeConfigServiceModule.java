/*
 * Builds the MSPCMSEDEConfigService. disableCache turns a base client into one with no response
 * cache, and createCmsEdeConfigService places the client it is given on a Retrofit copy.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCMSEDEConfigService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CmsEdeConfigServiceModule {

    public OkHttpClient disableCache(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .cache(null)
                .build();
    }

    public MSPCMSEDEConfigService createCmsEdeConfigService(Retrofit retrofit, OkHttpClient client) {
        // The caller's Retrofit is not modified, because the service is created on a rebuilt copy.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPCMSEDEConfigService.class);

    }
}
