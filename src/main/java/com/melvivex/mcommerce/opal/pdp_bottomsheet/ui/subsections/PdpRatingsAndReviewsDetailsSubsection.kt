/*
 * Shows a top bar with back and close actions above an embedded view-based fragment that displays
 * rating and review details. AndroidView builds a FrameLayout with a runtime-generated id. On each
 * update pass, the fragment manager is asked whether that container already holds a fragment. Only
 * when it is empty is an argument bundle built and a RatingReviewDetailsFragment added. The
 * container id is the only link between the layout and the fragment manager.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData
import com.melvivex.mcommerce.opal.framework.view.fragment.RatingReviewDetailsFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection

/**
 * The price strings default to empty and the sale colour defaults to zero. They are passed
 * unchanged into the fragment's arguments.
 */
@Composable
fun PdpRatingsAndReviewsDetailsSubsection(
    webID: String,
    isRatingReviewSignIn: Boolean,
    productTitle: String,
    ratingReviewDetailsData: RatingReviewDetailsData,
    currentProductPrice: String = "",
    currentProductRegularPrice: String = "",
    currentProductSalePriceColor: Int = 0,
    fragmentManager: FragmentManager,
    backButton: (() -> Unit),
    closeClick: (() -> Unit)
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBarSubsection({ backButton.invoke() }, { closeClick.invoke() }, false)
        // Hosts the ratings and reviews fragment inside a generated FrameLayout container
        AndroidView(
            factory = { context -> createRatingsLayout(context) },
            update = { layout ->
                addRatingReviewFragment(
                    webID, isRatingReviewSignIn, ratingReviewDetailsData,
                    productTitle, currentProductPrice, currentProductRegularPrice,
                    currentProductSalePriceColor, fragmentManager, layout
                )
            }
        )
    }
}

private fun createRatingsLayout(context: Context): FrameLayout {
    val layout = FrameLayout(context)
    // The fragment manager places fragments by container id, so the layout needs an id. A
    // generated one will not clash with ids defined in resources.
    layout.id = View.generateViewId()
    return layout
}

private fun addRatingReviewFragment(
    webID: String,
    isRatingReviewSignIn: Boolean,
    ratingReviewDetailsData: RatingReviewDetailsData,
    productTitle: String,
    currentProductPrice: String,
    currentProductRegularPrice: String,
    currentProductSalePriceColor: Int,
    fragmentManager: FragmentManager,
    layout: FrameLayout
) {
    // The update block can run again on recomposition. This check stops repeated passes from
    // adding a second fragment to the same container.
    if (fragmentManager.findFragmentById(layout.id) != null) return
    // The from-PDP flag is always true and the write-review-success flag always false here. The
    // sign-in flag is stored under the in-store key.
    val bundle = Bundle().apply {
        putString("key_category_id", webID)
        putBoolean("key_is_from_pdp", true)
        putBoolean("isComingFromInStore", isRatingReviewSignIn)
        putParcelable("rating_review_details", ratingReviewDetailsData)
        putBoolean("On_Write_review_success", false)
        putString("rating_review_product_title", productTitle)
        putString("rating_review_sale_price", currentProductPrice)
        putString("rating_review_regular_price", currentProductRegularPrice)
        putInt("rating_review_sale_color", currentProductSalePriceColor)
    }
    val ratingsReviewsDetailFragment = RatingReviewDetailsFragment().apply {
        arguments = bundle
    }
    val ratingsReviewsFragmentTransaction = fragmentManager.beginTransaction()
    // webID doubles as the fragment tag.
    ratingsReviewsFragmentTransaction.add(layout.id, ratingsReviewsDetailFragment, webID)
    // commit schedules the transaction rather than running it immediately.
    ratingsReviewsFragmentTransaction.commit()
}
