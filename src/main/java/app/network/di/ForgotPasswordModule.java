/*
 * Builds the forgot-password service: buildUncachedClient copies a client with caching off, and
 * the service method binds a given client into a copy of Retrofit.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPForgotPasswordService;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ForgotPasswordModule {

    public MSPForgotPasswordService createForgotPasswordService(Retrofit retrofit,
                                                                OkHttpClient forgotPasswordClient) {
        return retrofit.newBuilder().client(forgotPasswordClient).build().create(MSPForgotPasswordService.class);
    }

    public OkHttpClient buildUncachedClient(OkHttpClient cacheClient) {
        // The copy shares the original's connection pool and dispatcher; the original keeps its
        // cache.
        return cacheClient.newBuilder().cache(null).build();
    }

}
