/*
 * Lays out a bottom sheet's body in a vertically scrollable column: a grey handle bar, a close
 * icon that runs the caller's callback, an optional promo-code line, then the content text. Apart
 * from the remembered scroll position, it holds no state, so the caller decides what closing the
 * sheet does.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Closing the sheet is left to closeBottomSheetClickable, which is called on each tap of the close
 * icon.
 */
@Composable
fun ShowBottomSheet(content: String, promoCode: String? = null, closeBottomSheetClickable: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weights 3:1:3 make the grey bar take 1/7 of the row's width, centred, with these
                // transparent dividers acting as spacers on each side.
                Divider(Modifier.weight(3f), Color.Transparent)
                // The divider is 5dp thick, and clipping it to a 5dp rounded shape rounds its ends
                // into a pill-shaped handle.
                Divider(
                    Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(5.dp)),
                    Color.LightGray,5.dp
                )
                Divider(Modifier.weight(3f), Color.Transparent)
            }
            // Aligning the row to End puts the close icon at the right edge of the column, and
            // clickable makes the whole padded row the tap target.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 15.dp)
                    .clickable {
                        closeBottomSheetClickable()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cancel),
                    contentDescription = stringResource(R.string.bottom_sheet_close_button)
                )
            }
            // Nothing is shown when promoCode is null or blank, so a value like "  " is skipped
            // just as null is.
            promoCode?.let {
                if(it.isNotBlank())
                    Row(modifier = Modifier.padding(start = 25.dp,top = 5.dp,end = 25.dp,bottom = 25.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Text(text = stringResource(R.string.bottom_sheet_promo_code_label), style = InterFonts.interTypography().body2)
                        Text(text = it, fontWeight = FontWeight.Bold, style = InterFonts.interTypography().body2)
                    }
            }
            // The content row is always drawn, even for an empty string, with the same padding as
            // the promo-code row.
            Row(modifier = Modifier.padding(start = 25.dp,top = 5.dp,end = 25.dp,bottom = 25.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(text = content, style = InterFonts.interTypography().body2)
            }

        }
    }
}
