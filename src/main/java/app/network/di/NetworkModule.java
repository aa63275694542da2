/*
 * Builds the HTTP stack from a validated ServerConfig, which supplies both the certificate pin and
 * the Retrofit base URL. A header interceptor adds session, channel, page, profile, store,
 * version, route and key headers to each request, using application-wide state. createOkHttpClient
 * combines that interceptor with logging, cache, connection pool and, when remote config enables
 * it, the pinner. createRetrofit then wraps the client. No fields are kept, so call order follows
 * only from which outputs feed which inputs.
 */
package app.network.di;

import android.content.Context;
import android.text.TextUtils;

import app.msp.MspUrls;
import app.ui.dimens.DeviceIdentity;

import com.google.gson.Gson;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.framework.utils.PageIdHeaderUtils;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.network.OkHttpConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import config.ServerConfig;
import retrofit2.Retrofit;
import botmanager.SensorDataProvider;

public class NetworkModule {

    /**
     * Pins one host pattern to one key, both from ServerConfig; it only takes effect when
     * createOkHttpClient attaches it, which happens only with the pinning feature flag on.
     */
    public CertificatePinner createCertificatePinner(ServerConfig config) {
        return new CertificatePinner.Builder()
                .add(config.serverHost, config.publicKey)
                .build();
    }

    /**
     * Fails fast instead of building a partial config: the three MspUrls values are checked in
     * turn, TextUtils.isEmpty treats null and "" alike, and the first missing value is the one
     * named in the exception.
     */
    public ServerConfig createAppConfig(Context context){
        String baseUrl = MspUrls.getBaseUrl();
        if(TextUtils.isEmpty(baseUrl)) {
            throw new RuntimeException("baseUrl is not configured in msp_config.properties");
        }
        String serverHost = MspUrls.getServerHost() ;
        if(TextUtils.isEmpty(serverHost)) {
            throw new RuntimeException("serverHost is not configured in msp_config.properties");
        }
        String pinnedCertificate = MspUrls.getPublicKey() ;
        if(TextUtils.isEmpty(pinnedCertificate)) {
            throw new RuntimeException("public_key is not configured in msp_config.properties");
        }
        return new ServerConfig(baseUrl, serverHost, pinnedCertificate);
    }

