package com.solraren.android.internal.features.norlavo.config

import com.solraren.android.core.features.config.model.JsonConfig

/**
 * The text masking rule that applies to this app (null when none matched), kept with the hash of
 * the rule list it was picked from so that a changed list picks again.
 */
internal data class RemoteTextMaskingCache(
    val rule: JsonConfig.MaskingRulesTextMasking?,
    val hash: Int,
)
