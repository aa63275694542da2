/*
 * Lays out the product picture carousel in the bottom sheet as a full-size column: a top bar with
 * back and close actions, an 18 dp gap, then the carousel fed by the view model and web ID.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpPictureCarousel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

/**
 * If a caller leaves out zoomIn or zoomOut, it gets an empty lambda, so the carousel always
 * receives two handlers.
 */
@Composable
fun PdpPictureCarouselSubsection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    backClick: () -> Unit,
    closeClick: () -> Unit,
    zoomIn: (Boolean) -> Unit = { },
    zoomOut: (Boolean) -> Unit = { },
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBarSubsection(
            backButton = backClick,
            closeClick = closeClick
        )

        Spacer(Modifier.size(18.dp))

        // zoomIn and zoomOut are forwarded unchanged as the carousel's two zoom handlers.
        PdpPictureCarousel(
            pdpBottomSheetViewModel,
            webID,
            true,
            emptyZoomHandler = zoomIn,
            emptyZoomAltHandler = zoomOut
        )
    }
}
