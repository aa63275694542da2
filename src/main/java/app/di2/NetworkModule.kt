/*
 * Builds the HTTP stack for server calls. It reads the base URL, host and pinned key from MspUrls
 * into a ServerConfig, which then feeds both the certificate pinner and the Retrofit base URL.
 * Each request passes through an interceptor that copies it and adds session, reward, correlation,
 * channel, sensor and optional STP headers before proceeding. The OkHttp client takes that
 * interceptor, a timeout from app config and, only when the feature flag is on, the pinner. Call
 * createServerConfig before building the pinner and Retrofit, and build the client before
 * Retrofit.
 */
package app.di2

import android.text.TextUtils
import app.msp.MspUrls
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.network.DeviceIdGenerator
import com.melvivex.network.OkHttpConfig
import com.melvivex.network.Utils
import config.ServerConfig
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import botmanager.SensorDataProvider
import java.util.concurrent.TimeUnit

/**
 * Network module providing networking-related dependencies
 */
class NetworkModule {

    /**
     * Create and configure the certificate pinner
     */
    fun createCertificatePinner(config: ServerConfig): CertificatePinner {
        // Only the one configured host is pinned; OkHttp lets connections to unlisted hosts
        // through without a pin check.
        return CertificatePinner.Builder()
            .add(config.SERVER_HOST, config.PUBLIC_KEY)
            .build()
    }

    /**
     * Create the server configuration from the values in msp_config.properties
     */
    fun createServerConfig(): ServerConfig {
        val baseUrl = MspUrls.getBaseUrl()
        // The values are checked in order and the first null or empty one throws, so later values
        // are never read and no ServerConfig is built.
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

    /**
     * Create header interceptor for common headers
     */
    fun createHeaderInterceptor(): Interceptor {
        // createOkHttpClient registers this as a network interceptor, so headers are rebuilt from
        // current state on every network call rather than once per client.
        return Interceptor { chain -> applyRequestHeaders(chain) }
    }

    private fun applyRequestHeaders(
        chain: Interceptor.Chain
    ): Response {
        // Get the original request
        val request = chain.request()

        // Create new request builder
        val newBuilder = request.newBuilder()

        // Add application-specific headers
        addSessionHeaders(newBuilder)
        // addHeader appends rather than replaces, so a header already on the incoming request is
        // sent twice instead of overwritten.
        addSpecialHeaders(newBuilder)
        addSensorData(newBuilder)

        // Configure connection policy
        OkHttpConfig.applyConnectionPolicy(newBuilder, request.url)

        // Add STP header if needed
        addStpHeader(newBuilder)

        // Proceed with the modified request
        return chain.proceed(newBuilder.build())
    }


    private fun addSessionHeaders(builder: Request.Builder) {
        val sessionId = MelvivexPhoneApplication.instance.authComponent.sessionId
        // Each id header is sent only when the auth component holds a non-null value; otherwise it
        // is left out entirely.
        sessionId?.let { builder.addHeader("X-SESSIONID", it) }

        val profileId = MelvivexPhoneApplication.instance.authComponent.profileId
        profileId?.let { builder.addHeader("X-PROFILEID", it) }
    }

    private fun addSpecialHeaders(builder: Request.Builder) {
        // Sends "true" when the BI check reports no enrollment is needed, and "false" otherwise.
        builder.addHeader("sephoraRewards", (!BIUtility.isBIUserNeedstoEnroll()).toString())
        // When no device id is available, the header is still sent with an empty value.
        builder.addHeader("x-correlation-id", DeviceIdGenerator.deviceId(Utils.getContext()) ?: "")
            .addHeader("x-channel", "ANDROID")
    }

    private fun addSensorData(builder: Request.Builder) {
        // Availability is checked again on every request, so the sensor header can appear on some
        // calls and not on others.
        if (SensorDataProvider.isSensorDataAvailable()) {
            val sensorData = SensorDataProvider.getSensorData()
            builder.addHeader("X-acf-sensor-data", sensorData)
        }
    }

    private fun addStpHeader(builder: Request.Builder) {
        // A null appUtils, null config or a null or false flag all fail the == true test, so the
        // header is skipped.
        val shouldAddHeader = MelvivexPhoneApplication.instance.appUtils?.config?.sendSTPRequestHeader == true
        if (shouldAddHeader) {
            builder.addHeader("stp_request", "true")
        }
    }

    /**
     * Create and configure the OkHttp client
     */
    fun createOkHttpClient(
        client: OkHttpClient,
        certificatePinner: CertificatePinner,
        headerInterceptor: Interceptor
    ): OkHttpClient {
        // For example, networktimeout 30000 gives a 30000 ms limit for each of connect, write and
        // read, and a missing config gives 1000 ms for each.
        val networkTimeOut =
            MelvivexPhoneApplication.instance.appUtils?.config?.networktimeout?.toLong()
                ?: 1000L
        // The config value is in milliseconds and is used as is.
        val networkTimeOutMills = networkTimeOut

        // Create base OkHttp setup
        val okHttpClientBuilder = client.newBuilder()
            .addNetworkInterceptor(headerInterceptor)
            .connectTimeout(networkTimeOutMills, TimeUnit.MILLISECONDS)
            .writeTimeout(networkTimeOutMills, TimeUnit.MILLISECONDS)
            .readTimeout(networkTimeOutMills, TimeUnit.MILLISECONDS)

        // Add certificate pinning if enabled
        val isPinningEnable = MelvivexPhoneApplication.instance.appUtils!!.config!!.isFeatureMSPCertificatePinningEnabled
        // Unlike the timeout lookup, this requires appUtils and config to be non-null and throws
        // otherwise.
        if (isPinningEnable) {
            // When the flag is off, the pinner passed in is ignored and the client keeps whatever
            // pinner the base client already had.
            okHttpClientBuilder.certificatePinner(certificatePinner)
        }

        return okHttpClientBuilder.build()
    }

    /**
     * Create and configure the Retrofit instance
     */
    fun createRetrofit(
        retrofit: Retrofit,
        okHttpClient: OkHttpClient,
        config: ServerConfig
    ): Retrofit {
        // newBuilder keeps the base Retrofit's other settings and replaces only the client and
        // base URL; Retrofit rejects a base URL whose path doesn't end in "/".
        return retrofit.newBuilder()
            .client(okHttpClient)
            .baseUrl(config.baseUrl)
            .build()
    }
}
