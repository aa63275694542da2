/*
 * Produces MSPSecretAndApiKeyService. disableCache returns a copy of the client without an HTTP
 * cache and leaves the original unchanged, and createSecretAndApiKeyService rebinds Retrofit so
 * the service uses the client it is given.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSecretAndApiKeyService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class SecretAndApiKeyModule {

    public OkHttpClient disableCache(OkHttpClient client){
        return client.newBuilder()
                .cache(null)
                .build();
    }

    public MSPSecretAndApiKeyService createSecretAndApiKeyService(Retrofit retrofit, OkHttpClient client){
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPSecretAndApiKeyService.class);
    }
}
