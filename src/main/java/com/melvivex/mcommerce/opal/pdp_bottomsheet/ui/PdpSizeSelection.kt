/*
 * Renders the size picker of a product bottom sheet in Compose: a header row with the selected
 * size, a stock label and an optional size chart link, then one button per size, laid out either
 * as a fixed-column grid or, for long lists, as a single horizontally scrolling row. All state
 * comes from flows on PdpBottomSheetViewModel, keyed by the product webID.
 * PdpBottomSheetSizeSelection collects those flows and passes the maps to PdpSizeButton, which
 * finds its own size by index and works out its colours, border and strike line. A tap writes the
 * choice back through setSelectedSize, and the updated selectedSizes flow recomposes the buttons
 * with the new selection. A one-shot flag on the view model asks the scrolling row to bring the
 * selected size into view.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import analytics.apptentive.AnalyticsTracker
import apptentive.com.android.util.b
import colors.AppColors
import app.ext.collectAsStateLifecycleAware
import app.ui.dimens.Dimens
import theme2.InterFonts

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.PdpCartAnalytics
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import java.util.ArrayList

/**
 * Collects every view-model map it needs once and passes them down to each PdpSizeButton. The maps
 * are indexed by webID, so the same view model can serve several products while this composable
 * only reads the entry for webID. isEnabled is forwarded to the buttons, where it controls the
 * displayed price and, in the grid layout, the minimum width.
 */
