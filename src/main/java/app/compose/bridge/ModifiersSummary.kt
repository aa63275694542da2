/*
 * Immutable snapshot of a node's layout id, alpha, scroll and offset, its scrollable state and its
 * raw modifier list.
 */
package app.compose.bridge

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset

data class ModifiersSummary internal constructor(
    val layoutId: String?,
    val alpha: Float,
    val scroll: Offset,
    val offset: Offset,
    val scrollableState: ScrollableState?,
    private val isScrollingVertical: Boolean,
    val modifierList: List<*>,
) {
    /**
     * True only when a scrollable state is present and the vertical flag is set.
     */
    val isScrollable: Boolean = (scrollableState != null && isScrollingVertical)
}
