/*
 * Renders the content of a bottom sheet shown when a scanned barcode finds no match. It has a
 * heading, two lines of guidance and a row of two pill-shaped buttons, with a close icon laid over
 * the top-right corner. It holds no state. Every user action goes straight out through one of the
 * three callbacks, so the caller decides what retrying, manual entry or closing means.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar

import colors.AppColors

import theme2.InterFonts

// Main composable
@Composable
fun BarcodeNotFoundSheet(
    onTryAgain: () -> Unit,
    onEnterManually: () -> Unit,
    onClose: () -> Unit
) {
    // GrabBar and the Box below are emitted as siblings with no wrapping layout here, so how they
    // stack depends on the layout that calls this composable.
    GrabBar()

    // The Box lets the close icon overlap the centered column instead of taking its own row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Centered content
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacers of 16, 12, 8 and 24 dp set the gaps above the heading, between the texts and
            // before the buttons.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Hmm, we couldn\u2019t find a match",
                color = AppColors.textPrimary(),
                style = InterFonts.melvivexInterTypography().subtitle1,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "This barcode may be expired,\nunsupported, or didn\u2019t scan clearly.",
                color = AppColors.textPrimary(),
                style = InterFonts.melvivexInterTypography().body1,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Make sure barcode is well-lit and centered.",
                color = AppColors.textSecondary(),
                style = InterFonts.melvivexInterTypography().body2,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))

            // Each button takes weight 1f, so the row's width minus the 8dp spacing is split
            // evenly, and the extra end padding on the outlined button then narrows it further.
            // For a 300dp row each slot is (300 − 8) / 2 = 146dp. The outlined button draws at
            // 138dp, and the gap between the buttons shows as 16dp.
            Row(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // RoundedCornerShape(50) is a percentage, which gives fully rounded ends. heightIn
                // lets the button grow past 38dp when its text needs it.
                OutlinedButton(
                    onClick = onTryAgain,
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 38.dp)
                        .padding(end = 8.dp),
                    shape = RoundedCornerShape(50)
                ) {
                    Text(
                        text = "Try again",
                    )
                }
                // Only the container colour is overridden, so the content colour stays at the
                // theme's default for filled buttons.
                Button(
                    onClick = onEnterManually,
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 38.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black       // background
                    )
                ) {
                    Text(
                        "Enter manually"
                    )
                }
            }
        }

        // Close button overlay
        Image(
            painter = painterResource(id = R.drawable.ic_bottom_sheet_standard_close),
            contentDescription = "Close",
            modifier = Modifier
                .clickable {
                    // Because clickable comes before padding, the 12dp top padding is part of the
                    // tap target.
                    onClose()
                }
                .padding(top = 12.dp)
                .align(Alignment.TopEnd)
        )
    }
}
