package com.solraren.android.core.features.config.model

/**
 * The project configuration's model, as read from the downloaded configuration.
 */
internal object JsonConfig {

    class ProjectConfiguration(
        val voiceOfCustomer: VoiceOfCustomer?,
    )

    /** The surveys the project shows to its users. */
    class VoiceOfCustomer(
        val surveys: List<Survey>?,
    )

    class Survey(
        val uuid: String,
        val url: String,
        val displayType: String,
        val persistCondition: String,
        val targetingRate: Float,
        val targetingRules: List<SurveyTargeting>,
    )

    /** One targeting rule: the [component] matched against [pattern] by [matchOperation]. */
    class SurveyTargeting(
        val component: String,
        val pattern: String,
        val matchOperation: String,
    )
}
