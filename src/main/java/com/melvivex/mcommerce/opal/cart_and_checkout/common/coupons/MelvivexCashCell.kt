/*
 * Renders one selectable cash-credit entry for the checkout coupon list from a KCData. The
 * selection flag lives in kcData.isSelected, which the caller also holds. Both the row click and
 * the checkbox write that flag first and then call onCheckedChange, so the callback can read the
 * new value. When isEnabled is false, a lock badge replaces the checkbox, the row stops reacting
 * to clicks and most text switches to disabled colours. Two remembered local states drive the
 * Details link and the info panel at the bottom, and a right-hand column with the applied amount
 * appears only while the entry is selected.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R

import app.checkout.ui.KCData
import app.ext.formatDoubleCurrency
import app.typeface.DateFormatUtils
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

/**
 * kcData is read and also written, through isSelected. onCheckedChange takes no argument, so the
 * caller has to read kcData.isSelected to learn the new state. isEnabled gates selection only; the
 * Details toggle stays clickable either way.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelvivexCashCell(
    kcData: KCData,
    onCheckedChange: () -> Unit,
    isEnabled: Boolean,
) {
    // The heading is built from originalBalance, while the right-hand column shows amount, so the
    // two figures shown can differ.
    val kcOfferAmount = kcData.amount
    val description = stringResource(R.string.valid_kc_amount, formatDoubleCurrency(kcData.originalBalance))
    // Selection changes only the text weight: subtitle2 when selected, body2 otherwise.
    val selectedText: TextStyle =
        if (kcData.isSelected.value)
            InterFonts.melvivexInterTypography().subtitle2
        else
            InterFonts.melvivexInterTypography().body2

    // Both states are remembered at this call site, so they persist across recomposition but start
    // over as closed and "Details" when the cell leaves composition.
    val showDetails = remember { mutableStateOf(false) }
    // The label is not derived from showDetails; the click handler below must update both together
    // or they drift apart.
    val showHideDetailsBtnTxt = remember { mutableStateOf("Details") }

    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.paddingMedium(),
                end = Dimens.paddingMedium(),
                top = Dimens.paddingSmall(),
                bottom = Dimens.paddingSmall()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The handler negates the flag before invoking the callback; reversing that order would
        // hand the caller the old value.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = isEnabled,
                    onClick = {
                        kcData.isSelected.value = !kcData.isSelected.value
                        onCheckedChange.invoke()
                    }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            if (isEnabled) {
                //Checkbox Logic
                CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                    // The surrounding provider turns off minimum touch-target enforcement, so the
                    // checkbox keeps its own size and does not pad the row. Unlike the row
                    // handler, this one assigns the value it is given rather than negating.
                    Checkbox(
                        checked = kcData.isSelected.value,
                        onCheckedChange = {
                            kcData.isSelected.value = it
                            onCheckedChange.invoke()
                        },
                        colors = CheckboxDefaults.colors(
                            checkedColor = AppColors.primaryText(),
                            uncheckedColor = AppColors.infoBorder(),
                            disabledColor = AppColors.disabledText()
                        )
                    )
                }
            } else {
                //Lock Logic

                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .border(1.dp, AppColors.lockBorder(), RoundedCornerShape(2.dp))
                        .background(AppColors.lockBackground(), RoundedCornerShape(2.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // The lock icon sits centred in a 22dp bordered square; its content
                    // description gives screen readers a label, since no checkbox is present.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_icon_lock),
                        contentDescription = stringResource(R.string.locked_offer),
                        tint = AppColors.lockIcon()
                    )
                }
            }

            // The heading shows the formatted original balance, padded away from the checkbox or
            // lock.
            Text(
                text = description,
                style = selectedText,
                textAlign = TextAlign.Left,
                modifier = Modifier.padding(start = Dimens.paddingSmall()),
                color = if (isEnabled) AppColors.primaryText() else AppColors.disabledText()
            )
        }

        //The below row holds the expiration text with the details toggle
        //and, when selected, the applied amount
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.paddingMedium()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This is true when expDate falls within 3 days according to
            // DateFormatUtils.isWithinDays. It only changes colour, and only for enabled entries.
            val showExpiringSoon = DateFormatUtils.isWithinDays(kcData.expDate, 3)

            // The weights split the row's width only among weighted children. With the applied
            // column present, this column gets 40% and that one 60%. When the entry is unselected,
            // this column is the only weighted child and fills the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.4f)
                    .padding(
                        start = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                        end = dimensionResource(id = R.dimen.cnc_common_padding_8dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The expiry text is resolved through the context, so it follows the current
                // locale resources.
                val showCouponText = kcData.getExpiringText(context)

                Text(
                    (showCouponText),
                    color = if (isEnabled) {
                        // A disabled state overrides the expiring-soon colour: a locked offer that
                        // expires in 2 days still renders in disabledText.
                        if (showExpiringSoon) AppColors.expiringSoonText() else AppColors.primaryText()
                    } else AppColors.disabledText(),
                    textAlign = TextAlign.Left,
                    style = InterFonts.melvivexInterTypography().body2
                )

                // The Details link toggles even when the offer is locked; only its colour dims. On
                // the first tap, showDetails goes from false to true and the label becomes "Hide
                // Details". A second tap sets both back.
                Text(
                    text = showHideDetailsBtnTxt.value,
                    color = if (isEnabled) AppColors.linkText() else AppColors.disabledText(),
                    textAlign = TextAlign.Left,
                    style = InterFonts.melvivexInterTypography().caption,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier
                        .padding(top = Dimens.paddingXSmall())
                        .clickable(onClick = {
                            showDetails.value = !showDetails.value
                            if (showDetails.value) {
                                showHideDetailsBtnTxt.value = "Hide Details"
                            } else {
                                showHideDetailsBtnTxt.value = "Details"
                            }
                        })
                )
            }


                // Both conditions are required. A selected entry with an amount of 0.00 shows no
                // right-hand column, and neither does an unselected entry with a positive amount.
                if (kcData.isSelected.value && kcOfferAmount > 0.00) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.6f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The applied amount is formatted as currency and inserted into the
                        // amount_applied resource string.
                        Text(
                            text = stringResource(R.string.amount_applied, formatDoubleCurrency(kcOfferAmount)),
                            color = AppColors.appliedText(),
                            textAlign = TextAlign.Right,
                            style = InterFonts.melvivexInterTypography().body2,
                            modifier = Modifier.padding(bottom = Dimens.paddingXSmall())
                        )
                        // wrapContentWidth keeps the green-style background only as wide as its
                        // badge text and icon. End alignment pushes the badge to the right edge.
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .background(AppColors.appliedBackground()),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            // fontSize 12.sp overrides the size that comes from subtitle2, while
                            // the weight and family of that style are kept.
                            Text(
                                stringResource(R.string.successfully_applied),
                                color = AppColors.appliedText(),
                                modifier = Modifier.padding(
                                    start = Dimens.paddingXSmall(), top = Dimens.paddingTiny(), bottom = Dimens.paddingTiny()
                                ),
                                style = InterFonts.melvivexInterTypography().subtitle2,
                                fontSize = 12.sp
                            )
                            // The check icon is padded on all four sides, so it lines up with the
                            // text inside the badge background.
                            Image(
                                painter = painterResource(id = R.drawable.ic_checked_icon),
                                contentDescription = stringResource(R.string.checked_kc),
                                modifier = Modifier.padding(
                                    start = Dimens.paddingXSmall(), top = Dimens.paddingTiny(),
                                    end = Dimens.paddingXSmall(), bottom = Dimens.paddingTiny()
                                )
                            )
                        }
                    }
                }
        }

        // The panel is composed only while showDetails is true and is removed entirely when the
        // link is tapped again.
        if (showDetails.value) {

            // The fixed 124dp height includes the top padding. Because padding comes before border
            // in the chain, the border frames only the area below that padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(124.dp)
                    .padding(top = Dimens.paddingLarge())
                    .border(1.dp, AppColors.infoBorder()),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                val kcInfoText =
                    stringResource(R.string.kc_info_content)
                // The text scrolls vertically inside the fixed-height box, so long info content
                // stays within the bordered area instead of growing the cell.
                Text(
                    text = kcInfoText,
                    color = AppColors.primaryText(),
                    style = InterFonts.melvivexInterTypography().overline,
                    modifier = Modifier
                        .padding(Dimens.paddingLarge())
                        .verticalScroll(rememberScrollState())
                )
            }
        }
    }
}
