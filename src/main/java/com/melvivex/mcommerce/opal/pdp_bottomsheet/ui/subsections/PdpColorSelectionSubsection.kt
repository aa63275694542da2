/*
 * Renders the color-picking step of a product bottom sheet for the product named by webID. It
 * reads the selected swatches, sizes, SKUs, the product map and the swatch lists from
 * PdpBottomSheetViewModel flows, and looks each one up by webID. The top shows a small image of
 * the selected SKU and a header row with the selected swatch, its name and its price. Below is a
 * count bar and a lazy list with one row per color, ordered by swatchOrder. Tapping a row calls
 * setSelectedColor on the view model, and the new selection comes back through the flows, so the
 * composable holds no selection of its own.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.ProductTextUtil
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.SelectedColor
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.UnavailableColorSelector
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.UnselectedColorSelector
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import app.ext.collectAsStateLifecycleAware

import colors.disabledText
import colors.enabledText
import colors.outOfStock
import colors.selectedBackground
import colors.selectedBorder
import colors.unselectedBackground

import theme2.InterFonts.interTypography

/**
 * Callers pass the view model that owns the selection flows; backClick and closeClick go unchanged
 * to the top bar. Every lookup below is keyed by webID, so a webID missing from a map yields null
 * and the dependent parts render empty rather than failing.
 */
