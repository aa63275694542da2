/*
 * Renders the cart's saved-for-later section with Jetpack Compose. It reads the saved items from
 * CartViewModel and draws one row per item with image, title, color, size and prices, followed by
 * remove and move-to-cart links. SaveForLaterSectionCompose builds an SFLUIData from the collected
 * list and passes it down through SaveForLaterCards to SaveForLaterItemCard and
 * SaveForLaterBottomButtonSection. User actions go back to CartViewModel: removing an item, moving
 * it to the cart, loading more items through a quantity counter, and dismissing a per-item error.
 * Tapping an item row opens its product in a bottom sheet when the host activity is HomeActivity.
 */
package saveforlater

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import apptentive.com.android.util.StringUtilsKt
import coil.compose.AsyncImage
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.SFLErrorView
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.ItemType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.getPriceColor
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.utilities.ActivityUtils
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import app.ui.colorsize.ShowColorText as showColorText
import app.ui.colorsize.ShowSizeText as showSizeText
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts
import app.checkout.ui.SFLUIData
import app.checkout.ui.SFLUIItem

/**
 * Puts the tapped item's product id, SKU and a coming-from-cart flag into an Intent as extras. The
 * Intent is not started; it is handed to openPdpBottomSheet on the HomeActivity that already hosts
 * the screen.
 */
private fun openItemInHome(
    context: Context,
    it: SFLUIItem
) {
    // Resolves the activity behind the Compose context. When it is not a HomeActivity the tap does
    // nothing, and this check is what keeps the later cast from failing.
    if(ActivityUtils.findActivity(context) is HomeActivity) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("key_category_id", it.productId)
        intent.putExtra("key_sku_code", it.skuId)
        intent.putExtra("is_coming_from_cart", true)
        val activity = ActivityUtils.findActivity(context)
        with(activity as HomeActivity){
            openPdpBottomSheet(intent)
        }
    }
}

/**
 * Entry composable for the section; babyRegistryViewModel is only passed down through the card
 * composables.
 */
@Composable
fun SaveForLaterSectionCompose(cartViewModel: CartViewModel, babyRegistryViewModel: BabyRegistryViewModel) {
    // Current value of the saved-item list collected from getPromoFlow; each recomposition
    // rebuilds sflData from it.
    val sflItems = cartViewModel.getPromoFlow().collectValueAsStateLifecycleAware().value
    // totalListItem comes from the same list, so the header count equals the number of rows drawn,
    // e.g. 4 items gives a count of 4.
    var sflData = SFLUIData(sflItems.toMutableList(), sflItems.size)
    // Both conditions must hold. When the list is empty or the user is not signed in, the whole
    // card is skipped and takes no space.
    if (sflData.sflItems.isNotEmpty() &&
        MelvivexPhoneApplication.instance.authComponent.isSignedIn()) {
        // SFL data is present, proceed with rendering SFL section
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.j(), Dimens.k(),
                    Dimens.i(), Dimens.h()),
            shape = AppShapes.shapes().medium,
            backgroundColor = Color.White,
            elevation = Dimens.c()
        ) {
            // Add content for SFL section
            Column(Modifier.fillMaxWidth())
            {
                // Header Row
                Row(
                    Modifier
                        .fillMaxWidth()
                        .absolutePadding(Dimens.j(), Dimens.e(),
                            Dimens.i(), Dimens.l()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {
                    // The count is inserted into the save_for_later_text format string, so that
                    // resource needs one placeholder that accepts an integer.
                    Text(
                        String.format(stringResource(R.string.save_for_later_text), sflData.totalListItem),
                        Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().subtitle1
                    )
                }

                // Content with cards
                Row(
                    Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top

                ) {
                    SaveForLaterCards(
                        sflData, cartViewModel, babyRegistryViewModel
                    )
                }
            }
        }
    }
}

/**
 * Full-width tappable strip with a left-aligned label and a down icon on the right. Both columns
 * fill the Box width and overlap, and the icon column pushes its content to the end.
 */
