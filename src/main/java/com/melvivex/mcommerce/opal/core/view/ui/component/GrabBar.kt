/*
 * Draws a short, rounded, light-gray horizontal bar centered in a padded Row, built from three
 * weighted Dividers of which only the middle one is visible.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun GrabBar() {
    Row(
        modifier = Modifier.padding(5.dp, 10.dp, 5.dp, 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Transparent spacers on both sides keep the visible bar centered
        Divider(modifier = Modifier.weight(3F), color = Color.Transparent)
        // Weights 3:1:3 split the width into sevenths, so this 5dp-thick bar takes one seventh,
        // e.g. 70dp of 490dp; clip rounds its ends.
        Divider(modifier = Modifier.weight(1F).clip(RoundedCornerShape(5.dp)), color = Color.LightGray, thickness = 5.dp)
        Divider(modifier = Modifier.weight(3F), color = Color.Transparent)
    }
}
