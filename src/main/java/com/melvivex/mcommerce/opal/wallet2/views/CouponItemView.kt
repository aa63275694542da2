/*
 * Renders a wallet coupon as a fixed-height card that flips between two faces. couponCardView
 * gives one remembered FlippableController to both the front's info icon and the back's arrow, so
 * either tap calls toggle. The front stacks the title, usage, status and offer type, barcode,
 * ID/PIN row and promo code. The back repeats the title beside a back arrow, above scrollable
 * terms. Every displayed string comes from OfferTextFormatter for the given WalletItem, several
 * needing the Compose LocalContext. couponBarcode and couponCardPIN repeat the same visibility
 * test and ID substitution, so a change to one must be mirrored in the other to keep the barcode
 * and the printed number in step.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.flippable.FlippableController
import com.melvivex.mcommerce.opal.core.view.ui.flippable.Flippable
import com.melvivex.mcommerce.opal.wallet2.viewmodels.OfferTextFormatter
import com.melvivex.wallet.model.common.WalletItem
import theme2.InterFonts

/**
 * Coupon card views: front and back faces of a flippable coupon card.
 */

@Composable
fun couponCardView(item: WalletItem, position: Int) {
    // remember keeps the same controller instance across recompositions, so Flippable and both
    // toggle lambdas below always act on one object.
    val controller = remember { FlippableController() }
    Flippable(
        front = {
            Card(modifier = Modifier.fillMaxWidth().height(250.dp).padding(11.dp), shape = RoundedCornerShape(6.dp), backgroundColor = Color.White, elevation = 10.dp) {
                // The card is 250dp tall with 11dp of padding inside that height, leaving 228dp
                // for this column; SpaceEvenly spreads the three groups below through that space.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 10.dp, end = 10.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                        couponTitle(item)
                    }
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center) {
                        couponUsageRemainingTitle(item)
                        couponDesc(item)
                        couponBarcode(item)
                        couponCardPIN(item)
                    }
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Bottom) {
                        // Tapping the info icon in couponCode is the front face's way to flip to
                        // the back.
                        couponCode(item) { controller.toggle() }
                    }
                }
            }
        },
        back = {
            Card(modifier = Modifier.fillMaxWidth().height(250.dp).padding(11.dp), shape = RoundedCornerShape(6.dp), backgroundColor = Color.White, elevation = 10.dp) {
                Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                    // The back arrow flips to the front through the same controller the front
                    // uses.
                    couponTitleBack(item) { controller.toggle() }
                    couponTerms(item)
                }
            }
        },
        controller = controller,
    )
}

@Composable
fun couponCode(item: WalletItem, onInfoClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 5.dp), horizontalArrangement = Arrangement.Start) {
        // Takes 90% of the row width; the Row then measures the info box against what remains, so
        // the icon sits in the last 10%.
        Box(modifier = Modifier.fillMaxWidth(0.9f), contentAlignment = Alignment.BottomStart) {
            val promoCodeText = OfferTextFormatter.getPromoCodeText(item)
            // TextUtils.isEmpty is true for null as well as an empty string, so the label and
            // highlighted code are skipped entirely when there is no promo code text.
            if (!TextUtils.isEmpty(promoCodeText)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.promo_code_title),
                        color = Color.Black,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        style = InterFonts.interTypography().caption,
                    )
                    // padding comes before background, so it spaces the chip from the label but
                    // lies outside the highlight; the two spaces on each side of the code are what
                    // pad the text inside the rounded background.
                    Text(
                        modifier = Modifier.padding(start = 5.dp).background(AppColors.highlightBackground(), RoundedCornerShape(8.dp)),
                        text = "  $promoCodeText  ",
                        color = AppColors.highlightText(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        style = InterFonts.interTypography().caption,
                    )
                }
            }
        }
        // The whole remaining box is clickable, not just the 28x16dp image, which gives a larger
        // tap target than the icon itself.
        Box(modifier = Modifier.fillMaxWidth().padding(top = 2.dp).clickable { onInfoClick() }, contentAlignment = Alignment.BottomEnd) {
            Row { Image(painter = painterResource(id = R.drawable.ic_info_icon), contentDescription = stringResource(R.string.kohlscashicon), alignment = Alignment.BottomEnd, modifier = Modifier.width(28.dp).height(16.dp)) }
        }
    }
}

