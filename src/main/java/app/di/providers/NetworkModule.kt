/*
 * Builds the app's network stack from a few factory methods. createServerConfig reads and checks
 * the base URL, server host and public key, and the resulting ServerConfig feeds both
 * certificatePinner and provideRetrofit. provideSessionInterceptor wraps addSessionHeaders as an
 * Interceptor, and buildHttpClient adds an interceptor as a network interceptor with the
 * configured timeouts and optional pinning. The client it returns can then back either the server
 * Retrofit or the Maps Retrofit.
 */
package app.di.providers

import android.text.TextUtils
import app.msp.MspUrls
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.DeviceIdGenerator
import com.melvivex.network.OkHttpConfig
import com.melvivex.network.Utils
import botmanager.SensorDataProvider
import retrofit2.Retrofit
import config.ServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class NetworkModule {
    /**
     * Copies the outgoing request and adds auth, device and channel headers, then sends the copy
     * on the chain.
     */
    private fun addSessionHeaders(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
        var sessionId = MelvivexPhoneApplication.getInstance().authComponent.getSessionId()
        // The session and profile headers are only added when the auth component has a value, so
        // anonymous calls go out without them.
        if (sessionId != null) {
            newRequest.addHeader("X-SESSIONID", sessionId)
        }
        val profileId = MelvivexPhoneApplication.getInstance().authComponent.getProfileId()
        if (profileId != null) {
            newRequest.addHeader("X-PROFILEID", profileId)
        }
        // When no device id can be produced, correlation-id is still sent, but with an empty
        // value.
        newRequest.addHeader("correlation-id", DeviceIdGenerator.deviceId(Utils.getContext()) ?: "")
                .addHeader("channel", "ANDROID")
        // The sensor header is attached only while the provider reports data, so some requests
        // carry it and others don't.
        if (SensorDataProvider.isSensorDataAvailable()) {
            val acfSensorData = SensorDataProvider.getSensorData()
            newRequest.addHeader("X-acf-sensor-data", acfSensorData)
        }
        newRequest.addHeader("Cookie", "X-PROFILEID=${MelvivexPhoneApplication.getInstance().authComponent.getProfileId()}; X-SESSIONID=${MelvivexPhoneApplication.getInstance().authComponent.getSessionId()}; profileId=${MelvivexPhoneApplication.getInstance().authComponent.getProfileKey()}")

        // Runs on the builder before build(), so any header or setting it changes is part of the
        // request that is sent.
        OkHttpConfig.applyConnectionPolicy(
                newRequest,
                chain.request().url
        )
        val response = chain.proceed(newRequest.build())
        return response.newBuilder().build()
    }

    /**
     * Creates one pin, for config.SERVER_HOST only, so other hosts are not pinned.
     */
    fun certificatePinner(config: ServerConfig): CertificatePinner {
        return CertificatePinner.Builder()
            .add(config.SERVER_HOST, config.PUBLIC_KEY)
            .build()
    }

    /**
     * Checks the three values in order, and the first missing one throws. TextUtils.isEmpty treats
     * both null and "" as missing.
     */
    fun createServerConfig(): ServerConfig {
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

    fun buildHttpClient(client: OkHttpClient, pinner: CertificatePinner, networkInterceptor: Interceptor): OkHttpClient {
        // The configured timeout is in milliseconds and is applied in milliseconds
        val networkTimeout = TimeUnit.MILLISECONDS.toMillis(
            MelvivexPhoneApplication.getInstance().getAppUtils()
                ?.getConfig()?.networktimeout?.toLong() ?: 1000L
        )
        // A configured 1500ms stays 1500ms, and values under 1000ms are kept as they are.
        // With no config, the 1000ms fallback gives 1s.
        val okHttpClient =
            client
                .newBuilder()
                .addNetworkInterceptor(networkInterceptor)
                .connectTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(networkTimeout, TimeUnit.MILLISECONDS)
        // The pinner is used only when the remote config's MSP pinning flag is set. Otherwise the
        // builder goes on without a pinner.
        val okHttpClientBuilder = if(MelvivexPhoneApplication.getInstance().getAppUtils()!!.getConfig().isFeatureMSPCertificatePinningEnabled) {
            okHttpClient.certificatePinner(pinner)
        }else{
            okHttpClient
        }
        return okHttpClientBuilder.build()
    }

    fun provideSessionInterceptor(): Interceptor {
        return Interceptor { chain -> addSessionHeaders(chain) }
    }

    /**
     * Uses a fixed Google Maps host instead of ServerConfig, while reusing the given client and
     * the Retrofit's other settings.
     */
    fun provideMapsRetrofit(retrofit: Retrofit, httpClient: OkHttpClient): Retrofit {
        return retrofit
                .newBuilder()
                .client(httpClient)
                .baseUrl("https://maps.googleapis.com")
                .build()
    }

    /**
     * Keeps the settings of the given Retrofit but swaps in the client and the checked base URL.
     */
    fun provideRetrofit(retrofit: Retrofit, httpClient: OkHttpClient, config: ServerConfig): Retrofit {
        return retrofit
            .newBuilder()
            .client(httpClient)
            .baseUrl(config.baseUrl)
            .build()
    }
}
