/*
 * Builds the root HTTP client, an interceptor that adds correlation, channel and content-type
 * headers to each outgoing request, and a welcome overlay Retrofit service bound to a supplied
 * client.
 */
package app.network.di;

import android.content.Context;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWelcomeOverlayService;
import com.melvivex.network.OkHttpConfig;
import app.ui.dimens.DeviceIdentity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class AppNetworkModule {

    public OkHttpClient createHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                          Interceptor headerInterceptor) {
        // The logging interceptor is an application interceptor, so it sees each request before
        // the network interceptors and never shows the headers they add. The two network
        // interceptors run in the order added, on each network attempt but not on cache hits.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(OkHttpConfig.staleConnectionInterceptor())
                .addNetworkInterceptor(headerInterceptor)
                .connectionPool(OkHttpConfig.createConnectionPool())
                .build();
    }

    public Interceptor createHeaderInterceptor(Context context) {
        // Each call returns a new interceptor that holds the given Context and uses it for every
        // request it handles.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // addHeader appends, so a same-named header already on the request stays alongside
                // these values. The session id is read again for each request.
                Request.Builder builder = chain.request().newBuilder()
                        .addHeader("x-correlation-id", DeviceIdentity.getInstance().getSessionId(context))
                        .addHeader("x-channel", "android")
                        .addHeader("Content-Type", "text/html")
                        .addHeader("Accept", "text/html");
                // The connection policy works on the builder before it is built, so anything it
                // sets goes out with this request.
                OkHttpConfig.applyConnectionPolicy(builder, chain.request().url());
                Response response = chain.proceed(builder.build());
                // The response is rebuilt from a copy of its own fields, so the caller gets the
                // same status, headers and body.
                return response.newBuilder().build();
            }
        };
    }

    public MSPWelcomeOverlayService createWelcomeOverlayService(Retrofit retrofit, OkHttpClient client) {
        return retrofit.newBuilder().client(client).build().create(MSPWelcomeOverlayService.class);
    }
}
