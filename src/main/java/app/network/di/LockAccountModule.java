/*
 * Builds a cache-free client for lock account calls and the lock account Retrofit service bound to
 * a supplied client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLockAccountService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class LockAccountModule {

    public OkHttpClient withoutCache(OkHttpClient base) {
        // The copy shares the base client's pool, dispatcher and interceptors; only the cache is
        // cleared.
        return base.newBuilder().cache(null).build();
    }

    public MSPLockAccountService createLockAccountService(Retrofit retrofit, OkHttpClient client) {
        // The base URL and converters carry over from the injected Retrofit, while calls go
        // through the given client.
        return retrofit.newBuilder().client(client).build().create(MSPLockAccountService.class);
    }
}
