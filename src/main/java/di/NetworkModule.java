/*
 * Builds the HTTP stack for the configuration API. It reads the base URL, the pinned host and its
 * public key from MspUrls, pins that key for the host, and adds an interceptor that stamps
 * channel, correlation, user-agent and version headers. It then derives an OkHttpClient and a
 * Retrofit from the base instances passed in, and creates the service. Each provider takes the
 * output of the one before it.
 */
package di;

import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.configuration.data.api.ConfigurationApiService;
import com.melvivex.network.OkHttpConfig;

import config.ServerConfig;
import app.ui.dimens.DeviceIdentity;
import app.msp.MspUrls;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class NetworkModule {

  /**
   * Fails fast with a RuntimeException when any of the three values is null or empty, since
   * TextUtils.isEmpty treats both the same. So no later provider ever gets a blank host or key.
   */
  public ServerConfig provideServerConfig(Context context) {
    String baseUrl = MspUrls.getBaseUrl();
    if (TextUtils.isEmpty(baseUrl)) {
      throw new RuntimeException("baseUrl is not configured in msp_config.properties");
    }

    String serverHost = MspUrls.getServerHost();
    if (TextUtils.isEmpty(serverHost)) {
      throw new RuntimeException("serverHost is not configured in msp_config.properties");
    }

    String publicKey = MspUrls.getPublicKey();

    if (TextUtils.isEmpty(publicKey)) {
      throw new RuntimeException("public_key is not configured in msp_config.properties");
    }

    return new ServerConfig(baseUrl, serverHost, publicKey);
  }

  public CertificatePinner provideCertificatePinner(ServerConfig config) {
    // Only serverHost is pinned, so other hosts use normal certificate checks. OkHttp rejects a
    // pin without a sha256/ or sha1/ prefix with an IllegalArgumentException.
    return new CertificatePinner.Builder().add(config.serverHost, config.publicKey).build();
  }

  public Interceptor provideHeaderInterceptor(Context context) {
    return new Interceptor() {
      @Override public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a header already on the request is kept alongside these. header()
        // replaces any existing User-Agent. The session id is sent under both correlation names,
        // and "android" under both channel names.
        builder.addHeader("x-correlation-id", DeviceIdentity.getInstance().getSessionId(context))
            .addHeader("x-channel", "android")
            .addHeader("Accept", "application/json")
            .addHeader("correlation-id",
                DeviceIdentity.getInstance().getSessionId(context))
            .addHeader("channel", "android")
            .header("User-Agent", MelvivexPhoneApplication.getUserAgent());
        OkHttpConfig.applyConnectionPolicy(builder, chain.request().url());
        // app-version is added only when the application instance and its component id are both
        // non-null. Otherwise the request goes out without it.
        if (MelvivexPhoneApplication.getInstance() != null) {
          String appVersion = MelvivexPhoneApplication.getInstance().getComponentId();
          if (appVersion != null) {
            builder.addHeader("app-version", appVersion);
          }
        }
        Response originalResponse = chain.proceed(builder.build());

        Response.Builder responseBuilderBuilder = originalResponse.newBuilder();

        return responseBuilderBuilder.build();
      }
    };
  }

  // The pinner is applied to the client.
  public OkHttpClient provideOkHttpClient(
      OkHttpClient client, CertificatePinner pinner, Interceptor headerInterceptor) {
    // 30000 ms converts to 30 seconds, which is used for the connect, write and read timeouts.
    long timeout = TimeUnit.MILLISECONDS.toSeconds(30000L);
    // As a network interceptor, the header interceptor runs for each actual network request,
    // including redirects and retries.
    return client.newBuilder()
        .certificatePinner(pinner)
        .addNetworkInterceptor(headerInterceptor)
        .connectTimeout(timeout, TimeUnit.SECONDS)
        .writeTimeout(timeout, TimeUnit.SECONDS)
        .readTimeout(timeout, TimeUnit.SECONDS)
        .build();
  }

  /**
   * Keeps the base Retrofit's other settings and swaps in the pinned client and the configured
   * base URL. Retrofit rejects a base URL whose path does not end in "/".
   */
  public Retrofit provideRetrofit(Retrofit base, OkHttpClient okHttpClient, ServerConfig serverConfig) {
    return base.newBuilder()
        .client(okHttpClient)
        .baseUrl(serverConfig.baseUrl)
        .build();
  }

  public ConfigurationApiService provideConfigurationApiService(Retrofit retrofit) {
    return retrofit.create(ConfigurationApiService.class);
  }
}
