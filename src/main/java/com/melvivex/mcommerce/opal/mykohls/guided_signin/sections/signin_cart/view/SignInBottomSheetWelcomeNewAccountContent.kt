/*
 * Builds a welcome card with a centered title, three icon-and-text rows and a full-width button.
 * The top composable lays these out in a padded Column inside a Card, and WelcomePageRow draws
 * each row from one drawable id and two string ids. No state is held; the only input is onClick,
 * which goes straight to the button, and the button's label comes from
 * WelcomeGotItComposables.gotItLambda.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import dimens.itemSpacing
import dimens.screenPadding
import dimens.smallSpacing
import theme2.InterFonts.interFontFamily
import theme2.InterFonts.melvivexInterTypography

/**
 * Welcome card content
 */
@Composable
fun SignInBottomSheetWelcomeNewAccountContent(onClick: () -> Unit = { }) {
    // Modifiers apply in chain order, so the white 8dp-rounded background comes before the 4dp
    // shadow. This modifier is given only to the Card, not to the inner Column.
    val modifier = Modifier
        .background(AppColors.white(), shape = RoundedCornerShape(8.dp))
        .shadow(elevation = 4.dp)
    Card(modifier = modifier) {
        // Items are centered horizontally, but each WelcomePageRow fills the full width with a
        // Start arrangement, so icons stay left-aligned while the title stays centered.
        Column(
            modifier = Modifier.padding(start = screenPadding(), top = screenPadding(), end = screenPadding(), bottom = screenPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // String lookups happen during composition; an id missing from the resources throws
            // Resources.NotFoundException.
            val welcomePageText = stringResource(id = R.string.gsi_create_account_welcome_page_title)
            // Fixed 22sp size and 24sp line height rather than a melvivexInterTypography style,
            // keeping wrapped title lines close together.
            Text(text = welcomePageText, color = AppColors.primary(), fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = interFontFamily(), textAlign = TextAlign.Center, lineHeight = 24.sp)
            // The rows appear in this fixed order. Each row adds its own itemSpacing top padding,
            // which also sets the gap between the title and the first row.
            WelcomePageRow(R.drawable.create_account_melvivex_cash, R.string.gsi_create_account_welcome_page_earn_title, R.string.gsi_create_account_welcome_page_earn_text)
            WelcomePageRow(R.drawable.create_account_checkout, R.string.gsi_create_account_welcome_page_checkout_title, R.string.gsi_create_account_welcome_page_checkout_text)
            WelcomePageRow(R.drawable.create_account_gift, R.string.gsi_create_account_welcome_page_gift_title, R.string.gsi_create_account_welcome_page_gift_text)
            // The button reverses the text colors, with a primary background and white content.
            val buttonColors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primary(), contentColor = AppColors.white())
            // onClick is passed through unchanged; with the default empty lambda a tap does
            // nothing. The smallSpacing top padding separates the button from the last row.
            Button(
                modifier = Modifier.fillMaxWidth().padding(top = smallSpacing()),
                onClick = onClick,
                shape = RoundedCornerShape(20.dp),
                colors = buttonColors,
                content = WelcomeGotItComposables.gotItLambda
            )
        }
    }
}

/**
 * Expression-bodied composable: it returns whatever Row returns and emits one full-width row per
 * call.
 */
@Composable
fun WelcomePageRow(drawableId: Int, titleRes: Int, textRes: Int) =
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = itemSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val painterResource = painterResource(id = drawableId)
        // A null contentDescription means accessibility services treat the 60dp icon as
        // decorative.
        Image(painterResource, contentDescription = null, modifier = Modifier.size(60.dp))
        // The smallSpacing start padding keeps the two text lines clear of the icon.
        Column(
            modifier = Modifier.padding(start = smallSpacing()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // titleRes is shown SemiBold and textRes Medium; both use the caption style and differ
            // only in weight.
            val earnStr = stringResource(id = titleRes)
            Text(
                text = earnStr,
                color = AppColors.primary(),
                fontWeight = FontWeight.SemiBold,
                style = melvivexInterTypography().caption
            )
            // The body line reads textRes the same way as the title line above.
            val rewardsStr = stringResource(id = textRes)
            Text(
                text = rewardsStr,
                color = AppColors.primary(),
                fontWeight = FontWeight.Medium,
                style = melvivexInterTypography().caption
            )
        }
    }
