/*
 * Plain top-level values and functions with no state. Spacing holds a wider scale, up to 32dp, and
 * spacing names the same object, so Spacing.large and spacing.large are both 24dp.
 */
package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Top-level size tokens, on the same 4dp grid as app.ui.dimens.Dimens: horizontal paddings 16dp,
 * vertical paddings and spacings 8dp. A token named both ways (`topPadding` and `topPadding()`)
 * gives the same size either way.
 */
val dp12: Dp = 12.dp
val dp16: Dp = 16.dp

val startPadding: Dp = 16.dp
val endPadding: Dp = 16.dp
val topPadding: Dp = 8.dp
val bottomPadding: Dp = 8.dp
val verticalPadding: Dp = 8.dp
/**
 * These functions return the properties above, so changing a property also changes its function.
 */
fun startPadding(): Dp = startPadding
fun endPadding(): Dp = endPadding
fun topPadding(): Dp = topPadding
fun bottomPadding(): Dp = bottomPadding

val cardElevation: Dp = 2.dp
fun cardElevation(): Dp = cardElevation
val cardPaddingStart: Dp = 16.dp
val cardPaddingEnd: Dp = 16.dp
val cardPaddingTop: Dp = 8.dp
val cardPaddingBottom: Dp = 8.dp
/**
 * Function names put the side first (cardStartPadding) while the properties put it last
 * (cardPaddingStart); each pair gives the same size.
 */
fun cardStartPadding(): Dp = cardPaddingStart
fun cardEndPadding(): Dp = cardPaddingEnd
fun cardTopPadding(): Dp = cardPaddingTop
fun cardBottomPadding(): Dp = cardPaddingBottom

val badgePaddingHorizontal: Dp = 8.dp
val badgePaddingVertical: Dp = 2.dp

val contentStartPadding: Dp = 16.dp
val contentEndPadding: Dp = 16.dp
/**
 * At 16dp this top padding is twice the 8dp used by the other top paddings.
 */
val headerTopPadding: Dp = 16.dp
val captionTopPadding: Dp = 4.dp
val fieldTopPadding: Dp = 8.dp
val fieldBottomPadding: Dp = 8.dp
val dividerVerticalPadding: Dp = 8.dp

/**
 * These functions return their own literals, not the properties above, so changing startPadding
 * leaves screenPadding at 16dp.
 */
fun screenPadding(): Dp = 16.dp
fun sidePadding(): Dp = 16.dp
fun columnPadding(): Dp = 16.dp
fun contentIndent(): Dp = 16.dp
fun detailsPadding(): Dp = 8.dp
fun cellHorizontalPadding(): Dp = 16.dp
fun cellVerticalPadding(): Dp = 8.dp

fun tiny(): Dp = 4.dp
fun small(): Dp = 8.dp
/**
 * Same 12dp as dp12 and Spacing.medium, but written separately, so each must be changed on its
 * own.
 */
fun medium(): Dp = 12.dp
fun compactSpacing(): Dp = 4.dp
fun smallSpacing(): Dp = 8.dp
fun innerSpacing(): Dp = 8.dp
fun iconTextSpacing(): Dp = 8.dp
fun itemSpacing(): Dp = 8.dp
fun fieldSpacing(): Dp = 8.dp
fun defaultSpacing(): Dp = 16.dp
fun bottomSpacing(): Dp = 16.dp
fun sectionSpacing(): Dp = 16.dp

/** Spacing scale; `spacing` is the same object under a lower-case name. */
object Spacing {
    val extraSmall: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 12.dp
    val mediumLarge: Dp = 16.dp
    val large: Dp = 24.dp
    val xLarge: Dp = 32.dp
    val horizontalPadding: Dp = 16.dp
    val verticalPadding: Dp = 8.dp
    /**
     * The function forms return the properties of the same name, 16dp and 8dp.
     */
    fun horizontalPadding(): Dp = horizontalPadding
    fun verticalPadding(): Dp = verticalPadding
}

val spacing: Spacing = Spacing
