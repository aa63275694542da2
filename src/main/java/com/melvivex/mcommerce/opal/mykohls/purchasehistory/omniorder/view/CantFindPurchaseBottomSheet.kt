/*
 * Builds the content of a "can't find purchase" bottom sheet: a grab bar, a title row with a close
 * image, and online and in-store paragraphs that appear only when their text contains a heading
 * phrase, with that heading in semi-bold. Below these come a self-checkout note and a help row
 * between two dividers. The composable holds no state. Taps go back to the caller through two
 * callbacks: one closes the sheet and one opens help. The in-store paragraph is formatted with a
 * message read from the server message properties when this composes.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar

import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

@Composable
fun CantFindPurchaseBottomSheetViewContent(
    onOpenHelpClick: () -> Unit,
    onCloseBottomSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(horizontal = Dimens.standardSpacing())
    ) {
        GrabBar()
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(top = Dimens.smallSpacing())
        ) {
            Text(
                text = stringResource(id = R.string.omni_order_my_purchases_history_cant_find_purchase),
                color = AppColors.textColor(),
                fontWeight = FontWeight.Bold,
                style = InterFonts.interTypography().subtitle1
            )
            // The weighted spacer takes all width the title leaves over, so the close image sits
            // at the row's right end.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painterResource(id = R.drawable.ic_pdp_close),
                modifier = Modifier.clickable {
                    // Tapping the image only reports the close to the caller, which must hide the
                    // sheet itself.
                    onCloseBottomSheet()
                },
                contentDescription = stringResource(R.string.omni_order_my_purchases_history_close_cant_find_purchase)
            )
        }
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        var onlineOrderText =
            stringResource(id = R.string.omni_order_my_purchases_online_cant_find_purchase)
        // indexOf returns -1 when the phrase is missing, for example in a translated string, and
        // then the whole paragraph is skipped. Otherwise the index is only used as a presence
        // test.
        var index = onlineOrderText.indexOf("Online orders")
        if (index != -1) {
            Text(
                buildAnnotatedString {
                    append(onlineOrderText)
                    // Emphasises the leading heading of the message
                    addStyle(
                        style = SpanStyle(
                            color = AppColors.textColor(),
                            fontWeight = FontWeight.SemiBold
                        ),
                        start = 0,
                        end = 13
                    )
                },
                style = InterFonts.interTypography().body1
            )
        }
        Spacer(modifier = Modifier.height(Dimens.largeSpacing()))
        // The server-supplied message is passed as a format argument, so it is substituted into
        // the resource text before the heading check below.
        var instoreOrderText = stringResource(
            id = R.string.omni_order_my_purchases_instore_cant_find_purchase,
            ServerMessagesVO.getProperties().cantFindPurchaseAfterDateMsg
        )
        // The same index variable is reused for the in-store check. "In-store purchases" is 18
        // characters long, which matches the fixed end of 18 in the style range.
        index = instoreOrderText.indexOf("In-store purchases")
        if (index != -1) {
            Text(
                buildAnnotatedString {
                    append(instoreOrderText)
                    // Emphasises the leading heading of the message
                    addStyle(
                        style = SpanStyle(
                            color = AppColors.textColor(),
                            fontWeight = FontWeight.SemiBold
                        ),
                        start = 0,
                        end = 18
                    )
                },
                style = InterFonts.interTypography().body1
            )
        }
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        Text(
            text = stringResource(id = R.string.omni_order_my_purchases_cant_find_purchase_self_checkout),
            style = InterFonts.interTypography().body1
        )
        Spacer(modifier = Modifier.height(Dimens.standardSpacing()))
        HorizontalDivider(thickness = 1.dp, color = AppColors.dividerColor())
        // The whole full-width row is clickable, so a tap on the icon, label or chevron calls
        // onOpenHelpClick.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth().clickable {
                onOpenHelpClick()
            }
        ) {
            // The contentDescription is null because the label text beside the icon carries the
            // meaning.
            Icon(
                painterResource(id = R.drawable.ic_purchase_handshake), null,
                modifier = Modifier.padding(end = Dimens.iconEndSpacing())
            )
            Text(
               text = stringResource(id = R.string.omni_order_my_purchases_history_cant_find_purchase_help),
                modifier = Modifier.padding(vertical = Dimens.smallSpacing()).weight(1F) ,
                color = AppColors.textColor(),
                style = InterFonts.interTypography().subtitle1
            )
             Image(
                painter = painterResource(id = R.drawable.ic_purchase_chevron) ,
                contentDescription = null,
                modifier = Modifier.padding(end = Dimens.standardSpacing()),
                 contentScale = ContentScale.Fit,
                 colorFilter = ColorFilter.tint(AppColors.iconTint())
                )
        }
        // The 35 dp bottom padding leaves room below the last divider at the foot of the sheet.
        HorizontalDivider(
            thickness = 1.dp, color = AppColors.dividerColor(),
            modifier = Modifier.padding(bottom = 35.dp)
        )
    }
}
