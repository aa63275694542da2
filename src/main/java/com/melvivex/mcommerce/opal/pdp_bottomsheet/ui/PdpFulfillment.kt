/*
 * Renders one product's fulfillment choices (keyed by webID) in the product bottom sheet as a list
 * of bordered, selectable rows, and builds the styled text those rows show. PdpFulfillment reads
 * view-model flows as lifecycle-aware state, looks up the per-product radio helper to get the
 * option list, and derives an out-of-stock flag from the product's selected SKU. Taps on a row or
 * its radio button go back to the view model through setFulfillmentOption, and the right-hand link
 * hands control to navigateToSection. The three build functions turn one DeliveryOptionItem into
 * an AnnotatedString, bolding a fixed keyword when it is found and greying the text when the
 * option is disabled.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.PdpFulfillmentRadioHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import colors.AppColors
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import fulfillment.DeliveryOptionItem
import theme2.InterFonts

/**
 * Draws nothing unless the view model holds a radio helper for webID whose store list flow has
 * emitted a non-null list; the whole column then stays empty.
 */
@Composable
fun PdpFulfillment(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    navigateToSection: (PDP_PAGE, String) -> Unit
) {
    // The helper map is keyed by product webID, so one bottom sheet can hold helpers for several
    // products while this call shows only the entry for its own webID.
    val helper: SnapshotStateMap<String, PdpFulfillmentRadioHelper> =
        pdpBottomSheetViewModel.fulfillmentRadioHelpers.collectValueAsStateLifecycleAware().value

    // Null when no helper exists for webID or its flow value is null; both cases are handled the
    // same way by the null check on the option list further down.
    val fulfillmentOptionsList = helper[webID]?.storeListFlow?.collectValueAsStateLifecycleAware()?.value
    val changeShippingMethod: Boolean = pdpBottomSheetViewModel.showingStore.collectValueAsStateLifecycleAware().value
    val skuSelections = pdpBottomSheetViewModel.fulfillmentOptions.collectValueAsStateLifecycleAware().value
    val sizeSelections = pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware().value

    // The selected SKU map is also keyed by webID, and it drives the out-of-stock styling of every
    // row below.
    val productSelection = sizeSelections[webID]
    // When no SKU is selected for this product, the rows are drawn as in stock, with grey borders
    // and no pickup perk message.
    val isOutOfStock = if (productSelection != null) {
        with(BottomSheetUtils) { productSelection.isOutOfStock() }
    } else {
        false
    }


    // Every step is null-safe, so a missing appUtils or config leaves isConfigPDPPickup false,
    // which shows the shipping message as is and hides the pickup perk line.
    val bApp = MelvivexPhoneApplication.instance.appUtils
    val config = bApp?.getConfig()
    val isConfigPDPPickup = config?.featurePmpPdpPickupPerkMsgEnabled == true

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                end = Dimens.endPadding()
            )
    ) {

        // Rows are drawn in list order, and each is followed by a small spacer so bordered rows do
        // not touch.
        if (fulfillmentOptionsList != null) {
            // Show the fulfillment options layout
            fulfillmentOptionsList.forEach { fulfillmentOption ->
                // Default Selection
                if (fulfillmentOption.isSelected && fulfillmentOption.isEnabled) {
                    // Runs during composition, not on a tap, so it is called again on every
                    // recomposition for each option that is both selected and enabled; the two
                    // trailing positional flags differ from the tap handlers, which rely on the
                    // defaults or on refreshQuantitySection.
                    pdpBottomSheetViewModel.setFulfillmentOption(
                        fulfillmentOption,
                        webID,
                        false,
                        true
                    )
                }

                // IntrinsicSize.Min makes the row as tall as its tallest child, which lets the
                // vertical divider's fillMaxHeight span the whole row instead of collapsing.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .defaultMinSize(minHeight = 50.dp)
                        .border(
                            width = if(isOutOfStock) {
                                // A thicker border marks the selected option only when the product
                                // is out of stock; in stock, every row keeps a 1dp border.
                                if (fulfillmentOption.isSelected) 2.dp else 1.dp
                            } else 1.dp,
                            color = if(!isOutOfStock) AppColors.inactiveBorder() else AppColors.primary(),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .background(
                            color = if (!isOutOfStock && !fulfillmentOption.isEnabled) {
                                // Background choice, for example: in stock and disabled gives the
                                // plain option background; any enabled option is white; out of
                                // stock and disabled gives the option background at the disabled
                                // alpha.
                                AppColors.optionBackground()
                            } else if (fulfillmentOption.isEnabled) {
                                Color.White
                            } else {
                                AppColors.optionBackground().copy(alpha = ContentAlpha.disabled)
                            }
                        )
                        .selectable(
                            selected = fulfillmentOption.isSelected,
                            enabled = fulfillmentOption.isEnabled, // disables interaction when false
                            role = Role.RadioButton,
                            onClick = {
                                pdpBottomSheetViewModel.setFulfillmentOption(
                                    fulfillmentOption,
                                    webID,
                                    refreshQuantitySection = true
                                )
                            }
                        )
                        .padding(1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Shown as checked only when the option is both selected and enabled, so a
                    // selected but disabled option appears unchecked. Its onClick omits
                    // refreshQuantitySection, unlike the row's selectable onClick.
                    RadioButton(
                        selected = fulfillmentOption.isSelected && fulfillmentOption.isEnabled,
                        enabled = fulfillmentOption.isEnabled,
                        onClick = {
                            pdpBottomSheetViewModel.setFulfillmentOption(
                                fulfillmentOption,
                                webID
                            )
                        },
                        modifier = Modifier.align(Alignment.Top),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = AppColors.primary(),
                            unselectedColor = AppColors.primary()
                        )
                    )

                    // Takes 78% of the width left after the radio button, leaving the rest for the
                    // divider and the right-hand link text.
                    Column(
                        modifier = Modifier
                            .height(IntrinsicSize.Min)
                            .defaultMinSize(minHeight = 50.dp)
                            .padding(
                                top = 1.dp,
                                end = 3.dp,
                                bottom = 4.dp
                            )
                            .fillMaxWidth(0.78f),
                        verticalArrangement = Arrangement.SpaceEvenly,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Always shown; the label falls back to a default by type when the option
                        // has none.
                        Text(
                            text = buildFulfillmentLabel(fulfillmentOption),
                            modifier = Modifier
                                .padding(top = 3.dp),
                            fontFamily = InterFonts.interFontFamily()
                        )
                        // The title line is added only when the option has a title; buildTitleText
                        // would otherwise return empty text.
                        if (fulfillmentOption.title == null) {
                            // Do nothing
                        } else {
                            Text(
                                text = buildTitleText(fulfillmentOption),
                                modifier = Modifier
                                    .padding(top = 3.dp),
                                fontFamily = InterFonts.interFontFamily()
                            )
                        }

                        // The shipping line is added only when a shipping message exists, and then
                        // only if the next check does not hide it.
                        if (fulfillmentOption.shippingMessage == null) {
                            // Do nothing
                        } else {
                            // With the pickup perk flag on, a message exactly equal to the
                            // localized pdp_always_free string is hidden; any other text, even a
                            // slight variation, is still shown.
                            if (isConfigPDPPickup &&
                                fulfillmentOption.shippingMessage == MelvivexPhoneApplication.context.getString(R.string.pdp_always_free)
                            ) {
                                // Do nothing
                            } else {
                                Text(
                                    text = buildShippingText(fulfillmentOption),
                                    modifier = Modifier
                                        .padding(top = 3.dp),
                                    fontFamily = InterFonts.interFontFamily()
                                )
                            }

                        }


                        // Type 1 is "Ship to Me"
                        if (fulfillmentOption.type != 1 && isOutOfStock
                            && fulfillmentOption.isEnabled) {
                            // The HTML perk message appears only on enabled non-type-1 options
                            // while the product is out of stock, with the config flag on and a
                            // non-blank server value; otherwise the column ends after the shipping
                            // line.
                            if (isConfigPDPPickup && !ServerMessagesVO.getProperties().pdpPickupPerkMsg.isNullOrBlank()) {
                                Text(
                                    modifier = Modifier.padding(top = 3.dp),
                                    text = AnnotatedString.fromHtml(
                                        ServerMessagesVO.getProperties().pdpPickupPerkMsg
                                    ),
                                    fontFamily = InterFonts.interFontFamily(),
                                    fontSize = 10.sp
                                )
                            } else {
                                // do nothing
                            }
                        } else {
                            // do nothing
                        }
                    }

                    // Only non-type-1 rows get the vertical divider and spacer before the
                    // right-hand link.
                    if (fulfillmentOption.type != 1) {
                        // Matches the row border colour, so the divider follows the same
                        // out-of-stock switch.
                        val dividerColor: Color = if (!isOutOfStock) {
                            AppColors.inactiveBorder()
                        } else {
                            AppColors.primary()
                        }
                        Divider(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight(),
                            color = dividerColor
                        )
                        Spacer(
                            modifier = Modifier
                                .padding(3.dp)
                        )
                    } else {
                        // Do nothing
                    }
                    // For type 1 the right-hand text is empty and its click is turned off, so the
                    // change-shipping navigation in its handler cannot be reached from here.
                    if (fulfillmentOption.type == 1) {
                        Text(
                            text = "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    enabled = false,
                                    onClick = {
                                        navigateToSection.invoke(
                                            PDP_PAGE.CHANGE_SHIPPING_INFO_SUBSECTION, webID
                                        )
                                    }
                                ),
                            color = AppColors.secondaryText(),
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Justify,
                            style = InterFonts.interTypography().overline
                        )
                    } else {
                        // For other types this link opens the select-another-store subsection, and
                        // canCheckOtherStores controls both whether it responds and whether it
                        // uses the link colour or the grey secondary colour.
                        Text(
                            text = stringResource(R.string.pdp_check_other_stores),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(
                                    enabled = fulfillmentOption.canCheckOtherStores, // disables interaction when false
                                    onClick = {
                                        navigateToSection.invoke(
                                            PDP_PAGE.SELECT_ANOTHER_STORE_SUBSECTION, webID
                                        )
                                    }
                                ),
                            color = if (fulfillmentOption.canCheckOtherStores) {
                                AppColors.link()
                            } else {
                                AppColors.secondaryText()
                            },
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Justify,
                            maxLines = 3,
                            style = InterFonts.interTypography().caption
                        )
                    }
                }

                // Gap between one option row and the next.
                Spacer(
                    modifier = Modifier
                        .padding(3.dp)
                )
            }   // end of fulfillmentOption
        }
    }


}

