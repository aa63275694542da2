/*
 * Uses the same layout as the question preview: a top bar over an AndroidView container. Its
 * update block builds an arguments bundle, creates a QnAPreviewFragment and adds it to the
 * container through fragmentManager, tagged with productID. Here the preview object is the
 * nullable answer rather than a question, so the bundle's contents depend on whether one was
 * passed.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnAPreviewFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

/**
 * Shows the answer the user typed, before it is submitted, in QnAPreviewFragment below the shared
 * top bar. Without an answer the preview has nothing to submit.
 */
@Composable
fun QuestionsAndAnswersPreviewSubsection(
    productID: String,
    viewModel: PdpBottomSheetViewModel,
    fragmentManager: FragmentManager,
    onNavigateBack: () -> Unit,
    onDismiss: () -> Unit,
    ans: QnAAnswerPO?,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Back and close are forwarded unchanged, and the grab bar is turned off.
        TopBarSubsection(backButton = { onNavigateBack() }, closeClick = { onDismiss() }, showGrabBar = false)
        // When ans is null the preview key is left out of the bundle, so the fragment gets only
        // the product id and the false root-level flag; View.generateViewId gives the FrameLayout
        // an id that the transaction can target.
        AndroidView(factory = { context ->
            FrameLayout(context).apply { id = View.generateViewId() }
        }, update = { view ->
            val bundle = Bundle()
            bundle.putString("key_category_id", productID)
            ans?.let { bundle.putSerializable("preview exta obj", it) }
            bundle.putBoolean("root level screen", false)
            val fragment = QnAPreviewFragment()
            fragment.arguments = bundle
            fragmentManager.beginTransaction().add(view.id, fragment, productID).commit()
        })
    }
}
