/*
 * Assembles the onboarding API stack: server settings from MspUrls, each required to be non-empty,
 * feed both the certificate pinner and the Retrofit base URL. The pinner and a header-adding
 * interceptor go onto a copy of a base OkHttpClient with 30-second timeouts. A copied base
 * Retrofit then uses that client to create OnboardingApiService, so each provider needs the
 * previous one's output.
 */
package app.di;

import android.content.Context;
import android.text.TextUtils;

import app.msp.MspUrls;

import app.ui.dimens.DeviceIdentity;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.onboarding.data.api.OnboardingApiService;
import com.melvivex.network.OkHttpConfig;

import config.ServerConfig;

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
     * Pins serverHost to publicKey; OkHttp's builder throws IllegalArgumentException for a pin
     * without a sha256/ or sha1/ prefix.
     */
    public CertificatePinner provideCertificatePinner(ServerConfig serverConfig) {
        return new CertificatePinner.Builder()
                .add(serverConfig.serverHost, serverConfig.publicKey).build();
    }

    public ServerConfig provideServerConfig(Context context) {
        String baseUrl = MspUrls.getBaseUrl();
        // TextUtils.isEmpty treats null and empty alike, and the checks run in order, so only the
        // first missing value is reported.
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

    public Interceptor provideAuthInterceptor(Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // addHeader appends, so a header name already on the request gets a second value,
                // while header() replaces any existing User-Agent.
                builder.addHeader("x-correlation-id", DeviceIdentity.getInstance().getSessionId(context))
                        .addHeader("x-channel", "android")
                        .addHeader("Accept", "application/json")
                        .addHeader("correlation-id", DeviceIdentity.getInstance().getSessionId(context))
                        .addHeader("channel", "android")
                        .header("User-Agent", MelvivexPhoneApplication.getUserAgent());

                // Runs after the headers are set and receives the mutable builder, so its changes
                // go into the request built below.
                OkHttpConfig.applyConnectionPolicy(builder, chain.request().url());

                // app-version is added only when the application instance exists and returns a
                // non-null component id.
                if (MelvivexPhoneApplication.getInstance() != null) {
                    String app_version = MelvivexPhoneApplication.getInstance().getComponentId();
                    if (app_version != null) {
                        builder.addHeader("app-version", app_version);
                    }
                }

                Response response = chain.proceed(builder.build());
                return response.newBuilder()
                        .build();
            }
        };
    }

    /**
     * As a network interceptor, authInterceptor runs on every network hop, including redirects,
     * and this pinner replaces whatever pinner the base client had.
     */
    public OkHttpClient provideOkHttpClient(OkHttpClient baseClient,
            CertificatePinner certificatePinner,
            Interceptor authInterceptor) {
        // 30000 ms converts to 30 s.
        long timeOut = TimeUnit.MILLISECONDS.toSeconds(30000L);
        return baseClient.newBuilder()
                .addNetworkInterceptor(authInterceptor)
                .certificatePinner(certificatePinner)
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Retrofit throws IllegalArgumentException here for a baseUrl whose path does not end in a
     * slash.
     */
    public Retrofit provideRetrofit(Retrofit baseRetrofit, OkHttpClient okHttpClient,
            ServerConfig serverConfig) {
        return baseRetrofit.newBuilder()
                .client(okHttpClient)
                .baseUrl(serverConfig.baseUrl)
                .build();
    }

    public OnboardingApiService provideOnboardingApiService(Retrofit retrofit) {
        return retrofit.create(OnboardingApiService.class);
    }
}