/**
 * Returns empty text when the title is null; otherwise the whole title at 10sp in normal weight,
 * primary when enabled and secondary grey when disabled.
 */
fun buildTitleText(
    fulfillmentOption: DeliveryOptionItem
): AnnotatedString {
    return buildAnnotatedString {
        fulfillmentOption.title?.let {
            val titleColor:Color = if (fulfillmentOption.isEnabled) {
                AppColors.primary()
            } else {
                AppColors.secondaryText()
            }
            withStyle(
                style = SpanStyle(
                    color = titleColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                )
            ) {
                append(it)
            }
        }
    }
}

/**
 * Bolds the first case-sensitive match of the phrase in the message. For example, "Free standard
 * shipping on orders" gives start 0 and end 22, so the result is "" normal, "Free standard
 * shipping" semi-bold, then " on orders" normal. A null message gives empty text.
 */
fun buildShippingText(
    fulfillmentOption: DeliveryOptionItem
): AnnotatedString {
    return buildAnnotatedString {
        fulfillmentOption.shippingMessage?.let {
            val freeShippingText = "Free standard shipping"
            // indexOf finds only the first match, so any later repeat of the phrase stays in the
            // normal-weight tail.
            val start = it.indexOf(freeShippingText)

            // All three spans share the same 10sp size and the same enabled or disabled colour, so
            // only the weight changes across the matched phrase.
            if (start != -1) {
                val end = start + freeShippingText.length

                // Text before the phrase
                withStyle(
                    style = SpanStyle(
                        color = if(fulfillmentOption.isEnabled) AppColors.shippingText() else AppColors.secondaryText(),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                    )
                ) {
                    // Empty when the phrase opens the message, which adds an empty span.
                    append(it.substring(0, start))
                }

                // Part 1: "Free standard shipping"
                withStyle(
                    style = SpanStyle(
                        color = if(fulfillmentOption.isEnabled) AppColors.shippingText() else AppColors.secondaryText(),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                ) {
                    // Always equals the phrase itself, since start and end bound an exact match.
                    append(it.substring(start, end))
                }

                // Part 2: remaining text
                withStyle(
                    style = SpanStyle(
                        color = if(fulfillmentOption.isEnabled) AppColors.shippingText() else AppColors.secondaryText(),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                    )
                ) {
                    // Empty when the phrase ends the message.
                    append(it.substring(end))
                }
            } else {
                // Fallback when the phrase is not found
                withStyle(
                    style = SpanStyle(
                        color = if(fulfillmentOption.isEnabled) AppColors.shippingText() else AppColors.secondaryText(),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                ) {
                    // Without the phrase, the whole message is semi-bold, not normal weight, so it
                    // looks like the matched phrase.
                    append(it)
                }
            }
        }
    }
}

/**
 * The label is split into up to three 14sp spans around a keyword chosen by type. For example,
 * with a null label and type 1, the text is "Ship to Me", the keyword is "Ship", start is 0 and
 * end is 4, giving "" normal, "Ship" bold and " to Me" normal.
 */
fun buildFulfillmentLabel(
    fulfillmentOption: DeliveryOptionItem
): AnnotatedString {
    // For any type other than 1, both the default label and the bold keyword are "Pickup".
    return buildAnnotatedString {
        // Default text if the label is not provided
        val fullText = fulfillmentOption.label ?: if ( fulfillmentOption.type == 1) {
            "Ship to Me"
        } else {
            "Pickup"
        }
        // Part to be bolded
        val boldText = if ( fulfillmentOption.type == 1) {
            "Ship"
        } else {
            "Pickup"
        }
        // Find the start and end index of the bolded section
        val start = fullText.indexOf(boldText)
        // When the keyword is missing, start is -1 and end is one less than the keyword length,
        // but end is only read in the branch where a match was found.
        val end = start + boldText.length
        // A supplied label that lacks the case-sensitive keyword, such as one for type 1 without
        // "Ship", is shown entirely in normal weight.
        if (start == -1) {
            // Fallback: If boldText is not found, render full text in normal style
            withStyle(
                style = SpanStyle(
                    color = if(fulfillmentOption.isEnabled) AppColors.primary() else AppColors.secondaryText(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            ) {
                // The colour still follows isEnabled here, so a disabled option is grey even
                // without a bold part.
                append(fullText)
            }
        } else {
            // Text before the bold part
            withStyle(
                style = SpanStyle(
                    color = if(fulfillmentOption.isEnabled) AppColors.primary() else AppColors.secondaryText(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            ) {
                // Empty when the keyword starts the label, as with the default labels.
                append(fullText.substring(0, start))
            }
            // Bold part
            withStyle(
                style = SpanStyle(
                    color = if(fulfillmentOption.isEnabled) AppColors.primary() else AppColors.secondaryText(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // The text is appended in three spans: the text before the match, the bold
                // match, then everything after it.
                append(fullText.substring(start, end))
            }
            // Remaining part
            withStyle(
                style = SpanStyle(
                    color = if(fulfillmentOption.isEnabled) AppColors.primary() else AppColors.secondaryText(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            ) {
                // Empty for the default pickup label, since "Pickup" is both the full text and the
                // keyword.
                append(fullText.substring(end))
            }
        }
    }
}
