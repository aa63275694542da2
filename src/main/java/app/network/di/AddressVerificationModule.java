/*
 * Builds the network pieces for address verification: a host-only server config taken from the
 * app's configured address URL, an OkHttp client whose timeouts come from app config, and a
 * Retrofit instance that joins them. Callers make the config and the client first, then pass both,
 * with a Gson instance, into the Retrofit factory.
 */
package app.network.di;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import config.ServerConfig;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class AddressVerificationModule {

    public ServerConfig createAddressVerificationConfig(Context context){
        try {
            String baseUrlInfo = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFindAddressyApiUrl();
            final URL baseUrl = new URL(baseUrlInfo);
            String serverHost = baseUrl.getProtocol() + "://" + baseUrl.getHost();
            AppLogger.logDebug("AddressVerificationNetworkModule", "BaseURL: " + serverHost);
            if (TextUtils.isEmpty(serverHost)) {
                throw new RuntimeException("serverHost is not configured in for AddressVerification");
            }
            return new ServerConfig(serverHost, null, null);
        }catch ( Exception e ){
            throw new RuntimeException("Issue with AddressVerification config: ");
        }
    }

    public OkHttpClient createAddressVerificationClient(HttpLoggingInterceptor logger, Cache cache){
        // The configured timeout must parse as a long or this throws NumberFormatException; the
        // same number is used for connect, write and read, so "15000" gives 15 seconds each.
        long addressyTimeoutMillis = Long.parseLong(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getAddressyTimeout());
        return new OkHttpClient.Builder()
                .addInterceptor(logger)
                .cache(cache)
                .connectTimeout(addressyTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(addressyTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(addressyTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The base URL comes from the ServerConfig passed in, and calls can return RxJava2 types with
     * bodies converted by the given Gson.
     */
    public Retrofit createAddressVerificationRetrofit(OkHttpClient client, Gson gson, ServerConfig serverConfig){
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .baseUrl(serverConfig.baseUrl)
                .build();
    }


}
