package com.raltetia.roktsdk

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.raltetia.roktux.ColorMode
import kotlin.math.roundToInt

/**
 * Converts Dp to Px.
 */
private fun Int.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).roundToInt()

/**
 * Measures the view with its measured width as exact and its height unspecified, then lays it out
 * at its current bounds, so the view's onMeasure and onLayout run again.
 */
internal fun View.measureUnspecifiedAndLayout(){
    // The width stays fixed at its measured value. The height is unspecified so the view can
    // report its full content height.
    measure(
        View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.UNSPECIFIED)
    )
    // The current bounds are reused, so a new measured height does not move the frame until the
    // parent lays out again.
    layout(this.left, this.top, this.right, this.bottom)
}

/**
 * Converts Px to Dp.
 */
internal fun Int.pxToDp(): Int {
    // Uses the system density and truncates, unlike dpToPx, which rounds. For example, 100 px at
    // density 2.75 gives 36.36, which becomes 36 dp.
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}

/**
 * Extension function to set the margins of a view to the given values, in the unit of Dp.
 * Does nothing unless the view's layout parameters are of type [ViewGroup.MarginLayoutParams] or
 * their subclasses.
 * @param start The start margin in Dp.
 * @param top The top margin in Dp.
 * @param end The end margin in Dp.
 * @param bottom The bottom margin in Dp.
 */
fun View.setMarginDp(start: Int, top: Int, end: Int, bottom: Int) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams
    lp?.apply {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5, which
        // becomes 28 px.
        marginStart = start.dpToPx(context)
        topMargin = top.dpToPx(context)
        marginEnd = end.dpToPx(context)
        bottomMargin = bottom.dpToPx(context)
        // Reassigning layoutParams requests a layout, so the new margins take effect.
        layoutParams = this
    }
}

/**
 * A null or unmatched mode falls back to SYSTEM.
 */
fun transformColorMode(colorMode: com.raltetia.core.models.ColorMode?): ColorMode =
    when (colorMode) {
        com.raltetia.core.models.ColorMode.LIGHT -> ColorMode.LIGHT
        com.raltetia.core.models.ColorMode.DARK -> ColorMode.DARK
        else -> ColorMode.SYSTEM
    }