    /**
     * createOkHttpClient registers this as a network interceptor, so it runs for requests that
     * reach the network but not for responses OkHttp serves from its cache.
     */
    public Interceptor createHeaderInterceptor(Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String apigeeRoute = null;

                // addHeader appends even if the caller already set these headers, while header()
                // below replaces any existing User-Agent.
                Request.Builder localRequestBuilder = chain.request().newBuilder();
                localRequestBuilder.addHeader("x-correlation-id", DeviceIdentity.getInstance().getSessionId(context));
                localRequestBuilder.addHeader("x-channel", "android");
                localRequestBuilder.addHeader("Accept", "application/json");
                localRequestBuilder.header("User-Agent", MelvivexPhoneApplication.getUserAgent());

                OkHttpConfig.applyConnectionPolicy(localRequestBuilder,chain.request().url());


                ConfigurationVO.PayLoad.Config configForPage = ConfigurationUtils.safeGetConfig();
                // The page id header and the sensor data both depend on the page-id mapping flag;
                // with no config loaded, neither is sent, and header() replaces any earlier
                // x-pageid.
                if (configForPage != null && configForPage.getFeaturePageIdMappingEnabled()) {
                    String currentPageId = PageIdHeaderUtils.getCurrentPageIdentifier();
                    localRequestBuilder.header("x-pageid", currentPageId);
                    String requestUrl = chain.request().url().encodedPath();

                    // For example, /api/product/v2/browse/product/123 requested from
                    // RatingReviewListFragment with sensor data enabled gets the header, while the
                    // same path from any other page does not.
                    String acfSensorValData = SensorDataProvider.getSensorData();

                    // Sensor data goes only with product requests made from the reviews page
                    if(("RatingReviewListFragment").equals(currentPageId) && SensorDataProvider.isSensorDataEnabled() && requestUrl.startsWith("/api/product/v2/browse/product")) {
                        localRequestBuilder.addHeader("X-acf-sensor-data",acfSensorValData);

                    }
                }

                Request localRequest = localRequestBuilder.build();

                // Sets the URL again from the original request's URI string; newBuilder carries
                // over the headers added so far.
                localRequest = localRequest.newBuilder().
                        url(chain.request().url().uri().toString()).build();

                String profileId = MelvivexPhoneApplication.getInstance().getAuthComponent().getProfileId();
                if (!TextUtils.isEmpty(profileId)) {
                    localRequest = localRequest.newBuilder().
                            addHeader("X-Profile-Id", profileId).build();
                }

                if ((MelvivexPhoneApplication.getInstance() != null) && (MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null)) {
                    // Both a broken geofence and a non-empty store number are needed; for store
                    // number 1234 the header value is breached:true|storenum:1234.
                    if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken() && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getStoreNum())) {
                        String geofence = "breached:true|storenum:" + MelvivexPhoneApplication.getInstance().getPreferenceHelper().getStoreNum();
                        localRequest = localRequest.newBuilder().addHeader("x-storeinfo", geofence).build();
                    }
                }

                if ((MelvivexPhoneApplication.getInstance() != null)) {

                    String componentId = MelvivexPhoneApplication.getInstance().getComponentId();

                    // Only null suppresses this header, so an empty component id is still sent as
                    // app-version.
                    if(componentId != null){
                        localRequest = localRequest.newBuilder().
                                addHeader("app-version", componentId).build();

                    }
                }


                ConfigurationVO.PayLoad.Config config = ConfigurationUtils.safeGetConfig();
                // Remote config is read again here; the route header is added only when the config
                // reports a route value, and it carries exactly that value.
                if (config != null && config.checkForApigeeRouteValue() ) {
                    apigeeRoute = config.getApigeeRouteValue() ;
                    localRequest = localRequest
                            .newBuilder()
                            .addHeader("apigee-route", apigeeRoute)
                            .build();
                }


                //Adding the api_key to all requests
                String api_key = MelvivexPhoneApplication.getInstance().getAuthComponent().getApiKey();
                if (!TextUtils.isEmpty(api_key)) {
                    localRequest = localRequest.newBuilder().
                            addHeader("x-app-mob-api-key", api_key).build();
                }


                // The response goes back through newBuilder().build() unchanged, so callers see
                // the server's response as is.
                Response response = chain.proceed(localRequest);
                Response.Builder localResponse = response.newBuilder();

                return localResponse.build();

            }
        };
    }

    public OkHttpClient createOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                           Cache okHttpCache,
                                           Interceptor headerInterceptor, CertificatePinner certificatePinner) {
        // The 30000 ms default applies only when no remote config is loaded; a loaded config
        // always replaces it, even with zero, which OkHttp treats as no timeout.
        long networkTimeout = 30000;

        ConfigurationVO.PayLoad.Config config = ConfigurationUtils.safeGetConfig();
        if (config != null) {
            // Config holds milliseconds and is used as is, so "30000" is 30 seconds.
            networkTimeout = config.getNetworktimeout();
        }

        OkHttpClient.Builder builder;
        // Both branches build the same chain and differ only in the pinner, so without config or
        // with the flag off, connections are not pinned. The logging interceptor is an application
        // interceptor, so it sees each request before the header interceptor adds its headers.
        if (config != null && config.isFeatureMSPCertificatePinningEnabled()) {
            builder =
                    new OkHttpClient.Builder()
                            .addInterceptor(loggingInterceptor)
                            .addNetworkInterceptor(OkHttpConfig.staleConnectionInterceptor())
                            .addNetworkInterceptor(headerInterceptor)
                            .connectionPool(OkHttpConfig.createConnectionPool())
                            .certificatePinner(certificatePinner)
                            .cache(okHttpCache);

        } else {
            builder =
                    new OkHttpClient.Builder()
                            .addInterceptor(loggingInterceptor)
                            .addNetworkInterceptor(OkHttpConfig.staleConnectionInterceptor())
                            .addNetworkInterceptor(headerInterceptor)
                            .connectionPool(OkHttpConfig.createConnectionPool())
                            .cache(okHttpCache);
        }

        // All three timeouts share one value in milliseconds.
        OkHttpConfig.INSTANCE.applyProtocols(builder);

        // Protocols are applied to whichever builder the branch chose, and then the timeouts are
        // set and the client is built.
        return builder.connectTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Every call made through this Retrofit uses the interceptors, cache and optional pinning set
     * above; Retrofit rejects a base URL that does not end in a slash.
     */
    public Retrofit createRetrofit(OkHttpClient okHttpClient, Gson gsonObj,
                                            ServerConfig rawAppConfig) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gsonObj))
                .client(okHttpClient)
                .baseUrl(rawAppConfig.baseUrl)
                .build();
    }

}
