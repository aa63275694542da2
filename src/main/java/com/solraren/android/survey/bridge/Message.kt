/*
 * Decodes JSON that carries a string field named message into a Message value.
 */
package com.solraren.android.survey.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class Message(val message: String) {
    companion object {
        /**
         * Extra keys are skipped, but a missing message key still makes decoding throw.
         */
        val format = Json { ignoreUnknownKeys = true }

        fun fromJson(json: String): Message = format.decodeFromString(Message.serializer(), json)
    }
}
