/*
 * Builds the store-cash row of the product-detail bottom sheet from the view model's price flow.
 * The earned amount comes from the first product's first price entry, and the redemption window
 * comes from that product's melvivexCash period. The two private date helpers turn the raw period
 * strings into short month-and-day labels, and the end label drops the month when it matches the
 * start month. Tapping the details link passes the page's webID and the price-details page to the
 * caller's navigation callback.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import app.ext.collectValueAsStateLifecycleAware
import app.ext.DateFormatter
import app.ext.parseDate

import dimens.endPadding
import dimens.startPadding
import dimens.verticalPadding

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import theme2.InterFonts

/**
 * Shows the store-cash line for the first product in the price payload, plus a details link. The
 * prices list must be non-empty when present, because get(0) throws on an empty list.
 */
@Composable
fun PdpIncentivesSection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit,
    webID: String
) {

    val priceVoState = pdpBottomSheetViewModel.priceFlow.collectValueAsStateLifecycleAware()
    // A missing or non-numeric kcEarned falls back to 0, so the row still renders as "$0 Store
    // Cash".
    val kcEarnedAmount =
        priceVoState.value.payload?.products?.firstOrNull()?.prices?.get(0)?.kcEarned ?.toFloatOrNull() ?: 0.0f


    // Start and end come from price.melvivexCash, not from the prices list that supplies the
    // amount.
    val kcStartDate = priceVoState.value.payload?.products?.firstOrNull()?.price?.melvivexCash?.kcRedemptionPeriod?.start
    val kcEndDate = priceVoState.value.payload?.products?.firstOrNull()?.price?.melvivexCash?.kcRedemptionPeriod?.end

    val kcStartDateFormatted = formatKcStartDate(kcStartDate)
    // The start date is passed in as well, because the end label's format depends on the start
    // month.
    val kcEndDateFormatted = formatKcRedemptionDates(kcStartDate,kcEndDate)
    val kcExclusions = priceVoState.value.payload?.products?.firstOrNull()?.price?.melvivexCash?.kcExclusions



    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = startPadding,
                top = verticalPadding,
                end = endPadding,
                bottom = verticalPadding
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween keeps the store-cash text at the left edge and the details link at the
        // right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every span sets 12 sp, which takes precedence over the 14 sp given to Text.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = AppColors.bodyTextColor(), fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
                        append("Get ")
                    }
                    withStyle(style = SpanStyle(
                        color = AppColors.highlightTextColor(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    ) {
                        // The first $ is literal, and toInt truncates, so "12.75" is shown as
                        // "$12".
                        append("$${kcEarnedAmount.toInt()} Store Cash ")
                    }
                    withStyle(style = SpanStyle(color = AppColors.bodyTextColor(), fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
                        // When both dates are absent, both labels are empty and only " - "
                        // remains.
                        append("to use $kcStartDateFormatted - $kcEndDateFormatted")
                    }

                }
            , fontSize = 14.sp)

            Text(
                text = stringResource(id = R.string.pdp_details_text),
                color = AppColors.linkColor(),
                style = InterFonts.interTypography().caption,
                modifier = Modifier.clickable {
                    navigateToPriceDetails(navigateToSection, webID)
                },
            )
        }
    }
}

/**
 * The webID is forwarded unchanged so the details page opens for the same product.
 */
private fun navigateToPriceDetails(navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit, webId: String) {
    navigateToSection(PdpBottomSheetPageFragment.PDP_PAGE.PRICE_DETAILS_AND_EXCLUSIONS_SUBSECTION, webId)
}

private fun formatKcStartDate(kcStartDate: String?): String {
    if (kcStartDate == null) return ""
    // The input is expected in this pattern, including milliseconds.
    val startDateObj = kcStartDate.parseDate("yyyy-MM-dd HH:mm:ss.SSS")
    // For example, a start on day 5 of a month is shown as the month's short name followed by "5".
    return "${startDateObj?.let { DateFormatter.format(it, "MMM d") }}"
}

private fun formatKcRedemptionDates(kcStartDate: String?, kcEndDate: String?): String {
    // Parse start and end dates
    val startDateObj = kcStartDate?.parseDate("yyyy-MM-dd HH:mm:ss.SSS")
    // Both dates are parsed before the null check below, so the months can be compared.
    val endDateObj = kcEndDate?.parseDate("yyyy-MM-dd HH:mm:ss.SSS")

    // Format months for start and end dates
    val startMonth = startDateObj?.let { DateFormatter.format(it, "MMM") }
    val endMonth = endDateObj?.let { DateFormatter.format(it, "MMM") }

    // A missing end gives an empty label even when a start exists, while a missing start with a
    // present end gives differing months and so a full "MMM d" label.
    if (kcEndDate == null) return ""

    // Show only the day of the end date when both dates fall in the same month
    return if (startMonth == endMonth) {
        "${endDateObj?.let { DateFormatter.format(it, "d") }}"
    } else {
        "${endDateObj?.let { DateFormatter.format(it, "MMM d") }}"
    }
}
