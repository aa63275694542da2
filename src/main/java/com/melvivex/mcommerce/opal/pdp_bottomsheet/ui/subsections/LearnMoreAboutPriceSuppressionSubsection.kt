/*
 * Renders the price-suppression subsection of a bottom sheet: a top bar wired to the caller's back
 * and close callbacks, a localized semibold header, and the caller's pricingDetail HTML string.
 * The HTML body is drawn by a classic TextView hosted in AndroidView, so the Spanned output of
 * HtmlCompat can be displayed. The column fills the available space and stacks its children from
 * the top-left.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import theme2.InterFonts

@Composable
fun LearnMoreAboutPriceSuppressionSubsection(
    pricingDetail: String,
    backClick: () -> Unit,
    closeClick: () -> Unit
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(
            backButton = backClick,
            closeClick = closeClick
        )

        // The header uses Dimens.contentPadding on every side, and the explicit 18 sp size and
        // SemiBold weight override those of the caption style.
        Text(
            stringResource(id = R.string.bottom_sheet_learn_more_about_price_submission_header),
            modifier = Modifier.padding(
                horizontal = Dimens.contentPadding(),
                vertical = Dimens.contentPadding()
            ),
            color = AppColors.textColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().caption
        )

        // The Inter regular font is loaded from the app's assets each time this function
        // recomposes, and the update block below captures it.
        val font = Typeface.createFromAsset(LocalContext.current.assets, "fonts/Inter-Regular.ttf")

        // factory creates the TextView once, and update reapplies padding, text, colour, size and
        // font on recomposition. FROM_HTML_MODE_COMPACT separates block elements with single
        // newlines. setPadding takes raw pixels (30 left and right), while textSize 14f is read as
        // sp. animateContentSize animates height changes when the rendered text grows or shrinks.
        AndroidView(
            modifier = Modifier
                .animateContentSize(),
            factory = { context: Context ->
                TextView(context)
            },
            update = { view ->
                view.setPadding(30, 0, 30, 0)
                view.text = HtmlCompat.fromHtml(pricingDetail, HtmlCompat.FROM_HTML_MODE_COMPACT)
                view.setTextColor(AppColors.textColor().toArgb())
                view.textSize = 14f
                view.typeface = font
            }
        )
    }
}
