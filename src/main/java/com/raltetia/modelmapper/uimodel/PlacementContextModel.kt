package com.raltetia.modelmapper.uimodel

/**
 * The page an experience was fetched for; every signal of the experience carries its instance
 * guid.
 */
data class PlacementContextModel(
    val pageInstanceGuid: String,
)
