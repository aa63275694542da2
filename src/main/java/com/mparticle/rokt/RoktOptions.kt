package com.mparticle.rokt

/**
 *
 * Manage options and configurations for the Rokt SDK usage on this app.
 *
 *```kotlin title="Kotlin"
 *  // Simple usage with default options
 * val roktOptions = RoktOptions()
 *
 * // Configuration with options
 * val roktOptions = RoktOptions(fontPostScriptNames = setOf("BoldPostScriptName"), fontFilePathMap = mapOf("BoldPostScriptName" to "bold_vf.ttf"))
 *```
 * @property fontFilePathMap Custom / Public font's names and their associated file paths in the format: [ postscript name: File path ]
 * @property fontPostScriptNames Custom / Public font's post script names
 *
 */

public class RoktOptions @JvmOverloads constructor(
    fontFilePathMap: Map<String, String> = emptyMap(),
    fontPostScriptNames: Set<String> = emptySet()
) {
    /**
     * Both collections are copied with toMap and toSet, so later changes to the caller's map or
     * set do not alter these options.
     */
    public val fontFilePathMap: Map<String, String> = fontFilePathMap.toMap()
    public val fontPostScriptNames: Set<String> = fontPostScriptNames.toSet()
}
