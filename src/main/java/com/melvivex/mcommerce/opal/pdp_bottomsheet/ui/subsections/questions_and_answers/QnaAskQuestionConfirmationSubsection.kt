/*
 * Shows the confirmation step of the ask-a-question flow inside a Compose bottom sheet. A top bar
 * sits above a FrameLayout host, and a QnAConfirmationFragment is added to that host through the
 * given FragmentManager, with webId and the question flag passed as arguments.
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
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnAConfirmationFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection

@Composable
fun QnaAskQuestionConfirmationSubsection(
    webId: String,
    question: Boolean,
    fragmentManager: FragmentManager,
    backButton: () -> Unit,
    closeClick: () -> Unit,
) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBarSubsection(backButton = { backButton() }, closeClick = { closeClick() }, showGrabBar = false)
        // The factory builds the host view once. Each time update runs, it builds a new argument
        // Bundle and adds a fresh QnAConfirmationFragment to the host's id, tagged with webId.
        AndroidView(factory = { context ->
            FrameLayout(context).apply {
                // The view needs a generated id because the fragment transaction finds its
                // container by that id.
                id = View.generateViewId()
            }
        }, update = { view ->
            val bundle = Bundle()
            bundle.putString("key_category_id", webId)
            bundle.putBoolean("root level screen", true)
            bundle.putBoolean("confirmation flow", question)
            val fragment = QnAConfirmationFragment()
            fragment.arguments = bundle
            val transaction = fragmentManager.beginTransaction()
            transaction.add(view.id, fragment, webId)
            transaction.commit()
        })
    }
}
