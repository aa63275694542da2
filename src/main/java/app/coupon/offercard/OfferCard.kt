/*
 * Draws two Compose cards for a coupon offer held in an OfferData. The first card is tappable and
 * switches its look between unselected and selected. The second card cannot be tapped and adds a
 * state message under the offer. In both cards the offer's description and expiry text sit beside
 * an icon, and the icon is chosen by matching the offer's type string against OfferType constant
 * names. offerCard reads offer.isSelected.value in four separate places, so the background, icon,
 * apply hint and used-amount line all follow that one flag. Taps are reported only through the
 * callback parameters, and neither function changes the offer.
 */
package app.coupon.offercard

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.checkout.ui.OfferData
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.OfferType
import theme2.InterFonts

/**
 * Lays out a card for an offer that can be applied. The card's own onClick and the info icon's
 * clickable report to two separate callbacks, so the caller decides what a tap on the card body or
 * on the icon means.
 */
@Composable
fun offerCard(
    offer: OfferData,
    onCardClick:() -> Unit,
    onInfoIconClick: () -> Unit
) {
    // Read once during composition and passed to formatExpDate and formatUsedAmount below, which
    // take a Context argument.
    val context = LocalContext.current
            // The selected state gets a background from a color resource. Any other state,
            // including a freshly built unselected offer, gets plain white.
            val cardBgColor = if (offer.isSelected.value) {
                colorResource(id = R.color.color_selected_coupon_card_background)
            } else {
                Color.White
            }
            // The selected check comes first, so a selected offer shows the selected icon whatever
            // its type. Otherwise offerType must equal an enum constant name exactly, case
            // included. For example, "LID_PERCENT" resolves to LID_PERCENT and picks the active
            // percent icon. "lid_percent" finds no constant, so firstOrNull yields null, which
            // equals none of the four constants, and the chain ends in the last else. The null
            // check short-circuits before any lookup runs.
            val percentIcon =
                if (offer.isSelected.value)
                    R.drawable.ic_selected_icon
                else if (offer.offerType != null && (OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.TLD_PERCENT || OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.LID_PERCENT)) {
                    R.drawable.ic_percent_dotwhack_active
                } else if (offer.offerType != null && (OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.TLD_DOLLAR || OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.LID_DOLLAR)) {
                    R.drawable.ic_dollar_icon
                } else {
                    R.drawable.ic_dollar_icon
                }
            // The four-sided outer padding, shape and elevation use the same resources as the card
            // in unQualifiedOfferCard, so both kinds of card line up in a list.
            Card(
                onClick = {onCardClick()},
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.cnc_card_padding_start),
                        top = dimensionResource(id = R.dimen.cnc_card_padding_top),
                        end = dimensionResource(id = R.dimen.cnc_card_padding_end),
                        bottom = dimensionResource(id = R.dimen.cnc_card_padding_bottom)
                    ),
                shape = AppShapes.shapes().medium,
                backgroundColor = cardBgColor,
                elevation = dimensionResource(id = R.dimen.cnc_card_elevation),
            ) {
                // Stacks the top area and the used-amount area vertically, inside an 8dp-resource
                // inset on every side.
                Column(
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.cnc_common_padding_8dp)),
                    horizontalAlignment = Alignment.Start
                ) {
                    // A Box overlaps its children instead of placing them side by side. The layout
                    // relies on width fractions and alignments: the offer column takes 0.8 of the
                    // width at TopStart, and the info column and apply hint each take 0.2 at the
                    // end. The Box's height comes from its tallest child, so CenterEnd centres the
                    // hint against that height.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.fillMaxWidth()) {
                            // 0.8 here plus 0.2 in the right-hand columns covers the full width.
                            // Changing one fraction without the other makes the columns overlap or
                            // leaves a gap.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(0.8f)
                                    .align(Alignment.TopStart),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Puts the type icon to the left of the description and expiry
                                // lines, with both aligned to the top.
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // Height and width come from the same dimension resource, so
                                    // the icon is always drawn square at that size.
                                    Image(
                                        painter = painterResource(id = percentIcon),
                                        contentDescription = "offer type icon",
                                        alignment = Alignment.Center,
                                        modifier = Modifier
                                            .height(dimensionResource(id = R.dimen.cnc_doller_percent_icon_size))
                                            .width(dimensionResource(id = R.dimen.cnc_doller_percent_icon_size))
                                    )
                                    // Fills the rest of the row after the icon, with an
                                    // 8dp-resource inset on both sides.
                                    Column(
                                        modifier = Modifier.fillMaxWidth()
                                            .padding(start = dimensionResource(id = R.dimen.cnc_common_padding_8dp)
                                                , end = dimensionResource(id = R.dimen.cnc_common_padding_8dp)),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        // getDescription() supplies the main line. Because it
                                        // fills the column width, long text wraps inside the 0.8
                                        // column and does not run under the info icon.
                                        Text(
                                            text = offer.getDescription(),
                                            modifier = Modifier.fillMaxWidth(),
                                            color =  colorResource(id = R.color.coupon_wallet_submenu),
                                            textAlign = TextAlign.Left,
                                            style = InterFonts.interTypography().subtitle2,
                                            fontWeight = FontWeight.Medium
                                        )
                                        // formatExpDate(context) builds the second line. Unlike
                                        // the description, it is drawn in black in both selected
                                        // and unselected states.
                                        Text(
                                            text = offer.formatExpDate(context),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = Color.Black,
                                            textAlign = TextAlign.Left,
                                            style = InterFonts.interTypography().caption
                                        )
                                    }
                                }
                            }
                            // A tap inside this 0.2 column is handled by this clickable rather
                            // than by the card's onClick. clickable is the last modifier and there
                            // is no padding, so the whole column area responds to touch.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(0.2f)
                                    .align(Alignment.TopEnd)
                                    .clickable { onInfoIconClick() },
                                horizontalAlignment = Alignment.End,
                                verticalArrangement = Arrangement.Top,

                            ) {
                                // Uses TopEnd alignment inside a column that is already
                                // end-aligned, so the info icon sits against the card's right edge
                                // at the top.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_info_icon),
                                    alignment = Alignment.TopEnd,
                                    contentDescription = "coupon info")
                            }
                            // The apply hint and the used-amount text depend on opposite values of
                            // the same flag. Exactly one of them is drawn on any composition.
                            if(!offer.isSelected.value) {
                                // Both this column and the info column are 0.2 wide and
                                // end-aligned. The extra top padding pushes the hint down from the
                                // icon that sits at TopEnd.
                                Column(
                                    horizontalAlignment = Alignment.Start,
                                    verticalArrangement = Arrangement.Top,
                                    modifier = Modifier
                                        .fillMaxWidth(0.2f)
                                        .align(Alignment.CenterEnd)
                                        .padding(
                                            start = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                                            top = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                            bottom = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                                            end = dimensionResource(id = R.dimen.cnc_common_padding_8dp)
                                        )
                                ) {
                                    // Text in a 0.2-wide column wraps quickly. maxLines = 2 cuts
                                    // off anything past the second line, so a longer translation
                                    // of this string resource would be clipped.
                                    Text(
                                        text = stringResource(id = R.string.click_to_apply_text),
                                        modifier = Modifier.padding(
                                            horizontal = dimensionResource(id = R.dimen.cnc_common_padding_2dp),
                                            vertical = dimensionResource(id = R.dimen.cnc_common_padding_2dp)
                                        ),
                                        color = colorResource(id = R.color.melvivex_unslect_color),
                                        textAlign = TextAlign.Center,
                                        maxLines = 2,
                                        style = InterFonts.interTypography().caption,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                    }
                    // When the offer is not selected, this Box has no children and measures to
                    // zero height, so the card ends right after the top area.
                    Box(
                        contentAlignment = Alignment.TopStart) {
                           // Shows the used amount only after the offer has been selected, in
                           // place of the apply hint above.
                           if(offer.isSelected.value) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                        end = dimensionResource(id = R.dimen.cnc_common_padding_8dp)
                                    ).align(Alignment.TopEnd),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // formatUsedAmount(context) supplies the text. The column fills
                                // the width and TextAlign.Right is set, so the amount sits at the
                                // right edge inside the 8dp-resource side padding.
                                Text(
                                    text = offer.formatUsedAmount(context),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(id = R.color.color_128500),
                                    textAlign = TextAlign.Right,
                                    style = InterFonts.interTypography().subtitle2,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
        }

}

/**
 * Lays out a card for an offer that cannot be applied. The card body has no click handler, and
 * only the info icon reports taps. The icons come from the inactive drawables, and the text uses
 * an invalid-coupon color resource. An extra row at the bottom shows getStateMessage, which
 * offerCard never displays.
 */
@Composable
fun unQualifiedOfferCard(
    offer: OfferData,
    onInfoIconClick: () -> Unit,
) {
    // Passed to formatExpDate and getStateMessage below.
    val context = LocalContext.current
            // There is no selected branch here. As in offerCard, an unrecognised string, null or
            // any other constant falls through to the dollar icon.
            val percentIcon =
                if (offer.offerType != null && (OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.TLD_PERCENT || OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.LID_PERCENT)) {
                    // The inactive percent drawable, counterpart of the active one used by
                    // offerCard for the same two percent types.
                    R.drawable.ic_percent_dotwhack_inactive
                } else if (offer.offerType != null && (OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.TLD_DOLLAR || OfferType.values().firstOrNull { it.name == offer.offerType } == OfferType.LID_DOLLAR)) {
                    // Same drawable as the final else, so the two dollar types look the same as an
                    // unknown or null type.
                    R.drawable.ic_dollarsign_circle_inactive
                } else {
                    R.drawable.ic_dollarsign_circle_inactive
                }
            // This Card call passes no onClick, unlike offerCard, so a tap on the card body does
            // nothing. The background is always white because this card has no selected state.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.cnc_card_padding_start),
                        top = dimensionResource(id = R.dimen.cnc_card_padding_top),
                        end = dimensionResource(id = R.dimen.cnc_card_padding_end),
                        bottom = dimensionResource(id = R.dimen.cnc_card_padding_bottom)
                    ),
                shape = AppShapes.shapes().medium,
                backgroundColor = Color.White,
                elevation = dimensionResource(id = R.dimen.cnc_card_elevation),
            ) {
                // No padding is set here, unlike offerCard's outer column. Spacing instead comes
                // from the padding on the row, the info column and the message row below.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses the same overlap layout as offerCard: the offer column takes 0.8 of the
                    // width at TopStart, and the info column takes 0.2 at TopEnd.
                    Box (
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart ){
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                                .align(Alignment.TopStart),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Bottom padding is the 0dp resource, so the state message row below
                            // follows the expiry line with no gap other than its own padding.
                            Row(
                                modifier = Modifier.fillMaxWidth()
                                    .padding(
                                        start = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                        top = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                        end = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                        bottom = dimensionResource(id = R.dimen.cnc_common_padding_0dp)),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,

                            ) {
                                // The icon is drawn square, with the same size resource as in
                                // offerCard.
                                Image(
                                    painter = painterResource(id = percentIcon),
                                    contentDescription = "ic_selected_icon",
                                    alignment = Alignment.Center,
                                    modifier = Modifier
                                        .height(dimensionResource(id = R.dimen.cnc_doller_percent_icon_size))
                                        .width(dimensionResource(id = R.dimen.cnc_doller_percent_icon_size))
                                )
                                // Fills the width left after the icon, with an 8dp-resource inset
                                // on each side. Both text lines use the invalid-coupon color.
                                Column(
                                    modifier = Modifier.fillMaxWidth()
                                        .padding(
                                            start = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                            end = dimensionResource(id = R.dimen.cnc_common_padding_8dp)),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Shows the same description as offerCard, drawn here in the
                                    // invalid-coupon color.
                                    Text(
                                        text = offer.getDescription(),
                                        modifier = Modifier.fillMaxWidth(),
                                        color = colorResource(id = R.color.color_invalid_coupon_text),
                                        textAlign = TextAlign.Left,
                                        style = InterFonts.interTypography().subtitle2,
                                        fontWeight = FontWeight.Medium
                                    )
                                    // Unlike offerCard, the expiry line also uses the
                                    // invalid-coupon color instead of black.
                                    Text(
                                        text = offer.formatExpDate(context),
                                        modifier = Modifier.fillMaxWidth(),
                                        color = colorResource(id = R.color.color_invalid_coupon_text),
                                        textAlign = TextAlign.Left,
                                        style = InterFonts.interTypography().caption
                                    )
                                }
                            }
                        }
                        // padding comes before clickable in the modifier chain, so the padding
                        // lies outside the clickable region. Only the area inside the padding
                        // responds to touch, not the whole 0.2 column as in offerCard.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(0.2f)
                                .align(Alignment.TopEnd)
                                .padding(
                                    start = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                                    top = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                    end = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                    bottom = dimensionResource(id = R.dimen.cnc_common_padding_8dp))
                            .clickable {onInfoIconClick()},
                            horizontalAlignment = Alignment.End
                        ) {
                            // The same info drawable as offerCard, with a different content
                            // description string for accessibility.
                            Image(
                                painter = painterResource(id = R.drawable.ic_info_icon),
                                alignment = Alignment.TopEnd,
                                contentDescription = "ic_coupon_info_icon"
                            )
                        }
                    }
                    // The start inset comes from its own dimension resource. It is not computed
                    // from the icon size or the row padding above, so changing those leaves this
                    // message where it is.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(
                                start = dimensionResource(id = R.dimen.cnc_common_padding_36dp),
                                top = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                                end = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                                bottom = dimensionResource(id = R.dimen.cnc_common_padding_8dp)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // getStateMessage(context) supplies the text, drawn in the error color
                        // resource. This row always appears, even if the message is empty, and
                        // then only its padding takes space.
                        Text(
                            text = offer.getStateMessage(context),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.upload_error),
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().caption
                        )
                    }
                }
            }
}
