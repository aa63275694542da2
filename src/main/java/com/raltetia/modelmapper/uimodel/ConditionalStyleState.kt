package com.raltetia.modelmapper.uimodel

/**
 * Which styles a node with conditional transitions shows: its normal ones, or the transition's
 * when the predicates hold. Transitions animate between the two.
 */
enum class ConditionalStyleState {
    Normal,
    Transition,
}
