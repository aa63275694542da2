/*
 * Pairs a link category with its URI string as one Java-serializable value.
 */
package com.melvivex.mcommerce.opal.ai_chat.model

import java.io.Serializable

data class UriEvent(

    val type: UriType,

    val uri: String

) : Serializable
