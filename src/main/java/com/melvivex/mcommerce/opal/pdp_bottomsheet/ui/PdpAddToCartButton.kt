/*
 * Draws the add-to-cart and add-to-registry buttons for one product in a bottom sheet, using
 * view-model state maps keyed by webID. AddToCartButton collects those maps and works out whether
 * the product can be added and which buttons to show. It then hands colors, text and click
 * handlers to AddToCartButtonContent, which draws a single rounded outlined button. A successful
 * cart add flips local state, which launches an effect that shows a go-to-cart dialog fragment and
 * dismisses it six seconds later; a successful registry add shows a confirmation button for two
 * seconds. Failures show a short toast, and nothing renders until productInfoLoaded is true.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStateAtLeast
import app.ext.collectAsStateLifecycleAware
import apptentive.com.android.util.b
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.GoToCartBottomSheetDialogFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.CartBottomSheetModel
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.PdpFulfillmentRadioHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.mykohls.utilities.getActivity
import theme2.InterFonts
import app.ui.dimens.Dimens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Outer spacing for every button drawn by AddToCartButtonContent: 20 dp above, 5 dp on each side
 * and none below.
 */
private val buttonPadding = PaddingValues(start = 5.dp, top = 20.dp, end = 5.dp, bottom = 0.dp)
/**
 * Padding around each button's label text, with only 1 dp on the end side.
 */
private val labelPadding = PaddingValues(start = 5.dp, top = 5.dp, end = 1.dp, bottom = 5.dp)

/**
 * Every lookup in the view-model maps uses webID, so a missing entry gives null, false or an empty
 * string rather than an error. isPending is read only in the shop-similar condition. closeClick
 * goes to the go-to-cart fragment, and shopSimilarClick receives seoURL or an empty string.
 */