@Composable
fun PdpColorSelectionSubsection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    backClick: () -> Unit,
    closeClick: () -> Unit
) {
    // collectAsStateLifecycleAware turns each flow into Compose state, so a new emission from any
    // of the five collected flows recomposes this whole subsection.
    val selectedColors by pdpBottomSheetViewModel.selectedSwatches.collectAsStateLifecycleAware()
    val selectedSizes by pdpBottomSheetViewModel.selectedSizes.collectAsStateLifecycleAware()
    val selectedSkus by pdpBottomSheetViewModel.selectedSkus.collectAsStateLifecycleAware()
    val productMap by pdpBottomSheetViewModel.productFlow.collectAsStateLifecycleAware()
    val product = productMap[webID]
    // skus stays null while the product is absent from productMap, and it is passed as is to the
    // BottomSheetUtils price and SKU helpers.
    val skus = product?.skus

    val swatchImages by pdpBottomSheetViewModel.colorsByWebId.collectAsStateLifecycleAware()

    // A null swatch list leaves the header row out entirely and makes colorsList empty, so the
    // list shows no rows and the count reads zero.
    val slist = swatchImages[webID]?.toList()
    val selSku = selectedSkus[webID]

    // isOutOfStock is an extension declared inside BottomSheetUtils, so it is reachable only
    // within with(BottomSheetUtils); with no selected SKU the flag is false.
    val isOutOfStock = if (selSku != null) with(BottomSheetUtils) { selSku.isOutOfStock() } else false
    val regexWid = Regex("(wid=)\\d+")
    // With no selected SKU or no first image the URL falls back to an empty string, and both regex
    // replacements then leave it unchanged.
    val urlOld = selectedSkus[webID]?.image?.getOrNull(0)?.url ?: ""
    // The "wid=" prefix is kept and only its value is replaced by "50". For example,
    // "...?wid=600&hei=600" becomes "...?wid=50&hei=600" here.
    val widthResizedUrl = regexWid.replace(urlOld) { it.groupValues[1] + "50" }
    // Same rewrite for the height parameter, applied to the already width-resized URL, so both wid
    // and hei end up as 50; URLs lacking either parameter pass through untouched for that part.
    val regexHei = Regex("(hei=)\\d+")
    val resizedImageUrl = regexHei.replace(widthResizedUrl) { it.groupValues[1] + "50" }

    // Color names in ascending swatchOrder. This list drives the available-color count and the
    // lazy list, while slist is still searched to find the swatch object behind each name.
    val colorsList = ArrayList<String>()
    slist?.sortedWith { a, b -> compareValues(a.swatchOrder, b.swatchOrder) }
        ?.forEach() { p -> colorsList.add(p.color) }
    Column(Modifier.fillMaxSize()) {
        TopBarSubsection(
            backButton = backClick,
            closeClick = closeClick,
            false
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The two weighted spacers share the leftover width equally, which centers the image
            // horizontally.
            Spacer(modifier = Modifier.weight(1f))
            AsyncImage(
                model = resizedImageUrl, contentDescription = "Image",
                modifier = Modifier
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp)
                    .size(300.dp),
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        Row(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 10.dp,
                end = 20.dp,
                bottom = 5.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Sorted the same way as colorsList; when slist is null nothing in this row is drawn,
            // not even the color label.
            slist?.sortedWith { a, b -> compareValues(a.swatchOrder, b.swatchOrder) }
                ?.let { sortedSwatches ->
                    Text(
                        text = stringResource(id = R.string.pdp_color),
                        fontWeight = FontWeight.Bold,
                        style = interTypography().body2
                    )
                    // The header swatch is found by comparing color names, so the first swatch in
                    // swatchOrder carrying the selected name is used.
                    val selectedSwatch = sortedSwatches.firstOrNull { p ->
                        p.color == selectedColors[webID]?.color
                    }
                    // Computing price also emits the small circular swatch image inside the else
                    // branch, so with no matching swatch both the image and the price text are
                    // empty.
                    val price = if (selectedSwatch == null) {
                        ""
                    } else {
                        val imgUrl = with(BottomSheetUtils) { selectedSwatch.normalizeSwatchUrl() }
                        AsyncImage(
                            model = imgUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 5.dp)
                                .size(30.dp)
                                .clip(CircleShape)
                                .border(2.dp, selectedBorder(), CircleShape),
                            contentScale = ContentScale.Crop
                        )
                        // The price depends on the selected size, this product's SKUs and the
                        // selected color name together.
                        BottomSheetUtils.getSkuPriceText(
                            selectedSizes[webID],
                            skus,
                            selectedColors[webID]?.color
                        )
                    }
                    Column {
                        Text(
                            text = selectedColors[webID]?.color ?: "",
                            modifier = Modifier.padding(
                                start = 5.dp
                            ),
                            fontWeight = FontWeight.Bold,
                            style = interTypography().body2
                        )
                        if (!isOutOfStock) {
                            Text(
                                text = stringResource(id = R.string.out_of_stock_text),
                                modifier = Modifier.padding(start = 3.dp),
                                color = outOfStock(),
                                style = interTypography().body2
                            )
                        }
                    }
                    // The weighted spacer pushes the price to the row's right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The price color comes from getSkuPriceState with the same three inputs used
                    // for the price text, so the text and its color always describe the same SKU
                    // choice.
                    Text(
                        text = price,
                        color = BottomSheetUtils.getSkuPriceState(
                            selectedSizes[webID],
                            skus,
                            selectedColors[webID]?.color
                        ),
                        fontWeight = FontWeight.Bold,
                        style = interTypography().body2
                    )
                }
        }
        // Separates the header from the elevated count bar below it.
        Divider()
        Surface(
            elevation = 5.dp
        ) {
            Row(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 10.dp,
                    end = 20.dp,
                    bottom = 10.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The count is the size of colorsList, passed as the format argument of the string
                // resource.
                Text(
                    text = stringResource(id = R.string.pdp_colors_available, colorsList.size),
                    style = interTypography().button,
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = stringResource(id = R.string.pdp_scroll_to_see_colors),
                    fontStyle = FontStyle.Italic,
                    style = interTypography().button,

                    )
            }
        }

        // The list state is remembered across recompositions, so the scroll position survives the
        // frequent updates from the flows.
        val state = rememberLazyListState()
        LazyColumn(
            modifier = Modifier
                .pointerInput(Unit) {
                    // Drag gestures on the list are detected and ignored
                    detectDragGestures(onDrag = { change, dragAmount ->

                    })
                    awaitPointerEventScope {
                        awaitFirstDown(false)
                    }
                }
                .padding(bottom = 25.dp),
            state= state

        ) {
            // Each color name is the item key, so names must be unique because LazyColumn rejects
            // duplicate keys; keys also let a row keep its identity when the order changes.
            items(
                key = { colorsList[it] },
                count = colorsList.size
            ){
                val text =  colorsList[it]
                // Price and stock are worked out per row for this color combined with the
                // currently selected size, so changing the size updates every row at once.
                val price = BottomSheetUtils.getSkuPriceText(
                    selectedSizes[webID],
                    skus,
                    text
                )
                val matchingSku = BottomSheetUtils.findMatchingSku(
                    selectedSizes[webID], text, skus
                )
                // Null when no SKU matches the selected size and this color; later checks compare
                // with true, so null behaves like false.
                val isOutOfStock = matchingSku?.let {
                    with(BottomSheetUtils) { it.isOutOfStock() }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            if (isOutOfStock == true) selectedBackground() else
                                unselectedBackground()
                        )
                        .clickable(onClick = {
                            slist?.forEach() { p ->
                                if (p.color == text) {
                                    // Every swatch whose color equals this row's name is passed to
                                    // setSelectedColor, so repeated names would cause one call for
                                    // each.
                                    pdpBottomSheetViewModel.setSelectedColor(p, webID)
                                }
                            }
                        }),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 10.dp,
                            end = 20.dp,
                            bottom = 10.dp
                        ), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the row of the currently selected color gets bold text.
                        var tempColor: FontWeight = FontWeight.Normal
                        // The swatch composable drawn here depends on two flags, whether this row
                        // is the selected color and whether the matching SKU's isOutOfStock is
                        // true, giving four branches: SelectedColor, UnavailableColorSelector with
                        // true, UnselectedColorSelector, and UnavailableColorSelector with false.
                        if(selectedColors[webID]?.color == text) {
                            tempColor = FontWeight.Bold
                            if(isOutOfStock == true) {
                                slist?.forEach() { p ->
                                    if (p.color == text) {
                                        SelectedColor(p)
                                    }
                                }
                            } else {
                                slist?.forEach() { p ->
                                    if(p.color == text) {
                                        UnavailableColorSelector(p, webID, true, pdpBottomSheetViewModel)
                                    }
                                }
                            }
                        } else {
                            if(isOutOfStock == true) {
                                slist?.forEach() { p ->
                                    if(p.color == text) {
                                        UnselectedColorSelector(p, webID, pdpBottomSheetViewModel)
                                    }
                                }
                            } else {
                                slist?.forEach(){p->
                                    if(p.color == text){
                                        UnavailableColorSelector(p, webID, false, pdpBottomSheetViewModel)
                                    }
                                }
                            }
                        }
                        // Capped at 80 percent of the width left in the row, so the name and
                        // caption leave room for the price at the row's end.
                        Column(modifier = Modifier
                            .fillMaxWidth(0.8f)
                        ){
                            Text(
                                text = text,
                                modifier = Modifier.padding(start = 5.dp),
                                color = if (isOutOfStock == true) enabledText() else disabledText(),
                                fontWeight = tempColor,
                                style = interTypography().body1
                            )
                            // An empty description is turned into null, so no caption line is
                            // drawn for it.
                            val priceCaptionDetails = pdpBottomSheetViewModel.getVariantColorDescription(text, webID)?.ifEmpty { null }
                            if (priceCaptionDetails != null) {
                                Text(
                                    text = ProductTextUtil.formatCaption(priceCaptionDetails),
                                    modifier = Modifier.padding(start = 5.dp),
                                    color = if(isOutOfStock == true) enabledText() else disabledText(),
                                    style = interTypography().caption
                                )
                            }
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        // The row price takes its color from getSkuPriceState only when
                        // isOutOfStock is true for this row's SKU; otherwise it is drawn in
                        // disabledText.
                        Text(
                            text = price,
                            color = if(isOutOfStock == true) {
                                BottomSheetUtils.getSkuPriceState(
                                    selectedSizes[webID],
                                    skus,text
                                )
                            } else disabledText(),
                            style = interTypography().body2
                        )
                    }
                }
                // Each item ends with its own divider, so one sits between rows and one after the
                // last row.
                Divider()
            }
        }
    }
}
