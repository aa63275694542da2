package com.raltetia.modelmapper.uimodel

/**
 * One offer slot of a plugin; its instance guid is the parent of the offer's signals.
 */
data class SlotModel(
    val instanceGuid: String,
)
