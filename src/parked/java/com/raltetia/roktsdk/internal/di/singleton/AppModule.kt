/*
 * Registers the SDK's shared objects and fixed settings with a dependency container and builds the
 * HTTP client used for its network calls. The init block adds one factory per type, or per type
 * and name for plain values such as the base URL, timeout and debug flag. Each factory gets the
 * component and pulls its collaborators with component.get inside the lambda, so dependencies are
 * fetched when the container runs that lambda, not when it is registered. The request handlers
 * share several instances: diagnostics, session, scheduler, logger and init status. One Gson
 * instance lives in the companion object.
 */
package com.raltetia.roktsdk.internal.di.singleton

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.raltetia.core.di.Component
import com.raltetia.core.di.Factory
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.internal.api.RoktAPI
import com.raltetia.roktsdk.internal.requestutils.CloseRequestHandler
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.ExecuteRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitRequestHandler
import com.raltetia.roktsdk.internal.requestutils.InitStatus
import com.raltetia.roktsdk.internal.requestutils.SchedulerProvider
import com.raltetia.roktsdk.internal.requestutils.SessionHandler
import com.raltetia.roktsdk.internal.util.AssetUtil
import com.raltetia.roktsdk.internal.util.DebugUtils
import com.raltetia.roktsdk.internal.util.DebugUtilsImpl
import com.raltetia.roktsdk.internal.util.FontManager
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.TimeProvider
import com.raltetia.roktsdk.internal.util.Utils
import com.raltetia.roktsdk.internal.widget.ActivityObserver
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * appConfig is read again inside the header interceptor, so header values come from this config
 * each time a request is sent.
 */
class AppModule(private val baseUrl: String, internal val appConfig: RoktAppConfig) : Module() {
    init {
        // Requests for DebugUtils are routed to the DebugUtilsImpl registration below, so both
        // types resolve through that one provider.
        provide(DebugUtils::class.java, Factory { component: Component ->
            component.get(
                DebugUtilsImpl::class.java,
            )
        }, null)

        provideModuleScoped(DebugUtilsImpl::class.java, null, false) {
            DebugUtilsImpl()
        }

        provideModuleScoped(Context::class.java) { appConfig.application }

        // String is too general to look up by type alone, so the value is keyed by the name
        // "BaseUrl", and anyone reading it must pass the same name.
        provideModuleScoped(String::class.java, "BaseUrl", false) {
            baseUrl
        }

        provideModuleScoped(RoktAppConfig::class.java, null, false) {
            appConfig
        }

        // javaObjectType makes the key java.lang.Long, which matches the boxed value and the
        // lookups below that also use javaObjectType; the primitive long class would be a
        // different key. This 9000 ms timeout is passed to the diagnostics and event handlers.
        provideModuleScoped(Long::class.javaObjectType, "RequestTimeoutMillis", false) {
            9000L
        }

        // The debug flag is always false here, and the Logger below is built from it.
        provideModuleScoped(Boolean::class.javaObjectType, "DebugBuild", false) {
            false
        }

        provideModuleScoped(Logger::class.java, null, false) { component ->
            Logger(component.get(Boolean::class.javaObjectType, "DebugBuild"))
        }

        // The client needs DebugUtils and Logger, so both must resolve before it can be created.
        provideModuleScoped(OkHttpClient::class.java, null, false) { component ->
            provideNetworkClient(component.get(DebugUtils::class.java), component.get(Logger::class.java))
        }

        // Application State Repository
        provideModuleScoped(ApplicationStateRepository::class.java, null, false) {
            ApplicationStateRepository()
        }

        // Activity Observer
        provideModuleScoped(ActivityObserver::class.java, null, false) { component ->
            ActivityObserver(component.get(ApplicationStateRepository::class.java))
        }

        // Scheduler Provider
        provideModuleScoped(SchedulerProvider::class.java, null, false) {
            SchedulerProvider()
        }

        provideModuleScoped(InitStatus::class.java, null, false) {
            InitStatus()
        }

        provideModuleScoped(PreferenceUtil::class.java, null, false) { component ->
            PreferenceUtil(component.get(Context::class.java))
        }

        provideModuleScoped(TimeProvider::class.java, null, false) { TimeProvider() }

        provideModuleScoped(SessionHandler::class.java, null, false) { component ->
            SessionHandler(component.get(PreferenceUtil::class.java), component.get(TimeProvider::class.java))
        }

        // This handler is passed into the event, execute, font and init handlers, so diagnostics
        // from all of them go through whatever object this factory returns.
        provideModuleScoped(DiagnosticsRequestHandler::class.java, null, false) { component ->
            DiagnosticsRequestHandler(
                component.get(RoktAPI::class.java),
                component.get(SchedulerProvider::class.java),
                component.get(Long::class.javaObjectType, "RequestTimeoutMillis"),
                component.get(Logger::class.java),
                component.get(SessionHandler::class.java),
            )
        }

        provideModuleScoped(EventRequestHandler::class.java, null, false) { component ->
            EventRequestHandler(
                component.get(RoktAPI::class.java),
                component.get(SchedulerProvider::class.java),
                component.get(Long::class.javaObjectType, "RequestTimeoutMillis"),
                component.get(Logger::class.java),
                component.get(DiagnosticsRequestHandler::class.java),
                component.get(SessionHandler::class.java),
            )
        }

        // This handler receives the same InitStatus and ApplicationStateRepository lookups as
        // CloseRequestHandler, so the two coordinate through shared state only if the container
        // hands both the same instance.
        provideModuleScoped(ExecuteRequestHandler::class.java, null, false) { component ->
            ExecuteRequestHandler(
                component.get(RoktAPI::class.java),
                component.get(SchedulerProvider::class.java),
                component.get(InitStatus::class.java),
                component.get(ApplicationStateRepository::class.java),
                component.get(Logger::class.java),
                component.get(Context::class.java),
                component.get(PreferenceUtil::class.java),
                component.get(DiagnosticsRequestHandler::class.java),
                component.get(EventRequestHandler::class.java),
                component.get(SessionHandler::class.java),
            )
        }

        provideModuleScoped(CloseRequestHandler::class.java, null, false) { component ->
            CloseRequestHandler(
                component.get(InitStatus::class.java),
                component.get(ApplicationStateRepository::class.java),
                component.get(Logger::class.java),
                component.get(Context::class.java),
            )
        }

        provideModuleScoped(AssetUtil::class.java, null, false) { component ->
            AssetUtil(component.get(Context::class.java))
        }

        provideModuleScoped(FontManager::class.java, null, false) { component ->
            FontManager(
                component.get(RoktAPI::class.java),
                component.get(DiagnosticsRequestHandler::class.java),
                component.get(SchedulerProvider::class.java),
                component.get(Context::class.java),
                component.get(AssetUtil::class.java),
                component.get(PreferenceUtil::class.java),
                component.get(TimeProvider::class.java),
                component.get(Logger::class.java),
                component.get(InitStatus::class.java),
            )
        }

        // Resolving this handler also resolves FontManager, which in turn needs the diagnostics
        // handler and AssetUtil, so one lookup can build that whole chain.
        provideModuleScoped(InitRequestHandler::class.java, null, false) { component ->
            InitRequestHandler(
                component.get(RoktAPI::class.java),
                component.get(SchedulerProvider::class.java),
                component.get(PreferenceUtil::class.java),
                component.get(Logger::class.java),
                component.get(Context::class.java),
                component.get(DiagnosticsRequestHandler::class.java),
                component.get(FontManager::class.java),
                component.get(InitStatus::class.java),
            )
        }
    }

