package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.constraintlayout.compose.ConstrainScope

// Pins the back button to the top, bottom and start of its parent.
internal object BackButtonConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Linking both top and bottom centers the button vertically in the bar.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
        }
    }
}
