/*
 * Draws a white top app bar holding a single back-arrow button that calls the supplied
 * onBackPressed when tapped. The button sits in a ConstraintLayout, where BackButtonConstraints
 * places it. Its click handler is a BackPressedInvoker wrapping the callback.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun TopAppBarSection(onBackPressed: () -> Unit) {
    TopAppBar(
        backgroundColor = Color.White,
        contentColor = Color.Black
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            val (backButton) = createRefs()
            // The click handler is remembered with onBackPressed as its key, so a new
            // BackPressedInvoker is built only when a different callback is passed, not on every
            // recomposition.
            IconButton(
                onClick = remember(onBackPressed) { BackPressedInvoker(onBackPressed) },
                modifier = Modifier.constrainAs(backButton, BackButtonConstraints)
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = "Back",
                    tint = Color.Black
                )
            }
        }
    }
}
