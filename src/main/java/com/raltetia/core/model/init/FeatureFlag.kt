/*
 * Wraps one boolean, named match, as a feature flag value.
 */
package com.raltetia.core.model.init

public data class FeatureFlag(
    val match: Boolean
)
