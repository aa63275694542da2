/*
 * Draws one wallet gift card as a two-faced card that can be flipped. GiftCardItemView remembers a
 * single FlippableController and passes it to both faces. The front shows the title, barcode,
 * number and PIN, and an info icon. The back shows the title, a back icon, a two-step delete
 * control and the scrollable terms. Both the info icon and the back icon call toggle on that same
 * controller, so either face can switch to the other. All text comes from the WalletItem, either
 * directly or through GiftCardTextFormatter.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.flippable.Flippable
import com.melvivex.mcommerce.opal.core.view.ui.flippable.FlippableController
import com.melvivex.mcommerce.opal.wallet2.viewmodels.GiftCardTextFormatter
import com.melvivex.wallet.model.common.WalletItem

/**
 * Puts the info icon at the bottom-right of a full-width row. The inner Box fills the width and
 * uses BottomEnd alignment, which pushes the icon to the end instead of leaving it at the start.
 * Only the 28x16dp image is clickable, and tapping it calls onInfoClick.
 */
@Composable
fun giftCardInfoIcon(onInfoClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
            contentAlignment = Alignment.BottomEnd
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_info_icon),
                    contentDescription = stringResource(R.string.kohlscashicon),
                    modifier = Modifier.width(28.dp).height(16.dp).clickable(onClick = onInfoClick),
                    alignment = Alignment.BottomEnd
                )
            }
        }
    }
}

/**
 * Shows the card number and the PIN on one line. SpaceBetween puts the number at the start and the
 * PIN at the end. A null field is shown as an empty string, not the text "null". Each value is cut
 * to one line.
 */
@Composable
fun giftCardPIN(response: WalletItem) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 3.dp, top = 2.dp, end = 5.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            ) {
            Text(
                text = response.giftCardNum?: "",
                modifier = Modifier.align(Alignment.Start),
                color = Color.Black,
                textAlign = TextAlign.Left,
                maxLines = 1,
                style = theme2.InterFonts.melvivexInterTypography().overline
            )
        }
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            ) {
            Text(
                text = response.pin?: "",
                modifier = Modifier.align(Alignment.End),
                color = Color.Black,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = theme2.InterFonts.melvivexInterTypography().overline
            )
        }
    }
}

/**
 * Draws nothing when the id is null or empty. TextUtils.isEmpty covers both cases, so the !! on
 * the next line is only reached with a non-empty id. When no barcode is drawn, the PIN row moves
 * up into its space.
 */
@Composable
fun giftCardBarcode(response: WalletItem) {
    if(!TextUtils.isEmpty(response.id)){
        generateBarcode(response.id!! ,Color.Black.toArgb())
    }
}

/**
 * Shows the disclaimer text built from the item. The text sits inside a card of fixed height, so
 * verticalScroll lets long terms be scrolled instead of being cut off.
 */
@Composable
fun giftCardTerms(response: WalletItem) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = GiftCardTextFormatter.getDisclaimerText(response),
            modifier = Modifier.verticalScroll(rememberScrollState()),
            color = Color.Black,
            textAlign = TextAlign.Left,
            style = theme2.InterFonts.melvivexInterTypography().overline
        )
    }

}

/**
 * Front-face header with the gift card icon on the left and the title and subtitle stacked to its
 * right. The context is read once, because GiftCardTextFormatter needs it to build both strings.
 */
@Composable
fun giftCardTitle(response: WalletItem) {
    val context = LocalContext.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
        ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            ) {

            Image(
                painter = painterResource(id = R.drawable.ic_gift_card),
                contentDescription = stringResource(R.string.gift_card),
                modifier = Modifier.padding(top = 2.dp),
                alignment = Alignment.Center
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp) ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            ) {

            // Long titles are cut to three lines with an ellipsis. The subtitle below has no line
            // limit.
            Text(
                text = GiftCardTextFormatter.getTitleText(response,context),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = theme2.InterFonts.melvivexInterTypography().button
            )

            Text(
                text = GiftCardTextFormatter.getSubtitle(response,context),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                textAlign = TextAlign.Left,
                style = theme2.InterFonts.melvivexInterTypography().overline
            )
        }
    }
}


/**
 * Back-face header. Its layout matches the front header, but a back icon replaces the gift card
 * icon and a delete control is added at the end.
 */
