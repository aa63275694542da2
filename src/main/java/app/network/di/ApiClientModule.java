/*
 * Sets up the shared API client: an OkHttp client whose network interceptors first handle stale
 * connections and then add channel, correlation and version headers, plus a factory that turns an
 * existing Retrofit into a config data service using that client. The header interceptor is built
 * separately and passed into createOkHttpClient, so it must be created first.
 */
package app.network.di;

import android.content.Context;

import app.ui.dimens.DeviceIdentity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPConfigDataService;
import com.melvivex.network.OkHttpConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class ApiClientModule {

    public OkHttpClient createOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor, Interceptor headerInterceptor){
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addNetworkInterceptor(OkHttpConfig.staleConnectionInterceptor())
                .addNetworkInterceptor(headerInterceptor)
                .connectionPool(OkHttpConfig.createConnectionPool())
                .build();
    }

    public Interceptor createHeaderInterceptor(Context context){
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // addHeader appends rather than replaces, so a header already on the request is
                // sent twice; only User-Agent uses header() and overwrites. The session id is
                // fetched once for each of the two correlation headers.
                Request.Builder request_builder = chain.request().newBuilder()
                        .addHeader("x-correlation-id", DeviceIdentity.getInstance().getSessionId(context))
                        .addHeader("x-channel", "android")
                        .addHeader("Accept", "application/json")
                        .addHeader("correlation-id", DeviceIdentity.getInstance().getSessionId(context))
                        .addHeader("channel", "android")
                        .header("User-Agent", MelvivexPhoneApplication.getUserAgent());
                // The policy gets the builder before build() so it can still change the outgoing
                // request.
                OkHttpConfig.applyConnectionPolicy(request_builder, chain.request().url());
                // The app-version header is sent only when both the application instance and its
                // component id are non-null.
                if(MelvivexPhoneApplication.getInstance() != null) {
                    String appVersion = MelvivexPhoneApplication.getInstance().getComponentId();
                    if (appVersion != null) {
                        request_builder.addHeader("app-version", appVersion);
                    }
                }
                Request request = request_builder.build();

                Response response = chain.proceed(request);

                // The response is rebuilt unchanged.
                return response.newBuilder()
                        .build();
            }
        };
    }

    public MSPConfigDataService createConfigDataService(Retrofit retrofit, OkHttpClient client){
        // newBuilder keeps the given Retrofit's base URL and converters and swaps in only this
        // client.
        return retrofit.newBuilder()
                .client(client)
                .build()
                .create(MSPConfigDataService.class);
    }
}
