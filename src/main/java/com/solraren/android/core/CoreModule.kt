/*
 * Builds one process-wide set of core services from a Context. The synchronized accessor creates
 * it on its first call and returns that same instance on every later call.
 */
package com.solraren.android.core

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.core.system.DeviceInfo

class CoreModule private constructor(context: Context) {

    val preferencesStore: PreferencesStore = PreferencesStore(context)
    /**
     * Property initializers run in declaration order, so preferencesStore already exists when it
     * is passed to Configuration.
     */
    val configuration: Configuration = Configuration(preferencesStore)
    val deviceInfo: DeviceInfo = DeviceInfo(context.applicationContext as Application)

    companion object {

        @JvmStatic
        var instance: CoreModule? = null
            @VisibleForTesting set

        @JvmStatic
        @Synchronized
        fun safeInstance(context: Context): CoreModule {
            // Synchronized makes the check and the creation one step, so concurrent first calls
            // build a single instance. Later calls ignore their context argument.
            if (instance == null) {
                instance = CoreModule(context)
            }

            return instance!!
        }
    }
}
