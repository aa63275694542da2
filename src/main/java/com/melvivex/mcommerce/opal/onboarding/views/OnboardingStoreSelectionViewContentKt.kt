/*
 * Renders the third onboarding step, where the user picks a store, and switches between a location
 * permission prompt, a loading spinner and the store chooser. It reads three flows: the permission
 * state from the listener, and the store list and searching flag from the view model. Each flow is
 * collected in a lifecycle-aware way, so the content recomposes when any of them changes. If
 * either the helper or the listener reports permission, the store content shows; otherwise the
 * permission prompt appears. The callbacks pass straight down, with onClose serving as the skip
 * action in both child views and onDismiss as the chooser's confirm.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import android.location.Address
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.utils.LocationHelper
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import flags.LocationPermissionListener

/**
 * Every parameter defaults to null or a no-op. With no model, listener or helper, both permission
 * checks compare null with true and yield false, so the permission prompt is what gets shown.
 */
@Composable
fun OnboardingStoreSelectionViewContent(
    model: MyStoreLocatorViewModel? = null,
    filterEvent: LocationPermissionListener? = null,
    locationHelper: LocationHelper? = null,
    onClose: () -> Unit = {},
    onStoreSelected: (StoreLocatorVO.Payload.Store) -> Unit = {},
    onRetry: () -> Unit = {},
    onSearchQuery: (String) -> Unit = {},
    onAddressSelected: (Address) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Each of these values is null when its source object is null, which is why the checks below
    // compare against true rather than reading the Boolean directly.
    val isPermissionGranted = filterEvent?.permissionFlow()?.collectValueAsStateLifecycleAware()?.value
    // A null list is not replaced here; it reaches the chooser exactly as collected.
    val storeList = model?.storeListState?.collectValueAsStateLifecycleAware()?.value
    val isSearching = model?.isSearchingState?.collectValueAsStateLifecycleAware()?.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground())
            .padding(horizontal = Dimens.screenPaddingHorizontal(), vertical = Dimens.screenPaddingVertical()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixes the indicator at step 3 of the onboarding sequence.
        OnboardingStepView(step = 3)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding()),
            horizontalAlignment = Alignment.Start
        ) {
            // The shadow and the card share the same shape, rounded only at the bottom, so the
            // drawn shadow follows the card's outline and the top corners stay square.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = Dimens.contentPadding())
                    .shadow(
                        elevation = Dimens.cardElevation(),
                        shape = RoundedCornerShape(bottomEnd = Dimens.cardCornerRadius(), bottomStart = Dimens.cardCornerRadius())
                    ),
                shape = RoundedCornerShape(bottomEnd = Dimens.cardCornerRadius(), bottomStart = Dimens.cardCornerRadius()),
                colors = CardDefaults.cardColors(
                    containerColor = AppColors.cardBackground()
                ),
            ) {
                Image(
                    painter = painterResource(R.drawable.onboarding_location),
                    contentDescription = stringResource(R.string.onboarding_store_selection),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillWidth
                )

                // Ask for location access until the helper or the listener reports it as granted
                if (locationHelper?.hasLocationPermission() == true || isPermissionGranted == true) {
                    // Only a true searching flag shows the spinner. False or null falls through to
                    // the chooser, so without a model the chooser appears with a null store list.
                    if (isSearching == true) {
                        // The string is resolved here because stringResource is composable and
                        // cannot be called inside the semantics lambda below.
                        val announcementText = stringResource(R.string.onboarding_loading_store_list_announcement)
                        // The weight makes this column take the card's remaining height below the
                        // image, so the spinner is centred in that space.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .background(Color.Transparent),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.semantics(mergeDescendants = false) {
                                    // Gives screen readers a loading announcement for the spinner,
                                    // which has no text of its own.
                                    contentDescription = announcementText
                                },
                                color = AppColors.progressIndicator()
                            )
                        }
                    } else {
                        // The listener is passed along, so the chooser can work with the same
                        // permission source that is checked above.
                        OnboardingChooseStoreViewContent(
                            listener = filterEvent,
                            storeList = storeList,
                            model = model,
                            onStoreSelected = onStoreSelected,
                            onSkip = onClose,
                            onSearchQuery = onSearchQuery,
                            onAddressSelected = onAddressSelected,
                            onConfirm = onDismiss
                        )
                    }
                } else {
                    // Continue first marks location as enabled on the listener and then calls
                    // onRetry. With no listener, only onRetry runs.
                    OnboardingLocationPermissionViewContent(
                        onSkipClick = onClose,
                        onContinueClick = {
                            filterEvent?.setLocationEnabled(true)
                            onRetry()
                        }
                    )
                }
            }
        }
    }
}
