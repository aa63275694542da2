/*
 * Composable header for a ship-to-me package. It draws one fixed-height white row from left to
 * right: the truck icon, two text lines, then a right arrow. The delivery line comes from the
 * package data. The click callback is attached to the whole row, so tapping anywhere in the header
 * fires it.
 */
package app.cart.hardgood

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartPackageUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import theme2.InterFonts

/**
 * Header row of a ship-to-me package in the cart: the truck, "Ship to me" with the package's
 * delivery window (or its cut-off message), and an arrow. A tap opens the shipping and pickup
 * options, like the pickup row does for store packages.
 */
@Composable
fun showHardgoodSection(
    cartViewModel: CartViewModel,
    cartPackageUIData: CartPackageUIData,
    onFulfillmentItemClick: () -> Unit
) {
    // clickable sits on the row itself, so the icon, the texts and the arrow all share one tap
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(Dimens.sectionHeight())
            .background(Color.White)
            .clickable(onClick = onFulfillmentItemClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Width and height both use iconSize, which keeps the icon square.
        Icon(
            painter = painterResource(R.drawable.ic_deliverytruck),
            modifier = Modifier
                .padding(start = Dimens.iconPaddingStart())
                .width(Dimens.iconSize())
                .height(Dimens.iconSize()),
            contentDescription = "ic_deliverytruck"
        )
        // weight(1f) gives the text column all the width the icon and arrow leave over, which
        // pushes the arrow to the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.textPaddingStart())
        ) {
            // The title is a fixed string resource drawn in the button style at 16sp.
            Text(
                text = stringResource(R.string.pdp_ship_to_me),
                style = InterFonts.interTypography().button,
                fontSize = 16.sp
            )
            // The text comes from the package data, so it can be either the delivery window or the
            // cut-off message.
            Text(
                text = cartPackageUIData.getDeliveryDisplayText(),
                modifier = Modifier.padding(top = Dimens.rowPaddingTop()),
                style = InterFonts.interTypography().caption
            )
        }
        // The empty content description gives the arrow no spoken label.
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            modifier = Modifier.padding(end = Dimens.arrowPaddingHorizontal()),
            contentDescription = ""
        )
    }
}
