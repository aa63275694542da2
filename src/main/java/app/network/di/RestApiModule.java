/*
 * Assembles a general REST client stack: a ServerConfig from the base-URL string resource, an
 * OkHttpClient with logging, cache, protocol settings from OkHttpConfig and one shared timeout,
 * and a Retrofit instance joining them with a Gson converter. No state is kept between calls, and
 * buildRestApiRetrofit expects the client and config produced by the other two methods.
 */
package app.network.di;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.network.OkHttpConfig;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import config.ServerConfig;

public class RestApiModule {

    /**
     * An empty host and a missing resource both end in the catch, which rethrows a
     * RuntimeException with a generic message and drops the original cause.
     */
    public ServerConfig provideRestApiConfig(Context context) {
        try {
            String hostName = context.getString(R.string.criteo_base_url);
            if (TextUtils.isEmpty(hostName)) {
                throw new RuntimeException("serverHost is not configured in for Rest API");
            }
            return new ServerConfig(hostName, null, null);

        } catch (Exception e) {
            throw new RuntimeException("Issue with rest api url: ");
        }
    }

    public OkHttpClient buildRestApiClient(HttpLoggingInterceptor interceptor, Cache cache, Interceptor networkInterceptor) {

        long requestTimeout = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getNetworktimeout();
        // The configured value is in milliseconds and is applied without conversion.
        long timeout = requestTimeout;

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .cache(cache);

        // The shared OkHttpConfig adjusts the builder's protocol settings after the interceptor
        // and cache are added and before the timeouts are applied and the client is built.
        OkHttpConfig.INSTANCE.applyProtocols(builder);

        return builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public Retrofit buildRestApiRetrofit(OkHttpClient client, Gson gson, ServerConfig config) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .baseUrl(config.url)
                .build();
    }
}
