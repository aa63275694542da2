/*
 * Measures exactly two children within the parent's maximum bounds but with no minimum size, then
 * draws the second child over the first at the same origin. The layout is as wide as the maximum
 * allowed width and as tall as the first child.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal object OverlayMeasurePolicy : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Fewer than two children throws an index exception, and any children after the second are
        // never measured or placed.
        val backMeasurable = measurables[0]
        val frontMeasurable = measurables[1]

        // Drop the minimum size so both children can be smaller than the parent
        val looseConstraints = constraints.copy(
            minWidth = 0,
            minHeight = 0
        )

        val backPlaceable = backMeasurable.measure(looseConstraints)
        val frontPlaceable = frontMeasurable.measure(looseConstraints)

        return layout(
            width = constraints.maxWidth,
            height = backPlaceable.height,
            placementBlock = { placeBoth(backPlaceable, frontPlaceable) }
        )
    }

    private fun Placeable.PlacementScope.placeBoth(
        backPlaceable: Placeable,
        frontPlaceable: Placeable,
    ) {
        backPlaceable.placeRelative(0, 0)
        frontPlaceable.placeRelative(0,0)
    }
}
