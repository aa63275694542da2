/*
 * Decodes a JSON rectangle with float fields x, y, width and height into a SurveyFrameRect.
 */
package com.solraren.android.survey.bridge

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class SurveyFrameRect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    companion object {
        /**
         * Unknown keys are ignored, and a missing field makes decoding throw.
         */
        val format = Json { ignoreUnknownKeys = true }

        fun fromJson(json: String): SurveyFrameRect =
            format.decodeFromString(SurveyFrameRect.serializer(), json)
    }
}
