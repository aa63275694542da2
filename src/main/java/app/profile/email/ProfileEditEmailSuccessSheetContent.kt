/*
 * Renders the body of a bottom sheet shown after an email change succeeds. It stacks three parts:
 * a header row with a title and close icon, a row with the updated-email message, and a full-width
 * pill button. The close icon and the button both call onCloseBottomSheetClick, so either one
 * leaves dismissal to the caller. Each part paints its own white background, so the sheet stays
 * white from edge to edge.
 */
package app.profile.email

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModelBase
import dimens.Spacing
import colors.AppColors
import theme2.InterFonts

@Composable
fun ProfileEditEmailSuccessBottomSheetContent(profileCodeConfirmationViewModel: ProfileViewModelBase,
                                              onCodeConfirmationClick: () -> Unit,
                                              onCloseBottomSheetClick: () -> Unit) {
    Column() {
        // The background comes before the padding in the modifier chain, so the white fill covers
        // the padded margin too. Padding on all four sides gives the header its space above and
        // below.
        Row(modifier = Modifier.fillMaxWidth()
            .background(color = Color.White)
            .padding(start = Spacing.horizontalPadding(),
                top = Spacing.verticalPadding(),
                end = Spacing.horizontalPadding(),
                bottom = Spacing.verticalPadding()
            ),
            verticalAlignment = Alignment.CenterVertically
        ){
            // Weight 1f lets the title take all the width the icon leaves, which pushes the close
            // icon to the right end of the row.
            Text(text = "Success!",
                style = InterFonts.interTypography().subtitle1,
                fontWeight = FontWeight.SemiBold,modifier = Modifier.weight(1f).fillMaxWidth())

            // The tap area is only the icon's own bounds, because clickable adds no padding around
            // it.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier.clickable { onCloseBottomSheetClick() },
                tint = AppColors.iconTint())
        }
        // This row has no top padding because the header's bottom padding already separates the
        // message from the title.
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(
                start = Spacing.horizontalPadding(),
                end = Spacing.horizontalPadding(),
                bottom = Spacing.verticalPadding()
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.acc_your_email_has_been_updated),
                style = InterFonts.interTypography().subtitle1,
                fontWeight = FontWeight.Normal, modifier = Modifier.weight(1f).fillMaxWidth()
            )
        }
        // Button applies its shape and border inside the given modifier, so the padding below
        // insets the bordered pill within the white strip. RoundedCornerShape(50) means 50 percent
        // corners, which gives fully round ends.
        Button(
            shape = RoundedCornerShape(50),
            border = BorderStroke(2.dp, color = Color.Black),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.Black
            ),
            onClick = {onCloseBottomSheetClick()},
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(
                    start = Spacing.horizontalPadding(),
                    top = 12.dp,
                    end = Spacing.horizontalPadding(),
                    bottom = 16.dp
                )
        ) { Text(text = stringResource(id = R.string.text_confirm_button)) }
    }
}
