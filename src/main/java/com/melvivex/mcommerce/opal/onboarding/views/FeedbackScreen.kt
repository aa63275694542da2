/*
 * Shows a feedback screen as a Compose scaffold whose white top bar holds a back button and whose
 * body hosts the FeedbackFragment. The activity's FragmentManager is read from the composition
 * context and passed down to the content. There, an AndroidView creates a FrameLayout with a fresh
 * view id and adds the fragment into it by that id.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.FeedbackFragment
import dimens.topPadding

@Composable
fun showFeedbackScreen(
    onBack: () -> Unit = {}
    ) {
    val context = LocalContext.current
    // The cast requires that the composable runs inside a FragmentActivity; any other context
    // throws ClassCastException here.
    val supportFragmentManager = (context as FragmentActivity).supportFragmentManager

    Scaffold(
        topBar = { topAppBar(onBack) },
        content = { innerPadding ->
            feedbackContent(supportFragmentManager, innerPadding)
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun topAppBar(onBack: () -> Unit) {
    TopAppBar(
        title = AppBarSlots.title(),
        modifier = Modifier.padding(top = topPadding()),
        navigationIcon = { backButton(onBack) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            navigationIconContentColor = Color.Black,
            titleContentColor = Color.Black
        )
    )
}

@Composable
private fun backButton(onBack: () -> Unit) {
    // With the default onBack from showFeedbackScreen, tapping this button does nothing.
    IconButton(onClick = onBack, content = AppBarSlots.backIcon())
}

@Composable
private fun feedbackContent(manager: FragmentManager, innerPadding: PaddingValues) {
    // Applying innerPadding keeps the fragment's container below the top bar rather than drawn
    // under it.
    Column(
        modifier = Modifier.padding(innerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Hosts the feedback fragment inside a plain container view
        AndroidView(
            factory = ::createContainer,
            update = { it.addFeedbackFragment(manager) }
        )
    }
}

/**
 * The FragmentManager finds this container by the generated id, both when adding the fragment and
 * in the lookup that stops a second one being added.
 */
private fun createContainer(context: Context): FrameLayout = FrameLayout(context).apply { id = View.generateViewId() }

private fun FrameLayout.addFeedbackFragment(manager: FragmentManager) {
    // commitNow runs the transaction synchronously rather than queuing it, and cannot be called
    // while the manager is executing another transaction. Update runs again on recomposition, so
    // the fragment is added only while the container holds none.
    if (manager.findFragmentById(id) == null) manager.beginTransaction().add(id, FeedbackFragment()).commitNow()
}
