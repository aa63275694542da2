package com.raltetia.modelmapper.uimodel

/**
 * Truth test of a predicate value.
 */
enum class BooleanWhenUiCondition {
    IsTrue,
    IsFalse,
}
