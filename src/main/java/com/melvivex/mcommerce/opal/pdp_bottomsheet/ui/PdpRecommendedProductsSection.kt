/*
 * Embeds an XML carousel in Compose and connects it to a RecommendationsManager that fills the
 * carousel with recommended products. The composable first looks up the hosting FragmentActivity
 * and draws nothing if none is found. AndroidView's factory inflates the layout, and its update
 * callback runs setupCarousel, which calls loadRecommendations. That function reads the PDP
 * section of the EDE config, builds request parameters and a placement string, creates the
 * manager, attaches a click handler and starts loading. A product click gets metadata and an event
 * header from the manager, is tracked, and is then sent as an Intent to open the PDP bottom sheet
 * on HomeActivity.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import app.recommendations.RecentlyViewedProducts
import app.recommendations.RecommendationsManager
import app.productsearch.ProductOffer
import app.recommendations.tracking.RecommendationTracker
import ede.EdeConfigManager
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsSuccessListener

@Composable
fun PdpRecommendedProductsSection(
    webID: String,
    storeNum: String
) {
    // Get the FragmentActivity from Compose context
    val activity = findFragmentActivity(LocalContext.current) ?: return

    // A new manager is built and loaded every time update runs, not only on the first pass after
    // the factory.
    AndroidView(
        factory = { context ->
            inflateCarousel(context)
        },
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp, top = 0.dp, bottom = 10.dp)
            .fillMaxWidth(),
        update = { carouselRoot ->
            setupCarousel(webID, storeNum, activity, carouselRoot)
        }
    )
}

// ---------------------------------------------------------
// Inflate carousel XML
// ---------------------------------------------------------
private fun inflateCarousel(context: Context): LinearLayout {
    val inflater = LayoutInflater.from(context)
    // Because no parent is passed, layout_* attributes on the XML root are not applied. The cast
    // throws if the layout's root is not a LinearLayout.
    return inflater.inflate(R.layout.carousel_view, null, false) as LinearLayout
}

// ---------------------------------------------------------
// Connect carousel to the recommendation engine
// ---------------------------------------------------------
private fun setupCarousel(
    webID: String,
    storeNum: String,
    activity: FragmentActivity,
    carouselRoot: LinearLayout
) {
    loadRecommendations(webID, storeNum, activity, carouselRoot)
}

// ---------------------------------------------------------
// Find FragmentActivity from Compose context
// ---------------------------------------------------------
private fun findFragmentActivity(context: Context): FragmentActivity? {
    // Walks the baseContext chain of nested ContextWrappers until it reaches a FragmentActivity.
    // It returns null if the chain ends or reaches a context that is not a ContextWrapper.
    var ctx: Context? = context
    while (ctx != null && ctx !is FragmentActivity) {
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return ctx as? FragmentActivity
}

// ---------------------------------------------------------
// Load recommendations
// ---------------------------------------------------------
private fun loadRecommendations(
    webID: String,
    storeNum: String,
    activity: FragmentActivity,
    carouselRoot: LinearLayout
) {
    // All display flags stay false unless the PDP config exists and is enabled. A null config
    // value also counts as false.
    var isEnabled = false
    var showDescription = false
    var showPrice = false
    var showRatings = false

    val placeWithCount = StringBuilder()
    val params: HashMap<String, String> = HashMap()
    // Tracks whether a placement has been written yet, so a comma goes only between entries. For
    // example, placements (a,4), ("",3), (b,6) give "a|4,b|6", because entries with an empty type
    // or a null limit are skipped.
    var isPlaceCountEmpty = true

    carouselRoot.visibility = View.VISIBLE

    val containers = arrayOf<ViewGroup>(carouselRoot)

    val edeConfig = EdeConfigManager.getInstance().getConfig()
    val pdpConfig = edeConfig?.payload?.pdp

    if (pdpConfig != null) {
        isEnabled = pdpConfig.isEnabled ?: false
        if (isEnabled) {
            showDescription = pdpConfig.showProductDescription ?: false
            showPrice = pdpConfig.showPrice ?: false
            showRatings = pdpConfig.showRatings ?: false

            val placements = pdpConfig.placements
            if (placements != null && placements.size > 0) {
                for (p in placements) {
                    if (!TextUtils.isEmpty(p.type) && p.productLimit != null) {
                        if (!isPlaceCountEmpty) placeWithCount.append(",")
                        placeWithCount.append(p.type + "|" + p.productLimit)
                        isPlaceCountEmpty = false
                    }
                }
            }
        }
    }

    // When the PDP config is disabled or missing, the only parameter set is rvProductNumbers.
    // Every missing value below is sent as an empty string instead of being left out.
    if (isEnabled) {
        val app = MelvivexPhoneApplication.getInstance()
        // atgId is filled in only for a signed-in user whose id is non-empty. Otherwise it is an
        // empty string.
        if (app.authComponent.isSignedIn && !TextUtils.isEmpty(app.authComponent.atgId)) {
            params["atgId"] = app.authComponent.atgId ?: ""
        } else {
            params["atgId"] = ""
        }

        params["mcmId"] = if (!TextUtils.isEmpty(app.preferenceHelper.googleAdId)) app.preferenceHelper.googleAdId else ""
        params["productNumbers"] = if (TextUtils.isEmpty(webID)) "" else webID
        params["zipCode"] = if (!TextUtils.isEmpty(app.preferenceHelper.usersLastZip)) app.preferenceHelper.usersLastZip else ""
        params["storeNumber"] = storeNum
    }

    params["rvProductNumbers"] = RecentlyViewedProducts.getInstance().recentProductIds

    // The listener does nothing, so load success and failure have no effect on this section.
    val listener = object : RecommendationsSuccessListener {
        override fun onSuccess() {}
        override fun onError() {}
    }

    // The single-element containers array means the only place the manager can show results is
    // this inflated carousel.
    val manager = RecommendationsManager(
        activity,
        containers,
        "PDP",
        params,
        listener,
        null,
        showDescription,
        showPrice,
        showRatings,
        placeWithCount.toString()
    )

    manager.setClickListener { edeProduct ->
        handleProductClick(manager, activity, edeProduct)
    }

    manager.load()
}

// ---------------------------------------------------------
// Handle product click
// ---------------------------------------------------------
private fun handleProductClick(
    manager: RecommendationsManager,
    activity: FragmentActivity,
    edeProduct: ProductOffer
) {
    // The metadata value and the event header are both looked up by the product's brand.
    val edePfm: String = manager.getMetadataValue(edeProduct.brand)
    val edeHeader: RecommendationEventHeaderVO = manager.buildEventHeader(edeProduct.brand)
    // The click is tracked before the bottom sheet opens, so it is recorded even when the activity
    // is not a HomeActivity and nothing opens.
    trackProductClick(edeProduct, edeHeader)
    openProductFromRecommendation(edeProduct, edePfm, edeHeader, activity)
}

// ---------------------------------------------------------
// Open product bottom sheet from recommendation
// ---------------------------------------------------------
private fun openProductFromRecommendation(
    product: ProductOffer?,
    pfm: String,
    header: RecommendationEventHeaderVO,
    activity: FragmentActivity
) {
    // Without a productId there is nothing to open, so the click ends here after tracking.
    if (product == null || product.productId == null) return

    val categoryId = product.productId
    val intent = Intent()

    if (!TextUtils.isEmpty(categoryId)) {
        // An id starting with "c" is treated as a collection. For example, "c123" gets both
        // SubSection extras plus key_category_id, while "P456" gets only key_category_id.
        if (categoryId.startsWith("c")) {
            intent.putExtra("SubSection", "CollectionProducts")
            intent.putExtra("SubSectionLevel2", "CollectionProducts")
        }
        intent.putExtra("key_category_id", categoryId)
    }

    intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", product.imageUrl)
    intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", product.title)
    intent.putExtra("from", "EDERecommendations")
    intent.putExtra("EDEPFM", pfm)

    // These four header values are passed along so the opened product keeps its recommendation
    // context.
    intent.putExtra("placementReferer", header.edePlacementReferer)
    intent.putExtra("bundleId", header.edeBundleID)
    intent.putExtra("trackingId", header.edeTrackingID)
    intent.putExtra("algoCombination", header.edeAlgoCombination)

    intent.putExtra("is_coming_from_pdp", true)

    // Open product bottom sheet
    (activity as? HomeActivity)?.openPdpBottomSheet(intent)
}

// ---------------------------------------------------------
// Track click
// ---------------------------------------------------------
private fun trackProductClick(
    product: ProductOffer,
    header: RecommendationEventHeaderVO
) {
    // Each product click is logged as a "rec_product_click" event for the "PDP" page.
    RecommendationTracker.trackProductDisplay(
        product, header, "rec_product_click", "PDP"
    )
}
