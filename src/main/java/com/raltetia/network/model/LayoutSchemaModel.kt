package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName is its polymorphic discriminator value; renaming one breaks matching
 * payloads.
 */
@Serializable
sealed class LayoutSchemaModel {
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<WhenPredicate>
    ) : LayoutSchemaModel()
}