@Composable
private fun ShowMoreItem(
    cartViewModel: CartViewModel
) {

    Box(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = {onShowMoreClick(cartViewModel)}),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.j()),
        ) {
            Text(
                stringResource(R.string.show_more_items_text),
                Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().caption
            )
        }

        Column(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.j()),
            horizontalAlignment = Alignment.End
        ) {
            Image(
                painterResource(id = R.drawable.ic_icon_down), contentDescription = "Show more items"
            )
        }
    }
    
}

/**
 * Raises the view model's quantity first and then reads it back for getSFLItems, so the request is
 * made after the increment; swapping the two calls would pass the value from before it.
 */
private fun onShowMoreClick (
    cartViewModel: CartViewModel
) {
    cartViewModel.incrementQuantity()
    cartViewModel.getSFLItems(cartViewModel.getQuantity().value)
}

/**
 * A 1 dp divider that fills its parent's height. It gets a finite height only because the
 * enclosing Row measures at IntrinsicSize.Min.
 */
@Composable
private fun VerticalDivider() {
    Divider(
        modifier = Modifier
            .width(1.dp)
            .fillMaxHeight(), // Its height fills the max height allocated.
        color = AppColors.dividerColor()
    )
}

/**
 * Caption-styled link text that acts as a button; the end padding separates it from the divider
 * that may follow.
 */
@Composable
private fun DeleteItemButtonSFL(
    onClick: () -> Unit
) {
    Text(
        stringResource(R.string.remove_text),
        Modifier
            .padding(end = Dimens.p())
            .clickable(onClick = onClick),
        style = InterFonts.interTypography().caption,
        color = AppColors.linkColor()
    )
}

@Composable
private fun MoveToCartButtonSFL(
    onClick: () -> Unit
) {
    Text(
        stringResource(R.string.move_to_cart_text),
        Modifier
            .padding(horizontal = 16.dp)
            .clickable(onClick = onClick),
        style = InterFonts.interTypography().caption,
        color = AppColors.linkColor()
    )
}

/**
 * Action row under each item. The intrinsic minimum height sizes the row to its tallest text, so
 * the vertical divider spans exactly that height.
 */
@Composable
fun SaveForLaterBottomButtonSection(cartViewModel : CartViewModel, item : SFLUIItem, babyRegistryViewModel: BabyRegistryViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(Dimens.p()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Remove is always offered, whatever the stock state.
        DeleteItemButtonSFL { deleteSavedItem(cartViewModel, item) }
        // Only an explicit true counts as out of stock; a null inventoryInfo or a null flag takes
        // the else branch and shows Move to cart. When out of stock, a right-aligned alert label
        // takes the remaining width in place of the divider and the move link.
        if (item.inventoryInfo?.outOfStock == true) {
            Text(
                text = stringResource(R.string.out_of_stock_text),
                modifier = Modifier.weight(1f),
                style = InterFonts.interTypography().subtitle2,
                color = AppColors.alertColor(),
                textAlign = TextAlign.End
            )
        } else {
            VerticalDivider()
            MoveToCartButtonSFL { moveSavedItemToCart(cartViewModel, item) }
        }
    }
}

/**
 * Forwards the whole item to the view model for deletion.
 */
private fun deleteSavedItem(cartViewModel: CartViewModel, sflResponse : SFLUIItem) {
    cartViewModel.deleteItemFromSFL(sflResponse)
}

private  fun moveSavedItemToCart(cartViewModel: CartViewModel, sflResponse : SFLUIItem) {
    cartViewModel.moveItemFromSFL("", sflResponse)
}

/**
 * Stacks the item rows in one Column with dividers between them, and adds the show-more strip when
 * the total exceeds the rows drawn.
 */
@Composable
private fun SaveForLaterCards(
    sflData: SFLUIData,
    cartViewModel: CartViewModel,
    babyRegistryViewModel: BabyRegistryViewModel
) {
    Column {
        sflData.sflItems.forEachIndexed { index, item ->
            SaveForLaterItemCard(
                item, cartViewModel, babyRegistryViewModel
            )

            // Dividers go only between rows. With 3 items, indices 0 and 1 get one below them, and
            // index 2, the last, does not.
            if (index < sflData.sflItems.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.cardDividerColor(),
                    thickness = 1.dp
                )
            }
        }

        // The strip appears only when totalListItem is larger than the rendered list. For example,
        // 10 in total with 5 rows shows it, and equal values hide it.
        if (sflData.totalListItem > sflData.sflItems.size) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.cardDividerColor(),
                thickness = 1.dp
            )
            ShowMoreItem(cartViewModel)
        }
    }
}

