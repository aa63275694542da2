/*
 * Renders a tappable section row for a product bottom sheet, with a header on the left and a
 * chevron on the right. A tap anywhere on the row calls `invokeQuestionsAndAnswers`, which
 * forwards the caller's `navigateToSection` callback with the `QUESTIONS_AND_ANSWERS` page and the
 * unchanged `webID`. The composable keeps no state of its own and does not navigate itself; the
 * caller decides what navigation means.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import app.ui.dimens.Dimens
import theme2.InterFonts as AppTheme

@Composable
fun QuestionsAndAnswers(
    webID : String,
    navigateToSection : (PdpBottomSheetPageFragment.PDP_PAGE, String)-> Unit,
) {
    // The outer `Box` carries the section padding, so that padding stays outside the clickable
    // area set on the inner `Row`.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.sectionStartPadding(),
                end = Dimens.sectionEndPadding(),
                top = Dimens.sectionVerticalPadding(),
                bottom = Dimens.sectionVerticalPadding()
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // `clickable` is on the full-width `Row`, so taps on the text, the gap or the chevron all
        // trigger the same navigation.
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { invokeQuestionsAndAnswers(navigateToSection, webID) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.pdp_questions_and_answers_header),
                color = AppColors.headerText(),
                style = AppTheme.typography().body2,
                fontWeight = FontWeight.SemiBold,
            )
            // The weighted spacer fills the leftover width, which keeps the chevron at the row's
            // end even when the header text is short.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = stringResource(id = R.string.open_review_details),
                modifier = Modifier
                    .padding(end = Dimens.chevronEndPadding())
            )
        }
    }
}

/**
 * Fixes the page argument to `QUESTIONS_AND_ANSWERS`, so this row can only request that one
 * section.
 */
private fun invokeQuestionsAndAnswers(
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit,
    webID: String
) {
    navigateToSection.invoke(PdpBottomSheetPageFragment.PDP_PAGE.QUESTIONS_AND_ANSWERS, webID)
}
