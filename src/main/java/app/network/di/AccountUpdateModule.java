/*
 * Derives a cache-free client from a shared one and builds the account update Retrofit service so
 * that its calls run through a given client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateAccountService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class AccountUpdateModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // newBuilder keeps the base client's connection pool, dispatcher and interceptors; only
        // the response cache is turned off.
        return base.newBuilder().cache(null).build();
    }

    public MSPUpdateAccountService createAccountUpdateService(Retrofit retrofit, OkHttpClient client) {
        // The copied Retrofit keeps its base URL and converters, but its calls go through the
        // supplied client.
        return retrofit.newBuilder().client(client).build().create(MSPUpdateAccountService.class);
    }
}
