/*
 * Builds a scanner bottom-sheet header: a centred white description with four inline icons, then a
 * button that calls onNavigateToManualEnter. The description is a platform TextView hosted through
 * AndroidView, so it can show ImageSpans. Both the factory and the update lambda apply the same
 * styling, then call applyDescriptionSpans. applyDescriptionSpans formats a string resource around
 * four non-breaking-space placeholders and puts one tinted icon on each placeholder, in order. Its
 * final call sets the text weight, so with emphasized false it replaces the bold set just before
 * it.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

@Composable
fun ScannerBottomSheetHeaderViewContent(
    onNavigateToManualEnter: () -> Unit
) {
    val context = LocalContext.current

    val subtitle2Style = InterFonts.interTypography().subtitle2
    // Converts the typography size from sp to pixels using the current density, so the TextView
    // set in COMPLEX_UNIT_PX matches Compose text; e.g. 14sp at density 2 and font scale 1 gives
    // 28px.
    val subtitle2SizePx = with(LocalDensity.current) { subtitle2Style.fontSize.toPx() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The factory runs once when the view is created, while update runs again on
        // recompositions, so the styling and spans are reapplied each time.
        AndroidView(
            factory = { ctx ->
                TextView(ctx).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Center within available width
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    // Center multiline text inside the TextView’s bounds
                    gravity = Gravity.CENTER
                    setTextColor(android.graphics.Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitle2SizePx)
                    setTypeface(typeface, Typeface.BOLD)
                    paint.isFakeBoldText = true
                    // Uses the view's own context here, whereas the update path passes the
                    // composition's LocalContext.
                    applyDescriptionSpans(context = ctx, textSizePx = subtitle2SizePx, emphasized = false)
                }
            },
            update = { tv ->
                tv.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Center within available width
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    // Center text within bounds
                    gravity = Gravity.CENTER
                    setTextColor(android.graphics.Color.WHITE)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitle2SizePx)
                    setTypeface(typeface, Typeface.BOLD)
                    paint.isFakeBoldText = true
                    applyDescriptionSpans(context = context, textSizePx = subtitle2SizePx, emphasized = false)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp)
        )


        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = { onNavigateToManualEnter() },
                modifier = Modifier.background(
                    Color.Transparent, RoundedCornerShape(Dimens.buttonCornerRadius())
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.primary(),
                    contentColor = AppColors.onPrimary(),
                ),
                contentPadding = PaddingValues(
                    horizontal = Dimens.buttonHorizontalPadding(),
                    vertical = Dimens.buttonVerticalPadding()
                ),
            ) {
                Text("Enter manually")
            }
        }
    }
}

/**
 * Places the inline icons on the nbsp placeholders of the description text.
 * - If emphasized == false → icons are sized to the line height and the text is not bold.
 * - If emphasized == true  → icons are scaled by 1.12 and the text is bold.
 * Falls back to [textSizePx] when the line height is not yet known; if neither is
 * available, the work is retried after the next layout pass.
 */
private fun TextView.applyDescriptionSpans(context: Context, textSizePx: Float, emphasized: Boolean) {
    // The string is formatted with four nbsp placeholders (U+00A0) to anchor spans.
    val raw = context.getString(
        R.string.scanner_description_label,
        "\u00A0", "\u00A0", "\u00A0", "\u00A0"
    )
    // Surround each placeholder with plain spaces
    val text = raw.replace("\u00A0", " \u00A0 ")

    val builder = SpannableStringBuilder(text)
    // Define the icons to show for each placeholder (in order).
    val drawableIds = listOf(
        R.drawable.ic_scanner_barcode_icon,
        R.drawable.ic_scanner_coupon_icon,
        R.drawable.ic_scanner_melvivex_cash_icon,
        R.drawable.ic_scanner_giftcard_icon
    )
    // lineHeight is in pixels and can be 0 before the first layout; the fallback truncates the
    // text size, e.g. 28.6px becomes 28.
    val lineHeightPx = lineHeight.takeIf { it > 0 } ?: textSizePx.toInt()
    // Only reached when lineHeight is 0 and textSizePx is below 1. The retry is re-posted to the
    // view's queue with no retry limit.
    if (lineHeightPx == 0) {
        post { applyDescriptionSpans(context, textSizePx, emphasized) }
        return
    }

    // Icons are square, e.g. a line height of 40px gives 40 normally and 44 when emphasized (44.8
    // truncated).
    val base = (lineHeightPx.toFloat() * if (emphasized) 1.12f else 1.00f).toInt()

    // searchFrom moves past each found placeholder, so the n-th drawable lands on the n-th
    // placeholder. If fewer than four are found, the remaining drawables are skipped. text and
    // builder hold the same characters, so the indices line up.
    var searchFrom = 0
    drawableIds.forEach { resId ->
        val nbspIndex = text.indexOf("\u00A0", searchFrom)
        if (nbspIndex == -1) return@forEach
        searchFrom = nbspIndex + 1
        // mutate keeps the tint from changing other users of the same drawable resource. The tint
        // follows currentTextColor, which is white here. If the drawable cannot be loaded, the
        // placeholder stays a plain non-breaking space.
        val drawable = ContextCompat.getDrawable(context, resId)
            ?.mutate()
            ?.let { DrawableCompat.wrap(it) }
            ?.apply { DrawableCompat.setTint(this, currentTextColor) }
            ?: return@forEach
        drawable.setBounds(0, 0, base, base)
        // The span covers only the single placeholder character, from nbspIndex up to nbspIndex +
        // 1. The padding spaces around it stay as visible gaps.
        builder.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), nbspIndex, searchFrom, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // Decides the final weight over the bold set by the callers: NORMAL with fake bold cleared
    // unless emphasized.
    setTypeface(typeface, if (emphasized) Typeface.BOLD else Typeface.NORMAL)
    paint.isFakeBoldText = emphasized

    // Replaces the whole text with a fresh builder, so repeated calls from update do not stack
    // spans.
    this.text = builder
}
