/*
 * Describes one font by name, URL, style, weight and optional PostScript name, and replaces the
 * data-class equality and hashing with hand-written versions.
 */
package com.raltetia.core.model.init

public data class FontItemModel(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: FontItemStyleModel,
    val fontWeight: String,
    val fontPostScriptName: String? = null
) {
    /**
     * Two models are equal only if they have the same runtime class and all five properties are
     * equal; two null PostScript names count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FontItemModel

        if (fontName != other.fontName) return false
        if (fontUrl != other.fontUrl) return false
        if (fontStyle != other.fontStyle) return false
        if (fontWeight != other.fontWeight) return false
        if (fontPostScriptName != other.fontPostScriptName) return false

        return true
    }

    // fontStyle contributes through its class name rather than its own hash
    override fun hashCode(): Int {
        var result = fontName.hashCode()
        result = 31 * result + fontUrl.hashCode()
        result = 31 * result + fontWeight.hashCode()
        // A null PostScript name adds 0, so at this step the running result is only multiplied by
        // 31.
        result = 31 * result + (fontPostScriptName?.hashCode() ?: 0)
        result = 31 * result + fontStyle.javaClass.toString().hashCode()
        return result
    }
}
