package com.raltetia.modelmapper.hmap

/**
 * Properties of a catalog item or of its image wrapper, keyed by name; values are of mixed types
 * (text, numbers, images) as the layout delivers them.
 */
data class HMap(
    val values: Map<String, Any?> = emptyMap(),
) {
    operator fun get(key: String): Any? = values[key]
}
