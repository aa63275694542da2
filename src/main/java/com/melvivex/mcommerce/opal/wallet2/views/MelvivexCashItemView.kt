/*
 * Renders one wallet cash item as a fixed-height card with a front and back face, swapped by one
 * remembered FlippableController. The front shows an icon with amount and validity, an optional
 * status dot and label, a barcode tinted by status, and the item id. Its info icon flips the card.
 * The back shows a back arrow that flips it again, the amount and validity, a Delete link, an
 * optional reminder link that opens ReminderActivity with the item, and a scrollable disclaimer.
 * All displayed wording comes from MelvivexCashTextFormatter, and every composable here reads the
 * same WalletItem.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.flippable.FlippableController
import com.melvivex.mcommerce.opal.core.view.ui.flippable.Flippable
import com.melvivex.mcommerce.opal.wallet.fragment.ReminderActivity
import com.melvivex.mcommerce.opal.wallet2.viewmodels.MelvivexCashTextFormatter
import com.melvivex.wallet.model.common.WalletItem
import colors.amountTextColor
import colors.linkTextColor
import theme2.InterFonts.melvivexInterTypography

@Composable
fun MelvivexCashTitleBack(
    response: WalletItem,
    onBackClick: () -> Unit,
    onDeleteKCCardClick: () -> Unit,
) {
    // Remembered state starts as true, so the Delete link shows on first composition. It only
    // appears while this value is true.
    val isDeleteVisible = remember { mutableStateOf(true) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        Arrangement.Start,
        Alignment.Top
    ) {
        // The whole column is the tap target for the back arrow. In melvivexCashCardView the
        // onBackClick callback toggles the shared controller, which flips the card back to its
        // front.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.clickable(onClick = onBackClick),
        ) {
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.ic_back_icon),
                contentDescription = stringResource(id = R.string.back_label),
                modifier = Modifier.padding(top = 4.dp),
                alignment = Alignment.Center
            )
        }

        // This column takes 80% of the width left after the arrow, and the Delete column takes the
        // rest. For example, with 300dp left, the text gets 240dp and Delete gets 60dp.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(start = 4.dp),
        ) {
            // The amount may wrap to three lines. No overflow mode is set, so extra text is cut at
            // the third line without an ellipsis. The front title differs and uses an ellipsis.
            Text(
                MelvivexCashTextFormatter.getAmountText(response,LocalContext.current),
                color = amountTextColor(),
                textAlign = TextAlign.Left,
                maxLines = 3,
                style = melvivexInterTypography().button,
            )

            Text(
                MelvivexCashTextFormatter.getValidityText(response,LocalContext.current),
                color = Color.Black,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Left,
                style = melvivexInterTypography().overline,
            )
        }

        // This column fills the remaining width with End alignment, which pins the Delete link to
        // the right edge of the row.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
            modifier = Modifier.fillMaxWidth()
        ) {
            if (isDeleteVisible.isDeleteVisible()) {
                Text(
                    stringResource(id = R.string.title_delete),
                    modifier = Modifier.clickable(onClick = onDeleteKCCardClick),
                    color = Color.Black,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Right,
                    style = melvivexInterTypography().caption,
                )
            }
        }
    }
}

/**
 * The extension reads the state's value during composition, so any later change to that state
 * recomposes the row and shows or hides Delete.
 */
private fun MutableState<Boolean>.isDeleteVisible(): Boolean {
    val isCardDeletable = value
    return  isCardDeletable
}

@Composable
fun melvivexCashBarcode(
    response: WalletItem,
) {
    val code = response.id
    // Only available Kohl's Cash gets a black barcode, everything else is greyed out
    when {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing status falls to the
        // grey branch. The comparison ignores case, so "available" and "Available" also draw in
        // black.
        !TextUtils.isEmpty(response.status) && response.status.equals("AVAILABLE", true) -> {
            // Both branches force-unwrap the id, so a WalletItem with a null id throws here before
            // any barcode is drawn.
            generateBarcode(code!!, android.graphics.Color.BLACK)
        }
        else -> {
            generateBarcode(code!!, android.graphics.Color.LTGRAY)
        }
    }
}

