/*
 * Builds the HTTP stack for server calls. loadConfig reads the base URL, host and pin through
 * MspUrls, and buildCertificatePinner turns the host and pin into an OkHttp pinner. The provide
 * methods derive OkHttp clients and Retrofit instances from ones passed in. The interceptor
 * factories return header-adding interceptors that callers hand to the client methods, which
 * install them as network interceptors. Load the config first, since both the pinner and the
 * Retrofit base URL come from the ServerConfig it returns; the timeouts and pinning flag are
 * re-read from the application config each time a client is built.
 */
package app.network.module

import android.text.TextUtils
import app.msp.MspUrls
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.network.DeviceIdGenerator
import com.melvivex.network.Utils
import config.ServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import botmanager.SensorDataProvider

class NetworkModule {
    /**
     * Checks the three values in order and throws on the first that is null or empty, so a missing
     * base URL is reported even when the other two are also absent.
     */
    fun loadConfig(): ServerConfig {
        val baseUrl = MspUrls.getBaseUrl()
        if (TextUtils.isEmpty(baseUrl)) {
            throw RuntimeException("baseUrl is not configured in msp_config.properties")
        }
        val serverHost = MspUrls.getServerHost()
        if (TextUtils.isEmpty(serverHost)) {
            throw RuntimeException("serverHost is not configured in msp_config.properties")
        }
        val publicKey = MspUrls.getPublicKey()
        if (TextUtils.isEmpty(publicKey)) {
            throw RuntimeException("public_key is not configured in msp_config.properties")
        }
        return ServerConfig(baseUrl, serverHost, publicKey)
    }

    fun buildCertificatePinner(config: ServerConfig): CertificatePinner {
        // Pins exactly one host to one pin; OkHttp rejects a pin string lacking a sha256/ or sha1/
        // prefix, so a malformed public key fails here when the pinner is built.
        return CertificatePinner.Builder()
            .add(config.SERVER_HOST, *arrayOf(config.PUBLIC_KEY))
            .build()
    }

    fun provideHttpClient(
        client: OkHttpClient,
        pinner: CertificatePinner,
        networkInterceptor: Interceptor
    ): OkHttpClient {
        val instance = MelvivexPhoneApplication.getInstance()

        // Each lookup step is null-safe: a missing app utils, config or timeout leaves this null
        // and falls through to the default.
        var timeoutMillis: Long? = null
        val appUtils = instance.getAppUtils()
        val config = appUtils?.getConfig()
        val networktimeout = config?.getNetworktimeout()
        if (networktimeout != null) {
            timeoutMillis = networktimeout.toLong()
        }

        // The timeout is applied in milliseconds exactly as configured, with the 1000 ms
        // default when none is set.
        val millis =
            timeoutMillis ?: 1000L
        // newBuilder keeps the source client's connection pool and dispatcher; as a network
        // interceptor the header logic runs for every network attempt, including redirects, but
        // not for cache hits. A configured value of 30000 gives 30 s per phase, while 30 gives 30
        // ms.
        val newBuilder = client.newBuilder()
            .addNetworkInterceptor(networkInterceptor)
            .connectTimeout(millis, TimeUnit.MILLISECONDS)
            .writeTimeout(millis, TimeUnit.MILLISECONDS)
            .readTimeout(millis, TimeUnit.MILLISECONDS)
        // This second lookup uses !!, so it throws when getAppUtils() returns null even though the
        // timeout lookup above tolerated that; the pinner is attached only when the feature flag
        // is on.
        if (instance.getAppUtils()!!.getConfig().isFeatureMSPCertificatePinningEnabled()) {
            newBuilder.certificatePinner(pinner)
        }
        return newBuilder.build()
    }

    fun defaultInterceptor(): Interceptor {
        return Interceptor {chain ->
                val newBuilder: Request.Builder = chain.request().newBuilder()
                val instance: MelvivexPhoneApplication = MelvivexPhoneApplication.getInstance()
                val profileId: String? = instance.getAuthComponent().getProfileId()
                if (profileId != null) {
                    newBuilder.addHeader("X-PROFILEID", profileId)
                }
                AppLogger.logDebug("NUDATA_INIT_TAG", "correlationId: " + DeviceIdGenerator.deviceId(Utils.getContext()))
                val userAgent: String? = MelvivexPhoneApplication.getUserAgent()
                if (userAgent != null) {
                    // These four headers are sent only when a user agent exists; with no device id
                    // the correlation header goes out empty rather than being dropped.
                    newBuilder.addHeader("correlation-id", DeviceIdGenerator.deviceId(Utils.getContext()) ?: "")
                        .addHeader("channel", "ANDROID")
                        .addHeader("X-APP-API_USER-AGENT", userAgent)
                        ?.addHeader("X-APP-API_KEY", "YOUR_API_KEY")
                }
                // The sensor header is added only while the provider reports it enabled,
                // independent of the user-agent branch.
                if (SensorDataProvider.isSensorDataEnabled()) {
                    val cjBakedSensor = SensorDataProvider.getSensorData()
                    newBuilder.addHeader("X-acf-sensor-data", cjBakedSensor)
                }
                val proceed = chain.proceed(newBuilder.build())
                // Returns a rebuilt copy of the response that shares the same body, so that body
                // is still consumed or closed only once.
                return@Interceptor proceed.newBuilder().build()
            }
    }

