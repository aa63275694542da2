package com.raltetia.core.di

import android.content.Context
import com.raltetia.core.models.RoktSdkConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * What every layer shares: the application context, the "IO" and "MAIN" dispatchers, the
 * "DIAGNOSTIC" scope (its failures stay inside it) and the one SDK configuration.
 */
class CommonModule(context: Context) : Module() {
    init {
        provideModuleScoped(Context::class.java) { context.applicationContext ?: context }
        provideModuleScoped(CoroutineDispatcher::class.java, "IO") { Dispatchers.IO }
        provideModuleScoped(CoroutineDispatcher::class.java, "MAIN") { Dispatchers.Main }
        provideModuleScoped(CoroutineScope::class.java, "DIAGNOSTIC") {
            CoroutineScope(SupervisorJob() + Dispatchers.IO)
        }
        provideModuleScoped(RoktSdkConfig::class.java) { RoktSdkConfig() }
    }
}
