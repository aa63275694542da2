/*
 * Embeds a fragment-based write-a-review screen in a Compose subsection, below a top bar. An
 * AndroidView creates a FrameLayout container. Its update block adds a WriteAReviewFragment, with
 * arguments and tagged with webID, unless that container already holds a fragment. A
 * DisposableEffect removes the fragment by that tag when the subsection leaves composition or its
 * keys change.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.framework.view.fragment.WriteAReviewFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection

/**
 * Back and close clicks pass straight to the top bar, while the other parameters become fragment
 * arguments or the fragment's lookup tag.
 */
@Composable
fun PdpWriteRatingsAndReviewsSubsection(
    webID: String,
    isComingFromInStore: Boolean,
    productTitle: String,
    fragmentManager: FragmentManager,
    backButton: () -> Unit,
    closeClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(
            backButton = { backButton() },
            closeClick = { closeClick() }
        )

        // The review fragment is hosted in a container with a generated view id
        AndroidView(
            factory = { context: Context ->
                FrameLayout(context).apply {
                    // Each container gets a unique id, so the update block can check with
                    // findFragmentById whether this container already holds a fragment and skip
                    // adding a duplicate.
                    id = View.generateViewId()
                }
            },
            update = { layout->
                if (fragmentManager.findFragmentById(layout.id) != null) return@AndroidView
                val bundle = Bundle()
                bundle.putString("key_category_id",webID)
                bundle.putBoolean("key_is_from_pdp",true)
                bundle.putBoolean("isComingFromInStore", isComingFromInStore)
                bundle.putBoolean("On_Write_review_success",false)
                bundle.putString("rating_review_product_title",productTitle)
                val writeAReviewFragment: Fragment = WriteAReviewFragment()
                writeAReviewFragment.arguments = bundle
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(layout.id, writeAReviewFragment, webID)
                fragmentTransaction.commit()
            }
        )

        // Keying on fragmentManager and webID means a change to either disposes the old effect
        // first, which removes the fragment tagged with the previous webID.
        DisposableEffect(fragmentManager, webID) {
            onDispose {
                // Removal commits with commitAllowingStateLoss, so it still goes ahead if the
                // manager has already saved its state.
                fragmentManager.findFragmentByTag(webID)?.let { fragment ->
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
        }
    }

}