@Composable
fun PdpBottomSheetSizeSelection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit,
    isEnabled: Boolean = false
) {
    // Each map is read once per recomposition. A new emission from any of these flows therefore
    // recomposes the whole picker with fresh values.
    val productMap = pdpBottomSheetViewModel.productFlow.collectAsStateLifecycleAware().value
    val loadingMap by pdpBottomSheetViewModel.colorsBySize.collectAsStateLifecycleAware()
    val priceMap = pdpBottomSheetViewModel.orderedSizes.collectAsStateLifecycleAware().value
    val sizeAndColorLabelMap = pdpBottomSheetViewModel.selectedSizes.collectAsStateLifecycleAware().value
    val sizeChartURL = productMap[webID]?.styleGuide?.sizeChartURL
    val skuSizeMap = pdpBottomSheetViewModel.selectedSkus.collectAsStateLifecycleAware().value
    val fulfillmentMap = pdpBottomSheetViewModel.fulfillmentRadioHelpers.collectAsStateLifecycleAware().value
    val sku = skuSizeMap[webID]
    // The header's stock state uses the currently selected SKU when one exists and the
    // BottomSheetUtils check reports it out of stock. Otherwise it falls back to the fulfillment
    // helper's selectionFlow, and a missing helper or a non-true value yields false.
    val skuBasedOutOfStock = if (sku != null && with(BottomSheetUtils) { sku.isOutOfStock() }) {
        true
    } else {
        fulfillmentMap[webID]
            ?.selectionFlow
            ?.collectAsStateLifecycleAware()
            ?.value == true
    }
    val fulfillmentRadios =
        pdpBottomSheetViewModel.selectedSwatches.collectAsStateLifecycleAware().value

    val scrollToSelectedSizePosition =
        pdpBottomSheetViewModel.scrollToSelectedSizePosition.collectAsStateLifecycleAware().value
    val scrollState = rememberScrollState()

    // The index is kept across recompositions. Only the horizontal-row branch below updates it, so
    // in grid layout it keeps its last value.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // Keyed on the selected index, so this runs each time the index changes. It scrolls only while
    // the view model's flag is set, then clears the flag so later index changes leave the scroll
    // position alone. For example, index 2 scrolls to 2 * 300 + 40 = 640 pixels.
    LaunchedEffect(selectedIndex.intValue) {
        if (scrollToSelectedSizePosition) {
            val scrollTo = selectedIndex.intValue * 300 + 40 // Approximate scroll offset of the selected size
            scrollState.animateScrollTo(scrollTo)
            pdpBottomSheetViewModel.setScrollToSelectedSize(false)
        }
    }

    Box(
        Modifier
            .padding(start = Dimens.pageMargin, end = Dimens.pageMargin)
    )
    {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.verticalSpacing, bottom = Dimens.verticalSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.go_to_cart_size_label),
                    color = AppColors.textDefault(),
                    style = InterFonts.melvivexInterTypography.caption,
                    fontWeight = FontWeight.SemiBold
                )
                // An empty string is shown when no size has been selected for this product yet.
                val size = sizeAndColorLabelMap[webID] ?: ""
                Text(
                    text = size,
                    color = AppColors.textDefault(),
                    style = InterFonts.melvivexInterTypography.caption
                )
                if (!skuBasedOutOfStock) {
                    Text(
                        text = stringResource(id = R.string.out_of_stock_title),
                        color = AppColors.errorText(),
                        style = InterFonts.melvivexInterTypography.caption,
                        modifier = Modifier.padding(start = 3.dp)
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The size chart link appears only when the b() check on sizeChartURL passes.
                if (sizeChartURL.b())
                    Text(
                        text = stringResource(R.string.bottom_sheet_size_chart),
                        modifier = Modifier.clickable {
                            // Navigation runs first, and then the click is tracked together with
                            // the product entry for webID, which may be null.
                            navigateToSection(
                                PdpBottomSheetPageFragment.PDP_PAGE.SIZE_CHART_SUBSECTION,
                                webID
                            )
                            PdpCartAnalytics.trackSizeChartClick(webID, productMap[webID])
                        },
                        color = AppColors.sizeChartLink(),
                        style = InterFonts.melvivexInterTypography.caption,
                        fontWeight = FontWeight.Medium
                    )
            }
            // The keys of the colorsBySize entry for webID determine how many buttons are drawn.
            // Each button's own label is read by the same index from the orderedSizes list for
            // webID.
            val keys = ArrayList<String>()
            val orderedSizes = loadingMap[webID]
            if (orderedSizes != null) {
                // Tracks the longest size key so the column count can adapt to label width.
                var keyLengthMax = 0

                orderedSizes.forEach { it ->
                    keyLengthMax = it.key.length.coerceAtLeast(keyLengthMax)
                    keys.add(it.key)
                }

                // Longer size labels get fewer columns
                val columns = if (keyLengthMax <= 5) 4 else 3
                // Ceiling division of entries by columns. With 10 sizes in 4 columns, 10 % 4 = 2,
                // so the result is 10 / 4 + 1 = 3 rows.
                val rows = if (orderedSizes.entries.size % columns == 0) {
                    orderedSizes.entries.size / columns
                } else {
                    orderedSizes.entries.size / columns + 1
                }
                // A fixed grid height of 55.dp per row keeps the lazy grid from needing unbounded
                // height inside the Column. Three rows give 165.dp.
                val totalHeight = 55.dp * rows

                // This is integer division, so 16 sizes in 4 columns (16 / 4 = 4) switch to the
                // scrolling row, while 15 sizes (15 / 4 = 3) stay in the grid. With 3 columns the
                // switch happens at 12 sizes.
                if (keys.size / columns > 3) {
                    // Shares scrollState with the LaunchedEffect above, which is what lets the
                    // selected size be animated into view.
                    Row(
                        modifier = Modifier
                            .horizontalScroll(scrollState)
                    ) {
                        // Every button here gets isSelectable = true, which gives it a 100.dp
                        // minimum width in the row.
                        keys.forEachIndexed { outerIndex, _ ->
                            PdpSizeButton(
                                outerIndex,
                                webID,
                                priceMap,
                                orderedSizes,
                                sizeAndColorLabelMap,
                                fulfillmentRadios,
                                pdpBottomSheetViewModel,
                                true,
                                isEnabled
                            )
                        }
                        // This runs during composition of the row. It stores the position of the
                        // selected size within the orderedSizes list for webID, and 0 is used only
                        // when that list is absent.
                        selectedIndex.intValue =
                            priceMap[webID]?.indexOf(sizeAndColorLabelMap[webID]) ?: 0
                    }
                } else {
                    // The grid passes isEnabled in both trailing positions, so the same flag
                    // decides the minimum width and the price display.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = Modifier.height(totalHeight),
                        userScrollEnabled = true,
                        content = {
                            items(keys.size) { index ->
                                PdpSizeButton(
                                    index,
                                    webID,
                                    priceMap,
                                    orderedSizes,
                                    sizeAndColorLabelMap,
                                    fulfillmentRadios,
                                    pdpBottomSheetViewModel,
                                    isEnabled,
                                    isEnabled
                                )
                            }
                        })
                }
            }
        }
    }
}

