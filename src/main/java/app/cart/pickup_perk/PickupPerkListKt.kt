/*
 * Renders the cart as a column of cards, one per package, with each package's items listed under a
 * header chosen by fulfillment type. ShowCartItemList walks the packages and picks each header. It
 * adds the pickup perk module once, on the first hardgood package, and sends each item to one of
 * three row composables based on its item type. The regular row reads state from CartViewModel and
 * from the app singleton's config and sign-in status. It forwards quantity, remove, save-for-later
 * and move-to-registry actions to the view models, and the rows redraw when the view models
 * deliver new item data.
 */
package app.cart.pickup_perk

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import apptentive.com.android.util.b
import coil.compose.AsyncImage
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftSection
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartPackageUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.FullFillmentType
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.ItemType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemPriceUIInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.getPriceColor
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.mykohls.utilities.ActivityUtils
import app.ui.dimens.Dimens
import app.ui.colorsize.ShowColorText as showColorText
import app.ui.colorsize.ShowSizeText as showSizeText
import app.cart.giftcard.ShowEGiftCardHeaderSection
import app.cart.giftcard.ShowQuantityControl as showQuantityControl
import app.cart.pickup_perk.ShowPickupPerkContent as showPickupPerkContent
import app.cart.pickup_perk.ShowPickupDeliveryContent as showPickupDeliveryContent
import app.cart.hardgood.showHardgoodSection
import app.checkout.pfa.PFAErrorContent
import evvenex.AddItemToListRequest
import pickup.PickupPerkUIData
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts

/**
 * Shows the save-for-later label inside an icon button; the caller decides what a tap does, and in
 * this file it is only placed for signed-in users.
 */
@Composable
fun SaveForLaterItemButton(onSaveForLaterItemClick: () -> Unit) {
    Row (verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
        IconButton(onClick = { onSaveForLaterItemClick() }) {
            Text(stringResource(R.string.save_for_later), color = AppColors.captionTextColor(), style = InterFonts.melvivexInterTypography().caption)
        }
    }
}

/**
 * Builds the cart body: one card per package in cartData order, plus a separate send-as-gift card
 * after every hardgood package. Callbacks are passed down unchanged to the headers and item rows,
 * so the only logic here is choosing which sections appear.
 */