@Composable
fun melvivexCashCardView(
    response: WalletItem,
    index: Int,
    onDeleteKCCardClick: () -> Unit,
) {
    // The controller is remembered so that it survives recomposition and keeps the current side.
    // The same instance goes to Flippable and is toggled from both faces.
    val controller = remember { FlippableController() }
    // Both faces use the same 230dp height, 11dp padding and 6dp corners, so the card keeps its
    // size when flipped. The back's disclaimer relies on that fixed height to scroll.
    Flippable(
        front = {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(230.dp)
                    .padding(11.dp),
                shape = RoundedCornerShape(6.dp),
                backgroundColor = Color.White,
                elevation =  10.dp
            ) {
                // SpaceEvenly spreads the three inner columns through the card's height: the
                // title, the description/barcode/id group, and the info icon.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(
                            start = 10.dp,
                            end = 10.dp
                        ),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        melvivexCashTitle(response)
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                        )
                        // These three appear in this order: the status row, the barcode, then the
                        // id text under the barcode.
                        melvivexCashDesc(response)
                        melvivexCashBarcode(response)
                        melvivexCashPIN(response)
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The info icon is the only control on the front that flips the card.
                        MelvivexCashInfoIcon { controller.toggle() }
                    }
                }
            }
        },
        back = {
            Card(modifier = Modifier
                .fillMaxWidth()
                .height(230.dp)
                .padding(11.dp),
                shape = RoundedCornerShape(6.dp),
                backgroundColor = Color.White,
                elevation = 10.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The delete callback is passed through unchanged, so the card's caller
                    // decides what deleting does.
                    MelvivexCashTitleBack(
                        response, onBackClick = { controller.toggle() },
                        onDeleteKCCardClick
                    )

                    // The reminder link is hidden unless the config flag is exactly true. A null
                    // appUtils or config stops the safe-call chain and hides it.
                    if ((MelvivexPhoneApplication.getInstance().appUtils?.config?.featureWalletReminderEnabled == true))
                        MelvivexCashReminder(response)

                    // The disclaimer is shown on the back in every case, whatever the reminder
                    // flag and status.
                    MelvivexCashTerms(response)
                }
            }
        },
        controller = controller
    )
}

@Composable
fun melvivexCashDesc(
    response: WalletItem
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 3.dp, top = 2.dp),
        Arrangement.Start,
        Alignment.Top,
    ) {
        // The whole status row, with its dot and label, is skipped when uiStatus is null or empty.
        // The outer row then stays empty.
        if(!TextUtils.isEmpty(response.uiStatus)){
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The clip must come before the background so that the colour is painted inside
                // the circle. In the other order the 8dp square would be filled.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterVertically)
                        .background(Color(MelvivexCashTextFormatter.getStatusColor(response)))
                )

                // The dot and the label both use getStatusColor, so the two always match for a
                // given item.
                Text(
                    MelvivexCashTextFormatter.getUiStatus(response),
                    modifier = Modifier
                        .padding(start = 4.dp, end = 2.dp),
                    color = Color(MelvivexCashTextFormatter.getStatusColor(response)),
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Left,
                    maxLines = 2,
                    style = melvivexInterTypography().caption,
                )
            }
        }
    }

}

@Composable
fun melvivexCashPIN(
    response: WalletItem
) {
    // SpaceBetween pushes the two columns to opposite ends, with the id at the left and the second
    // column at the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 3.dp, top = 2.dp, end = 5.dp),
        Arrangement.SpaceBetween,
        Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The id is force-unwrapped here as well, and it matches the value the barcode above
            // encodes.
            Text(
                response.id!!,
                modifier = Modifier
                    .align(Alignment.Start),
                color = Color.Black,
                textAlign = TextAlign.Left,
                maxLines = 1,
                style = melvivexInterTypography().overline,
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "",
                modifier = Modifier
                    .align(Alignment.End),
                color = Color.Black,
                textAlign = TextAlign.End,
                maxLines = 1,
                style = melvivexInterTypography().overline,
            )
        }
    }
}

