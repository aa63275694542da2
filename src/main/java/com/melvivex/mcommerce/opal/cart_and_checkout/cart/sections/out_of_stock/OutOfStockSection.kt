/*
 * Renders a cart card for the items the view model reports as out of stock, and renders nothing
 * when that list is empty. ShowOutOfStockSection reads the list from the view model's state and
 * draws a header through ShowOutOfStockItemsHeader, which passes the count and view model on to
 * ShowError. It then draws either one detailed row per item through OutOfStockListView or a single
 * image grid. In grid mode each item is reduced to an ItemProperties holding only its image URL
 * before being handed to the grid.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.ui.OutOfStockCartItem
import coil.compose.AsyncImage
import colors.AppColors
import app.ext.collectValueAsStateLifecycleAware
import app.ui.colorsize.ShowColorText as showColorText
import app.ui.colorsize.ShowSizeText as showSizeText
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutImagesInGrid as checkoutImagesInGrid
import com.melvivex.mcommerce.opal.cart_and_checkout.data.Image
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties
import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * Displays out-of-stock section with header and items.
 * 
 * @param outOfStockViewModel The view model holding the out-of-stock items
 * @param isCompactCards If true, displays images in grid; if false, displays in list view
 */
@Composable
fun ShowOutOfStockSection(
    outOfStockViewModel: OutOfStockViewModel,
    isCompactCards: Boolean = false
) {
    // Takes the current value of the view model's outOfStockState and keeps only its
    // outOfStockItems list; everything below is drawn from this list.
    val outOfStockItems = outOfStockViewModel.outOfStockState.collectValueAsStateLifecycleAware().value.outOfStockItems
    
    // Returning early means an empty list produces no card, header or border at all, so callers
    // need not check for emptiness first.
    if (outOfStockItems.isEmpty()) return

    // The border uses the same 8.dp rounded shape as the card so its outline follows the card's
    // corners; because it comes after padding in the chain, it is drawn inside the padded area.
    Card(
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.sectionPadding(),
                vertical = Dimens.cardVerticalPadding()
            )
            .border(
                width = 1.dp,
                color = AppColors.borderColor(),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        Column(
            modifier = Modifier
        ) {
            // The header gets the list size, so three out-of-stock items pass itemsCount 3, and it
            // sits above whichever layout follows.
            ShowOutOfStockItemsHeader(
                itemsCount = outOfStockItems.size,
                outOfStockViewModel = outOfStockViewModel
            )
            
            // Draw the list view inside the border when not compact view
            if (!isCompactCards) {
                // Each item produces one row, and each row carries its own divider beneath it.
                outOfStockItems.forEachIndexed { index, _ ->
                    OutOfStockListView(cartItem = outOfStockItems[index])
                }
            } else {
                // Show out of stock items in grid (images)
                val outOfStockProducts = mutableListOf<ItemProperties>()
                // Builds a list of the same length as the items; an item with no properties or
                // image still adds an entry whose URL is null, so grid positions keep the item
                // order.
                outOfStockItems.forEachIndexed { index, _ ->
                    // Extract image URL from itemProperties
                    val imageURL = outOfStockItems[index].itemProperties?.image?.url
                    outOfStockProducts.add(
                        ItemProperties(
                            image = Image(url = imageURL)
                        )
                    )
                }
                
                // One entry is added per item and empty lists already returned above, so this
                // holds whenever the grid branch runs.
                if (outOfStockProducts.isNotEmpty()) {
                    checkoutImagesInGrid(
                        imageList = outOfStockProducts,
                        modifier = Modifier.padding(
                            top = Dimens.gridTopPadding(),
                            start = Dimens.startPadding(),
                            end = Dimens.endPadding(),
                            bottom = Dimens.gridBottomPadding()
                        )
                    )
                }
            }
        }
    }
}

/**
 * Shows items header
 */
@Composable
fun ShowOutOfStockItemsHeader(
    itemsCount: Int,
    outOfStockViewModel : OutOfStockViewModel) {

    // The padding sets no bottom value, so any space below the header comes from the content drawn
    // after it.
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.startPadding(),
                end = Dimens.endPadding(),
                top = Dimens.sectionPadding()
            ),
    ) {
        // show items header
        ShowError(outOfStockItemSize = itemsCount, outOfStockViewModel = outOfStockViewModel)
    }
}

/**
 * Shows List view for all the Out of Stock Items.
 */
@Composable
private fun OutOfStockListView(cartItem: OutOfStockCartItem) {
    Column(
        modifier = Modifier
            .padding(
                start = Dimens.startPadding(),
                end = Dimens.endPadding(),
                top = Dimens.sectionPadding(),
                bottom = Dimens.sectionPadding()
            )
    ) {
        // The image sits to the left of the details; the same drawable serves as placeholder,
        // fallback and error image, so a null URL or a failed load looks the same as loading.
        Row(modifier = Modifier.fillMaxWidth()) {
            // show item image
            AsyncImage(
                modifier = Modifier.size(Dimens.imageSize()),
                model = cartItem.itemProperties?.image?.url,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                placeholder = painterResource(id = R.drawable.image_coming_soon),
                fallback = painterResource(id = R.drawable.image_coming_soon),
                error = painterResource(id = R.drawable.image_coming_soon)
            )

            // Column for remaining item details
            Column(modifier = Modifier.padding(start = Dimens.imageTextSpacing(), end = Dimens.endPadding())) {
                // Builds "Qty: " in the plain style followed by the quantity in semi-bold, so a
                // quantity of 2 renders as "Qty: 2" with only the 2 bold.
                val text = buildAnnotatedString {
                    append("Qty: ")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                        append("${cartItem.quantity}")
                    }
                }
                // A missing properties object or title still draws this Text, with an empty
                // string.
                Text(
                    text = cartItem.itemProperties?.productTitle ?: "",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600,
                    style = InterFonts.interTypography().body1
                )

                // Missing color or size values are passed on as empty strings; how those appear is
                // decided by showColorText and showSizeText.
                showColorText(color = cartItem.itemProperties?.color ?: "")
                showSizeText(size = cartItem.itemProperties?.size ?: "")

                // The quantity line comes last, after the title, color and size, with extra top
                // padding to set it apart.
                Text(
                    modifier = Modifier.padding(top = Dimens.quantityTopPadding()),
                    text = text,
                    color = AppColors.quantityTextColor(),
                    style = InterFonts.interTypography().caption
                )
            }
        }
        // The divider follows every row, including the last one in the list.
        Divider()
    }
}
