/*
 * Renders the cart header for an e-gift card package: an email icon on the left and, beside it, a
 * fixed "Arrives Today" line followed by the recipient's name and email read from the package's
 * eGiftInfo. The outer row spans the full width and takes its paddings from Dimens. The text
 * column is offset from the icon by the details start padding.
 */
package app.cart.giftcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import app.ui.dimens.Dimens
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartPackageUIData

@Composable
fun ShowEGiftCardHeaderSection(cartPackageUIData: CartPackageUIData)
{
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
                // absolutePadding applies left and right literally, so in a right-to-left layout
                // the start and end header paddings are not mirrored.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(
                        left = Dimens.headerStartPadding(),
                        top = Dimens.headerVerticalPadding(),
                        right = Dimens.headerEndPadding(),
                        bottom = Dimens.headerVerticalPadding()
                    ), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ){
                        Icon(painter = painterResource(id = R.drawable.ic_emailicon),
                            contentDescription = "Email icon")
                    }

            Column(modifier = Modifier.padding(start = Dimens.detailsStartPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                Text("Arrives Today",fontWeight = FontWeight.Medium, style = InterFonts.interTypography().subtitle2)
                // When eGiftInfo or its recipientName is null this falls back to an empty string,
                // so the Text is still composed rather than skipped.
                val recipientName = cartPackageUIData.eGiftInfo?.recipientName?:""
                Text(recipientName,style= InterFonts.interTypography().caption)
                val recipientEmail = cartPackageUIData.eGiftInfo?.recipientEmail?:""
                // The email line uses the melvivex_unslect_color resource, unlike the name and
                // title above it.
                Text(recipientEmail,color = colorResource(R.color.melvivex_unslect_color),style=InterFonts.interTypography().caption)
            }
                }
        }

    }

}
