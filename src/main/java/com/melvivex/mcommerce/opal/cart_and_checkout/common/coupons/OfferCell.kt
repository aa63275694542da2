/*
 * Draws coupon offers in cart and checkout as Compose cells, one for offers the shopper can toggle
 * and one for offers they don't qualify for. Selection lives in offerData.isSelected, a holder
 * read and written through .value. Both the row click and the checkbox write it and then call
 * onCheckedChange, and the cell reads it to choose its text weight and whether to show savings.
 * Each cell keeps its own remembered expanded flag and link label, which together reveal a
 * fixed-height, scrollable disclaimer box. The unqualified cell has no selection path, shows a
 * lock where the checkbox would be, greys its text and adds an explanatory message.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R

import dimens.cellHorizontalPadding
import dimens.cellVerticalPadding
import dimens.compactSpacing
import dimens.detailsPadding
import dimens.iconTextSpacing
import dimens.innerSpacing

import app.ext.formatDoubleCurrency

import colors.AppColors

import app.checkout.ui.OfferData

import theme2.InterFonts

import app.typeface.DateFormatUtils

/**
 * The selectable cell: tapping the top row or its checkbox changes offerData.isSelected and then
 * invokes onCheckedChange, so the caller can recompute totals or refresh after the holder already
 * has its new value.
 */