@Composable
fun ShowCartItemList(
    cartData: List<CartPackageUIData>,
    cartViewModel: CartViewModel,
    pickupPerk: PickupPerkUIData?,
    babyRegistryViewModel: BabyRegistryViewModel,
    onFulfillmentItemClick: () -> Unit,
    onPFAChangeAddress: () -> Unit,
    sendAsGiftViewModel: SendAsGiftViewModel,
    onSendAsGiftToggle: (Boolean) -> Unit
) {
    //first hardgood index
    val hardgoodIndexes = cartData.withIndex()
        .filter { it.value.fulfillmentType == FullFillmentType.HARDGOOD }
        .map { it.index }
    // Example: package types [PICKUP, HARDGOOD, HARDGOOD] give indexes [1, 2], so the perk module
    // attaches to index 1. With no hardgood package the fallback 0 never matches inside the
    // hardgood branch, so no perk module is shown.
    val firstHardgoodIndex=if(hardgoodIndexes.isNotEmpty()){
        hardgoodIndexes[0]
    }else{
        0
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.spacingStart,
                end = Dimens.spacingEnd
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ){
        // The index is used only to compare against firstHardgoodIndex, so the perk module appears
        // once even when the cart has several hardgood packages.
        cartData.forEachIndexed {index,cartPackageUIDataItem ->

        Card(
            modifier = Modifier.fillMaxWidth()
                .padding(top = Dimens.spacingTop, bottom = Dimens.spacingBottom),
            shape = AppShapes.current().medium,
            backgroundColor = Color.White,
            elevation = Dimens.cardElevation,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // These are separate ifs rather than a when, but a package has a single
                // fulfillment type, so at most one header block runs for it.
                if (cartPackageUIDataItem.fulfillmentType == FullFillmentType.EMAIL) {

                    //Show card header
                    ShowEGiftCardHeaderSection(cartPackageUIDataItem)
                    Divider()
                }

                // Hardgood packages render their section, then, for the first such package only,
                // the pickup perk module.
                if (cartPackageUIDataItem.fulfillmentType == FullFillmentType.HARDGOOD) {
                    showHardgoodSection(cartViewModel, cartPackageUIDataItem, onFulfillmentItemClick)
                    Divider()

                    // The perk module needs both the feature flag from the view model and this
                    // being the first hardgood package.
                    if (cartViewModel.getPickupPerkEnabledState().value && index==firstHardgoodIndex) {
                        // The module shows only while the shopper is eligible but not yet
                        // qualified, the module is flagged as visible, and at least one item can
                        // still be toggled; a null pickupPerk hides it.
                        if(pickupPerk!=null && pickupPerk.incentiveEligible && pickupPerk.showModule && !pickupPerk.incentiveQualified && pickupPerk.toggleItemsCount>0){
                            // The view model's updating flag is cleared each time this branch
                            // composes, before the perk content is drawn.
                            cartViewModel.setUpdatingState(false)
                            showPickupPerkContent(cartViewModel,pickupPerk)
                        }
                    }

                }

                // Store pickup and BOSS packages share the same header composable and click
                // callback.
                if (cartPackageUIDataItem.fulfillmentType == FullFillmentType.PICKUP){
                    showPickupDeliveryContent(cartPackageUIDataItem, onFulfillmentItemClick)
                    Divider()
                }
                if (cartPackageUIDataItem.fulfillmentType == FullFillmentType.BOSS) {
                    showPickupDeliveryContent(cartPackageUIDataItem, onFulfillmentItemClick)
                    Divider()
                }

                // Items keep their package order; the store and cart ids come from the package,
                // not from the item.
                for (item in cartPackageUIDataItem.packageCartItems) {
                    // Items are dispatched by their itemType string: Sephora gift and VGC items
                    // get their own rows, while a null or any other type falls through to the
                    // regular row. The regular row is also told whether it is the package's only
                    // item.
                    if(item.itemType != null && item.itemType == ItemType.SEPHORA_GIFT.apiItemTypeName){
                      ShowSephoraGiftItem(cartViewModel,item,cartPackageUIDataItem.storeId,cartPackageUIDataItem.cartId)
                    } else if (item.itemType != null && item.itemType == ItemType.VGC.apiItemTypeName) {
                       ShowGiftCardItem(item)
                    } else {
                        ShowCartListItem(cartViewModel, item, cartPackageUIDataItem.storeId, cartPackageUIDataItem.cartId,
                            cartPackageUIDataItem.packageCartItems.size==1,babyRegistryViewModel,onPFAChangeAddress)
                    }
                }
            }
        }

            // This card sits outside the package card, so send-as-gift appears as its own card
            // below every hardgood package, not just the first.
            if (cartPackageUIDataItem.fulfillmentType == FullFillmentType.HARDGOOD) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.spacingTop, bottom = Dimens.spacingBottom),
                    shape = AppShapes.current().medium,
                    backgroundColor = Color.White,
                    elevation = 4.dp,
                ) {
                    // Both the view model and the toggle callback come straight from the caller;
                    // this list does not read the toggle state itself.
                    SendAsGiftSection(sendAsGiftViewModel = sendAsGiftViewModel, onSendAsGiftToggle = onSendAsGiftToggle)
                }
            }

        }

    }
}



/**
 * Draws one regular cart line: an optional PFA error, then a tappable row with thumbnail, title,
 * attributes, price and quantity stepper. After that come an action row with remove,
 * save-for-later and move-to-registry links, and a closing divider. isOnlyItem is used only by the
 * remove action.
 */
