/*
 * Registers the networking graph of a dependency module: a lenient Json instance, debug utilities,
 * a header interceptor, an OkHttpClient and the Retrofit-built RoktApi. Each provider resolves its
 * dependencies through the passed resolver. RoktApi pulls in Json and OkHttpClient, and the client
 * in turn pulls in DebugUtils and the header interceptor. Subclasses supply the context, partner
 * config and base URL.
 */
package com.raltetia.network.di

import android.content.Context
import com.raltetia.core.di.Module
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.DebugUtils
import com.raltetia.network.DebugUtilsImpl
import com.raltetia.network.RoktHeadersNetworkInterceptor
import com.raltetia.network.api.RoktApi
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.Retrofit

@Suppress("LongParameterList")
abstract class BaseNetworkModule(
    private val context: Context,
    private val appConfig: PartnerAppConfig,
    private val baseUrl: String,
) : Module() {

    init {
        provideModuleScoped(Json::class.java) {
            Json {
                // Lets responses carry fields the network models do not declare without failing
                // decoding.
                ignoreUnknownKeys = true
            }
        }

        // DebugUtils lookups are delegated to the DebugUtilsImpl binding registered on the next
        // line.
        provide(DebugUtils::class.java, { it.get(DebugUtilsImpl::class.java) }, null)
        provideModuleScoped(DebugUtilsImpl::class.java) { DebugUtilsImpl() }

        provideModuleScoped(RoktHeadersNetworkInterceptor::class.java) {
            // The locale is read when the interceptor is constructed, not per request.
            RoktHeadersNetworkInterceptor(appConfig, getLocale())
        }

        provideModuleScoped(OkHttpClient::class.java) {
            providesOkHttpClient(
                it.get(DebugUtils::class.java), it.get(RoktHeadersNetworkInterceptor::class.java),
            )
        }

        provideModuleScoped(RoktApi::class.java) {
            providesRoktApi(
                it.get(Json::class.java), it.get(OkHttpClient::class.java), baseUrl,
            )
        }
    }

    /**
     * Uses the first entry of the configuration's locale list in Locale.toString form, such as
     * en_US.
     */
    private fun getLocale() = context.resources.configuration.locales.get(0).toString()

    private fun provideTrafficStatsInterceptor(): Interceptor = TrafficStatsInterceptor()

    private fun providesOkHttpClient(
        debugUtils: DebugUtils,
        roktHeadersNetworkInterceptor: RoktHeadersNetworkInterceptor,
    ): OkHttpClient {
        val cache: Cache? = null

        // Application interceptors run in the order added: the header interceptor first, then
        // traffic tagging, then any debug interceptors. As a result, debug interceptors see the
        // request with the added headers.
        return OkHttpClient.Builder().apply {
            // Connect, read and write each wait up to 30 seconds before failing the call.
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            cache(cache)
            addInterceptor(roktHeadersNetworkInterceptor)
            addInterceptor(provideTrafficStatsInterceptor())
            debugUtils.networkInterceptors.forEach {
                addInterceptor(it)
            }
        }.build()
    }

    private fun providesRoktApi(
        json: Json,
        okHttpClient: OkHttpClient,
        baseUrl: String,
    ): RoktApi {
        // toMediaTypeOrNull returns null only for a malformed string, and requireNotNull turns
        // that into an IllegalArgumentException while the API is built.
        val contentType = requireNotNull("application/json".toMediaTypeOrNull())

        // The converter encodes bodies and decodes responses with the lenient Json. The base URL
        // must end in a slash, or Retrofit rejects it.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
            .create(RoktApi::class.java)
    }
}