    fun provideRetrofit(
        retrofit: Retrofit,
        httpClient: OkHttpClient,
        config: ServerConfig
    ): Retrofit {
        // Converters and adapters carry over from the given Retrofit while the client and base URL
        // are replaced; Retrofit throws if the base URL path does not end in a slash.
        return retrofit.newBuilder()
            .client(httpClient)
            .baseUrl(config.baseUrl)
            .build()
    }

    /**
     * Builds the client the same way as provideHttpClient; which interceptor and pinner it gets
     * depends only on what the caller passes.
     */
    fun provideSecureHttpClient(
        client: OkHttpClient,
        pinner: CertificatePinner,
        networkInterceptor: Interceptor
    ): OkHttpClient {
        val instance = MelvivexPhoneApplication.getInstance()

        var timeoutMillis: Long? = null
        val appUtils = instance.getAppUtils()
        val config = appUtils?.getConfig()
        val networktimeout = config?.getNetworktimeout()
        if (networktimeout != null) {
            timeoutMillis = networktimeout.toLong()
        }

        val millis =
            timeoutMillis ?: 1000L
        val newBuilder = client.newBuilder()
            .addNetworkInterceptor(networkInterceptor)
            .connectTimeout(millis, TimeUnit.MILLISECONDS)
            .writeTimeout(millis, TimeUnit.MILLISECONDS)
            .readTimeout(millis, TimeUnit.MILLISECONDS)
        if (instance.getAppUtils()!!.getConfig().isFeatureMSPCertificatePinningEnabled()) {
            newBuilder.certificatePinner(pinner)
        }
        return newBuilder.build()
    }

    fun sessionInterceptor(): Interceptor {
        return Interceptor {chain ->
                val newBuilder: Request.Builder = chain.request().newBuilder()
                val instance: MelvivexPhoneApplication = MelvivexPhoneApplication.getInstance()
                // Adds the session id ahead of the profile id; each header is skipped on its own
                // when null, and the remaining headers follow the same rules as in
                // defaultInterceptor.
                val sessionId: String? = instance.getAuthComponent().getSessionId()
                if (sessionId != null) {
                    newBuilder.addHeader("X-SESSIONID", sessionId)
                }
                val profileId: String? = instance.getAuthComponent().getProfileId()
                if (profileId != null) {
                    newBuilder.addHeader("X-PROFILEID", profileId)
                }
                AppLogger.logDebug("NUDATA_INIT_TAG", "correlationId: " + DeviceIdGenerator.deviceId(Utils.getContext()))
                val userAgent: String? = MelvivexPhoneApplication.getUserAgent()
                if (userAgent != null) {
                    newBuilder.addHeader("correlation-id", DeviceIdGenerator.deviceId(Utils.getContext()) ?: "")
                        .addHeader("channel", "ANDROID")
                        .addHeader("X-APP-API_USER-AGENT", userAgent)
                        ?.addHeader("X-APP-API_KEY", "YOUR_API_KEY")
                }
                if (SensorDataProvider.isSensorDataEnabled()) {
                    val cjBakedSensor = SensorDataProvider.getSensorData()
                    newBuilder.addHeader("X-acf-sensor-data", cjBakedSensor)
                }

                val proceed = chain.proceed(newBuilder.build())
                return@Interceptor proceed.newBuilder().build()
    }
    }

    /**
     * Same effect as provideRetrofit; the result differs only by which client the caller supplies.
     */
    fun provideApiRetrofit(
        retrofit: Retrofit,
        httpClient: OkHttpClient,
        config: ServerConfig
    ): Retrofit {
        return retrofit.newBuilder()
            .client(httpClient)
            .baseUrl(config.baseUrl)
            .build()
    }
}