@Composable
fun ShowCartListItem(cartViewModel: CartViewModel, item: CartItemUiData, storeId: String?, cartId: String?,isOnlyItem:Boolean,babyRegistryViewModel: BabyRegistryViewModel,onPFAChangeAddress: () -> Unit  ) {
    // The context is needed on tap to find the host activity.
    val context: Context = LocalContext.current
    // The state is keyed on the item's quantity, so it resets whenever the cart data brings a new
    // quantity. It is never written here, so a stepper tap changes the shown number only after the
    // view model updates the item.
    val currentQuantity by remember(item.quantity ?: 0) {
        mutableIntStateOf(
            (item.quantity ?: 0)
        )
    }

    // A null appUtils or config makes this null, which the true comparison treats as off.
    val pfaFeatureEnabled = MelvivexPhoneApplication.getInstance().appUtils?.config?.featurePFAEnabled
    if(pfaFeatureEnabled == true && item.isPFAItem){
        PFAErrorContent(onPFAChangeAddress)
    }

    // This is null when the item has no price info; each price block below then either hides or
    // falls back to an empty string.
    val priceUiData: ItemPriceUIInfo? =
        item.itemPriceInfo?.getItemPriceUIInfo(item)

    // IntrinsicSize.Max lets the perk side bar's fillMaxHeight stretch to the tallest column in
    // the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .testTag("pickupPerkListRowTestTag")
            .combinedClickable(
                onClick = {
                    val intent = Intent(context, HomeActivity::class.java).apply {
                        // These extras describe the product detail screen to open. The intent is
                        // not started as an activity here; it is handed to HomeActivity's bottom
                        // sheet, and when the host is not a HomeActivity the tap does nothing.
                        putExtra("key_category_id", item.productId)
                        putExtra("key_sku_code", item.skuId)
                        putExtra("open_screen_key", "openpdp")
                        putExtra("is_coming_from_cart", true)
                    }

                    if (ActivityUtils.getActivity(context) is HomeActivity) {
                        (ActivityUtils.getActivity(context) as HomeActivity)
                            .openPdpBottomSheet(intent)
                    }
                },
                onLongClick = {}),
        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
    ) {
        // An empty narrow column in the surface colour marks pickup-perk-eligible items; it
        // appears only when the perk feature is on and the item is eligible.
        if (cartViewModel.getPickupPerkEnabledState().value && item.isPickupPerkEligible) {
            Column(
                modifier =
                Modifier
                    .width(Dimens.sideBarWidth)
                    .fillMaxHeight()
                    .background(AppColors.surface())
                    .border(
                        Dimens.sideBarBorderWidth,
                        AppColors.surface()
                    )) {}
        }

       Column (
           modifier = Modifier
               .padding(start = Dimens.spacingMedium, top = Dimens.spacingMedium)
       ){
            // Placeholder, error and fallback all use the same image, so loading, a failed load
            // and a null URL look identical.
            AsyncImage(
                model = item.itemProperties?.image?.url,
                contentDescription = null,
                modifier = Modifier
                    .size(
                        Dimens.thumbnailSize
                    ),
                placeholder= painterResource(R.drawable.image_coming_soon),
                error= painterResource(R.drawable.image_coming_soon),
                fallback= painterResource(R.drawable.image_coming_soon),
                contentScale = ContentScale.Fit
            )
        }
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingLarge, top = Dimens.spacingMedium, end = Dimens.spacingMedium),
        ) {
            // Regular Sephora items get a tag above the title; the list sends Sephora gift items
            // to their own row instead.
            if(item.itemType !=null && item.itemType ==  ItemType.SEPHORA.apiItemTypeName){
                Image(
                    painter = painterResource(id = R.drawable.ic_sephora_tag),
                    contentDescription = "sephora item tag",
                    modifier = Modifier
                        .height(Dimens.iconSize)
                        .padding(bottom = Dimens.spacingXLarge),
                    contentScale = ContentScale.Fit,
                )
            }
            // Wrapping the title in a selection container lets the shopper copy it.
            SelectionContainer {
                Text(
                    text = item.itemProperties?.productTitle ?: "",
                    color = AppColors.titleText(),
                    style = InterFonts.melvivexInterTypography().subtitle2
                )
            }
            if (item.isBabyRegistryItem) {
                Text(
                    text = stringResource(id = R.string.baby_item_indicator_text),
                    color = AppColors.primaryText(),
                    style =InterFonts.melvivexInterTypography().overline
                )
            }

            // A missing colour or size is passed as an empty string; the shared text composables
            // decide how that renders.
            showColorText(
                Modifier.padding(top = Dimens.spacingLarge),
                item.itemProperties?.color ?: ""
            )

            showSizeText(
                Modifier.padding(top = Dimens.spacingLarge),
                item.itemProperties?.size ?: ""
            )

            // The strike-through price is shown only when the check on it returns true; a null
            // price info or null strike-through value skips it.
            if (priceUiData?.strikeThroughPrice?.b() == true) {
                Text(
                    modifier = Modifier.padding(top = Dimens.spacingLarge),
                    text = priceUiData.strikeThroughPrice.toString(),
                    color = AppColors.strikeThroughText(),
                    style = InterFonts.melvivexInterTypography().caption.copy(
                        textDecoration = TextDecoration.LineThrough
                    ),
                )
            }
            // Labels are compared in lowercase against lowercased string resources, so the match
            // ignores case.
            val saleText = stringResource(R.string.sale_text).lowercase()
            val regularText = stringResource(R.string.regular_text).lowercase()
            // The label shows only when it contains neither the sale text nor the regular text.
            // Example: a label "Clearance" fails both matches and shows, while "Sale Price"
            // matches the sale text and hides. A null label makes both comparisons null rather
            // than false, so nothing shows.
            if (priceUiData?.priceLabel?.lowercase()?.contains(saleText) == false &&
                priceUiData?.priceLabel?.lowercase()?.contains(regularText) == false) {
                Text(
                    modifier = Modifier.padding(top = Dimens.spacingXLarge),
                    text = priceUiData.priceLabel.toString(),
                    color = Color(priceUiData.getPriceColor()),
                    style = InterFonts.melvivexInterTypography().overline.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
            }

            Row(
                modifier = Modifier.padding(top = Dimens.spacingXLarge),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Prices shorter than ten characters use the larger subtitle1 style. Example:
                // "$1,299.99" has nine characters and gets subtitle1, while "$12,999.99" has ten
                // and drops to subtitle2; a missing price counts as length 0.
                Text(
                    modifier = Modifier.padding(end = Dimens.priceTopSpacing),
                    text = priceUiData?.priceValue ?: "",
                    color = Color(priceUiData.getPriceColor()),
                    style = if ((priceUiData?.priceValue?.length ?: 0) < 10) InterFonts.melvivexInterTypography().subtitle1 else InterFonts.melvivexInterTypography().subtitle2
                )

                // Elvis binds tighter than >, so a null offer list counts as zero. The coupon
                // badge therefore needs the config flag plus at least one offer.
                if(MelvivexPhoneApplication.getInstance().appUtils?.config?.featureNewCouponDesignEnabled == true &&
                    item.offerInfo?.size?: 0 > 0
                ){
                    Text(
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = AppColors.couponApplied()
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        text = stringResource(R.string.coupon_applied),
                        color = AppColors.couponApplied(),
                        fontWeight =  FontWeight.Medium,
                        style = InterFonts.melvivexInterTypography().overline
                    )
                }
            }

            // An empty surcharge text hides the line.
            if (item.getSurchargeText().isNotEmpty()) {
                Text(
                    text = item.getSurchargeText(),
                    color = colorResource(R.color.melvivex_unslect_color),
                    fontWeight = FontWeight.Medium,
                    style= InterFonts.melvivexInterTypography().caption
                )
            }
            Row(modifier = Modifier.padding(top = Dimens.spacingLarge),
                horizontalArrangement = Arrangement.Start) {
                // The stepper sends the remembered quantity plus or minus one to the view model;
                // at quantity 3, minus requests 2 and plus requests 4. The upper limit is the
                // smaller of stock on hand and the allowed maximum: 5 on hand with a limit of 10
                // gives 5, and a null for either gives 0.
                showQuantityControl(
                    currentQuantity,
                    {
                        cartViewModel.updateCartItem(item, storeId, cartId, currentQuantity - 1)
                    },
                    {
                        cartViewModel.updateCartItem(item, storeId, cartId, currentQuantity + 1)
                    },
                    item.quantityIncAllowed,
                    minOf(item.invOnHandQtyLimit ?: 0, item.maximumAllowedQuantity ?: 0))
            }
        }
    }

    // The action row repeats the perk side bar so the marker continues down beside the links.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (cartViewModel.getPickupPerkEnabledState().value && item.isPickupPerkEligible) {
            Column(
                modifier =
                Modifier
                    .width(Dimens.sideBarWidth)
                    .fillMaxHeight()
                    .background(AppColors.surface())
                    .border(
                        Dimens.sideBarBorderWidth,
                        AppColors.surface()
                    )) {}
        }
        // Signed-out users get bottom padding here; signed-in users get none.
        val bottomPadding =
            if (!MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) Dimens.spacingMedium else 0.dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.spacingMedium, bottom = bottomPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remove is offered on every regular line, whatever the sign-in state.
            RemoveItem(
                cartViewModel = cartViewModel,
                item = item,
                storeId = cartId,
                cartId = storeId,
                isOnlyItem = isOnlyItem
            )
            // Save for later needs a signed-in user; the divider is drawn only because a second
            // link follows remove.
            if (MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) {
                VerticalDivider()
                SaveForLaterItemButton(onSaveForLaterItemClick = { cartViewModel.addItemToSFL(item, storeId, cartId) })
            }
            // Move to registry needs a stored, non-empty registry id. It is hidden for items that
            // already came from the baby registry and for virtual gift cards.
            MelvivexPhoneApplication.getInstance().preferenceHelper.registryId?.let { registryId ->
                if (registryId.isNotEmpty() && !item.isBabyRegistryItem &&
                    item.itemType != ItemType.VGC.apiItemTypeName) {
                    VerticalDivider()
                    MoveToRegistry(
                        babyRegistryViewModel = babyRegistryViewModel,
                        item = item,
                        storeId = cartId,
                        cartId = storeId ,
                        registryId = registryId
                    )
                }
            }
        }
    }
    // The closing divider separates this line from the next item in the package.
    Divider()
}

