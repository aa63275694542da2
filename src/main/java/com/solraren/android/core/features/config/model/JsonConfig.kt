package com.solraren.android.core.features.config.model

/**
 * The project configuration's model, as read from the downloaded configuration.
 */
internal object JsonConfig {

    class ProjectConfiguration(
        val voiceOfCustomer: VoiceOfCustomer?,
        val norlaVo: NorlaVo? = null,
    )

    /** Session replay: whether it runs, the host its recordings go to and its masking rules. */
    class NorlaVo(
        val enabled: Boolean?,
        val endpoint: String?,
        val maskingRules: MaskingRules?,
    )

    /** The masking rules, by kind; each rule applies to the apps its package name patterns match. */
    class MaskingRules(
        val textMasking: List<MaskingRule>?,
        val imageMasking: List<MaskingRule>?,
    )

    /** One masking rule and the package name patterns it applies to ("**" matches any app). */
    sealed class MaskingRule(val packageNames: List<String>?)

    class MaskingRulesTextMasking(packageNames: List<String>?) : MaskingRule(packageNames)

    class MaskingRulesImageMasking(
        packageNames: List<String>?,
        val maskAllImages: Boolean?,
    ) : MaskingRule(packageNames)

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
