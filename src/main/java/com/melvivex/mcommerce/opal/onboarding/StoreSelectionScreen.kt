/*
 * Composable for picking a store during onboarding. It wires location permission, address search
 * and analytics callbacks into a stateless view. If permission is already granted on first
 * composition, it fetches the current location once and searches nearby stores. Otherwise the
 * enable action goes through requestLocationPermission, which either searches directly or launches
 * the system prompt, based on the rationale state and a persisted deny count. The launcher's
 * result resets or increments that count, and a resolved address loads stores by its coordinates.
 */
package com.melvivex.mcommerce.opal.onboarding

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Address
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import com.melvivex.mcommerce.opal.mystore.utils.LocationHelper
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.onboarding.views.OnboardingStoreSelectionViewContent
import flags.LocationPermissionListener

/**
 * Store selection screen for the onboarding flow.
 * Thin launcher delegating to OnboardingStoreSelectionViewContent for the stateless UI.
 *
 * @param model The MyStoreLocatorViewModel for store search and selection.
 * @param listener Notified when the location permission is denied.
 * @param onStoreChosen Callback when a store is successfully selected.
 * @param onSkip Callback when the user skips store selection.
 */
@Composable
fun StoreSelectionScreen(
    model: MyStoreLocatorViewModel? = null,
    listener: LocationPermissionListener? = null,
    onStoreChosen: () -> Unit = {},
    onSkip: () -> Unit = {}
) {
    val ctx = LocalContext.current
    val isPreview = LocalInspectionMode.current
    val locationHelper = remember { LocationHelper(ctx) }
    // In inspection mode the application singleton is not touched, so preferenceHelper is null and
    // every deny-count read and write below is skipped through safe calls.
    val preferenceHelper = if (isPreview) null
        else MelvivexPhoneApplication.instance.preferenceHelper
    // Whether the current location has already been requested
    val hasRequestedLocation = remember { mutableStateOf(false) }

    // Auto-fetch location on first composition if permission is already granted.
    // hasRequestedLocation prevents requesting it again.
    LaunchedEffect(model) {
        // The effect is keyed on model, but hasRequestedLocation is remembered without a key, so a
        // new model does not trigger a second automatic request once one has run.
        if (!hasRequestedLocation.value && locationHelper.hasLocationPermission() && model != null) {
            hasRequestedLocation.value = true
            // Seeing permission granted resets the persisted deny count, so later denials are
            // counted from zero again.
            preferenceHelper?.setLocationPermissionDenyCount(0)
            requestStoreLocation(locationHelper, model, updateSelected = false)
        }
    }

    // Permission request launcher
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted && model != null) {
            hasRequestedLocation.value = true
            model.setUseMyCurrentLocation(false)
            preferenceHelper?.setLocationPermissionDenyCount(0)
            requestStoreLocation(locationHelper, model, updateSelected = false)
        } else {
            listener?.setPermissionDenied(true)
            // A missing stored count is treated as 0, so the first denial stores 1. A stored 1
            // becomes 2, which stops requestLocationPermission from relaunching while a rationale
            // is shown.
            preferenceHelper?.let { it.setLocationPermissionDenyCount((it.getLocationPermissionDenyCount() ?: 0) + 1) }
        }
    }

    // Asks for or uses location first, then logs that location was enabled while no default store
    // is set yet.
    var onEnableClick: () -> Unit = {
        requestLocationPermission(ctx, locationHelper, model, preferenceHelper, launcher)
        AnalyticsHelper.sendAnalyticsOnGetStartedChooseStore(
            mapOf(
                "a.action" to "enable location",
                "session.location.enabled" to "true",
                "session.app.tracking.enabled" to "true",
                "default.store.set" to "false"
            )
        )
    }

    // The selection goes to the model before the caller's onStoreChosen runs, then the event is
    // logged with default.store.set true.
    val onStoreClick: (StoreLocatorVO.Payload.Store) -> Unit = { store ->
        model?.selectStore(store)
        onStoreChosen()

        AnalyticsHelper.sendAnalyticsOnGetStartedChooseStore(
            mapOf(
                "a.action" to "enable location",
                "session.location.enabled" to "true",
                "session.app.tracking.enabled" to "true",
                "default.store.set" to "true"
            )
        )
    }

    // The skip event reports location and tracking as disabled, and it is sent before the caller's
    // onSkip runs.
    val onSkipClick: () -> Unit = {
        AnalyticsHelper.sendAnalyticsOnGetStartedChooseStore(
            mapOf(
                "a.action" to "enable location",
                "session.location.enabled" to "false",
                "session.app.tracking.enabled" to "false",
                "default.store.set" to "false"
            )
        )
        onSkip()
    }

    val onAddressEnteredClick: (String) -> Unit = { address ->
        model?.geocodeAddress(address)
    }

    // The geocoded address is saved and marked selected before stores load. Its coordinates are
    // passed as strings with current-location mode off.
    val onAddressResolvedClick: (Address) -> Unit = { geoAddress ->
        model?.saveSearchAddress(geoAddress)
        model?.setSelectedAddress(geoAddress)
        model?.loadStores(
            latitude = geoAddress.latitude.toString(),
            longitude = geoAddress.longitude.toString(),
            useMyCurrentLocation = false
        )
    }

    // Dismissing leaves current-location mode and drops any pending geocode results.
    val onNoLocationClick: () -> Unit = {
        model?.setUseMyCurrentLocation(false)
        model?.clearGeoCodeAddresses()
    }

    // Stateless view content
    OnboardingStoreSelectionViewContent(
        model = model,
        filterEvent = listener,
        locationHelper = locationHelper,
        onRetry = onEnableClick,
        onStoreSelected = onStoreClick,
        onClose = onSkipClick,
        onSearchQuery = onAddressEnteredClick,
        onAddressSelected = onAddressResolvedClick,
        onDismiss = onNoLocationClick
    )
}

// ── Private helpers ───────────────────────────────────────────────────────────

private fun requestLocationPermission(
    context: Context,
    locationHelper: LocationHelper?,
    model: MyStoreLocatorViewModel?,
    preferenceHelper: PreferenceHelper?,
    launcher: ActivityResultLauncher<String>?
) {
    // With permission already granted, the prompt is skipped and a nearby search starts using the
    // default updateSelected of false.
    if (locationHelper?.hasLocationPermission() == true && model != null) {
        requestStoreLocation(locationHelper, model)
        return
    }
    // The context must be an Activity for the rationale check. A null locationHelper yields null
    // here, and then neither branch below launches.
    val shouldShowRationale = locationHelper?.shouldShowPermissionRationale(context as Activity)
    preferenceHelper?.let { helper ->
        if (shouldShowRationale == true && helper.getLocationPermissionDenyCount() < 2) {
            launcher?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else if (shouldShowRationale == false &&
            helper.getLocationPermissionDenyCount() == 0) {
            launcher?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}

private fun requestStoreLocation(
    locationHelper: LocationHelper,
    model: MyStoreLocatorViewModel,
    updateSelected: Boolean = false
) {
    // Permission is checked again so no location request is made without it. The resulting
    // location and the updateSelected flag are handed to searchNearby.
    if (!locationHelper.hasLocationPermission()) return
    locationHelper.requestCurrentLocation { location ->
        model.searchNearby(location, updateSelected)
    }
}