/*
* show  for evgc card
* */


@Composable
private fun ShowGiftCardItem(item: CartItemUiData) {
    // A virtual gift card line shows thumbnail, title, gift message and price. It has no tap
    // navigation and no remove, save or registry actions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("EGiftCardItemRowTestTag"),
        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingMedium, top = Dimens.spacingMedium)
        ) {
            AsyncImage(
                model = item.itemProperties?.image?.url,
                contentDescription = "VGC",
                modifier = Modifier
                    .width(Dimens.thumbnailSize)
                    .height(Dimens.thumbnailSize),
                placeholder= painterResource(R.drawable.image_coming_soon),
                error= painterResource(R.drawable.image_coming_soon),
                fallback= painterResource(R.drawable.image_coming_soon)
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingLarge,
                    top = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingLarge
                )
        ) {
            val priceUiData: ItemPriceUIInfo? =
                item.itemPriceInfo?.getItemPriceUIInfo(item)
            //Gift Card Heading
            Text(
                text = item.itemProperties?.productTitle ?: "",
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.melvivexInterTypography().subtitle2
            )
            //Gift Message
            Text(
                text = item.eGiftInfo?.giftMessage ?: "",
                textAlign = TextAlign.Left,
                style = InterFonts.melvivexInterTypography().caption
            )
            // This uses the same price colour helper as regular lines; an absent price shows an
            // empty string.
            Text(
                text = priceUiData?.priceValue ?: "",
                modifier = Modifier.padding(top = Dimens.giftCardPriceTopSpacing),
                color = Color(priceUiData.getPriceColor()),
                fontWeight = FontWeight.Medium,
                style = InterFonts.melvivexInterTypography().subtitle2
            )

        }
    }
    Row {
        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingStart, top = Dimens.quantityTopSpacing, bottom = Dimens.iconSize)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The stepper is display-only: both callbacks do nothing and increment is
                // disallowed, so the quantity shows but cannot change here.
                showQuantityControl(item.quantity ?: 0, {}, {}, false)
            }
        }
    }
    Divider()

}

