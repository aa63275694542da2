/*
 * Renders one product of a collection inside the PDP bottom sheet as a Compose card. The card
 * shows a thumbnail, title, price and rating, followed by the color, size, fulfillment, returns,
 * details, quantity and add-to-cart sections. Its state comes from three flows on
 * PdpBottomSheetViewModel, each a map keyed by the product's webID, so the card recomposes when
 * sizes, colors or selected SKUs change. Most navigation goes out through caller-supplied
 * callbacks, but tapping the title starts HomeActivity directly with intent extras.
 */
package pdp.bottomsheet.collection

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.AddToCartButton
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpBottomSheetSizeSelection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpColorSelectionSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpFulfillment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpProductDetails
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.StarRating
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.pdpQuantityWidget
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpReturns
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import theme2.InterFonts

/**
 * Builds the card for a single product; every child section receives the same webID and view
 * model, and the nullable-argument callbacks of child composables are adapted here so the caller's
 * callbacks always get non-null strings.
 */
@Composable
fun collectionsElement(
    collection : ProductDetailVO.Payload.Product,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    navigateToSection: (PDP_PAGE, String) -> Unit,
    navigateToSectionWithUrl: (PDP_PAGE, String) -> Unit,
    onPositionFoundOfFirstCollectionElement : (Float) -> Unit,
    closeClick: () -> Unit,
    shopSimilarClick: (String) -> Unit
){
    // Reading .value makes this composable recompose on each emission; each map is looked up by
    // webID below, so a missing entry simply hides the section that depends on it.
    val priceDetails = pdpBottomSheetViewModel.orderedSizes.collectValueAsStateLifecycleAware().value
    val colorsMap = pdpBottomSheetViewModel.colorsByWebId.collectValueAsStateLifecycleAware().value
    val selectedSkuMap = pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware().value

    // The single key shared by all three maps and by every child section, so they all describe the
    // same product.
    val webID = collection.webID
    val context = LocalContext.current

    // The position callback runs whenever a global layout position is reported, not just once, so
    // the caller may receive the same Y value repeatedly.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(top = 10.dp)
            .onGloballyPositioned { layoutCoordinates ->
                // Reports the vertical position of this element within the root
                onPositionFoundOfFirstCollectionElement(layoutCoordinates.positionInRoot().y)
            }
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        ) {
            // A null image list or an empty one gives "", which skips the thumbnail; the text
            // column is then the only weighted child in the row and takes the full width instead
            // of 0.6 of it.
            val imageUrl = collection.images?.firstOrNull()?.url ?: ""
            if(imageUrl.isNotEmpty()){
                // Only the digits after "wid=" and "hei=" are replaced, e.g. "...?wid=500&hei=640"
                // becomes "...?wid=100&hei=100"; a URL without those parameters passes through
                // unchanged.
                val resizedImageUrl = imageUrl
                    .replace(Regex("(wid=)\\d+")) { it.groupValues[1] + "100" }
                    .replace(Regex("(hei=)\\d+")) { it.groupValues[1] + "100" }
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .weight(0.4f)
                        .border(1.dp, AppColors.borderColor())
                ) {
                    // get(0) is reached only when imageUrl was non-empty, which means the list
                    // held at least one image.
                    val contentDescription = collection.images?.get(0)?.altText.orEmpty()
                    AsyncImage(
                        model = resizedImageUrl,
                        contentDescription = contentDescription,
                        modifier = Modifier
                            .fillMaxHeight()
                    )
                }
            }
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment  = Alignment.Start,
                modifier = Modifier.weight(0.6f)
            ){
                // Tapping the title row leaves the bottom sheet flow and opens HomeActivity for
                // this product instead of using navigateToSection.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .clickable {
                            openHomeWithProduct(context, collection)
                        }
                        .padding(start = 10.dp)
                ) {
                    Text(
                        text = collection.productTitle,
                        modifier = Modifier.weight(0.9f),
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.W600,
                        style = InterFonts.interTypography().body2
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_right),
                        contentDescription = stringResource(id = R.string.open_product_details_page),
                        modifier = Modifier.weight(0.1f)
                    )
                }
                // The price is rendered by a separate composable that reads from the same view
                // model.
                PdpBottomSheetCollectionPrice(collection = collection, pdpBottomSheetViewModel = pdpBottomSheetViewModel)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 4.dp)
                        .clickable {
                            openRatingsAndReviews(navigateToSection, collection)
                        }
                ) {
                    // A null or non-numeric avgRating parses to 0f, which draws zero stars.
                    StarRating((collection.avgRating?.toFloatOrNull()) ?: 0f)
                    // The value is parsed again with the same fallback; "4.5" shows the text
                    // "4.5", while 0f hides the number but still leaves the count in parentheses.
                    val rating = (collection.avgRating?.toFloatOrNull()) ?: 0f
                    if (rating != 0f) {
                        Text(
                            text = rating.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = AppColors.textColor(),
                            fontWeight = FontWeight.SemiBold,
                            style = InterFonts.interTypography().body2
                        )
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "(" + collection.ratingCount + ")",
                        modifier = Modifier.padding(start = 4.dp),
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().body2
                    )
                }
            }
        }

        // The number of colors known for this webID picks the layout: exactly 1 shows a plain
        // label, more than 1 shows the selection section, and 0 or a missing entry shows nothing.
        val colorCount = colorsMap[webID]?.toList()?.size ?: 0
        when {
            colorCount == 1 -> {
                // The label is shown only when the first SKU carries a color value.
                if(collection.skus[0].color != null){
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.pdp_color) ,
                            fontWeight = FontWeight.W600,
                            style = InterFonts.interTypography().body2
                        )
                        // Falls back to the prompt text while no SKU is selected for this webID or
                        // the selected SKU has no color.
                        val color = selectedSkuMap[webID]?.color?: "Please select a color"
                        Text(
                            text = color,
                            color = AppColors.textColor(),
                            style = InterFonts.interTypography().body2
                        )
                    }
                }
            }
            colorCount > 1 -> {
                // With several colors the full selector is shown and the section is told
                // outOfStock = true.
                PdpColorSelectionSection(pdpBottomSheetViewModel = pdpBottomSheetViewModel,webID = webID,navigateToSection = navigateToSection,outOfStock = true)
            }
        }
        // The size selector appears only when the view model holds a non-empty size list for this
        // webID.
        priceDetails[webID]?.let { sizes ->
            if(sizes.size > 0){
                PdpBottomSheetSizeSelection(pdpBottomSheetViewModel = pdpBottomSheetViewModel,webID = webID,navigateToSection = navigateToSection,isEnabled = true)
            }
        }
        Spacer(modifier = Modifier.padding(top = 8.dp))
        PdpFulfillment(
            pdpBottomSheetViewModel = pdpBottomSheetViewModel,
            webID = webID,
            navigateToSection = navigateToSection
        )
        PdpReturns(
            pdpBottomSheetViewModel = pdpBottomSheetViewModel,
            webID = webID,
            navigateToSection = navigateToSection
        )
        // PdpProductDetails passes nullable strings, so null sections and URLs are turned into ""
        // before they reach the caller's callbacks.
        PdpProductDetails(
            webID = webID,
            pdpBottomSheetViewModel = pdpBottomSheetViewModel,
            navigateToSection = { page, section -> navigateToSection(page, section ?: "") },
            navigateToSectionWithUrl = { page, url -> navigateToSectionWithUrl(page, url ?: "") }
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            // Row weights are relative: 0.55 against 0.35 gives the label about 61% of the width
            // and the quantity widget about 39%.
            Text(
                text = stringResource(id = R.string.quantity),
                modifier = Modifier.weight(0.55f),
                color = AppColors.textColor(),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().caption,
            )
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.weight(0.35f)
            ) {
                pdpQuantityWidget(webID,pdpBottomSheetViewModel)
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
        ) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // A null product id from the shop-similar action is forwarded as "".
                AddToCartButton(pdpBottomSheetViewModel = pdpBottomSheetViewModel, webID = webID,isPending = true, closeClick = closeClick, shopSimilarClick = { shopSimilarClick(it ?: "") })
            }
        }
    }
}



/**
 * Starts HomeActivity with the product's webID and flags asking it to open a product screen. The
 * extras are plain string keys, so they must match whatever HomeActivity reads.
 */
private fun openHomeWithProduct(context: Context, product: ProductDetailVO.Payload.Product) {
    val intent = Intent(context, HomeActivity::class.java)
    intent.putExtra("key_category_id", product.webID)
    intent.putExtra("open_screen_key", "openpdp")
    intent.putExtra("is_coming_from_pdp", true)
    context.startActivity(intent)
}

/**
 * Sends the ratings page request through the caller's navigation callback, with the product's
 * webID as the string argument.
 */
private fun openRatingsAndReviews(navigateToSection: (PDP_PAGE, String) -> Unit, product: ProductDetailVO.Payload.Product) {
    navigateToSection(PDP_PAGE.RATINGS_AND_REVIEWS, product.webID)
}
