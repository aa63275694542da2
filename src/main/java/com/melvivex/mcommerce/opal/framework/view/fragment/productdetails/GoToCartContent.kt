/*
 * Shows a panel confirming that an item was added to the cart, with the product's image, name,
 * optional size and color, a dismiss path, a cart path and, when available, a recommendations
 * carousel. The carousel data is read from the view model's recommendationsFlow, collected as
 * lifecycle-aware state, so the panel recomposes when the flow emits. Tapping a carousel entry
 * sends a click event through trackRecommendationClick and then, if the view model holds an extra
 * parameter for that placement, calls openRecommendedProduct. openRecommendedProduct packs the
 * offer and event header into an Intent and passes it to HomeActivity.openPdpBottomSheet.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import apptentive.com.android.util.StringUtilsKt

import coil.compose.AsyncImage

import app.ext.collectValueAsStateLifecycleAware
import app.productsearch.ProductOffer
import app.recommendations.tracking.RecommendationTracker
import app.ui.dimens.Dimens

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO
import com.melvivex.mcommerce.opal.mykohls.utilities.getActivity

import kotlinx.coroutines.flow.asStateFlow

import theme2.InterFonts

/**
 * The lowercase name needs the ComposableNaming suppression. onViewCart may be null, in which case
 * View cart only dismisses the panel and opens the cart screen; onDismiss is always required
 * because the close icon and both buttons call it.
 */
