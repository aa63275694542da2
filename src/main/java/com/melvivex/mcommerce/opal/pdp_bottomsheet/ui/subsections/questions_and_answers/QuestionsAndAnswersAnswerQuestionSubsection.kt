/*
 * Shows the answer-a-question form inside the product bottom sheet by embedding a fragment in
 * Compose. The composable looks up the product for webID in the view model's product map, draws a
 * top bar, and hosts a FrameLayout through AndroidView. Its update step fills a Bundle from the
 * product and the optional question, then replaces the fragment in that container.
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
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnAAnswerAQuestionFragment
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

@Composable
fun QuestionsAndAnswersAnswerQuestionSubsection(
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    fragmentManager: FragmentManager,
    backButton: () -> Unit,
    closeClick: () -> Unit,
    po: QnAAnswerPO? = null
) {
    // Held as state, so each new map from productFlow recomposes this screen. A webID with no
    // entry gives a null product, which stores null title and descriptions in the arguments.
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
        // Update runs once the layout is created and again when recomposition brings changed
        // values such as a new product. Each run commits a new fragment instead of changing the
        // existing one.
        AndroidView(factory = {context -> createFrameLayout(context)},
            update = { attachAnswerFragment(webID, product, po, fragmentManager, it) }
        )
    }
}

private fun createFrameLayout(context: Context) : FrameLayout {
    val frameLayout = FrameLayout(context)
    // A fragment transaction finds its container by id, and a generated id avoids clashing with
    // other views.
    frameLayout.id = View.generateViewId()
    return frameLayout
}

// Hosts the answer form fragment in the given container, passing product and question details.
private fun attachAnswerFragment(
    webID: String,
    product: ProductDetailVO.Payload.Product?,
    po: QnAAnswerPO?,
    fragmentManager: FragmentManager,
    frameLayout: FrameLayout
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
    // Only the first image's URL is passed. A null or empty image list leaves KEY_URL out.
    if (product?.images != null && product.images.isNotEmpty()) {
        args.putString(
            "KEY_URL", product.images[0].getURL()
        )
    }
    // With no question, none of the four question keys are set.
    if (po != null) {
        args.putString("key question id", po.questionId)
        args.putString("key ques user name", po.userNickname)
        args.putString("key ques user loc", po.userLocation)
        args.putString("key question", po.questionText)
    }
    args.putBoolean("root level screen", false)

    val qnAAnswerAQuestionFragment: Fragment = QnAAnswerAQuestionFragment()
    qnAAnswerAQuestionFragment.arguments = args

    val fragmentTransaction: FragmentTransaction =
        fragmentManager.beginTransaction()
    // Replace removes any fragment already in this container, so repeated updates leave one form,
    // tagged with webID.
    fragmentTransaction.replace(
        frameLayout.id,
        qnAAnswerAQuestionFragment,
        webID
    )
    fragmentTransaction.commit()
}
