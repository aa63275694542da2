/*
 * Builds the chat feature's network stack: a server config read from MspUrls, a header-adding
 * interceptor, a certificate pinner and, from these, an OkHttpClient and Retrofit derived from
 * shared base instances. getNetworkConfig feeds both the pinner and the Retrofit base URL, the
 * interceptor and pinner feed httpClient, and httpClient feeds provideRetrofit. Any empty config
 * value stops construction with a RuntimeException.
 */
package com.melvivex.mcommerce.opal.ai_chat.di

import android.text.TextUtils
import app.msp.MspUrls
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.network.DeviceIdGenerator
import com.melvivex.network.OkHttpConfig
import com.melvivex.network.Utils
import botmanager.SensorDataProvider
import config.ServerConfig
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ChatNetworkModule {

    @ChatNetworkQualifier
    fun getNetworkConfig(): ServerConfig {

        val baseUrl = MspUrls.getBaseUrl()

        // The checks run in the order baseUrl, serverHost, publicKey, so the exception names the
        // first missing value, and no empty value reaches ServerConfig.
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

    @ChatNetworkQualifier
    fun networkInterceptor(sessionProvider: SessionProvider): Interceptor {
        return Interceptor { chain ->

            val original = chain.request()
            val requestBuilder = original.newBuilder()

            // The session and profile headers are added only when the provider returns a non-null
            // value; a null leaves the header out.
            sessionProvider.getXSessionId()?.let {
                requestBuilder.addHeader("X-SESSIONID", it)
            }

            sessionProvider.getXProfileId()?.let {
                requestBuilder.addHeader("X-PROFILEID", it)
            }

            // A null device ID still sends this header, with an empty value, so x-correlation-id
            // and x-channel are on every request.
            requestBuilder.addHeader("x-correlation-id", DeviceIdGenerator.deviceId(Utils.getContext()) ?: "")
            requestBuilder.addHeader("x-channel", "android")

            OkHttpConfig.applyConnectionPolicy(requestBuilder, chain.request().url)

            // The sensor header is sent only when data is available at the moment the request
            // passes through.
            if (SensorDataProvider.isSensorDataAvailable()) {
                val sensorData = SensorDataProvider.getSensorData()
                requestBuilder.addHeader("X-acf-sensor-data", sensorData)
            }

            val request = requestBuilder.build()
            // The response is rebuilt through newBuilder with no changes, so callers receive it as
            // the server sent it.
            chain
                .proceed(request)
                .newBuilder()
                .build()
        }
    }

    @ChatNetworkQualifier
    fun getCertificatePinner(@ChatNetworkQualifier config : ServerConfig): CertificatePinner {
        // The pin ties the configured host to the configured key, but it takes effect only if
        // httpClient attaches it.
        return CertificatePinner.Builder()
            .add(config.serverHost, config.publicKey)
            .build()
    }

    fun provideSessionProvider(): SessionProvider {
        return DefaultSessionProvider()
    }

    @ChatNetworkQualifier
    fun httpClient(okHttpClient: OkHttpClient,
                   @ChatNetworkQualifier certificatePinner: CertificatePinner,
                   @ChatNetworkQualifier networkInterceptor: Interceptor,
    ): OkHttpClient {
        // Configured timeout is in milliseconds; falls back to 1000 ms when not set.
        val networkTimeOut = MelvivexPhoneApplication.getInstance().appUtils?.config?.networktimeout?.toLong()?: 1000

        // One value sets the connect, write and read timeouts, so a configured 5000 gives 5
        // seconds for each.
        val builder =  okHttpClient.newBuilder().addNetworkInterceptor(networkInterceptor)
            .connectTimeout(networkTimeOut,TimeUnit.MILLISECONDS)
            .writeTimeout(networkTimeOut,TimeUnit.MILLISECONDS)
            .readTimeout(networkTimeOut,TimeUnit.MILLISECONDS)

        // The pinner is attached only when the pinning feature flag is on; otherwise the built
        // client has no pinner.
        return if(MelvivexPhoneApplication.getInstance().appUtils!!.config.isFeatureMSPCertificatePinningEnabled) {
            builder.certificatePinner(certificatePinner).build()
        } else {
            builder.build()
        }
    }

    /**
     * newBuilder keeps the shared Retrofit's other settings and replaces only the client and the
     * base URL.
     */
    @ChatNetworkQualifier
    fun provideRetrofit(retrofit: Retrofit, @ChatNetworkQualifier httpClient: OkHttpClient, @ChatNetworkQualifier config: ServerConfig): Retrofit =
        retrofit.newBuilder()
            .client(httpClient)
            .baseUrl(config.baseUrl)
            .build()
}