/**
 * A Sephora gift line shows a tag, the title and a free-with-purchase caption, with remove as its
 * only action.
 */
@Composable
private fun ShowSephoraGiftItem(model: CartViewModel, item: CartItemUiData, storeId: String?, cartId: String?) {
    val currentQuantity = remember { mutableStateOf(item.quantity ?: 0) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("sephoraGiftItemRowTestTag"),
        verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
    ) {

        Column(
            modifier = Modifier
                .padding(start = Dimens.spacingMedium, top = Dimens.spacingMedium)
        ) {
            AsyncImage(
                model = item.itemProperties?.image?.url,
                contentDescription = "Sephora Item",
                modifier = Modifier
                    .width(Dimens.thumbnailSize)
                    .height(Dimens.thumbnailSize),
                placeholder= painterResource(R.drawable.image_coming_soon),
                error= painterResource(R.drawable.image_coming_soon),
                fallback= painterResource(R.drawable.image_coming_soon)
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingLarge,
                    top = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingLarge
                )
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_sephora_tag),
                contentDescription = "sephora gift item tag",
                modifier = Modifier.height(Dimens.iconSize),
                contentScale = ContentScale.Fit,
            )

            Text(
                text = item.itemProperties?.productTitle ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(top = Dimens.sephoraTitleTopSpacing),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.melvivexInterTypography().subtitle2
            )
            // maxLines = 1 keeps the caption on a single line however long the translation is.
            Text(
                text = stringResource(id = R.string.cnc_free_with_purchase),
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(top = Dimens.sephoraSubtitleTopSpacing),
                color = colorResource(R.color.melvivex_unslect_color),
                textAlign = TextAlign.Left,
                maxLines = 1,
                style = InterFonts.melvivexInterTypography().caption
            )
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingMedium, top = Dimens.spacingLarge, bottom = Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isOnlyItem is always false for gift lines, whatever the package size.
        RemoveItem(cartViewModel = model, item = item, storeId = cartId, cartId = storeId, isOnlyItem = false)
    }
    Divider()
}

