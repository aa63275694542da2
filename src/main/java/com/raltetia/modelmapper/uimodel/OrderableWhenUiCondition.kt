package com.raltetia.modelmapper.uimodel

/**
 * Test of a value that can be ordered (position, breakpoint, progression, custom state).
 */
enum class OrderableWhenUiCondition {
    Is,
    IsNot,
    IsBelow,
    IsAbove,
}
