/*
 * Supplies one shared composable lambda that fills a bottom-bar row with a location icon, an 8dp
 * gap and a black "Share Location" label.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

object ScannerBottomBarViewContentSingletons {

    /**
     * Held as a val on an object, so every caller receives the same lambda instance.
     */
    val shareLocationLambda: @Composable RowScope.() -> Unit = {
        ShareLocationContent()
    }

    @Composable
    private fun RowScope.ShareLocationContent() {
        // A null contentDescription leaves the icon unannounced to accessibility services, and the
        // adjacent text gives the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_scan_location_permission_icon),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Share Location", color = Color.Black)
    }
}
