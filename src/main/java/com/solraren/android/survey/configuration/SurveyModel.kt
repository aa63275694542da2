/*
 * Converts a parsed project configuration into a flat list of survey models, copying each survey's
 * fields and mapping its targeting entries into targeting models.
 */
package com.solraren.android.survey.configuration

import com.solraren.android.core.features.config.model.JsonConfig

internal data class SurveyModel(
    val uuid: String,
    val url: String,
    val persistCondition: String,
    val displayType: String,
    val targetingRate: Float,
    val targetingRules: List<SurveyTargetingModel>
) {
    companion object {
        private fun parseTargetingRules(
            targetingRules: List<JsonConfig.SurveyTargeting>
        ): List<SurveyTargetingModel> {
            return targetingRules.map {
                // Keeps the input order; the arguments are positional, so their order must match
                // the SurveyTargetingModel constructor.
                SurveyTargetingModel(it.component, it.pattern, it.matchOperation)
            }
        }

        fun extractSurveyConfiguration(
            projectConfiguration: JsonConfig.ProjectConfiguration
        ): List<SurveyModel> {
            // A null voiceOfCustomer or surveys falls through to emptyList, so callers never get
            // null, and an empty survey list maps to an empty result.
            return projectConfiguration.voiceOfCustomer?.surveys?.map {
                SurveyModel(
                    uuid = it.uuid,
                    url = it.url,
                    displayType = it.displayType,
                    persistCondition = it.persistCondition,
                    targetingRate = it.targetingRate,
                    targetingRules = parseTargetingRules(it.targetingRules)
                )
            } ?: emptyList()
        }
    }
}
