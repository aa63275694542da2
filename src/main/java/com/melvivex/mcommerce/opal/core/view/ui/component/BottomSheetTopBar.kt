/*
 * Builds a bottom sheet header: GrabBar, then a row with the title at the start and a round close
 * icon at the end that calls onCloseBottomSheetClick when tapped. The caller supplies the title,
 * the callback and horizontalPadding so each sheet can match its own side margins, while the
 * vertical padding comes from Dimens.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

@Composable
fun ShowBottomSheetHeaderContent(title: String, horizontalPadding: Dp, onCloseBottomSheetClick: () -> Unit) {
    // GrabBar and the Row are emitted without a wrapping layout, so they stack only when the
    // caller places this inside a Column or a similar parent.
    GrabBar()
    Row(
        modifier = Modifier
            .padding(
                start = horizontalPadding,
                top = Dimens.headerVerticalPadding(),
                end = horizontalPadding,
                bottom = Dimens.headerVerticalPadding()
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = AppColors.primary(),
            style = InterFonts.interTypography().subtitle1
        )

        // The weighted spacer takes all the leftover width, which pushes the close icon to the
        // row's end whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))

        // The circle background is drawn before size and clickable is applied after it, so both
        // the circle and the tap target are the 30 by 30 dp box.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(R.string.close_bottom_sheet),
            modifier = Modifier
                .background(
                    color = AppColors.closeButtonBackground(),
                    shape = CircleShape
                )
                .size(30.dp, 30.dp)
                .clickable {
                    onCloseBottomSheetClick()
                },
            colorFilter = ColorFilter.tint(AppColors.closeIconTint())
        )
    }
}
