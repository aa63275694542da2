package com.raltetia.modelmapper.uimodel

/**
 * A link of a creative, shown as an anchor with the title as its text.
 */
data class CreativeLink(
    val url: String,
    val title: String,
)