@Composable
fun giftCardTitleBack(response: WalletItem,
                      onBackClick: () -> Unit,
                      onDeleteGiftCardClick: () -> Unit) {
    // The first tap on the delete icon swaps it for a "delete" text that performs the deletion.
    var isDeleteConfirming by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
        ) {
        // Only this column is clickable, so tapping the back icon calls onBackClick, and the
        // caller uses that to toggle the flip.
        Column(
            modifier = Modifier.clickable(onClick = onBackClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            ) {
            Image(
                painter = painterResource(id = R.drawable.ic_back_icon),
                contentDescription = stringResource(R.string.back_label),
                modifier = Modifier.padding(top = 4.dp),
                alignment = Alignment.Center
            )
        }
        // Row measures children without weights against the space that is left. This column takes
        // 80% of what remains after the back icon. For example, if 300dp remain, the title gets
        // 240dp and the delete column gets the last 60dp.
        Column(
            modifier = Modifier.fillMaxWidth(0.8f).padding(start = 4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            ) {

            Text(
                text = GiftCardTextFormatter.getTitleText(response, LocalContext.current),
                color = Color.Black,
                textAlign = TextAlign.Left,
                maxLines = 3,
                style = theme2.InterFonts.melvivexInterTypography().button
            )

            Text(
                text = GiftCardTextFormatter.getSubtitle(response, LocalContext.current),
                color = Color.Black,
                textAlign = TextAlign.Left,
                style = theme2.InterFonts.melvivexInterTypography().overline
            )
        }
        Column(modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
            ) {

            // The second step shows the text label. Only the text is wired to
            // onDeleteGiftCardClick, so a single tap on the icon never deletes the card.
            if (isDeleteConfirming){
                Text(
                    text = stringResource(R.string.title_delete),
                    modifier = Modifier.clickable(onClick = onDeleteGiftCardClick),
                    color = Color.Black,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Right,
                    style = theme2.InterFonts.melvivexInterTypography().caption,
                )
            } else {
                // The first step shows the icon. Tapping it only sets the flag, which recomposes
                // this column so the text label appears.
                Image(
                    painter = painterResource(id = R.drawable.ic_delete_icon),
                    contentDescription = stringResource(R.string.title_delete),
                    modifier = Modifier.padding(top = 2.dp)
                        .clickable(onClick = {
                            isDeleteConfirming = true
                        }),
                    alignment = Alignment.Center
                )
            }
        }
    }
}


/**
 * Remembers one controller for each item, so its flip state survives recomposition. The same
 * instance goes to both faces and to Flippable, which keeps the info icon and the back icon
 * working on one shared state. The index parameter is not read here.
 */
@Composable
fun  GiftCardItemView(response: WalletItem, index: Int, onDeleteGiftCardClick: () -> Unit) {
    val flipController = remember { FlippableController() }
    Flippable(
        front = { renderFrontCard(response, flipController) },
        back = { renderBackCard(response, flipController, onDeleteGiftCardClick) },
        controller = flipController
    )
}

@Composable
private fun renderFrontCard(response: WalletItem, flipController: FlippableController) {
    // The front and back cards use the same height, padding, shape and elevation, so both faces
    // are the same size. The padding comes after height, so 230dp minus 11dp on each side leaves
    // 208dp for content.
    Card(
        modifier = Modifier.fillMaxWidth().height(230.dp).padding(11.dp),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = Color.White,
        elevation = 10.dp
    ) {
        renderFrontContent(response, flipController)
    }
}

@Composable
private fun renderFrontContent(response: WalletItem, flipController: FlippableController) {
    // fillMaxHeight gives the column the card's full inner height. SpaceEvenly needs that extra
    // space to spread the title, the barcode block and the info icon evenly from top to bottom.
    Column(
        modifier = Modifier.fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 10.dp, end = 10.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            giftCardTitle(response)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The barcode comes before the PIN row, so the number and PIN appear under it. If the
            // barcode is skipped, the PIN row sits directly under the title block.
            giftCardBarcode(response)
            giftCardPIN(response)
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
           // Toggles the shared controller to show the back face.
           giftCardInfoIcon {
               flipController.toggle()
           }
        }
    }
}

@Composable
private fun renderBackCard(response: WalletItem, flipController: FlippableController, onDeleteGiftCardClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().height(230.dp).padding(11.dp),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = Color.White,
        elevation = 10.dp
    ) {
        renderBackContent(response, flipController, onDeleteGiftCardClick)
    }
}

@Composable
private fun renderBackContent(response: WalletItem, flipController: FlippableController, onDeleteGiftCardClick: () -> Unit) {
    // Top arrangement stacks the header and then the terms from the top. Any terms that do not fit
    // in the card's space can be scrolled inside giftCardTerms.
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back action toggles the same controller as the front info icon. The delete callback
        // is passed on unchanged as the third argument, by position.
        giftCardTitleBack(response,
            onBackClick = {
                flipController.toggle()
            },
            onDeleteGiftCardClick)
        giftCardTerms(response)
    }
}
