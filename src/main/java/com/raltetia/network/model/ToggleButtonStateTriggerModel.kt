/*
 * Serializable model holding optional conditional styles, child items and a custom state key, with
 * child and predicate types left generic.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Input may omit styles, which then stay null, but children and customStateKey have no default and
 * must be present.
 */
@Serializable
data class ToggleButtonStateTriggerModel<Children, Predicates>(
    val styles: LayoutStyle<
        ToggleButtonStateTriggerElements,
        ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>
    >? = null,
    val children: List<Children>,
    val customStateKey: String
)
