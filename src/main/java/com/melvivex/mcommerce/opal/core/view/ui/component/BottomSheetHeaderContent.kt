package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A bottom sheet's title bar with its close action, on the given background colour (checkout
 * tints the coupons sheet differently from the others).
 */
@Composable
fun BottomSheetHeaderContent(title: String, backgroundColor: Color, onCloseBottomSheetClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().background(backgroundColor)) {
        ShowBottomSheetHeaderContent(title, 16.dp, onCloseBottomSheetClick)
    }
}
