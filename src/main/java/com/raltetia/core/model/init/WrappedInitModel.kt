package com.raltetia.core.model.init

/**
 * copy() shares both mutable maps rather than duplicating them; the name map may be null.
 */
internal data class WrappedInitModel(
    /**
     * Map of fontUrl to FilePath
     */
    val fontFilePathMap: MutableMap<String, String>,
    /**
     * Map of FontName to FontPostScriptName
     */
    val fontNameToFontPostScriptNameMap: MutableMap<String, String?>?,

    )
