package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData
import com.melvivex.mcommerce.opal.framework.view.fragment.RatingReviewListFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection

/**
 * Shows a top bar above a reviews list that is hosted as a fragment inside an AndroidView. Back
 * and close are passed straight to the caller.
 */
@Composable
fun PdpRatingsAndReviewsSubsection(
    webID: String,
    collectionId: String = "",
    isComingFromInStore: Boolean,
    ratingReviewDetailsData: RatingReviewDetailsData,
    fragmentManager: FragmentManager,
    backButton: () -> Unit,
    closeClick: () -> Unit
) {
    // View id of the container that hosts the reviews fragment, kept across recreation
    val containerId = rememberSaveable { mutableIntStateOf(View.generateViewId()) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(
            backButton = { backButton() },
            closeClick = { closeClick() }
        )

        // update runs once after the view is created and again whenever state it reads changes.
        // Each run puts a new fragment in the container in place of the one there.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // The container keeps the saved id so that a fragment restored by the
                    // FragmentManager finds the same container after recreation.
                    id = containerId.intValue
                }
            },
            update = { container ->
                addRatingReviewFragment(
                    childFragmentManager = fragmentManager,
                    container = container,
                    webID = webID,
                    collectionId = collectionId,
                    isComingFromInStore = isComingFromInStore,
                    ratingReviewDetailsData = ratingReviewDetailsData
                )
            }
        )
    }
}

/**
 * Builds the arguments and puts a new RatingReviewListFragment in the given container, tagged with
 * webID, in place of any fragment already there (one restored after recreation too).
 */
private fun addRatingReviewFragment(
    childFragmentManager: FragmentManager,
    container: FrameLayout,
    webID: String,
    collectionId: String,
    isComingFromInStore: Boolean,
    ratingReviewDetailsData: RatingReviewDetailsData
) {
    val bundle = Bundle().apply {
        putString("key_category_id", webID)
        putString("Collection_id", collectionId)
        putBoolean("key_is_from_pdp", true)
        putBoolean("isComingFromInStore", isComingFromInStore)
        putBoolean("On_Write_review_success", false)
        putParcelable("rating_review_details", ratingReviewDetailsData)
    }

    val fragment = RatingReviewListFragment().apply { arguments = bundle }

    childFragmentManager.beginTransaction().apply {
        // The webID tag lets the fragment be looked up with findFragmentByTag. commit() schedules
        // the transaction and does not run it at once.
        replace(container.id, fragment, webID)
    }.commit()
}
