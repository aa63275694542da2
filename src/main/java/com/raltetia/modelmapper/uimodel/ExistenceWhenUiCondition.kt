package com.raltetia.modelmapper.uimodel

/**
 * Test of whether a creative copy value exists.
 */
enum class ExistenceWhenUiCondition {
    Exists,
    NotExists,
}
