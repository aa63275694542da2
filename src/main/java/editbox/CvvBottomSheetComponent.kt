/*
 * Lays out the CVV help content of a bottom sheet. A Column, padded on all four sides by Dimens
 * values, holds one full-width Row with its own top padding. That Row's only child is a Text
 * showing the CVV info string in Inter subtitle1 at weight 500, left aligned.
 */
package editbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.dimens.Dimens
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R

@Composable
fun CvvBottomSheet() {

    Column(
        modifier = Modifier
            .padding(
                start = Dimens.bottomSheetStartPadding(),
                top = Dimens.bottomSheetTopPadding(),
                end = Dimens.bottomSheetEndPadding(),
                bottom = Dimens.bottomSheetBottomPadding(),
            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.bottomSheetRowTopPadding())
        ) {
            // weight(0.7F) sizes the Text from the Row width left after unweighted children. As
            // the only child it receives all of that space, so the 0.7 ratio matters only if
            // siblings are added.
            Text(
                stringResource(id = R.string.cnc_checkout_payment_cvv_info),
                modifier = Modifier.fillMaxWidth().weight(0.7F),
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle1
            )


        }


    }

}
