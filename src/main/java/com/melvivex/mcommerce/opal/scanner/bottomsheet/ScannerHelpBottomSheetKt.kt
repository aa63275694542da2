/*
 * Renders the scanner help content: a grab bar, a close icon pinned to the top-right that calls
 * back to the caller, and a column with a bold centered title, four help entries, a divider and a
 * lightbulb tip row. ScannerHelpBottomSheet reads every text from string resources once and passes
 * each title/description pair to ScannerHelpItem, which stacks them. Dismissal belongs to the
 * caller: nothing here hides the sheet, the close icon only invokes onClose.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import colors.AppColors
import theme2.InterFonts

@Composable
fun ScannerHelpBottomSheet(
    onClose:()->Unit,
){
    // Remembered without keys, so this wrapper is built on the first composition and keeps calling
    // the onClose captured then, even if a later recomposition passes a different lambda.
    val onCloseClicked = remember { { onClose() } }
    val context = LocalContext.current

    // Read once per entry into composition because remember has no keys. The arguments are
    // positional, so their order (title, then title/content pairs for price check, availability,
    // reviews and coupon, then camera instructions) must match the ScanHelpStrings parameters.
    val strings = remember {
        ScanHelpStrings(
            context.getString(R.string.scan_help_title),
            context.getString(R.string.scan_help_bottomsheet_price_check),
            context.getString(R.string.scan_help_bottomsheet_price_check_content),
            context.getString(R.string.scan_help_bottomsheet_check_avail),
            context.getString(R.string.scan_help_bottomsheet_check_avail_content),
            context.getString(R.string.scan_help_bottomsheet_read_review),
            context.getString(R.string.scan_help_bottomsheet_read_review_content),
            context.getString(R.string.scan_help_bottomsheet_add_coupon_or_kc),
            context.getString(R.string.scan_help_bottomsheet_add_coupon_or_kc_content),
            context.getString(R.string.scan_help_bottomsheet_camera_instructions)

        )

    }
    GrabBar()
    //Close Icon
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 16.dp, end = 11.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box aligns content TopStart, but align(TopEnd) overrides that for this image, so the
        // icon sits at the right edge, 11dp in from the end.
        Image(
            painter = painterResource(R.drawable.ic_bottom_sheet_standard_close),
            contentDescription = "Close",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(onClick = remember { { onCloseClicked() } })
        )
    }


    //All the Text data
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Children are centered horizontally, but ScannerHelpItem and the tip Row fill the width,
        // so only the title visibly centers, helped by its TextAlign.Center.
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // With the Box's 16dp top padding, the title starts 56dp below the top of this Box.
            Spacer(modifier = Modifier.height(40.dp))
            Text(text = strings.title, style = InterFonts.melvivexInterTypography().body1,
                color = AppColors.textColor(), fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))
            ScannerHelpItem(strings.priceCheckTitle,strings.priceCheckContent)
            Spacer(modifier = Modifier.height(16.dp))
            ScannerHelpItem(strings.checkAvailTitle,strings.checkAvailContent)
            Spacer(modifier = Modifier.height(16.dp))
            ScannerHelpItem(strings.readReviewTitle,strings.readReviewContent)
            Spacer(modifier = Modifier.height(16.dp))
            ScannerHelpItem(strings.addCouponTitle,strings.addCouponContent)
            // The 24dp gaps around the list are wider than the 16dp gaps between entries, which
            // sets the four entries apart from the title and the tip.
            Spacer(modifier = Modifier.height(24.dp))
            Divider()
            Spacer(modifier = Modifier.height(16.dp))


            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Decorative, so contentDescription is null and accessibility services skip it;
                // the 2dp top padding shifts it down relative to the top-aligned text beside it.
                Image(
                    painter = painterResource(R.drawable.ic_lightbulb),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 2.dp)
                )

                Spacer(modifier = Modifier.width(8.dp))
                Text(text = strings.cameraInstructions, style = InterFonts.melvivexInterTypography().body1,
                    color = AppColors.textColor())
            }


        }

    }





}

/**
 * Shows a SemiBold title directly above a regular-weight description, both left-aligned across the
 * full width, with no spacing between them.
 */
@Composable
fun ScannerHelpItem(title:String,description :String){
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text(text = title, style = InterFonts.melvivexInterTypography().body1,
            color = AppColors.textColor(), fontWeight = FontWeight.SemiBold)
        Text(text = description, style = InterFonts.melvivexInterTypography().body1,
            color = AppColors.textColor())
    }
}
