/*
 * Adds JSON content headers and client-description headers to every outgoing request, then passes
 * the rebuilt request down the OkHttp chain. The values come from the PartnerAppConfig and the
 * locale given at construction.
 */
package com.raltetia.network

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils
import okhttp3.Interceptor
import okhttp3.Response

internal class RoktHeadersNetworkInterceptor(
    private val appConfig: PartnerAppConfig,
    private val locale: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        // addHeader appends rather than replaces, so a header that is already on the request keeps
        // its old value as well.
        builder.addHeader("Accept", "application/json")
        builder.addHeader("Content-Type", "application/json")
        builder.addHeader("rokt-sdk-version", appConfig.roktSdkVersion)
        builder.addHeader("rokt-layout-schema-version", appConfig.dcuiVersion)
        builder.addHeader("rokt-os-type", "Android")
        builder.addHeader("rokt-os-version", appConfig.osVersion)
        // Device name and app version go through Utils.stripNonAscii first, because OkHttp rejects
        // header values that contain non-ASCII characters.
        builder.addHeader("rokt-device-model", Utils.stripNonAscii(appConfig.deviceName))
        builder.addHeader("rokt-package-name", appConfig.clientPackageName)
        builder.addHeader("rokt-package-version", Utils.stripNonAscii(appConfig.appVersion))
        builder.addHeader("rokt-tag-id", appConfig.roktTagId)
        builder.addHeader("rokt-sdk-framework-type", appConfig.frameworkType)
        // Each mParticle header is sent only when its config value is non-null.
        appConfig.mParticleSdkVersion?.let {
            builder.addHeader("rokt-mparticle-sdk-version", it)
        }
        appConfig.mParticleKitVersion?.let {
            builder.addHeader("rokt-mparticle-kit-version", it)
        }
        builder.addHeader("rokt-ui-locale", locale)


        return chain.proceed(builder.build())
    }
}
