/*
 * Shows the ask-a-question form inside the product bottom sheet by hosting a fragment in Compose.
 * The product for webID is read from the view model's map and passed to the fragment as arguments.
 * The fragment goes into a FrameLayout that has a generated id. The createFrameLayout helper here
 * is private to this file, so it does not clash with the one of the same name in the answer
 * subsection.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnAAskAQuestionFragment
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

@Composable
fun QuestionsAndAnswersAskQuestionSubsection(
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    fragmentManager: FragmentManager,
    backButton: () -> Unit,
    closeClick: () -> Unit
) {

    // Held as state, so each new map recomposes the screen. A missing webID gives a null product,
    // and the title and descriptions are then stored as null.
    val productMap = pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware()
    val product: ProductDetailVO.Payload.Product? = productMap.value[webID]

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(
            backButton = { backButton() },
            closeClick = { closeClick() },
            false
        )
        // Update runs after the layout is created and again on recomposition with changed values,
        // and each run commits a new fragment.
        AndroidView(factory = {context -> createFrameLayout(context)},
            update = { attachAskFragment(webID, product, fragmentManager, it) }
        )
    }
}

private fun createFrameLayout(context: Context) : FrameLayout {
    val frameLayout = FrameLayout(context)
    // The transaction below targets the container by this generated id.
    frameLayout.id = View.generateViewId()
    return frameLayout
}

// Hosts the ask-a-question fragment in the given container, passing product details.
private fun attachAskFragment(
    webID: String,
    product: ProductDetailVO.Payload.Product?,
    fragmentManager: FragmentManager,
    frameLayout : FrameLayout
) {
    val args = Bundle()
    args.putString("key_category_id", webID)
    args.putString("key_page_title", product?.productTitle)
    args.putString(
        "key_long_description",
        product?.description?.longDescription
    )
    args.putString(
        "key_short_description",
        product?.description?.shortDescription
    )
    // Only the first image's URL is passed, and it is skipped when the list is null or empty.
    if (product?.images != null && product.images.isNotEmpty()) {
        args.putString(
            "KEY_URL", product.images[0].getURL()
        )
    }
    args.putBoolean("root level screen", false)

    val qnAAskAQuestionFragment: Fragment = QnAAskAQuestionFragment()
    qnAAskAQuestionFragment.arguments = args

    val fragmentTransaction: FragmentTransaction =
        fragmentManager.beginTransaction()
    // Replace drops any earlier fragment in the container, so repeated updates leave a single form
    // tagged with webID.
    fragmentTransaction.replace(
        frameLayout.id,
        qnAAskAQuestionFragment,
        webID
    )
    fragmentTransaction.commit()
}
