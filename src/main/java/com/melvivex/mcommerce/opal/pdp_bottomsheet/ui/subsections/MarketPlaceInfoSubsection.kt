/*
 * Shows the marketplace-prices subsection of a bottom sheet: a top bar that forwards back and
 * close clicks, a localized semibold header, and a disclaimer paragraph. The disclaimer text does
 * not come from a parameter. It is read from ServerMessagesVO's properties each time the
 * composable runs. Both texts share the same content padding and text colour, and the column fills
 * the available space from the top-left.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import theme2.InterFonts

@Composable
fun MarketPlaceInfoSubsection(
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

        // The header uses the same padding, colour, size and weight as the other subsections, so
        // the sheet's pages look alike.
        Text(
            stringResource(id = R.string.bottom_sheet_about_marketplace_prices),
            modifier = Modifier.padding(
                horizontal = Dimens.contentPadding(),
                vertical = Dimens.contentPadding()
            ),
            color = AppColors.textColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().caption
        )

        // marketplaceDisclaimer is rendered as plain body2 text, so any markup in it is shown
        // literally rather than parsed as HTML.
        Text(
            ServerMessagesVO.getProperties().marketplaceDisclaimer,
            modifier = Modifier.padding(
                horizontal = Dimens.contentPadding(),
                vertical = Dimens.contentPadding()
            ),
            color = AppColors.textColor(),
            style = InterFonts.interTypography().body2
        )
    }
}