@Composable
    fun OfferCell(
        offerData: OfferData,
        onCheckedChange: () -> Unit
    ) {
        // Style is picked from the current selection on each composition, so a selected offer's
        // description uses subtitle2 and an unselected one uses body2.
        val textStyle = if (offerData.isSelected.value) InterFonts.interTypography().subtitle2 else InterFonts.interTypography().body2
        // Held with remember, not rememberSaveable, so the expanded state lasts across
        // recompositions but is lost when the cell leaves composition or the activity is
        // recreated.
        val expanded = remember { mutableStateOf(false)}
        // Mirrors expanded as link text; the two must change together, which the Details click
        // handler does in one step.
        val label = remember { mutableStateOf("Details")}
        // Needed because formatExpDate takes a Context to build the expiry text.
        val context = LocalContext.current
        
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(cellHorizontalPadding(), cellVerticalPadding(), cellHorizontalPadding(), cellVerticalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole row is the tap target, so tapping the description toggles the offer just
            // as the checkbox does.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Flipping before the callback means onCheckedChange always sees the
                        // updated selection.
                        offerData.isSelected.value = !offerData.isSelected.value
                        onCheckedChange()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Turning off minimum touch target enforcement stops the checkbox from reserving
                // its larger default hit area, so it sits tight against the description text.
                CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                    val checkedState = offerData.isSelected.value
                    // A tap on the checkbox itself sets the selection to the value the checkbox
                    // reports instead of flipping it, then notifies the caller once, like the row
                    // click.
                    Checkbox(
                        checked = checkedState,
                        onCheckedChange = {
                            offerData.isSelected.value = it
                            onCheckedChange()
                        },
                        colors = CheckboxDefaults.colors(checkedColor = AppColors.primaryText(), uncheckedColor = AppColors.borderColor())
                    )
                }
                Text(
                    modifier = Modifier.padding(start = cellVerticalPadding()),
                    text = offerData.getDescription(),
                    color = AppColors.primaryText(),
                    textAlign = TextAlign.Left,
                    style = textStyle
                )
            }
            
            // The second row is indented by the cell padding so the expiry date and Details link
            // line up under the description rather than under the checkbox.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = cellHorizontalPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three days is the window passed to DateFormatUtils.isWithinDays; when it returns
                // true, the expiry text is drawn in the expiring colour.
                val isExpiringSoon = DateFormatUtils.isWithinDays(offerData.expDate, 3)
                // Names containing "Associate Discount" get an empty expiry string. A null name
                // makes the safe call yield null, and null == true is false, so such offers still
                // show the formatted date.
                val expDateText = if (offerData.name?.contains("Associate Discount") == true) "" else offerData.formatExpDate(context)
                // With the savings column present, the weights 0.4 and 0.5 split the row about 44%
                // to 56%. When that column is absent, this is the only weighted child and takes
                // the whole width.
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
                    Text(
                        modifier = Modifier,
                        text = expDateText,
                        color = if (isExpiringSoon) AppColors.expiringText() else AppColors.primaryText(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().body2
                    )
                    // The label swaps between two hard-coded strings each time expanded flips, so
                    // the link always names the next action.
                    Text(
                        modifier = Modifier
                            .padding(top = innerSpacing())
                            .clickable {
                                expanded.value = !expanded.value
                                if (expanded.value) {
                                    label.value = "Hide Details"
                                } else {
                                    label.value = "Details"
                                }
                            },
                        text = label.value,
                        color = AppColors.linkText(),
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().caption
                    )
                }
                // Savings show only for a selected offer with a positive amount; a selected offer
                // with an amount of 0 shows nothing here.
                if (offerData.isSelected.value && offerData.amount > 0) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(0.5f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The amount is formatted by formatDoubleCurrency and passed as the format
                        // argument of the amount_savings string resource.
                        Text(
                            modifier = Modifier.padding(bottom = innerSpacing()),
                            text = stringResource(
                                id = R.string.amount_savings,
                                offerData.amount.formatDoubleCurrency()
                            ),
                            color = AppColors.savingsText(),
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body2
                        )
                        // wrapContentWidth keeps the applied-badge background only as wide as its
                        // text and icon, and the parent column's End alignment pushes it to the
                        // right edge.
                        Row(
                            modifier = Modifier
                                .wrapContentWidth()
                                .background(AppColors.appliedBackground()),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                modifier = Modifier.padding(start = innerSpacing(), top = compactSpacing(), bottom = compactSpacing()),
                                text = stringResource(R.string.successfully_applied),
                                color = AppColors.appliedText(),
                                fontSize = 12.sp,
                                style = InterFonts.interTypography().subtitle2
                            )
                            Image(
                                painter = painterResource(id = R.drawable.ic_checked_icon),
                                contentDescription = stringResource(R.string.checked_offer),
                                modifier = Modifier.padding(innerSpacing(), compactSpacing(), innerSpacing(), compactSpacing())
                            )
                        }
                    }
                }
            }
            // The disclaimer box exists only while expanded is true, so collapsing removes it from
            // composition entirely.
            if (expanded.value) {
                // Padding comes before border in the modifier chain, so the top gap sits outside
                // the drawn border, and the fixed 124dp height includes that gap.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(124.dp)
                        .padding(top = detailsPadding())
                        .border(1.dp, AppColors.borderColor()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Scrolling lets a long disclaimer fit the fixed-height box. Because the box
                    // leaves composition on collapse, the remembered scroll position starts at the
                    // top each time it is reopened.
                    Text(
                        modifier = Modifier
                            .padding(detailsPadding())
                            .verticalScroll(rememberScrollState()),
                        text = offerData.getDisclaimer(),
                        color = AppColors.primaryText(),
                        style = InterFonts.interTypography().overline
                    )
                }
            }
        }
    }

    /**
     * The locked variant takes no callback and never writes offerData.isSelected, so these offers
     * can't be chosen from this cell.
     */
    @Composable
    fun UnQualifiedOfferCell(
        offerData: OfferData
    ) {
        // Same expanded and label pair as the selectable cell, kept separately for each cell
        // instance.
        val expanded = remember { mutableStateOf(false)}
        val label = remember { mutableStateOf("Details")}
        val context = LocalContext.current
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(cellHorizontalPadding(), cellVerticalPadding(), cellHorizontalPadding(), cellVerticalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 22dp rounded box with the lock icon occupies the checkbox's position, so
                // locked and selectable descriptions start at similar offsets.
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .border(1.dp, AppColors.lockBorder(), RoundedCornerShape(2.dp))
                        .background(AppColors.lockBackground(), RoundedCornerShape(2.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_icon_lock),
                        contentDescription = stringResource(R.string.locked_offer),
                        tint = AppColors.lockTint()
                    )
                }
                // Always body2 in the inactive colour, since there is no selection to switch the
                // style.
                Text(
                    modifier = Modifier.padding(start = iconTextSpacing()),
                    text = offerData.getDescription(),
                    color = AppColors.inactiveText(),
                    textAlign = TextAlign.Left,
                    style = InterFonts.interTypography().body2
                )
            }

            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = cellHorizontalPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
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
                    // Unlike the selectable cell, this always shows the formatted expiry date,
                    // with no Associate Discount exception and no expiring-soon colour.
                    Text(
                        modifier = Modifier,
                        text = offerData.formatExpDate(context),
                        color = AppColors.inactiveText(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().body2
                    )
                    // Toggles the disclaimer exactly like the selectable cell's link, but in the
                    // inactive colour.
                    Text(
                        modifier = Modifier
                            .padding(top = innerSpacing())
                            .clickable {
                                expanded.value = !expanded.value
                                if (expanded.value) {
                                    label.value = "Hide Details"
                                } else {
                                    label.value = "Details"
                                }
                            },
                        text = label.value,
                        color = AppColors.inactiveText(),
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().caption
                    )
                }
            }
            // The disclaimer uses the primary text colour, so it stays readable even though the
            // rest of the locked cell is greyed.
            if (expanded.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(124.dp)
                        .padding(top = detailsPadding())
                        .border(1.dp, AppColors.borderColor()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier
                            .padding(detailsPadding())
                            .verticalScroll(rememberScrollState()),
                        text = offerData.getDisclaimer(),
                        color = AppColors.primaryText(),
                        style = InterFonts.interTypography().overline
                    )
                }
            }
            // A fixed 32dp start inset places the warning message under the description instead of
            // under the lock box.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = innerSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null contentDescription marks the icon as decorative; the message text beside
                // it carries the meaning for accessibility services.
                Icon(
                    modifier = Modifier.padding(top = compactSpacing()),
                    painter = painterResource(R.drawable.ic_exclamatory),
                    contentDescription = null
                )        
                // The message text comes from the unqualified_coupon_message resource, set in
                // italic at 14sp rather than a typography style.
                Text(
                    modifier = Modifier.padding(start = innerSpacing()),
                    text = stringResource(R.string.unqualified_coupon_message),
                    color = AppColors.primaryText(),
                    fontSize = 14.sp,
                    fontFamily = InterFonts.interRegularItalic()
                )
            }
        }
    }