/**
 * Draws one size button. it is the index into the orderedSizes list for webID.
 * sizeToAvailableColorMap receives the colorsBySize entry for the product, selectedSizeHashMap the
 * selected size per product, and selectedColorMap the selected swatch per product. Its look
 * depends on whether this size is the selected one and on skuBasedOutOfStock.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PdpSizeButton(
    it: Int,
    webID: String,
    orderedListOfSizesMap: Map<String, SnapshotStateList<String>>,
    sizeToAvailableColorMap: Map<String, List<*>>,
    selectedSizeHashMap: Map<String, String>,
    selectedColorMap: Map<String, SwatchImage>,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    isSelectable: Boolean = false,
    isEnabled: Boolean = false
) {
    // A null sizeKey happens when the product has no ordered list. It then shows as an empty label
    // and is sent as "" on click.
    val sizeKey: String? = orderedListOfSizesMap[webID]?.get(it)
    val outOfStockSizes = sizeToAvailableColorMap[sizeKey]
    // With no selection for webID, a non-null sizeKey never matches.
    val isSelected = sizeKey == selectedSizeHashMap[webID]
    val fulfillmentData = pdpBottomSheetViewModel.fulfillmentRadioHelpers.collectAsStateLifecycleAware().value
    // Looks up the SKU for this exact size. A missing SKU counts as in stock.
    val isOutOfStock = with(BottomSheetUtils) {
        pdpBottomSheetViewModel.getSkuForSize(
            sizeKey,
            webID
        )?.isOutOfStock() == true
    }
    // Unlike the header, the fulfillment fallback only applies to the selected button, so an
    // unselected size is flagged only by its own SKU state.
    val skuBasedOutOfStock: Boolean = if (isOutOfStock) {
        true
    } else {
        fulfillmentData[webID]
            ?.selectionFlow
            ?.collectAsStateLifecycleAware()
            ?.value == true && isSelected
    }
    var strikeLineColor = if (isSelected) AppColors.selectedBorder() else AppColors.borderGray()

    val wishlistMap = pdpBottomSheetViewModel.favoriteIds.collectAsStateLifecycleAware().value
    // A product with no favorites entry is treated as not wishlisted.
    val isWishlisted = wishlistMap[webID] ?: false
    strikeLineColor = AppColors.borderGray()

    val buttonColor: Color
    val textColor: Color
    val widthLine: Dp
    val lineColor: Color

    // Both branches choose the same background and text colours, so selection changes only the
    // border width (2.dp versus 1.dp) and, when flagged, the border colour.
    if (isSelected) {
        buttonColor = if (skuBasedOutOfStock) AppColors.selectedBorder() else AppColors.unselectedBackground()
        textColor = if (skuBasedOutOfStock) AppColors.textDefault() else AppColors.unselectedText()
        widthLine = 2.dp
        lineColor = if (skuBasedOutOfStock) AppColors.textDefault() else AppColors.unselectedText()
    } else {
        buttonColor = if (skuBasedOutOfStock) AppColors.selectedBorder() else AppColors.unselectedBackground()
        textColor = if (skuBasedOutOfStock) AppColors.textDefault() else AppColors.unselectedText()
        widthLine = 1.dp
        lineColor = if (skuBasedOutOfStock) AppColors.borderGray() else AppColors.unselectedBorder()
    }

    val density = LocalDensity.current
    // The measured button size is held in state, initially zero. The strike-line draw block reads
    // it, so the line is redrawn once layout reports the real size.
    var heightDp by remember { mutableStateOf(0.dp) }
    var widthDp by remember { mutableStateOf(0.dp) }
    // Turns off Material's minimum touch target padding so the buttons can be laid out tightly in
    // the grid and row.
    CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
        // The analytics event fires only when the tapped size differs from the current selection,
        // so tapping the selected size again is not logged. setSelectedSize is called in both
        // cases.
        Button(
            onClick = {
                if (sizeKey != pdpBottomSheetViewModel.selectedSizes.value[webID])
                    AnalyticsTracker.trackEventDelayed("PDPBottomSheetSizeSelect")

                pdpBottomSheetViewModel.setSelectedSize(sizeKey ?: "", webID)
            }, modifier = Modifier
                .padding(Dimens.buttonPadding)
                .defaultMinSize(minWidth = if (isSelectable) 100.dp else Dp.Unspecified)
                .onGloballyPositioned { coordinates ->
                    heightDp = with(density) { coordinates.size.height.toDp() }
                    // Converts the layout's pixel size to dp with the current density. The draw
                    // code later converts it back with toPx.
                    widthDp = with(density) { coordinates.size.width.toDp() }
                }
                .then(
                    if (!skuBasedOutOfStock) {
                        // Draws the content first and then a line on top of it. The line runs from
                        // 40 pixels in at the bottom-left edge to 40 pixels in at the top-right
                        // edge of the measured button.
                        Modifier.drawWithCache {
                            onDrawWithContent {
                                drawContent()
                                // Diagonal strike line across the button
                                drawLine(
                                    color = strikeLineColor,
                                    start = Offset(
                                        40f,
                                        heightDp.toPx()
                                    ),
                                    end = Offset(
                                        widthDp.toPx() - 40f,
                                        0f
                                    ),
                                    strokeWidth = 3.25f
                                )
                            }
                        }
                    } else {
                        Modifier
                    }
                )
                .then(
                    if (!isSelected && !skuBasedOutOfStock) {
                        // The dotted outline applies to buttons that are neither selected nor
                        // flagged. Their regular border is transparent, so only the dotted one is
                        // visible.
                        with(BottomSheetUtils) { Modifier.dottedBorder(
                            2.dp,
                            AppColors.borderGray(),
                            4.dp
                        ) }
                    } else {
                        Modifier
                    }
                ),
            elevation = null,

            contentPadding = PaddingValues(4.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonColor,
                contentColor = textColor
            ),
            border = if (!isSelected && !skuBasedOutOfStock) {
                // The transparent 2.dp stroke keeps these buttons the same size as selected ones,
                // which carry a visible 2.dp border.
                BorderStroke(2.dp, Color.Transparent)
            } else {
                BorderStroke(widthLine, lineColor)
            },
        ) {
            Column {
                Text(
                    modifier = Modifier
                        .padding(top = 2.dp, bottom = 2.dp)
                        .align(Alignment.CenterHorizontally),
                    text = sizeKey ?: "",
                    style = InterFonts.melvivexInterTypography.caption,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
                // The price line is shown when no swatch colour is selected for this product, or
                // when the product is wishlisted. A null price from getDisplayPriceForSize is
                // shown as empty text.
                if (selectedColorMap[webID]?.color == null || isWishlisted) {
                    Text(
                        modifier = Modifier
                            .padding(top = 2.dp, bottom = 2.dp)
                            .align(Alignment.CenterHorizontally),
                        text = pdpBottomSheetViewModel.getDisplayPriceForSize(
                            sizeKey ?: "",
                            webID,
                            isEnabled
                        ).orEmpty(),
                        style = InterFonts.melvivexInterTypography.caption,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        overflow = TextOverflow.Visible,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