@Composable
fun melvivexCashTitle(
    response: WalletItem
) {
    // LocalContext is read once at composition and shared by both formatter calls below.
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        Arrangement.Start,
        Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            androidx.compose.foundation.Image(
                painter = painterResource(id = R.drawable.ic_melvivex_cash_new),
                contentDescription = stringResource(id = R.string.melvivex_cash),
                alignment = Alignment.Center,
                modifier = Modifier.padding(top = 2.dp),
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp),
        ) {
            // The amount is capped at three lines and ends with an ellipsis when it runs longer.
            Text(
                MelvivexCashTextFormatter.getAmountText(response,context),
                modifier = Modifier
                    .fillMaxWidth(),
                color = amountTextColor(),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = melvivexInterTypography().button,
            )

            Text(
                MelvivexCashTextFormatter.getValidityText(response,context),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                textAlign = TextAlign.Left,
                style = melvivexInterTypography().overline,
            )
        }
    }
}

/**
 * The composables here never call this function directly. It runs from a click handler with a
 * context captured during composition. The item travels as an Intent extra under the
 * "WalletCollection" key, so WalletItem must be a type putExtra accepts. ReminderActivity must
 * read the item under the same key.
 */
fun openReminderActivity(context: Context, response: WalletItem) {
    val intent = Intent(context, ReminderActivity::class.java)
    // The item is packaged into the extra at call time, so the opened screen gets whatever the
    // WalletItem holds at that moment.
    intent.putExtra("WalletCollection", response)
    context.startActivity(intent)
}

@Composable
fun MelvivexCashInfoIcon(onInfoClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp),
        Arrangement.Start,
        Alignment.Top
    ) {
        // The box fills the row width and aligns its content to BottomEnd, which places the info
        // icon in the card's bottom-right corner.
        Box(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 2.dp),
            contentAlignment = Alignment.BottomEnd
        )
        {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The clickable comes after the size modifiers, so the tap area matches the 28dp
                // by 16dp icon.
                androidx.compose.foundation.Image(
                    painter = painterResource(id = R.drawable.ic_info_icon),
                    contentDescription = stringResource(id = R.string.kohlscashicon),
                    alignment = Alignment.BottomEnd,
                    modifier = Modifier
                        .width(28.dp)
                        .height(16.dp)
                        .clickable(onClick = onInfoClick)
                )
            }
        }
    }
}

@Composable
fun MelvivexCashReminder(
    response: WalletItem
) {
    // The context has to be captured here because LocalContext cannot be read inside the
    // non-composable click lambda below.
    val context = LocalContext.current
    // At the call site this check adds to the config flag, so the link shows only when the feature
    // is on and the formatter reports the item as available.
    if(MelvivexCashTextFormatter.isAvailable(response)){
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The whole row is tappable because the clickable text fills the width. The centred,
            // underlined caption marks it as a link.
            Text(
                stringResource(id = R.string.set_reminder),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = { openReminderActivity(context, response) }),
                color = linkTextColor(),
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
                style = melvivexInterTypography().caption,
            )
        }
    }
}

@Composable
fun MelvivexCashTerms(
    response: WalletItem
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The vertical scroll lets a long disclaimer scroll inside the fixed-height back face.
        // Without it, the text would be cut off at the card's bottom.
        Text(
            MelvivexCashTextFormatter.getDisclaimerText(response),
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            color = Color.Black,
            textAlign = TextAlign.Left,
            style = melvivexInterTypography().overline
        )
    }
}
