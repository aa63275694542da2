/*
 * Shows the instant-cash row of a product bottom sheet, or shows nothing. It reads the product for
 * `webID` from the view model's product map, which is collected as lifecycle-aware state, so the
 * section recomposes whenever `productFlow` emits. If the product exists and its department is not
 * excluded, it draws a divider and then a row. The row holds a message built from server-supplied
 * HTML and a tappable details link. Tapping the link calls `navigateToSection` with the
 * instant-cash subsection and the same `webID`.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import theme2.InterFonts

/**
 * @param pdpBottomSheetViewModel Source of the product data
 * @param navigateToSection Callback to navigate to another section of the bottom sheet
 * @param webID ID used to look up the product
 * @param modifier Row layout modifier, optional parameter
 */
@Composable
fun PdpInstantCashSection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    navigateToSection: (PDP_PAGE, String) -> Unit,
    webID: String,
    modifier: Modifier = Modifier
) {
    // This is a map lookup by `webID`, so it is null when the latest emission has no entry for
    // this product, and then nothing at all is drawn.
    val product = pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware().value[webID]
    if (product != null) {
        var dept = product.dept

        // A null or empty department becomes "0", which parses to 0 and is not excluded, so the
        // section is shown. Any other value must be a numeric string, because `toInt` throws
        // NumberFormatException otherwise.
        dept = if (dept.isNullOrEmpty()) "0" else dept
        val parsedDept = dept.toInt()
        // Instant cash is not shown for these departments
        if (parsedDept == 830 || parsedDept == 983 || parsedDept in 700..711) {
            // For example, department "705" parses to 705, which falls in 700..711, so the return
            // happens before the Divider and the section draws nothing; "712" is outside every
            // excluded case and is shown.
            return
        }

        Divider(
            modifier = Modifier
                .padding(
                    start = Dimens.startPadding,
                    top = Dimens.standardPadding,
                    end = Dimens.endPadding
                )
        )

        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimens.horizontalPadding,
                    vertical = Dimens.standardPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This text is the only weighted child in the Row, so it takes all the width the link
            // does not use, which pushes the link to the end.
            Text(
                text = AnnotatedString.fromHtml(ServerMessagesVO.getProperties().androidInstantKcMsg),
                modifier = Modifier.weight(0.5f),
                color = AppColors.primaryText,
                style = InterFonts.melvivexInterTypography.caption
            )

            Text(
                text = stringResource(id = R.string.pdp_details_text),
                modifier = Modifier
                    .padding(start = Dimens.standardPadding)
                    .clickable {
                        // The same `webID` is passed on so the subsection can look up the same
                        // product.
                        navigateToSection(PDP_PAGE.INSTANT_CASH_SUBSECTION, webID)
                    },
                color = AppColors.linkText,
                style = InterFonts.melvivexInterTypography.caption
            )
        }
    }
}
