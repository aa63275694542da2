/*
 * Fills all available space with a column that puts the top bar, wired to the back and close
 * callbacks, above a PdpDetailsView loaded from detailsUrl.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpDetailsView
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection

@Composable
fun PdpDetailsViewHolderSubsection(detailsUrl: String, backClick: () -> Unit, closeClick: () -> Unit, isProductAPIFailed: Boolean = true) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar is placed first so that it sits above the details view in the top-start
        // aligned column.
        TopBarSubsection(backClick, closeClick, false)
        PdpDetailsView(detailsUrl)
    }
}