/**
 * A short vertical rule, 1 dp wide and 14 dp tall with horizontal padding, placed between action
 * links.
 */
@Composable
private fun VerticalDivider(){
    Divider(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingMedium)
            .width(1.dp)
            .height(14.dp),
        color = AppColors.divider()
    )
}

/**
 * Tapping the link asks the baby registry view model to move this item. The add request is built
 * from the item's product id, sku id and quantity.
 */
@Composable
fun MoveToRegistry(
    modifier: Modifier = Modifier,
    babyRegistryViewModel: BabyRegistryViewModel,
    item: CartItemUiData,
    storeId: String?,
    cartId: String?,
    registryId: String? = ""
) {
    Text(
        modifier = modifier.clickable {
            // Null registry, store and cart ids become empty strings before the call.
            babyRegistryViewModel.moveItemToBabyRegistry(
                registryId ?: "",
                AddItemToListRequest(
                    productId = item.productId,
                    skuId = item.skuId,
                    quantity = item.quantity.toString()
                ),
                item,
                storeId ?: "",
                cartId ?: ""
            )
        },
        text = stringResource(id = R.string.baby_move_to_registry_text),
        color = AppColors.linkText(),
        style = InterFonts.melvivexInterTypography().caption
    )
}

/**
 * Remove link for a cart line. The view model receives a fixed "cart" source string, the item,
 * both ids and whether the item was its package's only one.
 */
@Composable
fun RemoveItem(
    modifier: Modifier=Modifier,
    cartViewModel: CartViewModel,
    item: CartItemUiData,
    storeId: String?,
    cartId: String?,
    isOnlyItem:Boolean
) {
    Text(
        modifier = modifier.clickable {
            cartViewModel.removeCartItem("cart", item, cartId, storeId,isOnlyItem)
        },
        text = stringResource(id = R.string.cart_remove),
        color = AppColors.linkText(),
        style = InterFonts.melvivexInterTypography().caption
    )
}
