package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Configuration
import com.raltetia.core.models.ColorMode

/**
 * Reads the device configuration the experience request depends on.
 */
internal class DeviceConfigurationProvider(private val context: Context) {

    /**
     * The colour mode sent with the request: the partner's LIGHT or DARK as given, otherwise
     * (SYSTEM or none) the device's current night mode.
     */
    fun getColorMode(colorMode: ColorMode?): String =
        when (colorMode) {
            ColorMode.LIGHT, ColorMode.DARK -> colorMode.name
            else -> {
                val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) ColorMode.DARK.name else ColorMode.LIGHT.name
            }
        }
}
