/*
 * Renders a right-aligned return policy link in the product bottom sheet. Tapping it first asks
 * the caller's navigation callback for the RETURN_DETAILS_SUBSECTION page, with an empty string as
 * the second argument. It then records an analytics event carrying the web ID and the product
 * looked up for that ID. The product map comes from the view model's product flow, which is
 * collected as lifecycle-aware state.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.ext.collectValueAsStateLifecycleAware

import dimens.bottomPadding
import dimens.endPadding
import dimens.startPadding
import dimens.topPadding

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.PdpCartAnalytics
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import theme2.InterFonts

@Composable
fun PdpReturns(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit
) {
    // The map is keyed by web ID; the click lambda captures the value read during this
    // composition.
    val productMap = pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware().value

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = startPadding,
                top = topPadding,
                end = endPadding,
                bottom = bottomPadding
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.view_return_policy),
                color = AppColors.secondaryLinkColor(),
                style = InterFonts.interTypography().caption,
                modifier = Modifier
                    .clickable {
                        navigateToReturns(navigateToSection, webID, productMap)
                    },
            )
        }
    }
}

/**
 * Navigation runs before the analytics call. If the map has no entry for webId, the tracker
 * receives null for the product.
 */
private fun navigateToReturns(navigateToSection: (PdpBottomSheetPageFragment.PDP_PAGE, String) -> Unit, webId: String, productMap: SnapshotStateMap<String, ProductDetailVO.Payload.Product>) {
    navigateToSection(PdpBottomSheetPageFragment.PDP_PAGE.RETURN_DETAILS_SUBSECTION, "")
    PdpCartAnalytics.trackReturnPolicyClick(webId, productMap[webId])

}
