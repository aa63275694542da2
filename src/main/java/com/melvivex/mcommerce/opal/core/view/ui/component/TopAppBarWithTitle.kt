/*
 * Material top app bar with a back control at the start and a title centred across the bar.
 * Tapping the back icon or its label calls onBack; the title itself is not clickable. With no
 * arguments the bar shows an empty title and its back control does nothing.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

/**
 * A top app bar that contains a title in the center and a back button on the left side.
 *
 * @param title The title to be displayed in the top bar
 * @param onBack Callback for when the back button is pressed
 */
@Composable
fun TopAppBarWithTitle(
    title: String = "",
    onBack: () -> Unit = {},
) {
    // TopAppBar runs its content in a RowScope, which is why TopAppBarContent is declared as a
    // RowScope extension.
    TopAppBar(
        backgroundColor = AppColors.appBarBackground(),
        content = { TopAppBarContent(onBack, title) }
    )
}

@Composable
private fun RowScope.TopAppBarContent(
    onBack: () -> Unit,
    title: String
) {
    // A full-width Box lets the title align to the centre of the whole bar, not of the space left
    // beside the back row.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Only this row, the icon plus its label, is the touch target for onBack.
        Row(
            modifier = Modifier.clickable(onClick = onBack),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon's content description uses the same back string as the visible label next
            // to it.
            Icon(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.cnc_common_padding_4dp)
                ),
                painter = painterResource(id = R.drawable.ic_back_arrow_icon),
                contentDescription = stringResource(id = R.string.back),
            )

            Text(
                text = stringResource(id = R.string.back),
                color = AppColors.appBarText(),
                style = InterFonts.interTypography().body1,
            )
        }

        Text(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            color = AppColors.appBarText(),
            style = InterFonts.interTypography().subtitle1,
        )
    }
}
