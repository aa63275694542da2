/*
 * Renders the color-selection part of a product bottom sheet for one webID. It shows a header with
 * the chosen color name, an optional HTML description and an out-of-stock note, then a
 * horizontally scrolling row of swatches. Data flows one way: the main composable collects many
 * view-model flows keyed by webID and picks a selector for each sorted swatch. Every selector's
 * tap calls setSelectedColor on the view model, and the new state comes back through those flows.
 * The selected swatch's index is recorded during composition, and a LaunchedEffect uses it to
 * scroll the row once whenever the view model's scroll flag is set.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.toSpannedHtml
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker

import app.ext.collectValueAsStateLifecycleAware

import colors.AppColors

import app.ui.dimens.Dimens

import theme2.InterFonts

/**
 * Builds the whole color section for the product identified by webID. Most collected view-model
 * maps are keyed by webID, so a missing entry simply hides or empties its piece. Nothing at all is
 * drawn when colorsByWebId has no entry for webID. navigateToSection is only invoked by the header
 * button, and outOfStock is passed down to price lookup and suppresses the header's out-of-stock
 * label.
 */
@Composable
fun PdpColorSelectionSection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit,
    outOfStock: Boolean = false,
) {
    // Each value is collected with a lifecycle-aware helper, so any emission from these flows
    // recomposes the section.
    val swatchImages = pdpBottomSheetViewModel.colorsByWebId.collectValueAsStateLifecycleAware().value
    val colorSkus = pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware().value
    val selectedSwatches = pdpBottomSheetViewModel.selectedSwatches.collectValueAsStateLifecycleAware().value
    val selectedVariants = pdpBottomSheetViewModel.selectedSizes.collectValueAsStateLifecycleAware().value
    val availableColorsByVariant =
        pdpBottomSheetViewModel.colorsBySize.collectValueAsStateLifecycleAware().value
    val selectedSkus = pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware().value
    val scrollToSelectedColorPosition =
        pdpBottomSheetViewModel.scrollToSelectedColorPosition.collectValueAsStateLifecycleAware().value
    // The helper for this webID is nullable, so isFulfillmentAvailable is false both when no
    // helper exists and when its selectionFlow is not true.
    val fulfillmentRadioHelper =
        pdpBottomSheetViewModel.fulfillmentRadioHelpers.collectValueAsStateLifecycleAware().value[webID]
    val isFulfillmentAvailable =
        fulfillmentRadioHelper?.selectionFlow?.collectValueAsStateLifecycleAware()?.value == true
    val sku = selectedSkus[webID]
    // True when a selected sku exists and its isOutOfStock() call returns true, or when
    // fulfillment is available. With no sku for webID, only fulfillment can make it true.
    val isInStock = (sku != null && with(BottomSheetUtils) { sku.isOutOfStock() }) || isFulfillmentAvailable

    val scrollState = rememberScrollState()
    // Holds the position of the selected swatch in the sorted list. It is written during
    // composition further down, and changes to it restart the scroll effect.
    val selectedIndex = remember { mutableIntStateOf(0) }

    val allSizesHaveASinglePrice =
        pdpBottomSheetViewModel.allSizesHaveASinglePrice.collectValueAsStateLifecycleAware().value[webID] ?: false
    val firstSku = selectedSkus[webID]

    // Keyed on the selected index, so the effect reruns whenever the selection moves to a
    // different swatch position.
    LaunchedEffect(selectedIndex.intValue) {
        // Scrolling only happens while the view model's flag is set. The flag is cleared
        // afterwards, so later index changes do not scroll again until something sets it once
        // more.
        if (scrollToSelectedColorPosition) {

            // The fixed per-button widths approximate the swatch row's pixel pitch. For example,
            // index 3 with a single price scrolls to 3 × 140 + 40 = 460 px, and with per-color
            // prices to 3 × 210 + 40 = 670 px.
            val colorButtonWidth = if (allSizesHaveASinglePrice) 140 else 210
            scrollState.animateScrollTo((selectedIndex.intValue * colorButtonWidth) + 40)
            pdpBottomSheetViewModel.setScrollToSelectedColor(false)

        }
    }

    // compareValues puts entries with a null swatchOrder before non-null ones. A null map entry
    // skips the whole Column.
    swatchImages[webID]?.toList()
        ?.sortedWith { v1, v2 -> compareValues(v1.swatchOrder, v2.swatchOrder) }
        ?.let { list ->
            Column(
                modifier = Modifier.padding(top = Dimens.sectionTopPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header column is inset by the section's start and end padding. The swatch
                // row below reuses the same insets, and edge swatches add their own padding.
                val colorsSubsectionPadding = Dimens.sectionStartPadding()
                val colorsSubsectionEndPadding = Dimens.sectionEndPadding()

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = colorsSubsectionPadding,
                            top = Dimens.sectionTopPadding(),
                            end = colorsSubsectionEndPadding,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // "Color" header
                    val verticalAlignment =
                        if (firstSku?.skuColorDescription.isNullOrEmpty()) Alignment.CenterVertically else Alignment.Top
                    // When there is no color description, the label and color name are centered
                    // vertically. When a description adds a second line, the items align to the
                    // top instead.
                    Row(
                        verticalAlignment = verticalAlignment,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Text(
                            text = stringResource(id = R.string.go_to_cart_color_label),
                            style = InterFonts.interTypography().caption,
                            color = AppColors.primaryText(),
                            fontWeight = FontWeight.SemiBold,
                        )

                        Row(
                            verticalAlignment = verticalAlignment,
                            horizontalArrangement = Arrangement.SpaceBetween,
                            modifier = Modifier.weight(1f)
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The name comes from the currently selected swatch for this
                                // webID. It is empty when nothing is selected.
                                val colorNameText =
                                    selectedSwatches[webID]?.color ?: ""
                                Text(
                                    text = colorNameText,
                                    style = InterFonts.interTypography().caption,
                                    color = AppColors.primaryText(),
                                )
                                // The description is only shown when it is non-empty, and it is
                                // rendered as spanned HTML.
                                firstSku?.skuColorDescription?.takeIf { it.isNotEmpty() }?.let { description ->
                                    Text(
                                        text = description.toSpannedHtml(),
                                        style = InterFonts.interTypography().overline,
                                        color = AppColors.primaryText(),
                                    )
                                }
                            }

                            // The label appears only when the caller did not mark the product out
                            // of stock and isInStock is false.
                            if (!outOfStock && !isInStock) {
                                Text(
                                    text = stringResource(R.string.out_of_stock_title),
                                    style = InterFonts.interTypography().caption,
                                    color = AppColors.alertText(),
                                    modifier = Modifier.padding(start = 3.dp)
                                )
                            }

                            Spacer(modifier = Modifier.weight(1f))
                            // The count uses the sorted swatch list before any sku filtering. So
                            // the button that opens the full color subsection appears whenever
                            // more than one swatch exists, even if some are hidden below.
                            if (list.size > 1) {
                                OutlinedButton(
                                    modifier = Modifier.height(30.dp),
                                    shape = RoundedCornerShape(30.dp),
                                    border = BorderStroke(1.5.dp, AppColors.primaryText()),
                                    onClick = {
                                        navigateToSection(
                                            PdpBottomSheetPageFragment.PDP_PAGE.COLOR_SELECTION_SUBSECTION,
                                            webID
                                        )
                                    }
                                ) { }
                            }
                        }
                    }

                    // Color Buttons
                    Row(
                        modifier = Modifier
                            .padding(top = Dimens.colorRowSpacing())
                            .fillMaxWidth()
                            .horizontalScroll(scrollState),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(Dimens.colorRowSpacing())
                    ) {
                        // Colors available for the currently selected variant (size) of this
                        // product. The value is null when no variant is selected or the map has no
                        // entry.
                        val availableColors = availableColorsByVariant[webID]?.get(selectedVariants[webID])

                        // Swatches without a matching sku are skipped entirely. Index j still
                        // counts them, so the edge padding and selectedIndex refer to positions in
                        // the full sorted list.
                        list.forEachIndexed { j, color: SwatchImage ->
                            if (hasSkuForColor(colorSkus[webID]?.skus, color.color)) {
                                // This color has a matching sku
                                val isSelected = selectedSwatches[webID]?.color == color.color

                                // The first and last buttons get extra outer padding
                                val paddingStart: Dp =
                                    if (j == 0) Dimens.colorRowEdgePadding() else 0.dp
                                // A single-swatch list gets edge padding on both sides. If the
                                // first or last swatch is skipped for lacking a sku, that side
                                // gets no edge padding at all.
                                val paddingEnd: Dp =
                                    if (j == list.lastIndex) Dimens.colorRowEdgePadding() else 0.dp

                                Box(
                                    modifier = Modifier.padding(start = paddingStart, end = paddingEnd),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // The result is only used in single-price mode. The priced
                                    // buttons derive their look from hasPrice instead.
                                    val isOosColor = isOutOfStockColor(
                                        selectedVariants[webID],
                                        availableColors,
                                        color.color,
                                        isFulfillmentAvailable
                                    )

                                    // Per-color prices need the wider text buttons. When every
                                    // size has one price, plain circular swatches are used.
                                    if (!allSizesHaveASinglePrice) {
                                        PdpColorButton(
                                            swatchImage = color,
                                            webID = webID,
                                            isSelected = isSelected,
                                            hasPrice = with(BottomSheetUtils) {
                                                // The sku is looked up per color. hasPrice is true
                                                // when that sku's isOutOfStock() returns true or
                                                // fulfillment is available. A missing sku counts as
                                                // false.
                                                pdpBottomSheetViewModel.getSkuForColor(color.color, webID)?.isOutOfStock() == true
                                            } || isFulfillmentAvailable,
                                            pdpBottomSheetViewModel = pdpBottomSheetViewModel,
                                            outOfStock = outOfStock,
                                        )

                                        // The selected index is set as a side effect while
                                        // composing. It feeds the LaunchedEffect key above.
                                        if (isSelected) {
                                            selectedIndex.intValue = j
                                        }
                                    } else {
                                        // Out-of-stock colors stay tappable and show a strike
                                        // line. The ring is solid when selected and dashed when
                                        // not.
                                        if (isOosColor) {
                                            // Show out of stock symbol
                                            UnavailableColorSelector(
                                                swatchImage = color,
                                                webID = webID,
                                                isSelected = isSelected,
                                                pdpBottomSheetViewModel = pdpBottomSheetViewModel
                                            )

                                            if (isSelected) {
                                                selectedIndex.intValue = j
                                            }
                                        } else if (isSelected) {
                                            // The selected in-stock swatch has no click handler,
                                            // so tapping it again does nothing.
                                            SelectedColor(swatchImage = color)
                                            selectedIndex.intValue = j
                                        } else {
                                            UnselectedColorSelector(
                                                swatchImage = color,
                                                webID = webID,
                                                pdpBottomSheetViewModel = pdpBottomSheetViewModel
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
}

/**
 * A null sku list means no color matches, which hides every swatch in the row.
 */
private fun hasSkuForColor(skus: List<ProductDetailVO.Payload.Product.SKU>?, color: String): Boolean {
    return skus != null && skus.any { it.color == color }
}

/**
 * A color counts as out of stock when a variant is selected, the color isn't among
 * the colors available for it, and fulfillment isn't available.
 */
private fun isOutOfStockColor(
    selectedVariant: String?,
    availableColors: List<String>?,
    color: String,
    isFulfillmentAvailable: Boolean?
): Boolean {
    // An empty selected-variant string is treated like no selection. A null isFulfillmentAvailable
    // also never counts as out of stock. For example, variant "M" with available colors ["Red"]
    // marks "Blue" out of stock only when fulfillment is false.
    return selectedVariant != null && selectedVariant.length > 0 &&
        (availableColors == null || !availableColors.contains(color)) &&
        isFulfillmentAvailable == false
}

/**
 * Swatch of a color that is not selected; tapping it selects the color.
 */
@Composable
fun UnselectedColorSelector(
    swatchImage: SwatchImage,
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel
) {
    // The 40 dp box matches the footprint of the selected and unavailable selectors, so swapping
    // states does not shift the row.
    Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
        AsyncImage(
            model = with(BottomSheetUtils) { swatchImage.normalizeSwatchUrl() },
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape)
                .border(1.dp, AppColors.swatchBorder(), CircleShape)
                .clickable {
                    // The view model's selection flows update from this call, and the section
                    // recomposes with the new selection. The analytics event is sent on every tap.
                    pdpBottomSheetViewModel.setSelectedColor(swatchImage, webID)
                    AnalyticsTracker.trackAction("PDPBottomSheetColorSelect")
                },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Selected color displays two rings around the swatch (no strike-thru)
 */
@Composable
fun SelectedColor(swatchImage: SwatchImage) {
    // The 30 dp image sits in the 40 dp box, leaving room for the rings drawn around it.
    Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
        AsyncImage(
            model = with(BottomSheetUtils) { swatchImage.normalizeSwatchUrl() },
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        // The Canvas is offset by half of its 5 dp size difference from the image. This recenters
        // its drawing area relative to the swatch.
        Canvas(
            modifier = Modifier
                .size(35.dp)
                .offset((-2.5).dp, (-2.5).dp)
        ) {
            // The radii and stroke widths are raw pixels, not dp, so the rings' size relative to
            // the 30 dp swatch changes with screen density. The surface-colored inner ring
            // separates the swatch from the outer selection ring.
            drawCircle(
                color = AppColors.surface(),
                radius = 40f,
                style = Stroke(width = 10f)
            )

            drawCircle(
                color = AppColors.selectionRing(),
                radius = 50f,
                style = Stroke(width = 10f)
            )

        }

    }
}

/**
 * Unavailable color displays a strike-thru line over the swatch.
 * The ring is solid when selected and dashed otherwise.
 */
@Composable
fun UnavailableColorSelector(
    swatchImage: SwatchImage,
    webID: String,
    isSelected: Boolean,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
) {
    // The whole 40 dp box is clickable, not only the image. Selecting an out-of-stock color is
    // still allowed.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clickable {
                pdpBottomSheetViewModel.setSelectedColor(swatchImage, webID)
                AnalyticsTracker.trackAction("PDPBottomSheetColorSelect")
            },
        contentAlignment = Alignment.Center
    ) {

        AsyncImage(
            model = with(BottomSheetUtils) { swatchImage.normalizeSwatchUrl() },
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )

        // The Canvas matches the 30 dp image. Rings with pixel radii of 40–50 therefore draw
        // outside its bounds, and the diagonal spans exactly the image square.
        Canvas(
            modifier = Modifier
                .size(30.dp)
        ) {
            if (isSelected) {
                drawCircle(
                    color = AppColors.surface(),
                    radius = 40f,
                    style = Stroke(width = 10f)
                )

                drawCircle(
                    color = AppColors.unavailable(),
                    radius = 50f,
                    style = Stroke(width = 10f)
                )
            } else {
                // A dashed 6 px ring with 5 px on and 5 px off segments marks an unselected
                // unavailable color.
                drawCircle(
                    color = AppColors.unavailable(),
                    radius = 48f,
                    style = Stroke(
                        width = 6f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0f)
                    )
                )
            }

            // The strike line runs from top-right to bottom-left. It is drawn twice: first a wider
            // surface-colored stroke, then a narrower one on top, which leaves a thin outline
            // either side of the visible line.
            drawLine(
                color = AppColors.surface(),
                start = Offset(size.width, 0f),
                end = Offset(0f, size.height),
                strokeWidth = 5.dp.toPx()
            )
            drawLine(
                color = AppColors.unavailable(),
                start = Offset(size.width, 0f),
                end = Offset(0f, size.height),
                strokeWidth = 3.dp.toPx()
            )
        }
    }
}

/**
 * Text-bearing swatch button used when sizes differ in price. The caption is the display price for
 * this color. hasPrice drives the enabled-looking colors, the diagonal line and the dotted border.
 */
@Composable
fun PdpColorButton(
    swatchImage: SwatchImage,
    webID: String,
    isSelected: Boolean,
    hasPrice: Boolean,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    outOfStock: Boolean,
) {
    val underlineColor: Color = AppColors.outline()
    // A null color is passed as an empty string, and a null price is shown as empty text.
    val colorNameText = pdpBottomSheetViewModel.getDisplayPriceForColor(swatchImage.color.orEmpty(), webID, outOfStock).orEmpty()

    val backgroundColor: Color
    val foregroundColor: Color
    val borderColorBase: Color
    val borderWidthBase: Dp

    // Selected and unselected states share background and text colors. They differ only in border
    // color and width: 2 dp in primary text when selected, 1 dp in outline when not.
    if (isSelected) {
        backgroundColor = when {
            hasPrice -> AppColors.surface()
            else -> AppColors.disabledBackground()
        }
        foregroundColor = when {
            hasPrice -> AppColors.primaryText()
            else -> AppColors.disabledContent()
        }
        borderColorBase = when {
            hasPrice -> AppColors.primaryText()
            else -> AppColors.disabledContent()
        }
        borderWidthBase = 2.dp
    } else {
        backgroundColor = when {
            hasPrice -> AppColors.surface()
            else -> AppColors.disabledBackground()
        }
        foregroundColor = when {
            hasPrice -> AppColors.primaryText()
            else -> AppColors.disabledContent()
        }
        borderColorBase = when {
            hasPrice -> AppColors.outline()
            else -> AppColors.disabledOutline()
        }
        borderWidthBase = 1.dp
    }

    val density = LocalDensity.current
    // Measured size of the button, held in state. Both start at 0 dp, so the diagonal line is
    // degenerate until the first layout pass reports the real size.
    var buttonHeight by remember { mutableStateOf(0.dp) }
    var buttonWidth by remember { mutableStateOf(0.dp) }

    // Turning off minimum touch-target enforcement keeps the Button from being padded out to the
    // Material minimum size. This lets the button wrap its swatch and caption.
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
        Button(
            onClick = {
                pdpBottomSheetViewModel.setSelectedColor(swatchImage, webID)
                AnalyticsTracker.trackAction("PDPBottomSheetColorSelect")
            },
            modifier = Modifier
                .onGloballyPositioned {
                    // Pixel size is converted to dp with the current density. The draw block
                    // converts back with toPx, so the line endpoints match the button's corners.
                    buttonHeight = with(density) { it.size.height.toDp() }
                    buttonWidth = with(density) { it.size.width.toDp() }
                }
                .then(
                    if (!hasPrice) { // Add underline when there's no price
                        // The line is drawn after the content, so it crosses over both the swatch
                        // and the price text. It runs from the bottom-left corner to the top-right
                        // corner.
                        Modifier.drawWithCache {
                            onDrawWithContent {
                                drawContent()
                                // The stroke width is in pixels, not dp, so the line looks thinner
                                // on denser screens.
                                val strokeWidth = 3.25f
                                drawLine(
                                    color = underlineColor,
                                    start = Offset(0f, buttonHeight.toPx()),
                                    end = Offset(buttonWidth.toPx(), 0f),
                                    strokeWidth = strokeWidth
                                )
                            }
                        }
                    } else {
                        Modifier
                    },
                )
                .then(
                    if (!isSelected && !hasPrice) {
                        // Unselected buttons without a price get a dotted 2 dp outline. The
                        // Button's own border is then set to a transparent 2 dp stroke, so the
                        // layout size stays the same as with a solid border.
                        with(BottomSheetUtils) { Modifier.dottedBorder(2.dp, AppColors.outline(), 4.dp) }
                    } else Modifier
                ),
            elevation = null,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = foregroundColor
            ),
            contentPadding = PaddingValues(
                vertical = 10.dp,
                horizontal = 0.dp,
            ),
            border = if (!isSelected && !hasPrice) BorderStroke(2.dp, Color.Transparent) else BorderStroke(
                borderWidthBase,
                borderColorBase
            ),
        ) {
            // Swatch on top with the price caption centered below it. Horizontal content padding
            // is zero, so the button width follows its content.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .padding(top = 3.dp)
                        .size(35.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // The 35 dp box leaves a small margin around the 30 dp circular swatch inside
                    // the button.
                    AsyncImage(
                        model = with(BottomSheetUtils) { swatchImage.normalizeSwatchUrl() },
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(30.dp)
                            .clip(CircleShape)
                            .border(1.dp, AppColors.swatchBorder(), CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }

                // The price caption is limited to one line and allowed to overflow visibly instead
                // of being cut off. It is bold only for the selected color.
                Text(
                    text = colorNameText,
                    style = InterFonts.interTypography().caption,
                    modifier = Modifier
                        .padding(top = 4.dp, bottom = 2.dp)
                        .align(Alignment.CenterHorizontally),
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                )
            }
        }
    }
}
