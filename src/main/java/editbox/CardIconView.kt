/*
 * Shows a card-brand icon for a card number: CardUtils classifies the number, that type is split
 * into an image type and a brand, and CardUtils maps both to the drawable that Image draws in a
 * fixed 55 by 35 dp box.
 */
package editbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils

@Composable
fun CardIcon(cardNum: String) {
    val cardType = CardUtils.getCardTypeByCardNum(cardNum)
    // Image type and brand used to pick the card icon
    val _cardTypes =
        if (cardType == "melvivex") "visa"
        else if (cardType == "capone") "kohlscharge"
        else cardType
    // Only the two remapped types get a brand. For example, "capone" becomes image type
    // "kohlscharge" with brand "capone", while any other type passes through unchanged with an
    // empty brand.
    val brandType =
        if (cardType == "melvivex") "melvivex"
        else if (cardType == "capone") "capone"
        else ""

    Image(
        painter = painterResource(id = CardUtils.getCardImageByTypes(_cardTypes, brandType)),
        contentDescription = null,
        modifier = Modifier
            .size(width = 55.dp, height = 35.dp)
            .padding(start = Dimens.cardIconPadding(), end = Dimens.cardIconPadding())
    )

}
