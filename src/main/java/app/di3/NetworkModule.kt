/*
 * Builds the parts an OkHttp and Retrofit stack needs to reach the MSP server: a header
 * interceptor, a certificate pinner, a client with timeouts, and a rebuilt Retrofit. loadMspConfig
 * must run first, because the ServerConfig it returns supplies the host and key for
 * createCertificatePinner and the base URL for rebuildRetrofit. provideHeaderInterceptor wraps
 * addRequestHeaders in an Interceptor, and createHttpClient installs it as a network interceptor.
 * From then on, each outgoing request gets headers built from the application singleton, the
 * session manager, stored preferences and cart and store lookups.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import session.SessionManager
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.network.DeviceIdGenerator
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils as CartUtils
import app.msp.MspUrls
import botmanager.SensorDataProvider
import config.ServerConfig
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit

class NetworkModule {

    /**
     * Copies the request and adds headers in a fixed order. Some headers are always sent
     * (correlation id, channel, narvarExperiment); the rest depend on the current state. It then
     * proceeds with the rebuilt request and returns a copy of the response.
     */
    private fun addRequestHeaders(ctx: Context, chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        // The device id is sent as the correlation id, and a null id becomes an empty header value
        // rather than a missing header.
        requestBuilder.addHeader(
            "x-correlation-id",
            DeviceIdGenerator.deviceId(com.melvivex.network.Utils.getContext()) ?: ""
        ).addHeader("x-channel", "android")

        com.melvivex.network.OkHttpConfig.applyConnectionPolicy(requestBuilder, chain.request().url)

        val authComponent: SessionManager =
            MelvivexPhoneApplication.getInstance().getAuthComponent()

        // The preferences are lazy so the file is opened only when the session manager lacks a
        // session or profile id.
        val prefs = lazy { ctx.openMelvivexPreferences() }
        // The session manager's value wins, and preferences are read only when it is null. An
        // empty string from the session manager is kept, so it is then dropped by the emptiness
        // check below.
        val x_session_id: String? =
            authComponent.getSessionId() ?: prefs.getMelvivexPreferences().getString(
                "x_session_id", null
            )
        val x_profile_id: String? =
            authComponent.getProfileId() ?: prefs.getMelvivexPreferences().getString(
                "x_profile_id", null
            )

        // Blank ids are skipped so no empty X-SESSIONID or X-PROFILEID header is sent.
        x_session_id?.takeIf { it.isNotEmpty() }?.let {
            requestBuilder.addHeader("X-SESSIONID", it)
        }
        x_profile_id?.takeIf { it.isNotEmpty() }?.let {
            requestBuilder.addHeader("X-PROFILEID", it)
        }

        // This is an exact match on the encoded path, so query strings do not affect it.
        // sephoraRewards is "true" when the user does not need to enroll.
        if (chain.request().url.encodedPath.equals("/api/recommendations/v1/recommendations/ede/experiences")) {
            val boolValue: Boolean = !BIUtility.isBIUserNeedstoEnroll()
            requestBuilder.addHeader("sephoraRewards", boolValue.toString())
        }

        // The first non-null store source wins, in this order: user, current, store, Akamai. So at
        // most one K_favstore header is added. Each getter is called twice, and the elvis fallback
        // covers a second call that returns null.
        if (com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getUserStoreInfo() != null) {
            requestBuilder.addHeader(
                "K_favstore",
                com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getUserStoreInfo() ?: ""
            )
        } else if (com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getCurrentStoreInfo() != null) {
            requestBuilder.addHeader(
                "K_favstore",
                com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getCurrentStoreInfo() ?: ""
            )
        } else if (com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getStoreInfo() != null) {
            requestBuilder.addHeader(
                "K_favstore",
                com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getStoreInfo() ?: ""
            )
        } else if (com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getAkamaiStoreInfo() != null) {
            requestBuilder.addHeader(
                "K_favstore",
                com.melvivex.mcommerce.opal.cart_and_checkout.Utils.getAkamaiStoreInfo() ?: ""
            )
        }

        // This needs both the broken-geofence flag and a non-empty store number. For store number
        // 123 the header value becomes "breached:true|storenum:123".
        if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken() && !TextUtils.isEmpty(
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().getStoreNum()
            )
        ) {
            requestBuilder.addHeader(
                "x-storeinfo",
                "breached:true|storenum:" + MelvivexPhoneApplication.getInstance()
                    .getPreferenceHelper().getStoreNum()
            )
            requestBuilder.addHeader("ingeofence", "true")
        }
        if (SensorDataProvider.isSensorDataAvailable()) {
            requestBuilder.addHeader(
                "X-acf-sensor-data", SensorDataProvider.getSensorData()
            )
        }

        // The cart header is only for logged-out users. The Ref holds the callback's result, but
        // it is read right after getCachedCart returns, so the header appears only if onSuccess
        // has already run by then. An error leaves the value empty, and then no header is sent.
        if (!MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn) {
            val melvivexCart = Ref.ObjectRef<String>()
            melvivexCart.element = ""

            CartUtils.getCachedCart(onSuccess = { melvivexCart.element = it ?: "" },
                onError = { })

            if (!TextUtils.isEmpty(melvivexCart.element)) {
                val value: String = melvivexCart.element ?: ""
                requestBuilder.addHeader("melvivex_cart", value)
            }
        }

        // A missing appUtils or config counts as false, so "control" is sent.
        val appUtils: ConfigurationUtils? = MelvivexPhoneApplication.getInstance().getAppUtils()
        if (appUtils?.getConfig()?.getFeatureNarvarShipping() == true) {
            requestBuilder.addHeader(
                "narvarExperiment",
                "test"
            ) // Adding header for Narvar Experiment
        } else {
            requestBuilder.addHeader(
                "narvarExperiment",
                "control"
            ) // Adding header for Narvar Experiment
        }


        return chain.proceed(requestBuilder.build()).newBuilder().build()
    }

    /**
     * Both preference helpers read the private "MelvivexPreference" file.
     */
    private fun Context.openMelvivexPreferences(): SharedPreferences =
        this.getSharedPreferences("MelvivexPreference", Context.MODE_PRIVATE)

    private fun Lazy<SharedPreferences>.getMelvivexPreferences(): SharedPreferences = this.value

    /** Create certificate pinner for the MSP server host */
    fun createCertificatePinner(config: ServerConfig): CertificatePinner =
        CertificatePinner.Builder()
            .add(config.SERVER_HOST, config.PUBLIC_KEY)
            .build()

    /** Load MSP configs from msp_config.properties */
    fun loadMspConfig(ctx: Context): ServerConfig {
        // Each of the three values must be non-empty. The checks run in order, so the first
        // missing value decides the exception message.
        val baseUrl: String? = MspUrls.getBaseUrl()
        if (TextUtils.isEmpty(baseUrl))
            throw RuntimeException("baseUrl is not configured in msp_config.properties")

        val serverHost: String? = MspUrls.getServerHost()
        if (TextUtils.isEmpty(serverHost))
            throw RuntimeException("serverHost is not configured in msp_config.properties")

        val public_key: String? =  MspUrls.getPublicKey()
        if (TextUtils.isEmpty(public_key))
            throw RuntimeException("public_key is not configured in msp_config.properties")

        return ServerConfig(baseUrl, serverHost, public_key)
    }

    /** Create HTTP client with known server certificates */
    fun createHttpClient(
        client: OkHttpClient,
        pinner: CertificatePinner,
        networkInterceptor: Interceptor
    ): OkHttpClient {
        // The config value is in milliseconds and is applied as is; a missing value falls back to
        // 1000 ms.
        val timeout =
            MelvivexPhoneApplication.getInstance().getAppUtils()?.getConfig()?.getNetworktimeout()?.toLong()
                ?: 1000L

        // Unlike the timeout lookup, this line requires getAppUtils to return non-null. The two
        // branches differ only in whether the pinner is attached.
        return if (MelvivexPhoneApplication.getInstance().getAppUtils()!!.getConfig()
                .isFeatureMSPCertificatePinningEnabled()
        ) {
            // newBuilder leaves the passed client unchanged and keeps its other settings. The same
            // timeout value is used for connect, write and read.
            client.newBuilder()
                .addNetworkInterceptor(networkInterceptor)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .certificatePinner(pinner)
                .build()
        } else
            client.newBuilder()
                .addNetworkInterceptor(networkInterceptor)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build()
    }

    /**
     * The Context is captured by the returned interceptor and used on every request it handles.
     */
    fun provideHeaderInterceptor(ctx: Context): Interceptor {
        return Interceptor { chain -> addRequestHeaders(ctx, chain) }
    }

    /** Rebuild Retrofit instance to use MSP base url and new HTTP client */
    fun rebuildRetrofit(
        retrofit: Retrofit,
        httpClient: OkHttpClient,
        config: ServerConfig
    ): Retrofit =
        retrofit
            .newBuilder()
            .client(httpClient)
            .baseUrl(config.BASE_URL)
            .build()
}
