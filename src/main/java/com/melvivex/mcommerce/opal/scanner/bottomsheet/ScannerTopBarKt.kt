/*
 * Draws the header of the scanner bottom sheet: a grab bar above one row that holds help and flash
 * buttons on the left, a centered title and a close button on the right. Each tap goes to a
 * private helper. Help opens the host activity's scan help. Flash flips the view model's
 * flash-light flag and passes the new value to the caller. Close forwards to onClose. The flash
 * icon is chosen from the view model each time the composable runs.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import theme2.InterFonts

/**
 * The caller's onToggleFlashLight receives the flag value that has already been written to
 * viewModel, so it can act on the camera with that state.
 */
@Composable
fun ScannerTopBar(
    viewModel: MelvivexScannerViewModel,
    onClose: () -> Unit,
    onToggleFlashLight: (Boolean) ->Unit
) {

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .background(AppColors.backgroundColor())
            .padding(bottom = Dimens.bottomPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        GrabBar()

        // The three children of this row each use weight(1f), so the icon group, the title and the
        // close box each get an equal third of the width; this keeps the title centered no matter
        // how wide the left icons are.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.horizontalPadding(), top = Dimens.topPadding(), end = Dimens.horizontalPadding()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both tool icons share the first third of the row, and each sits in a fixed 40dp box
            // that serves as its tap target.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Help icon
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { showHelp(context)},
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_scan_help_tool_icon),
                        contentDescription = "Help"
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // Flash toggle icon
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { toggleFlash(viewModel, onToggleFlashLight)},
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the disabled icon whenever isFlashActive returns false and the enabled
                    // icon otherwise; the choice is re-evaluated only when this composable
                    // recomposes.
                    Image(
                        painter = painterResource(
                            id = if (!viewModel.isFlashActive()) {
                                R.drawable.ic_scan_flash_disabled_tool_icon
                            } else {
                                R.drawable.ic_scan_flash_enabled_tool_icon
                            }
                        ),
                        contentDescription = "Flash"
                    )
                }
            }

            // Title
            Text(
                text = stringResource(id = R.string.scan_title),
                modifier = Modifier.weight(1f),
                color = AppColors.textColor(),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle1
            )

            // Close button
            Box(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(Alignment.End)
                    .size(40.dp)
                    .clickable { closeScanner(onClose)},
                contentAlignment = Alignment.Center
            ) {
                // The start padding nudges the close glyph slightly right inside its 40dp box.
                Image(
                    painter = painterResource(id = R.drawable.ic_bottom_sheet_standard_close),
                    contentDescription = "Close",
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }
}

/**
 * Help does something only when the composition's context is a HomeActivity; in any other host the
 * tap is silently ignored.
 */
private fun showHelp(context: Context) {
    if (context is HomeActivity) {
        context.showScanHelp()
    }
}

private fun toggleFlash(
    viewModel: MelvivexScannerViewModel,
    onToggleFlashLight: (Boolean) ->Unit
) {
    // Inverts the stored flag, so false becomes true. The view model is updated before the
    // callback runs, so the stored state and the reported state match.
    val newState = !viewModel.isFlashLightOn()
    viewModel.setFlashLightOn(newState)
    onToggleFlashLight(newState)
}

/**
 * Forwards the tap unchanged; the caller's onClose decides what closing means.
 */
private fun closeScanner(onClose: () -> Unit) {
    onClose()
}
