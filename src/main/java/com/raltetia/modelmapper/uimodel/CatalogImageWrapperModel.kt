/*
 * Wraps a catalog image's properties in a single HMap.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class CatalogImageWrapperModel(
    val properties: HMap
)
