/*
 * Builds the networking pieces for the Criteo endpoint: a ServerConfig holding a host read from a
 * string resource, an OkHttpClient with logging, cache and one shared timeout, and a Retrofit
 * instance that joins them with Gson conversion. The methods keep no state, and
 * buildCriteoRetrofit expects the client and config produced by the other two methods.
 */
package app.network.di;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import config.ServerConfig;

public class CriteoNetworkModule {

    /**
     * Any failure inside the try ends as a RuntimeException with a fixed message and no cause, so
     * the empty-host message below never reaches the caller.
     */
    public ServerConfig provideCriteoConfig(Context context) {
        try {
            String hostName = context.getString(R.string.criteo_base_url);
            if (TextUtils.isEmpty(hostName)) {
                throw new RuntimeException("serverHost is not configured in for criteo");
            }
            return new ServerConfig(hostName, null, null);

        } catch (Exception e) {
            throw new RuntimeException("Issue with criteo config: ");
        }
    }

    public OkHttpClient buildCriteoClient(HttpLoggingInterceptor interceptor, Cache cache) {

        // Read on every call, so each client takes the current config value; that one value caps
        // connect, write and read alike.
        long requestTimeout = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getCriteoRequestTimeout();
        // The config value is in milliseconds and is applied without conversion.
        long timeout = requestTimeout;

        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .cache(cache)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public Retrofit buildCriteoRetrofit(OkHttpClient client, Gson gson, ServerConfig config) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .baseUrl(config.url)
                .build();
    }

}
