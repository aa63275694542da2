/*
 * Renders one tappable pickup section for a cart package: a store icon, three stacked lines of
 * text and a trailing arrow, all inside a fixed-height white box that passes taps to
 * onFulfillmentItemClick. The text comes from two sources. One is a server-wide holiday closure
 * message read from ServerMessagesVO. The other is the package's own delivery text, store name,
 * city and state. The first line is chosen between those two sources before layout, and the other
 * two lines are built from the store fields on each recomposition.
 */
package app.cart.pickup_perk

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.unit.sp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartPackageUIData
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import app.ui.dimens.Dimens
import app.ext.toTitleCase
import theme2.InterFonts

@Composable
fun ShowPickupDeliveryContent(
    cartPackageUIData: CartPackageUIData,
    onFulfillmentItemClick: () -> Unit
) {

    // The holiday closure message takes precedence over the package's own delivery text when set.
    val holidayStoreClosedMessageCart = ServerMessagesVO.getProperties().getHolidayStoreClosedMessageCart()
    // isDeliveryHolidayAllowed is true only when the message has at least one non-whitespace
    // character, so null, empty and blank values all fall back to getDeliveryDisplayText().
    val isDeliveryHolidayAllowed = !holidayStoreClosedMessageCart.isNullOrBlank()
    val deliveryTextView: String? = if (isDeliveryHolidayAllowed) {
        holidayStoreClosedMessageCart
    } else {
        cartPackageUIData.getDeliveryDisplayText()
    }

    val storeName = cartPackageUIData.storeName
    val storeCity = cartPackageUIData.storeCity?.toTitleCase()
    val storeState = cartPackageUIData.storeState
    // The store name is title-cased inside a fixed "Pickup at " prefix.
    val pickupAtText: String? = "Pickup at ${storeName?.toTitleCase()}"
    // The city was title-cased above, but the state is inserted unchanged, with a comma and a
    // space between them.
    val pickupAtCityStateText = "$storeCity, $storeState"

    // The clickable modifier covers the whole box, so a tap anywhere in the section, including on
    // the icon or the arrow, calls onFulfillmentItemClick.
    Box(
        Modifier
            .fillMaxWidth()
            .height(Dimens.sectionHeight())
            .background(Color.White)
            .clickable(onClick = {
                onFulfillmentItemClick()
            }),
        contentAlignment = Alignment.TopStart

    ) {
        // The column weights 0.1, 0.7 and 0.2 split the row width 1:7:2. On a 360dp row that gives
        // 36dp, 252dp and 72dp before each column's own padding.
        Row(
            Modifier,
            Arrangement.Start,
            Alignment.Top
        ) {
            // fillMaxHeight together with the centered vertical arrangement keeps the icon
            // vertically centred within the section height.
            Column(
                modifier = Modifier
                    .weight(weight = 0.1f)
                    .fillMaxHeight()
                    .padding(start = Dimens.iconPaddingStart()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_store_dark),
                    modifier = Modifier
                        .width(Dimens.iconSize())
                        .height(Dimens.iconSize()),
                    contentDescription = "ic_deliverytruck"
                )
            }

            Column(
                modifier = Modifier.weight(weight = 0.7f)
                    .fillMaxHeight()
                    .padding(start = Dimens.textPaddingStart()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    Modifier,
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    // A null delivery text renders as an empty Text, so this row still takes up
                    // its line and the pickup lines below do not move up.
                    val text = deliveryTextView ?: ""
                    Text(
                        text = text,
                        style = InterFonts.interTypography().button,
                        fontSize = 16.sp
                    )
                }

                // Both pickup rows use the same rowPaddingTop, which spaces them evenly below the
                // delivery line.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(top = Dimens.rowPaddingTop()),
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = pickupAtText ?: " ",
                        style = InterFonts.interTypography().caption,
                    )
                }

                Row(
                    Modifier.padding(top = Dimens.rowPaddingTop()),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    Text(
                        text = pickupAtCityStateText,
                        style = InterFonts.interTypography().caption,
                    )
                }
            }

            // absolutePadding applies left and right exactly as given and does not mirror them in
            // right-to-left layouts. End alignment then places the arrow at the trailing edge of
            // this column.
            Column(
                modifier = Modifier.weight(weight = 0.2f)
                    .absolutePadding(
                        left = Dimens.arrowPaddingHorizontal(),
                        top = Dimens.arrowPaddingVertical(),
                        right = Dimens.arrowPaddingHorizontal(),
                        bottom = Dimens.arrowPaddingVertical()
                    )
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End

            ) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = ""
                )
            }
        }
    }
}
