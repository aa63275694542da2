/*
 * Pairs a catalog item's HMap of properties with its image wrapper.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap

data class CatalogItemModel(
    val properties: HMap,
    val imageWrapper: CatalogImageWrapperModel
)