@Composable
fun AddToCartButton(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    isPending: Boolean = false,
    closeClick: () -> Unit,
    shopSimilarClick: (String?) -> Unit,
) {
    // When this is false, the whole composable emits nothing, including the bottom spacer.
    val events by pdpBottomSheetViewModel.productInfoLoaded.collectAsStateLifecycleAware()
    // The SKU chosen for each webID supplies size, color and skuCode for the cart sheet and the
    // registry call.
    val selectedSkuMap: SnapshotStateMap<String, ProductDetailVO.Payload.Product.SKU> by pdpBottomSheetViewModel.selectedSkus.collectAsStateLifecycleAware()
    val fulfillmentTypeMap: SnapshotStateMap<String, PdpFulfillmentRadioHelper> by pdpBottomSheetViewModel.fulfillmentRadioHelpers.collectAsStateLifecycleAware()

    val canAddToCart = if (selectedSkuMap[webID]?.let { with(BottomSheetUtils) { it.isOutOfStock() } } == true) {
        true
    } else {
        // The helper's selectionFlow is collected during composition; with no helper for webID or
        // a null flow, the product counts as not addable.
        fulfillmentTypeMap[webID]?.selectionFlow?.collectAsStateLifecycleAware()?.value ?: false
    }

    // Used only as isSelected for the cart buttons, where true swaps the label for a progress
    // spinner.
    val favoriteFlags: SnapshotStateMap<String, Boolean> by pdpBottomSheetViewModel.favoriteIds.collectAsStateLifecycleAware()
    // Used only as isSelected for the registry buttons, with the same spinner behavior.
    val registryFlag: SnapshotStateMap<String, Boolean> by pdpBottomSheetViewModel.registryItems.collectAsStateLifecycleAware()
    val context = LocalContext.current
    // Set true by a successful cart callback and reset by the effect below after six seconds;
    // while true, the confirmation button replaces the add button.
    var showItemAddedToCart by remember { mutableStateOf(false) }
    var showItemAddedToRegistry by remember { mutableStateOf(false) }
    // Read from preferences on every composition; an empty id hides the registry button.
    val registryId = MelvivexPhoneApplication.getInstance().preferenceHelper.registryId!!
    val showRegistryButton = registryId.isNotEmpty()

    val productMap by pdpBottomSheetViewModel.productFlow.collectAsStateLifecycleAware()
    val items: SnapshotStateList<ProductDetailVO.Payload.Product.Image> by pdpBottomSheetViewModel.productImages.collectAsStateLifecycleAware()

    // Null until productFlow holds an entry for webID, which makes seoURL null as well.
    val product = productMap[webID]
    // Takes the second-to-last breadcrumb's seoURL. For example, breadcrumbs [Home, Women,
    // Dresses] have size 3, so index 1 (Women) is used; with zero or one breadcrumb the result is
    // null.
    val seoURL = product?.breadCrumbs?.let {
        if (it.size <= 1) null else it[it.size - 2]?.seoURL
    }
    // Restarts on every change of showItemAddedToCart, but the body runs only for true, so the
    // reset to false at the end relaunches it without effect.
    LaunchedEffect(key1 = showItemAddedToCart) {
        if (showItemAddedToCart) {
            // These values are read once, when the effect starts; a missing SKU gives empty
            // strings.
            val size = selectedSkuMap[webID]?.size ?: ""
            val color = selectedSkuMap[webID]?.color ?: ""
            // The first product image is shown in the sheet, or an empty URL when there are no
            // images.
            val imgUrl = if (items.isNotEmpty()) {
                items[0].url
            } else {
                ""
            }
            val productTitle = productMap[webID]?.productTitle ?: ""
            val fragment = GoToCartBottomSheetDialogFragment()
            // closeClick is handed to the fragment's setDismissCallback.
            fragment.setDismissCallback(closeClick)
            val bundle = Bundle().apply {
                putParcelable(
                    "cartBottomSheetModel",
                    CartBottomSheetModel(
                        imageUrl = imgUrl,
                        productName = productTitle,
                        itemSize = size,
                        itemColor = color
                    )
                )
            }
            // The Parcelable model travels in the fragment arguments under the key
            // "cartBottomSheetModel".
            fragment.arguments = bundle
            val hostActivity = context.getActivity()
            // If the activity is missing, finishing or destroyed, no sheet is shown, but the
            // six-second wait and the reset below still run.
            if (hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
                val fragmentManager = hostActivity.supportFragmentManager
                // FragmentManager throws IllegalStateException when a transaction is committed
                // after state is saved, so in that case showing is deferred.
                if (!fragmentManager.isStateSaved) {
                    fragment.show(
                        fragmentManager,
                        "GoToCartBottomSheetDialogFragment"
                    )
                } else {
                    // Wait until the activity is resumed before showing the sheet
                    hostActivity.lifecycleScope.launch {
                        // Suspends until the activity is at least RESUMED, then checks
                        // isStateSaved again. This coroutine runs in the activity's
                        // lifecycleScope, so it outlives this effect but is cancelled when the
                        // activity is destroyed.
                        hostActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            if (!fragmentManager.isStateSaved) {
                                fragment.show(
                                    fragmentManager,
                                    "GoToCartBottomSheetDialogFragment"
                                )
                            }
                        }
                    }
                }
            }
            // Waits 6000 ms (1000 × 6). If the effect is cancelled by leaving composition, the
            // dismissal and the reset are both skipped.
            withContext(Dispatchers.IO) {
                delay(1000L * 6)
            }
            // The sheet is found again by tag rather than through the local instance, so the
            // deferred show path is covered too; dismissAllowingStateLoss does not throw when
            // state is already saved.
            val activity = context.getActivity()
            if (activity != null) {
                val fragmentManager = activity.supportFragmentManager
                val fragment = fragmentManager.findFragmentByTag("GoToCartBottomSheetDialogFragment")
                if (fragment != null && fragment is GoToCartBottomSheetDialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            // Brings back the add button and relaunches the effect with false, which does nothing.
            showItemAddedToCart = false
        }
    }

    // Also runs on first composition with false, waiting two seconds and setting false again with
    // no visible change; after a true it keeps the confirmation up for two seconds.
    LaunchedEffect(key1 = showItemAddedToRegistry) {
        withContext(Dispatchers.IO) {
            delay(1000L * 2)
        }
        showItemAddedToRegistry = false
    }

    // All buttons wait for product info so that the maps above are filled before choosing a
    // layout.
    if (events) {
        Column(modifier = Modifier) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // The out-of-stock label with a shop-similar button is chosen only when all four
                // hold: the product can't be added, there is no registry, seoURL passes b(), and
                // isPending is false; otherwise the registry and cart buttons show.
                if (!canAddToCart && !showRegistryButton && seoURL.b() && !isPending) {
                    Box(
                        modifier = Modifier
                            .weight(0.5f)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.Center
                    ) {
                        //Out of Stock Label
                        Text(
                            text = stringResource(id = R.string.pdp_button_out_of_stock_text),
                            modifier = Modifier.padding(top = Dimens.topSpacing()),
                            color = AppColors.primaryText,
                            style = InterFonts.melvivexInterTypography().subtitle1, fontWeight = FontWeight.Bold
                        )
                    }
                    // isPending = true keeps this button enabled; the click passes seoURL, or an
                    // empty string when it is null.
                    Box(
                        modifier = Modifier.weight(0.5f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        //Shop Similar Button
                        AddToCartButtonContent(
                            bgColor = AppColors.primary,
                            textColor = AppColors.white,
                            text = stringResource(id = R.string.pdp_button_shop_similar_text),
                            icon = null,
                            isPending = true,
                            isSelected = false,
                            onClick = { shopSimilarClick.invoke(seoURL ?: "") }
                        )
                    }
                } else {
                    // Row weights are relative among weighted children, so without the registry
                    // box the cart box's 0.5 weight takes the full width, and with it each gets
                    // half.
                    if (showRegistryButton) {
                        Box(
                            modifier = Modifier.weight(0.5f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The confirmation has no onClick and so uses the default no-op, yet
                            // stays enabled because isPending defaults to true.
                            if (showItemAddedToRegistry) {
                                //Added to Registry Switch
                                AddToCartButtonContent(
                                    bgColor = AppColors.secondary,
                                    textColor = AppColors.white,
                                    text = stringResource(id = R.string.pdp_added_to_registry),
                                    icon = R.drawable.ic_checkmark_in_circle_white,
                                    isSelected = registryFlag[webID] == true,
                                )
                            } else {
                                //Add to Registry Button
                                AddToCartButtonContent(
                                    bgColor = AppColors.white,
                                    textColor = AppColors.secondaryText,
                                    text = stringResource(id = R.string.pdp_add_to_registry),
                                    icon = R.drawable.ic_add_to_registry,
                                    isSelected = registryFlag[webID] == true,
                                    onClick = {
                                        val skuId = selectedSkuMap[webID]?.skuCode ?: ""
                                        pdpBottomSheetViewModel.addItemToRegistry(webID, registryId, skuId) {
                                            // The callback result is tested with b(); passing
                                            // shows the confirmation, and anything else shows the
                                            // generic registry error toast.
                                            if (it.b()) {
                                                showItemAddedToRegistry = true
                                            } else {
                                                // viewModelScope runs on the main dispatcher, so the
                                                // toast is shown on the main thread whatever thread
                                                // the callback came from.
                                                pdpBottomSheetViewModel.viewModelScope.launch {
                                                    val error = context.getString(R.string.cnc_error_adding_item_to_registry)
                                                    UtilityMethods.showToast(context, error, Toast.LENGTH_SHORT)
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    }
                    // The cart box is always present in this branch, beside or instead of the
                    // registry box.
                    Box(
                        modifier = Modifier.weight(0.5f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // In the add branch, a false canAddToCart gives disabled colors, the
                        // out-of-stock label and a disabled button, since isPending feeds enabled.
                        if (showItemAddedToCart) {
                            //Added to Cart Switch
                            AddToCartButtonContent(
                                bgColor = AppColors.secondary,
                                textColor = AppColors.white,
                                text = stringResource(id = R.string.pdp_added_to_cart),
                                icon = R.drawable.ic_checkmark_in_circle_white,
                                isSelected = favoriteFlags[webID] == true
                            )
                        } else {
                            //Add to Cart Button
                            AddToCartButtonContent(
                                bgColor = if (canAddToCart) AppColors.primary else AppColors.disabled,
                                textColor = if (canAddToCart) AppColors.white else AppColors.textDisabled,
                                text = stringResource(
                                    id = if (canAddToCart) R.string.add_to_cart else R.string.pdp_button_out_of_stock_text
                                ),
                                icon = null,
                                isPending = canAddToCart,
                                isSelected = favoriteFlags[webID] == true,
                                onClick = {
                                    pdpBottomSheetViewModel.addItemToCart(webID) {
                                        // Only status decides success; on true, the effect above
                                        // shows the go-to-cart sheet.
                                        if (it.status) {
                                            showItemAddedToCart = true
                                        } else {
                                            pdpBottomSheetViewModel.viewModelScope.launch {
                                                // The first error message from the response is
                                                // shown. The generic string is used when the error
                                                // list is null or empty or its first message is null.
                                                val error = it.addToCartErrors?.firstOrNull()?.message
                                                    ?: context.getString(R.string.cnc_error_adding_item_to_cart)
                                                // The toast is short, and the message comes from the
                                                // response or the generic cart error string.
                                                UtilityMethods.showToast(context, error, Toast.LENGTH_SHORT)
                                            }
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            }
            // A 20 dp white gap below the button row.
            Spacer(modifier = Modifier
                .height(20.dp)
                .background(AppColors.white)
            )
        }
    }
}

/**
 * isPending is passed as the button's enabled flag, and isSelected swaps the icon and label for a
 * spinner; onClick defaults to a no-op.
 */
@Composable
fun AddToCartButtonContent(
    bgColor: Color,
    textColor: Color,
    text: String,
    @DrawableRes icon: Int? = null,
    isPending: Boolean = true,
    isSelected: Boolean,
    onClick: () -> Unit = { },
) {
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = bgColor, contentColor = textColor)
    // The 1 dp outline takes the text color, so border and label always match.
    val border = BorderStroke(1.dp, textColor)

    val content: @Composable RowScope.() -> Unit = @Composable {
        if (isSelected) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                // The spinner is always white, whatever textColor is, and sits in a 20 dp box.
                CircularProgressIndicator(color = AppColors.white)
            }
        } else {
            // An icon is optional; when present it is drawn at 20 dp before the label.
            icon?.let { icon ->
                Image(painter = painterResource(id = icon), contentDescription = null, modifier = Modifier.size(20.dp))
            }
            Text(text = text, modifier = Modifier.padding(labelPadding), fontSize = 13.sp, fontWeight = FontWeight.SemiBold, style = InterFonts.melvivexInterTypography().caption)
        }
    }
    // RoundedCornerShape(50) rounds corners by 50 percent of the height, giving a pill shape;
    // fillMaxWidth fills the weighted Box that holds the button.
    OutlinedButton(onClick = onClick, modifier = Modifier
        .fillMaxWidth()
        .padding(buttonPadding), enabled = isPending,
        border = border,
        shape = RoundedCornerShape(50),
        colors = buttonColors,
        content = content
    )
}