@SuppressLint("ComposableNaming")
@Composable
fun showGoToCartContent(model: GoToCartViewModel, imageUrl: String?, productName: String, sizeValue: String?, colorValue: String?, onViewCart: (() -> Unit)?, onDismiss: () -> Unit) {
    // The context is captured during composition so the click lambdas below can resolve the
    // hosting activity later.
    val context = LocalContext.current
    // Delegated with by, so reading recommendations inside this function subscribes it to the
    // flow, and a new emission recomposes the carousel section.
    val recommendations by model.recommendationsFlow.asStateFlow().collectValueAsStateLifecycleAware()
    Surface(shape = RoundedCornerShape(topStart = dimensionResource(id = R.dimen.cnc_common_padding_10dp), topEnd = dimensionResource(id = R.dimen.cnc_common_padding_10dp))) {
        Column(modifier = Modifier.padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingSmall)) {
            // The 3:1:3 weights give the grey bar one seventh of the row width and center it
            // between two transparent dividers.
            Row(modifier = Modifier.padding(5.dp), verticalAlignment = Alignment.Top) {
                Divider(modifier = Modifier.weight(3f), color = Color.Transparent)
                Divider(modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(5.dp)), color = Color.LightGray, thickness = 5.dp)
                Divider(modifier = Modifier.weight(3f), color = Color.Transparent)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Dimens.paddingSmall,
                        bottom = Dimens.paddingMedium
                    ),
                verticalAlignment = Alignment.Top
            ) {
                Text(text = stringResource(id = R.string.item_added_to_cart),
                    style = InterFonts.interTypography().subtitle1,
                    modifier = Modifier.padding(top = Dimens.paddingSmall)
                )
                // The weighted spacer takes up all remaining width, pushing the close icon to the
                // far end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.go_to_cart_close_button_content_description),
                    modifier = Modifier
                        .background(AppColors.closeButtonBackground(), CircleShape)
                        .size(30.dp)
                        .clickable { onDismiss() },
                    colorFilter = ColorFilter.tint(AppColors.closeIconTint())
                )
            }
            Row(modifier = Modifier.padding(top = Dimens.paddingSmall), verticalAlignment = Alignment.Top) {
                // When imageUrl is null, no image slot is laid out and the text column starts
                // right at the row's edge plus its own padding. A non-null URL that fails to load
                // shows the same drawable as the placeholder.
                if (imageUrl != null) {
                    AsyncImage(model = imageUrl,
                        contentDescription = stringResource(R.string.go_to_cart_image_content_description), modifier = Modifier.size(70.dp),
                        placeholder = painterResource(id = R.drawable.image_coming_soon),
                        fallback = painterResource(id = R.drawable.image_coming_soon),
                        error = painterResource(id = R.drawable.image_coming_soon),
                    )
                }
                Column(modifier = Modifier
                    .padding(start = Dimens.paddingHorizontal)
                    .align(alignment = Alignment.CenterVertically)
                ) {
                    Text(text = productName,
                        style = InterFonts.interTypography().subtitle2)
                    // The size row is drawn only when StringUtilsKt.b returns true for sizeValue.
                    // orEmpty below still guards the Text against a null value.
                    if (StringUtilsKt.b(sizeValue)) {
                        Row(modifier = Modifier.padding(top = Dimens.paddingSmall), verticalAlignment = Alignment.Top) {
                            Text(text = stringResource(id = R.string.go_to_cart_size_label),
                                style = InterFonts.interTypography().caption,
                                fontWeight = FontWeight.SemiBold)
                            Text(
                                text = sizeValue.orEmpty(),
                                style = InterFonts.interTypography().caption,
                                color = AppColors.textColor()
                            )
                        }
                    }
                    // The color row follows the same rule as the size row, using colorValue.
                    if (StringUtilsKt.b(colorValue)) {
                        Row(modifier = Modifier.padding(top = Dimens.paddingSmall), verticalAlignment = Alignment.Top) {
                            Text(text = stringResource(id = R.string.go_to_cart_color_label),
                                style = InterFonts.interTypography().caption,
                                fontWeight = FontWeight.SemiBold)
                            Text(
                                text = colorValue.orEmpty(),
                                style = InterFonts.interTypography().caption,
                                color = AppColors.textColor()
                            )
                        }
                    }
                }
            }
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.paddingMedium,
                    bottom = Dimens.paddingLarge
                ), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
                // Keep shopping only closes the panel; it does not call onViewCart.
                OutlinedButton(
                    onClick = { onDismiss() },
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, AppColors.outlineColor()),
                    content = { Text(text = stringResource(id = R.string.keep_shopping)) },
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.buttonColor(), contentColor = AppColors.textColor())
                )
                // The order of steps is: close the panel, run the caller's callback, then open the
                // cart. The last step runs only when the hosting activity is a HomeActivity;
                // otherwise the safe cast yields null and nothing more happens.
                OutlinedButton(onClick = {
                    onDismiss()
                    onViewCart?.invoke()
                    (context.getActivity() as? HomeActivity)?.openCartScreen()
                },
                    shape = RoundedCornerShape(50),
                    content = { Text(text = stringResource(id = R.string.view_cart)) },
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.textColor(), contentColor = AppColors.buttonColor())
                )
            }
            // TextUtils.isEmpty is true for both null and an empty name, so the divider, title and
            // carousel are all hidden until recommendations carry a non-empty name.
            if (!TextUtils.isEmpty(recommendations.name)) {
                Row(verticalAlignment = Alignment.Top) {
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 17.dp),
                        color = Color(0xFFDBD7D2),
                        thickness = 1.dp
                    )
                }
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = recommendations.name,
                        modifier = Modifier.padding(top = 16.dp, bottom = 10.dp),
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().subtitle2,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    recommendations.let {
                        // If model.recommendationsHeader is null, the tap does nothing: no
                        // tracking and no navigation. Otherwise the placement id used for the
                        // event header is read from entries at the tapped index, while the
                        // extraParams lookup below is keyed by the placementId of
                        // selectedRecommendation.
                        RecCarouselContent(it) { selectedRecommendation, index ->
                            model.recommendationsHeader?.let {
                                // The lookup reads the flow's current value at click time, not the
                                // value captured at composition.
                                val placementId = (model.recommendationsFlow.value.entries[index] as ProductOffer).placementId
                                val recommendationEventHeader = model.buildEventHeader(placementId, it)
                                // Tracking happens before navigation, and it still runs when no
                                // extra parameter exists for the placement and no screen opens.
                                trackRecommendationClick(model.recommendationsFlow.value.entries[index] as ProductOffer, recommendationEventHeader)
                                // Navigation needs both a resolvable activity and an entry in
                                // model.extraParams for the selected placement. A missing entry
                                // skips opening the product.
                                context.getActivity()?.let { activity ->
                                    model.extraParams[selectedRecommendation.placementId]?.let { pfm ->
                                        openRecommendedProduct(activity, selectedRecommendation,
                                            pfm, recommendationEventHeader)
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
 * Builds the Intent for the product panel from the offer, the placement's extra parameter and the
 * event header fields.
 */
private fun openRecommendedProduct(activity: FragmentActivity,
                                   recommendation: ProductOffer?,
                                   extraParam: String,
                                   header: RecommendationEventHeaderVO) {
    // The method returns without doing anything when the offer is null or has no productId.
    val categoryId = recommendation?.productId
    if (recommendation != null && categoryId != null) {
        val intent = Intent()
        // An empty productId skips the category extras, but the image, title and tracking extras
        // are still added and the panel still opens.
        if (!TextUtils.isEmpty(categoryId)) {
            // The check matches the letter c anywhere in the id, so an id such as "ab1c" or "c123"
            // gets both CollectionProducts sub-section extras in addition to key_category_id.
            if (categoryId.contains("c")) {
                intent.putExtra("SubSection", "CollectionProducts")
                intent.putExtra("SubSectionLevel2", "CollectionProducts")
            }
            intent.putExtra("key_category_id", categoryId)
        }
        // The four header fields are copied under separate keys so that the opened screen receives
        // the same tracking values that the click event was sent with.
        intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", recommendation.imageUrl)
        intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", recommendation.title)
        intent.putExtra("from", "EDERecommendations")
        intent.putExtra("EDEPFM", extraParam)
        intent.putExtra("placementReferer", header.edePlacementReferer)
        intent.putExtra("bundleId", header.edeBundleID)
        intent.putExtra("trackingId", header.edeTrackingID)
        intent.putExtra("algoCombination", header.edeAlgoCombination)
        (activity as HomeActivity).openPdpBottomSheet(intent)
    }
}

/**
 * Reports the tapped offer as a rec_product_click event on the PDP page, using the header built
 * for its placement.
 */
private fun trackRecommendationClick(
    recommendation: ProductOffer,
    header: RecommendationEventHeaderVO
) {
    RecommendationTracker.trackProductDisplay(
        recommendationProductDisplayData = recommendation,
        recommendationEventHeader = header,
        eventName = "rec_product_click",
        pageName = "PDP"
    )
}