@Composable
fun couponDesc(response: WalletItem) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 3.dp, top = 2.dp, end = 5.dp), horizontalArrangement = Arrangement.Start) {
        // Status gets 30% of the row width and the offer type text fills the rest, aligned to the
        // end.
        Box(modifier = Modifier.fillMaxWidth(0.3f), contentAlignment = Alignment.TopStart) {
            // This isEmpty check rules out null, which is why status!! below cannot throw.
            if (!TextUtils.isEmpty(response.status)) {
                Row(verticalAlignment = Alignment.Top) {
                    // The dot and the status text both take their colour from getStatusColor, so
                    // they always match for a given item.
                    Box(modifier = Modifier.size(8.dp).clip(CircleShape).align(Alignment.CenterVertically).background(color = Color(OfferTextFormatter.getStatusColor(response))))
                    Text(text = response.status!!, modifier = Modifier.padding(start = 4.dp, end = 2.dp), color = Color(OfferTextFormatter.getStatusColor(response)), fontWeight = FontWeight.Light, textAlign = TextAlign.Left, style = InterFonts.interTypography().caption, maxLines = 2)
                }
            }
        }
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            // The context is read here because getOfferTypeText needs it to build its text.
            val context = LocalContext.current
            Text(text = OfferTextFormatter.getOfferTypeText(response, context), color = Color.Black, fontWeight = FontWeight.Light, textAlign = TextAlign.Right, maxLines = 2, style = InterFonts.interTypography().caption)
        }
    }
}

@Composable
fun couponTerms(item: WalletItem) {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), contentAlignment = Alignment.TopStart) {
        // The back face has the same fixed height as the front, so vertical scrolling lets
        // disclaimer text longer than the remaining space be read inside the card.
        Text(text = OfferTextFormatter.getDisclaimerText(item), color = Color.Black, fontWeight = FontWeight.Light, textAlign = TextAlign.Left, modifier = Modifier.verticalScroll(rememberScrollState()), style = InterFonts.interTypography().overline)
    }
}

@Composable
fun couponTitle(response: WalletItem) {
    val context = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
        Column { Image(painter = painterResource(id = R.drawable.ic_dollar_icon), contentDescription = stringResource(R.string.dollar), alignment = Alignment.Center, modifier = Modifier.padding(top = 2.dp)) }
        Column(modifier = Modifier.fillMaxWidth().padding(start = 4.dp)) {
            // Capped at three lines with an ellipsis, which keeps the top group's height bounded
            // within the front's evenly spaced layout.
            Text(text = OfferTextFormatter.getDescriptionText(response), color = AppColors.highlightText(), fontWeight = FontWeight.Medium, textAlign = TextAlign.Left, maxLines = 3, modifier = Modifier.fillMaxWidth(), overflow = TextOverflow.Ellipsis, style = InterFonts.interTypography().body2)
            Text(text = OfferTextFormatter.getExpirationLabel(response, context), color = Color.Black, fontWeight = FontWeight.Light, textAlign = TextAlign.Left, modifier = Modifier.fillMaxWidth(), style = InterFonts.interTypography().overline)
        }
    }
}

@Composable
fun couponTitleBack(response: WalletItem, onBackClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Only the arrow's column is clickable, so taps on the title text beside it do not flip
        // the card.
        Column(verticalArrangement = Arrangement.Center, modifier = Modifier.clickable { onBackClick() }) {
            Image(painter = painterResource(id = R.drawable.ic_back_icon), contentDescription = stringResource(R.string.dollar), alignment = Alignment.Center, modifier = Modifier.padding(top = 4.dp))
        }
        Column(verticalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth().padding(start = 4.dp)) {
            val context = LocalContext.current
            // The back title uses the smaller overline style and sets no overflow, so text past
            // three lines is clipped rather than ellipsized.
            Text(text = OfferTextFormatter.getDescriptionText(response), color = AppColors.subtitleText(), fontWeight = FontWeight.Light, textAlign = TextAlign.Left, modifier = Modifier.fillMaxWidth(), style = InterFonts.interTypography().overline, maxLines = 3)
            Text(text = OfferTextFormatter.getExpirationLabel(response, context), color = Color.Black, fontWeight = FontWeight.Light, textAlign = TextAlign.Left, modifier = Modifier.fillMaxWidth(), style = InterFonts.interTypography().overline)
        }
    }
}

