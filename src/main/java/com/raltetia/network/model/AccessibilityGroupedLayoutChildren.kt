package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Layout nodes accepted as children of an accessibility group. Nesting is recursive:
 * each layout node's own children are again [AccessibilityGroupedLayoutChildren].
 */
@Serializable
public sealed class AccessibilityGroupedLayoutChildren {

    /**
     * SerialName sets the polymorphic type tag read from serialized data; renaming it stops
     * "Column" nodes from decoding.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) : AccessibilityGroupedLayoutChildren()

    /**
     * Same tag rule: payloads must carry "Row".
     */
    @Serializable
    @SerialName("Row")
    public data class Row(val node: RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) : AccessibilityGroupedLayoutChildren()

    /**
     * Payloads must carry "ZStack".
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(val node: ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>) : AccessibilityGroupedLayoutChildren()
}