/**
 * Draws one saved item: an optional error banner, a tappable row with image and details, then the
 * action row. The banner and the action row sit outside the Row, so tapping them does not open the
 * product.
 */
@Composable
private fun SaveForLaterItemCard(
    sflResponse: SFLUIItem,
    cartViewModel: CartViewModel,
    babyRegistryViewModel: BabyRegistryViewModel
) {
    val context = LocalContext.current
    // The view model holds a single message. It shows only under the item whose itemId equals the
    // message text, and only while the visible flag is set; dismissing it calls resetMessage.
    if (cartViewModel.getMessageVisible().value && sflResponse.itemId == cartViewModel.getMessageText().value) {
        SFLErrorView {
            cartViewModel.resetMessage()
        }
    }
    // modal may be null, and every field read from it below falls back to an empty string or a
    // null image URL.
    val modal = sflResponse.itemProperties
    val pricingInfo = sflResponse.itemPriceInfo?.getItemPriceUIInfoForSFL()
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = {openItemInHome(context, sflResponse)}),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier
                .padding(start = Dimens.p(), top = Dimens.p())) {
            // A null URL, a failed load and the loading state all show the same coming-soon image
            // at a fixed size.
            AsyncImage(
                model = modal?.image?.url,
                contentDescription = null,
                modifier = Modifier.size(Dimens.z()),
                placeholder = painterResource(R.drawable.image_coming_soon),
                error = painterResource(R.drawable.image_coming_soon),
                fallback = painterResource(R.drawable.image_coming_soon),
                contentScale = ContentScale.Fit
            )
        }
        Column(
            Modifier
                .fillMaxWidth()
                .padding(Dimens.y(), Dimens.e(),
                    Dimens.e(), Dimens.v()),
            ) {
            // The tag image appears only when itemType equals the Sephora API type name from
            // ItemType; null or empty types skip it.
            if(!sflResponse.itemType.isNullOrEmpty() && sflResponse.itemType.equals(ItemType.SEPHORA.apiItemTypeName)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_sephora_tag),
                    contentDescription = "SFL sephora item tag",
                    modifier = Modifier
                        .height(Dimens.n())
                        .padding(bottom = Dimens.t()),
                    contentScale = ContentScale.Fit
                )
            }
            Text(
                modal?.productTitle ?: "",
                Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle2
            )
            showColorText(Modifier.padding(top = Dimens.y()), modal?.color ?: "")
            showSizeText(Modifier.padding(top = Dimens.y()), modal?.size ?: "")
            // The strike-through price is drawn only when it is present and StringUtilsKt.b
            // returns true for it.
            if (pricingInfo?.strikeThroughPrice != null && StringUtilsKt.b(pricingInfo.strikeThroughPrice)) {
                Text(
                    pricingInfo.strikeThroughPrice,
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.y()),
                    style = InterFonts.interTypography().caption.copy(
                        textDecoration = TextDecoration.LineThrough
                    ),
                    color = AppColors.alertColor(),
                )
            }
            // Label and value share the color that getPriceColor computes from pricingInfo.
            Text(
                pricingInfo?.priceLabel ?: "",
                Modifier
                    .fillMaxWidth()
                    .absolutePadding(top = Dimens.v()),
                color = Color(pricingInfo.getPriceColor()),
                style = InterFonts.interTypography().overline.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
            Text(
                pricingInfo?.priceValue ?: "",
                Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.t()),
                style = InterFonts.interTypography().subtitle1,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                color = Color(pricingInfo.getPriceColor()),
            )

        }
    }
    // Called once per item after the Row, so the actions render below the details at full width.
    SaveForLaterBottomButtonSection(
        cartViewModel, sflResponse, babyRegistryViewModel
    )
}
