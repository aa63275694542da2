package com.raltetia.roktux

import android.content.Context

/**
 * Entry point of the layouts' UI.
 */
object RoktUx {
    /**
     * The integration platform events are sent with, read from the host app's package; a version
     * that cannot be read is empty.
     */
    fun getIntegrationConfig(context: Context): RoktIntegrationConfig {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        return RoktIntegrationConfig(name = context.packageName, version = version.orEmpty())
    }
}
