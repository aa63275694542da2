/*
 * Renders a credit-card promotion row for the product bottom sheet, worded and laid out by whether
 * the user already holds the card. PdpCredit reads the cash state from the view model, trims the
 * percentage string, and builds two annotated messages through createAnnotatedString, then picks
 * one by the hasKCC flag. IconColumn supplies the card image, placed after the text for card
 * holders and before it otherwise. Nothing is drawn unless the check on the trimmed percentage
 * passes.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens

import apptentive.com.android.util.b

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import theme2.InterFonts

/**
 * Draws the card image at the rewards icon size with rounded corners; alignEnd only sets
 * horizontal alignment inside the column, so it shows only when the column is wider than the
 * image.
 */
@Composable
fun IconColumn(
    alignEnd: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start
    ) {
        Image(
            painter = painterResource(id = R.drawable.melvivex_co_brand_credit_card),
            contentDescription = "ic_no_KC_event",
            modifier = Modifier
                .width(width = dimensionResource(id = R.dimen.cnc_rewards_icon_width))
                .height(height = dimensionResource(id = R.dimen.cnc_rewards_icon_height))
                .clip(RoundedCornerShape(Dimens.cornerRadius()))
        )
    }
}

@Composable
fun PdpCredit(pdpBottomSheetViewModel: PdpBottomSheetViewModel) {
    val sizeSwatches = pdpBottomSheetViewModel.productMelvivexCash.collectValueAsStateLifecycleAware()
    val everydayKccPercentage = sizeSwatches.value.everydayKccPercentage?.let {
        // Trailing zeros are stripped first, then a dangling decimal point, so "5.00" becomes "5."
        // and then "5", while "2.50" becomes "2.5".
        val trimmedZeros = it.replace("0*$".toRegex(), "")
        trimmedZeros.replace("\\.$".toRegex(), "")
    }
    // Card ownership comes from stored preferences, not the view model, and decides both the
    // message and which side the image sits on.
    val hasKCC = MelvivexPhoneApplication.getInstance().preferenceHelper.hasKCC()
    // Both messages are built on each composition; hasKCC picks the one shown below.
    val highEarnAnnotatedText = createAnnotatedString(
        prefix = "Earn ",
        highlight = "$everydayKccPercentage% in Northwind Rewards",
        suffix = " when you use your Northwind Card today."
    )
    val lowEarnAnnotatedText = createAnnotatedString(
        prefix = "",
        highlight = "Save $everydayKccPercentage%",
        suffix = " when you sign up for a Northwind Credit Card today."
    )
    // The whole row, padding included, is composed only when b returns true for the trimmed
    // percentage.
    if (b(everydayKccPercentage)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.startPadding(),
                    top = Dimens.topPadding(),
                    end = Dimens.endPadding()
                ),
            horizontalArrangement = if (hasKCC) {
                // Card holders get no gap because only the text and the icon share the row; others
                // get itemSpacing between the icon, the text and the spacer.
                Arrangement.Start
            } else {
                Arrangement.spacedBy(Dimens.itemSpacing())
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // the image column
            if (!hasKCC) {
                // alignEnd is always false here, because this branch runs only when hasKCC is
                // false.
                IconColumn(alignEnd = hasKCC, modifier = Modifier.weight(0.17f))
            }
            val text = if (hasKCC) {
                highEarnAnnotatedText
            } else {
                lowEarnAnnotatedText
            }

            // the text column
            Column(
                modifier = Modifier.weight(if (hasKCC) 0.83f else 0.66f),
                horizontalAlignment = Alignment.Start
            ) {
                // Longer messages are cut after two lines.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.captionTextColor(),
                    textAlign = TextAlign.Left,
                    maxLines = 2,
                    style = InterFonts.melvivexInterTypography().caption
                )
            }
            if (hasKCC) {
                IconColumn(alignEnd = hasKCC, modifier = Modifier.weight(0.17f))
            } else {
                // The spacer matches the icon's weight on the right, so for non-holders the text
                // sits between two equal side columns.
                Spacer(modifier = Modifier.weight(0.17f))
            }
        }
    }
}

/**
 * The prefix and suffix are appended unstyled, and only the highlight gets the semibold highlight
 * color; with an empty prefix the styled span opens the text, as in "Save 5% when you sign up…".
 */
@Composable
fun createAnnotatedString(
    prefix: String,
    highlight: String,
    suffix: String
): AnnotatedString {
    return buildAnnotatedString {
        append(prefix)
        withStyle(
            style = SpanStyle(
                color = AppColors.highlightTextColor(),
                fontWeight = FontWeight.SemiBold
            )
        ) {
            append(highlight)
        }
        append(suffix)
    }
}