@Composable
fun couponUsageRemainingTitle(item: WalletItem) {
    Box(modifier = Modifier.fillMaxWidth().padding(top = 5.dp, end = 5.dp), contentAlignment = Alignment.CenterEnd) {
        val context = LocalContext.current
        // Kept to one line and aligned right, so the usage count sits above the offer type text in
        // couponDesc.
        Text(text = OfferTextFormatter.getUsageText(item, context), color = Color.Black, fontWeight = FontWeight.Light, maxLines = 1, textAlign = TextAlign.Right, style = InterFonts.interTypography().caption)
    }
}

@Composable
fun couponBarcode(response: WalletItem) {
    val status = response.status
    val supcType = response.supcUsed
    val subTypeCode = response.subTypeCode
    // id is a var because store-redeemable offers swap it for the promo code before the barcode is
    // drawn.
    var id = response.id

    // Online SUPC offers and offers without a status show no barcode
    if ((!TextUtils.isEmpty(supcType) && !"NON-SUPC".equals(supcType, ignoreCase = true) &&
            !TextUtils.isEmpty(subTypeCode) && "Online".equals(subTypeCode, ignoreCase = true)) ||
        TextUtils.isEmpty(status)
    ) {
        // Returning early emits nothing, so the front simply has no barcode row. Example: supcUsed
        // "SUPC", subTypeCode "online" and status "ACTIVE" match the first clause
        // (case-insensitive) and stop here, while supcUsed "NON-SUPC" with a non-empty status goes
        // on.
        return
    } else if (OfferTextFormatter.isStoreRedeemable(supcType, subTypeCode)) {
        // The barcode then encodes the promo code instead of the item id; couponCardPIN makes the
        // same swap, so the printed number matches the barcode.
        id = response.promoCode
    }

    // Usable offers get a black barcode, all others a grey one
    if ("ACTIVE".equals(status, ignoreCase = true) || "AVAILABLE".equals(status, ignoreCase = true) || "PENDING".equals(status, ignoreCase = true))
        // The status comparison ignores case, so "active" or "Pending" also get the black barcode,
        // and any other non-empty status gets the grey one.
        generateBarcode(id!!, 0xFF000000.toInt())
    else
        generateBarcode(id!!, 0xFFCCCCCC.toInt())
}

@Composable
fun couponCardPIN(response: WalletItem) {
    val status = response.status
    val supcType = response.supcUsed
    val subTypeCode = response.subTypeCode
    var id = response.id
    // The same test as in couponBarcode decides visibility; the flag lets the row below be emitted
    // from a single place.
    var showBarCode = true

    if ((!TextUtils.isEmpty(supcType) && !"NON-SUPC".equals(supcType, ignoreCase = true) &&
            !TextUtils.isEmpty(subTypeCode) && "Online".equals(subTypeCode, ignoreCase = true)) ||
        TextUtils.isEmpty(status)
    ) {
        showBarCode = false
    } else if (OfferTextFormatter.isStoreRedeemable(supcType, subTypeCode)) {
        // This mirrors couponBarcode's substitution, so the text shown under the barcode is the
        // value it encodes.
        id = response.promoCode
    }

    if (showBarCode) {
        // SpaceBetween puts the number at the start and the PIN at the far end of the row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 3.dp, top = 2.dp, end = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column {
                // The number is kept to one line in the small overline style.
                Text(
                    modifier = Modifier.align(Alignment.Start),
                    text = id!!,
                    color = Color.Black,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Left,
                    maxLines = 1,
                    style = InterFonts.interTypography().overline,
                )
            }
            Column {
                Text(
                    modifier = Modifier.align(Alignment.End),
                    text = response.pin ?: "",
                    color = Color.Black,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = InterFonts.interTypography().overline,
                )
            }
        }
    }
}
