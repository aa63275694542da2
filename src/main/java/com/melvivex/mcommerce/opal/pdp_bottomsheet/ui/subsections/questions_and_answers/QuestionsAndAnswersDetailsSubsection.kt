/*
 * Shows product Q&A details inside the bottom sheet. It collects the view model's qnaDetails
 * value, asks the view model to load counts for webId, and places a QnADetailFragment in a
 * FrameLayout host below a top bar, passing the question and answer totals for webId as arguments.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

@Composable
fun QuestionsAndAnswersDetailsSubsection(
    webId: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    fragmentManager: FragmentManager,
    backButton: () -> Unit,
    closeClick: () -> Unit,
) {
    val addedFlagsFromFlow by pdpBottomSheetViewModel.qnaDetails.collectValueAsStateLifecycleAware()
    // The collected value must be a QnADetailVO, because this unchecked cast throws for any other
    // type.
    val qnADetailVO = addedFlagsFromFlow as QnADetailVO

    // Keyed on webId, so the count request runs on first composition and again only when webId
    // changes.
    LaunchedEffect(webId) {
        pdpBottomSheetViewModel.getQNACount(webID = webId)
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBarSubsection(backButton = { backButton() }, closeClick = { closeClick() }, showGrabBar = false)
        // Each update run replaces whatever fragment the host holds with a new QnADetailFragment.
        // Both counts default to 0 when the payload, its products map or the entry for webId is
        // missing.
        AndroidView(factory = { context ->
            FrameLayout(context).apply {
                id = View.generateViewId()
            }
        }, update = { view ->
            val bundle = Bundle()
            bundle.putString("key_category_id", webId)
            bundle.putInt("QNA_QUESTION_COUNT", qnADetailVO.payload?.includes?.products?.get(webId)?.totalQuestionCount?:0)
            bundle.putInt("QNA_ANSWER_COUNT", qnADetailVO.payload?.includes?.products?.get(webId)?.totalAnswerCount?:0)
            val fragment = QnADetailFragment()
            fragment.arguments = bundle
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(view.id, fragment, webId)
            transaction.commit()
        })
    }
}
