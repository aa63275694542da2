package com.raltetia.modelmapper.model

import com.raltetia.network.model.NetworkCreativeIcon
import com.raltetia.network.model.NetworkCreativeImage
import com.raltetia.network.model.NetworkResponseOption
import kotlinx.serialization.Serializable

/**
 * The creative of a layout offer: response options, copy, images, links and icons keyed by name;
 * the keyed groups may be absent and then decode empty.
 */
@Serializable
data class NetworkCreativeLayout(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: Map<String, NetworkResponseOption> = emptyMap(),
    val copy: Map<String, String> = emptyMap(),
    val images: Map<String, NetworkCreativeImage> = emptyMap(),
    val links: Map<String, NetworkCreativeLink> = emptyMap(),
    val icons: Map<String, NetworkCreativeIcon> = emptyMap(),
)
