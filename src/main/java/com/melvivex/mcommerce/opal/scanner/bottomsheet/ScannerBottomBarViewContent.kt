/*
 * Draws a bottom banner with a message and a share-location button, but only while the view
 * model's bottom-bar flag is true and the permission checker reports no location permission. The
 * flag comes from bottomBarState(). The text takes whatever width the button leaves. Taps go
 * straight to onShareLocationClicked, so the caller decides what sharing location involves.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import permission.PermissionChecker

@Composable
fun ScannerBottomBarViewContent(
    modifier: Modifier = Modifier,
    scannerPermissionHelper: PermissionChecker,
    melvivexScannerViewModel: MelvivexScannerViewModel,
    onShareLocationClicked: () -> Unit,
) {

    val showScannerBar =
        melvivexScannerViewModel.bottomBarState().collectValueAsStateLifecycleAware().value

    // When either condition fails, nothing is emitted at all, so the bar takes no layout space
    // rather than staying as an empty strip.
    if (showScannerBar && !scannerPermissionHelper.hasLocationPermission()) {

        // The fixed 120dp height minus 8dp top and 66dp bottom padding leaves a 46dp band, and the
        // row centres the text and button vertically within that upper band.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(AppColors.bottomBarBackground())
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 66.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1f gives the text all width left after the button is measured, so a long
            // message wraps instead of pushing the button off screen.
            Text(
                modifier = Modifier.weight(weight = 1f),
                text = stringResource(R.string.scanner_bottom_sheet_unlock_free_shipping_and_in_store_prices),
                color = Color.White,
                fontSize = 14.sp
            )

            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color.Black,
            )

            // Zero elevation both at rest and when pressed keeps the white button flat against the
            // bar background.
            val elevation = ButtonDefaults.elevatedButtonElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            )

            // The button's content is a shared lambda from ScannerBottomBarViewContentSingletons,
            // not one built here.
            Button(
                onClick = onShareLocationClicked,
                modifier = Modifier
                    .defaultMinSize(minHeight = 40.dp)
                    .padding(start = 0.dp, end = 0.dp),
                colors = buttonColors,
                elevation = elevation,
                content = ScannerBottomBarViewContentSingletons.shareLocationLambda
            )
        }
    }
}