    /**
     * Returns an interceptor that runs for every request, logs it and forwards a copy of the
     * request with SDK and device headers added.
     */
    private fun getRequestHeaderInterceptor(logger: Logger): Interceptor {
        return Interceptor { chain ->
            logger.log("NETWORK", "LAUNCHING REQUEST")

            val builder = chain.request().newBuilder()

            // addHeader appends rather than replaces, so a request that already carries one of
            // these headers is sent with both values.
            builder.addHeader("Accept", "application/json")
            builder.addHeader("Content-Type", "application/json")
            builder.addHeader("rokt-sdk-version", "4.14.2")
            builder.addHeader("rokt-os-type", "Android")
            builder.addHeader("rokt-os-version", Build.VERSION.RELEASE)
            // OkHttp rejects non-ASCII characters in header values, so the device name is stripped
            // first, and "N/A" is used when no name is available.
            builder.addHeader("rokt-device-model", Utils.getDeviceName()?.let { Utils.stripNonAscii(it) } ?: "N/A")
            builder.addHeader("rokt-package-name", appConfig.clientPackageName)
            builder.addHeader("rokt-package-version", Utils.stripNonAscii(appConfig.appVersion))
            builder.addHeader("rokt-tag-id", appConfig.roktTagId)
            builder.addHeader("rokt-sdk-framework-type", getFrameworkType(appConfig.frameworkType))
            // Uses the first locale in the app's current configuration, whose toString has a form
            // such as "en_US".
            builder.addHeader(
                "rokt-ui-locale",
                appConfig.application.resources.configuration.locales[0].toString(),
            )

            // Only the rebuilt request is sent on, so the added headers reach the server and any
            // later interceptors.
            chain.proceed(builder.build())
        }
    }

    /**
     * The 30-second limits apply separately to connecting, reading and writing, apart from the
     * 9000 ms handler timeout. cache(null) turns off HTTP response caching. The header interceptor
     * is added before the debug ones, and application interceptors run in the order they were
     * added, so debug interceptors see the request with its headers already set.
     */
    private fun provideNetworkClient(debugUtils: DebugUtils, logger: Logger): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .cache(null)
            .addInterceptor(getRequestHeaderInterceptor(logger))

        for (interceptor in debugUtils.networkInterceptors) {
            builder.addInterceptor(interceptor)
        }

        return builder.build()
    }

    companion object {
        /**
         * A single Gson is shared by the whole SDK, and Gson instances can be used from several
         * threads at once.
         */
        val gson: Gson = Gson()
    }
}
