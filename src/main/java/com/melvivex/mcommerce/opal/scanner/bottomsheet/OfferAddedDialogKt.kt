/*
 * Draws the sheet shown after an offer is added: a caller-supplied message, a close icon and two
 * action buttons. Nothing is stored, and each of the three callbacks is invoked directly by its
 * control, so the caller decides what dismissing, continuing and going to the wallet do. The
 * layout is a fixed-height Column holding the grab bar, a close row, the message and then a button
 * row.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import app.ui.dimens.Dimens
import theme2.InterFonts.interTypography

@Composable
fun OfferAddedDialog(
        onContinueShopping: () -> Unit,
        onGoToWallet: () -> Unit,
        onDismiss: () -> Unit,
        displayString: String,
) {
    // Bottom padding is applied after the fixed 210dp height, so it comes out of that height
    // rather than adding to it, and a message that wraps to several lines leaves less room for the
    // buttons.
    Column(
            modifier =
                    Modifier.height(210.dp)
                            .padding(bottom = Dimens.sheetBottomPadding())
    ) {
        GrabBar()
        // The Box fills the width, so aligning the icon to CenterEnd pins it to the right edge,
        // inset by the sheet's horizontal padding.
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(
                                        start = Dimens.sheetHorizontalPadding(),
                                        top = Dimens.sheetTopPadding(),
                                        end = Dimens.sheetHorizontalPadding()
                                )
        ) {
            // clickable is applied after align with no padding, so the tappable area is exactly
            // the icon's drawn size.
            Image(
                    painter = painterResource(R.drawable.ic_bottom_sheet_standard_close),
                    contentDescription = "Close",
                    modifier = Modifier.align(Alignment.CenterEnd).clickable { onDismiss() }
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The message is shown exactly as passed in, bold and centred, with a 16dp inset on each
        // side.
        Text(
                text = displayString,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = interTypography().body2
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Padding comes before fillMaxWidth, so the row still spans the parent but its buttons are
        // inset by 20dp on each side; for example, on a 360dp-wide sheet, 320dp is left, and 304dp
        // of that remains after the 16dp gap.
        Row(
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // This button has no weight, so it takes its own measured width first; the wallet
            // button's weight then gives it all the width that is left.
            OutlinedButton(
                    onClick = onContinueShopping,
                    modifier = Modifier.heightIn(min = 38.dp),
                    border = BorderStroke(1.dp, AppColors.primaryColor()),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
            ) {
                // Vertical content padding is zero, so the label's 4dp top and bottom padding
                // together with the 38dp minimum height set how tall the button is.
                Text(
                        text = "Continue shopping",
                        modifier =
                                Modifier.padding(
                                        start = 2.dp,
                                        top = 4.dp,
                                        end = 2.dp,
                                        bottom = 4.dp
                                ),
                        style = interTypography().button,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                )
            }

            // Only the container colour is overridden here; the text colour stays with the default
            // that ButtonDefaults pairs with a container.
            Button(
                    onClick = onGoToWallet,
                    modifier = Modifier.weight(1f).heightIn(min = 38.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primaryColor()),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)
            ) {
                Text(
                        text = "Go to wallet",
                        modifier =
                                Modifier.padding(
                                        start = 2.dp,
                                        top = 4.dp,
                                        end = 2.dp,
                                        bottom = 4.dp
                                ),
                        style = interTypography().button,
                        textAlign = TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
