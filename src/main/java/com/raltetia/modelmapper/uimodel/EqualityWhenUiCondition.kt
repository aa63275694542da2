package com.raltetia.modelmapper.uimodel

/**
 * Equality test of a predicate value.
 */
enum class EqualityWhenUiCondition {
    Is,
    IsNot,
}
