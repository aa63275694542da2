/*
 * Shows a rewards card whose content and height depend on the view model's tracker error state,
 * the signed-in loyalty id and a rewards-activity feature flag. RewardsCardContent starts data
 * retrieval once, sizes the card with getCardHeight and fills it through RewardsCardBody. While
 * tracker or details data is loading, a progress indicator is laid over the card and sized from
 * its parent's measured size; otherwise the indicator is hidden. getCardHeight tests error state
 * and loyalty id in the same order as RewardsCardBody, so the height matches the content shown.
 */
package com.melvivex.mcommerce.opal.rewards.views

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import colors.AppShapes
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.mcommerce.opal.wallet2.views.Boxes
import progress.hideProgressIndicator
import progress.showProgressIndicator

@Composable
fun RewardsCardContent(
    rewardsViewModel: RewardsViewModel,
    onClick: () -> Unit = {}
) {
    // State to hold the measured size of the composable
    val sizeState = remember { mutableStateOf(Size.Zero) }
    // Pixel height for the indicator, computed in onGloballyPositioned; it stays 0 until the first
    // layout pass reports a size.
    val progressHeight = remember { mutableStateOf(0) }
    val density = LocalDensity.current

    // A Unit key runs retrieveData only when this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { rewardsViewModel.retrieveData() }

    Boxes(Modifier.fillMaxWidth()) {
        // Overall card layout
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(getCardHeight(rewardsViewModel))
                .padding(start = 16.dp, top = 10.dp, end = 16.dp),
            shape = AppShapes.getShapes().medium,
            backgroundColor = Color.White,
            elevation = 6.dp
        ) {
            RewardsCardBody(rewardsViewModel, onClick)
        }

        if (rewardsViewModel.trackerLoading.value || rewardsViewModel.detailsLoading.value) {
            // Height is 40% of the parent's height; for example, a 500 px parent gives an
            // indicator 200 px tall. Width equals the parent's width.
            showProgressIndicator(
                modifier = Modifier
                    .background(Color.Transparent)
                    .onGloballyPositioned { coordinates: LayoutCoordinates ->
                        sizeState.value = coordinates.parentLayoutCoordinates?.size?.toSize() ?: Size.Zero
                        // Indicator height is the parent's height divided by 2.5
                        progressHeight.value = (sizeState.value.height / 2.5).toInt()
                    }
                    .height(with(density) { progressHeight.value.toDp() })
                    .width(with(density) { sizeState.value.width.toDp() })
                    .pointerInput(Unit) {
                    }
            )
        } else {
            hideProgressIndicator()
        }
    }
}

@Composable
private fun RewardsCardBody(model: RewardsViewModel, onClick: () -> Unit) {
    // The error state is checked first, so it wins even when a loyalty id exists.
    when {
        model.trackerErrorState.value -> apiErrorContent(model)
        !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.loyaltyId) -> {
            hasRewardsContent(model, onClick)
        }
        else -> {
            noRewardsContent(model)
        }
    }
}


/**
 * Example: flag on, no error, loyalty id present, no enrollment needed gives 320 + 50 = 370 dp.
 * With an error and enrollment needed it is just 200 dp.
 */
fun getCardHeight(rewardsViewModel: RewardsViewModel): Dp {
    var height =
        if (MelvivexPhoneApplication.getInstance().appUtils?.config?.getFeatureRewardsActivityEnabled() == true) 320.dp else 290.dp
    if (rewardsViewModel.trackerErrorState.value) {
        height = 200.dp
    } else if (TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.loyaltyId)) {
        height =
            if (MelvivexPhoneApplication.getInstance().appUtils?.config?.getFeatureRewardsActivityEnabled() == true) 260.dp else 230.dp
    }
    // The extra 50 dp is added after every branch, including the error height.
    if (!BIUtility.isBIUserNeedstoEnroll()) {
        height += 50.dp
    }
    return height
}
