/*
 * Describes a creative's layout: identifiers and a token plus response options, copy, images,
 * links and icons.
 */
package com.raltetia.core.model.placement

import com.raltetia.modelmapper.uimodel.CreativeLink

/**
 * Unlike Creative, response options sit in a string-keyed map, so each key holds at most one
 * option.
 */
data class CreativeLayout(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: Map<String, ResponseOption>,
    val copy: Map<String, String>,
    val images: Map<String, CreativeImage>,
    val links: Map<String, CreativeLink>,
    val icons: Map<String, CreativeIcon>
)
