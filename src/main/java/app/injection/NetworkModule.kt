package app.injection

import android.text.TextUtils
import app.msp.MspUrls
import config.ServerConfig
import botmanager.SensorDataProvider
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.DeviceIdGenerator
import com.melvivex.network.OkHttpConfig
import com.melvivex.network.Utils
import dagger.Provides
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * Builds the MSP_RETROFIT-qualified chain: server config, then pinner, then client, then Retrofit,
 * each injected into the next.
 */
class NetworkModule {

    private fun addRequestHeaders(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        val authComponent = MelvivexPhoneApplication.getInstance().authComponent
        // Session Headers
        val sessionId = authComponent.sessionId
        // Session and profile headers are sent only when present; a null value is skipped rather
        // than sent empty.
        if(sessionId!=null)
            builder.addHeader("X-SESSIONID", sessionId)
        val profileId = authComponent.profileId
        if(profileId!=null)
            builder.addHeader("X-PROFILEID", profileId)

        // Device Correlation Id
        builder.addHeader(
            "correlation-id",
            DeviceIdGenerator.deviceId(Utils.getContext()) ?: ""
        )
            .addHeader("channel", "ANDROID")

        // The sensor header is added only when the provider reports data is available.
        if(SensorDataProvider.isAvailable()) {
            val sensorData = SensorDataProvider.getSensorData()
            builder.addHeader("X-acf-sensor-data", sensorData)
        }

        // Runs after all headers are set and before build(), so whatever it changes on the builder
        // goes into the request that is sent.
        OkHttpConfig.applyConnectionPolicy(
            builder,
            request.url
        )

        // Build and return header with header parameters for each request
        var response = chain.proceed(builder.build())
        // Return a rebuilt copy of the response
        response = response.newBuilder().build()
        return response
    }

    @Provides
    @Singleton
    @Named(Constants.MSP_RETROFIT)
    fun provideMspRequestInterceptor(): Interceptor {
        // Registered as a network interceptor, so these headers go on every request sent over the
        // network, including redirect follow-ups.
        return Interceptor { chain: Interceptor.Chain -> addRequestHeaders(chain) }
    }

    // 1. Provide the ServerConfig for MSP (Using config from MspUrls)
    @Provides
    @Singleton
    @Named(Constants.MSP_RETROFIT)
    fun provideMspServerConfig(): ServerConfig {
        // All three values must be non-empty, or this throws on first injection instead of
        // yielding a client with no host or pin.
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

    // 2. Provide the CertificatePinner for MSP (Using config from ServerConfig)
    @Provides
    @Singleton
    @Named(Constants.MSP_RETROFIT)
    fun provideMspCertificatePinner(@Named(Constants.MSP_RETROFIT) config: ServerConfig): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // Pins exactly one host to one key. CertificatePinner.add() throws if PUBLIC_KEY lacks a
        // sha1/ or sha256/ pin prefix.
        return builder.add(config.SERVER_HOST, config.PUBLIC_KEY).build()
    }

    // 3. Provide the OkHttpClient specific for MSP (using Named)
    @Provides
    @Singleton
    @Named(Constants.MSP_RETROFIT)
    fun provideMspOkHttpClient(
        client: OkHttpClient,
        @Named(Constants.MSP_RETROFIT) pinner: CertificatePinner,
        @Named(Constants.MSP_RETROFIT) networkInterceptor: Interceptor
    ): OkHttpClient {

        val appUtils = MelvivexPhoneApplication.getInstance().appUtils
        // Network timeout from config in milliseconds, 1000 by default
        val readTimeoutInMilliseconds = appUtils?.config?.networktimeout?.toLong() ?: 1000L

        // newBuilder() shares the injected client's connection pool and dispatcher and leaves that
        // client unchanged.
        val c =  client.newBuilder()
            // Add MSP specific Interceptor for headers
            .addNetworkInterceptor(networkInterceptor)
            // Timeout config
            .connectTimeout(readTimeoutInMilliseconds, TimeUnit.MILLISECONDS)
            .writeTimeout(readTimeoutInMilliseconds, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutInMilliseconds, TimeUnit.MILLISECONDS)
        // Check and return with or without CertificatePinner based on feature flag
        return if (MelvivexPhoneApplication.getInstance().appUtils!!.config
                .isFeatureMSPCertificatePinningEnabled
        ) {
            // The pinner is injected as a parameter, so the config checks run even when the
            // feature flag leaves pinning off.
            c.certificatePinner(pinner)
                .build()
        } else {
            c.build()
        }
    }

    // 4. Provide the Retrofit instance for MSP (Overriding Client/BaseUrl, using shared Adapter/Factory)
    @Provides
    @Singleton
    @Named(Constants.MSP_RETROFIT)
    fun provideMspRetrofit(
        retrofit: Retrofit,
        @Named(Constants.MSP_RETROFIT) httpClient: OkHttpClient,
        @Named(Constants.MSP_RETROFIT) config: ServerConfig
    ): Retrofit {
        // Takes the configured Retrofit instance and rebuilds it
        // with the MSP-specific client and base URL.
        return retrofit.newBuilder()
            .client(httpClient)
            .baseUrl(config.baseUrl)
            .build()
    }

}
