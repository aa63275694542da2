/*
 * Serializable enum of two boolean conditions; each serial name equals its string field.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BooleanWhenCondition(val string: String) {
    @SerialName("is-true") IsTrue("is-true"),
    @SerialName("is-false") IsFalse("is-false"),
}
