/*
 * A store-locator bottom sheet shows Compose content, gets the device location and sends it to the
 * activity-scoped MyStoreLocatorViewModel, which drives store search, filters and search history.
 * onCreateView loads history and installs the Compose tree. onViewCreated sizes the sheet, creates
 * the LocationHelper and makes the first location request, so that helper must exist before
 * requestLocation or onResume use it. A persisted deny count in PreferenceHelper decides between
 * the system permission prompt and the settings dialog. pendingUseCurrentLocation carries the
 * caller's current-location flag across the permission round trip to onPermissionResult or
 * onResume.
 */
package com.melvivex.mcommerce.opal.mystore.views

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Address
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.activityViewModels
import onboarding.utils.OnboardingUtils.sendDefaultStoreAnalytics
import onboarding.utils.OnboardingUtils.sendLocationPermissionAnalytics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.ProductTextUtil
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import com.melvivex.mcommerce.opal.mystore.utils.LocationHelper
import com.melvivex.mcommerce.opal.mystore.viewmodel.FilterType
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.velvilio.StoreNameViewModel

/**
 * The permission launcher is registered in a field initializer, so it exists before the fragment
 * starts, as the Activity Result API requires.
 */
@AndroidEntryPoint
class MyStoreLocatorBottomSheetFragment : Hilt_MyStoreLocatorBottomSheetFragment() {

    // Shared ViewModels (with activity scope)
    private val myStoreViewModel: MyStoreLocatorViewModel by activityViewModels()
    /**
     * Both view models are scoped to the host activity, so store choices made here are seen by the
     * activity and by its other screens.
     */
    private val storeSelectionViewModel: StoreNameViewModel by activityViewModels()

    // LocationHelper (initialized in onViewCreated)
    private lateinit var myStoreLocationHelper: LocationHelper

    // Lazily initialized PreferenceHelper
    private val preferenceHelper: PreferenceHelper by lazy {
        // Resolved on first use from the application singleton; the first use is usually in
        // requestLocation or onResume.
        createPreferenceHelper()
    }

    // Launcher for handling permission request result
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    // Current-location flag of the request that is waiting for a permission answer
    private var pendingUseCurrentLocation = false

    /**
     * Chooses the system prompt or the settings dialog from the rationale flag and the deny count.
     * Without permission: rationale true and count 1 launches the prompt; rationale false and
     * count 0 launches it; rationale false and count 2, or rationale true and count 2, opens the
     * settings dialog instead.
     */
    private fun requestLocation(useCurrentLocation: Boolean = false) {
        // Check if we already have location permission
        if (myStoreLocationHelper.hasLocationPermission()) {
            // With permission already held, the request goes straight to the location fetch and
            // the pending flag is left untouched.
            fetchCurrentLocation(useCurrentLocation)
        } else {
            // Stored before any prompt, so the permission callback can replay the request with the
            // same flag.
            pendingUseCurrentLocation = useCurrentLocation
            // Check if we should show an educational rationale before asking for permission
            val shouldShowRationale = myStoreLocationHelper.shouldShowPermissionRationale(requireActivity())

            if (shouldShowRationale && preferenceHelper.locationPermissionDenyCount < 2) {
                // Show a rationale before asking for permission
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else if (!shouldShowRationale &&
                preferenceHelper.locationPermissionDenyCount == 0) {
                // First-time request, no need for rationale
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                showPermissionSettingsDialog()
            }
        }
    }

    /**
     * Returns 92% of the screen height, cut to whole pixels; for example, a 2400 px screen gives
     * 2208 px.
     */
    private fun getBottomSheetHeight(): Int {
        val screenHeight = resources.displayMetrics.heightPixels
        return (screenHeight * 0.92f).toInt()
    }

    // Function to fetch the current location
    private fun fetchCurrentLocation(useCurrentLocation: Boolean = false) {
        // Permission is checked again because onResume also calls this, whether or not
        // requestLocation ran.
        if (myStoreLocationHelper.hasLocationPermission()) {
                // Request the current location using the LocationHelper
                myStoreLocationHelper.requestCurrentLocation { location ->
                    // Store the location and update state
                    onLocationReceived(useCurrentLocation, location)
                }
        }
    }

    // Function to handle the received location
    private fun onLocationReceived(useCurrentLocation: Boolean, location: Location?) {
        // The location may be null, and it is passed on to searchNearby unchanged.
        myStoreViewModel.searchNearby(location, useCurrentLocation)
    }

    /**
     * The filter sheet starts hidden and never stops half open. The same scope and sheet state go
     * to both the sheet and the main content, so the main content can open the sheet and the sheet
     * can close itself.
     */
    @SuppressLint("ResourceType")
    @Composable
    private fun composeContent(view: View) {
        // State to handle the visibility of the bottom sheet
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden, // Start hidden
            skipHalfExpanded = true // Skip the half-expanded state
        )
        // The scope follows this composition, so sheet animations launched in it are cancelled if
        // the composition leaves.
        val scope = rememberCoroutineScope() // Create a coroutine scope

        // Material bottom sheet using ModalBottomSheetLayout
        ModalBottomSheetLayout(
            sheetContent = {
                composeBottomSheetLayout(scope, bottomSheetState)
            },
            sheetState = bottomSheetState,
            sheetShape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.cnc_common_padding_15dp),
                topEnd = dimensionResource(R.dimen.cnc_common_padding_15dp)
            )
        ) {
            // Main content behind the filter sheet
            composeMainContent(scope, bottomSheetState, view)
        }
    }

    @Composable
    private fun composeBottomSheetLayout(
        scope: CoroutineScope,
        bottomSheetState: ModalBottomSheetState,
    ) {
        // Filter toggles go to the view model at once; the close and done callbacks both just hide
        // the sheet.
        MyStoreLocatorFilterViewContent(
            myStoreLocatorViewModel = myStoreViewModel,
            onFilterSelected = { option, isChecked ->
                onFilterChanged(option, isChecked)
            },
            onCloseBottomSheet = {
                hideSheet(scope, bottomSheetState)
            },
            onFilterDoneClick = {
                hideSheetAfterAction(scope, bottomSheetState)
            }
        )
    }

    private fun onFilterChanged(option: FilterType, isChecked: Boolean) {
        myStoreViewModel.setFilterChecked(option, isChecked)
    }

    /**
     * hide() suspends while the sheet animates, so it runs in the composition scope, and only when
     * the sheet is visible.
     */
    private fun hideSheet(scope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
        scope.launch {
            if (bottomSheetState.isVisible) {
                bottomSheetState.hide()
            }
        }
    }

    /**
     * This behaves the same as hideSheet: it hides the sheet only if it is showing.
     */
    private fun hideSheetAfterAction(scope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
        scope.launch {
            if (bottomSheetState.isVisible) {
                bottomSheetState.hide()
            }
        }
    }

    @Composable
    private fun composeMainContent(
        scope: CoroutineScope,
        bottomSheetState: ModalBottomSheetState,
        view: View
    ) {
        // Each UI event is mapped to one handler in this fragment; the view is passed along only
        // so store selection can reach a context for its toast.
        MyStoreBottomSheetViewContent(
            myStoreLocatorViewModel = myStoreViewModel,
            onCloseBottomSheet = {
                navigateHomeBack()
            },
            onOpenFilterBottomSheet = {
                showSheet(scope, bottomSheetState)
            },
            onUserCurrentLocation = {
                onUseCurrentLocation()
            },
            onSearchAddress = { address ->
                onAddressChanged(address)
            },
            onGeoLocationClick = { address ->
                onGeoLocationSelected(address)
            },
            onClearSearchBar = {
                onSearchCleared()
            },
            onSetSelectedStoreClick = { store ->
                onStoreSelected(view,store)
            },
            onClearAllRecentHistory = {
                onCloseClicked()
            },
            onCallStore = {
                phoneNum ->
                onPhoneClicked(phoneNum)
            }
        )
    }

    /**
     * Closing goes through the host activity; if the host is not a HomeActivity, nothing happens.
     */
    private fun navigateHomeBack() {
        val activity = activity as? HomeActivity
        activity?.dismissMyStoreSheet()
    }

    /**
     * The filter sheet is shown only when it is hidden, so repeated taps do not restart the
     * animation.
     */
    private fun showSheet(scope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
        scope.launch {
            if (!bottomSheetState.isVisible) {
                bottomSheetState.show()
            }
        }
    }

    /**
     * The location fetch may finish later, but the old selected address is cleared right away, so
     * the current location takes its place.
     */
    private fun onUseCurrentLocation() {
        requestLocation(true)
        // ✅ Clear the old address
        myStoreViewModel.setSelectedAddress(null)
    }

    private fun onAddressChanged(address: String) {
        myStoreViewModel.geocodeAddress(address)
    }

    /**
     * The picked address is saved to history and marked as selected, then stores are loaded from
     * its coordinates, which are sent as strings.
     */
    private fun onGeoLocationSelected(address: Address) {
        myStoreViewModel.saveSearchAddress(address)
        myStoreViewModel.setSelectedAddress(address)
        myStoreViewModel.loadStores(
            address.latitude.toString(),
            address.longitude.toString(),
            false
        )
    }

    /**
     * Leaving search mode and clearing the geocode results resets the search bar state together.
     */
    private fun onSearchCleared() {
        myStoreViewModel.setSearching(false)
        myStoreViewModel.clearGeoCodeAddresses()
    }

    private fun onStoreSelected(
        view: View,
        store: StoreLocatorVO.Payload.Store
    ) {
        // The store is selected first, so the header text and the store-name view model read the
        // new store when they refresh.
        myStoreViewModel.selectStore(store)
        val activity = activity as? HomeActivity
        activity?.updateStoreHeaderText()
        storeSelectionViewModel.updateStoreName()
        storeSelectionViewModel.initUserStore()
        // The analytics event also records whether location permission is held at the moment of
        // selection.
        sendDefaultStoreAnalytics(myStoreLocationHelper.hasLocationPermission())
        val formattedMsgStoreNm = ProductTextUtil.format(store.storeName)
        val message = view.context.getString(
            R.string.my_store_listitem_default_store_toast_message,
            formattedMsgStoreNm
        )
        // The toast uses the store name after ProductTextUtil.format is applied to it.
        Toast.makeText(
            view.context,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onCloseClicked() {
        myStoreViewModel.clearSearchHistory()
    }

    private fun onPhoneClicked(phoneNum :String){
        // ACTION_DIAL opens the dialer with the number filled in and places no call, so the
        // CALL_PHONE permission is not needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.setData(Uri.parse("tel:$phoneNum"))
        startActivity(intent)
    }

    // Returns the application's PreferenceHelper
    private fun createPreferenceHelper(): PreferenceHelper {
        val melvivexApplication = MelvivexPhoneApplication.getInstance()
        return melvivexApplication.preferenceHelper
    }


    // Modern permission launcher handling
    private fun onPermissionResult(isGranted: Boolean) {
        // Called with the system answer for ACCESS_FINE_LOCATION.
        sendLocationPermissionAnalytics(isGranted,isGranted,false)
        // The count is checked before the increment below. The first three denials leave it at 0,
        // 1 and 2, so this branch runs from the fourth denial on, when the stored count is 3.
        if (!isGranted && preferenceHelper.locationPermissionDenyCount >= 3) {
            showPermissionSettingsDialog()
        }
        // Read after the answer: false after a denial means the system will not prompt again.
        val shouldShowRationale =
            myStoreLocationHelper.shouldShowPermissionRationale(requireActivity())
        if (isGranted) {
            myStoreViewModel.setSearching(false)
            // Permission granted
            preferenceHelper.locationPermissionDenyCount = 0 // Reset the denial count if permission is granted
            // Now that permission is held, this call goes straight to fetchCurrentLocation with
            // the saved flag.
            requestLocation(pendingUseCurrentLocation) // If permission granted, request location
        } else {
            // A denial switches the view model into searching mode and adds one to the persisted
            // deny count.
            myStoreViewModel.setSearching(true)
            preferenceHelper.locationPermissionDenyCount += 1
            // Permission denied
            if (!shouldShowRationale) {
                // Permission denied and "Don't ask again" is checked, guide user to settings
                showPermissionSettingsDialog()
            }
        }
    }

    private fun showPermissionSettingsDialog() {
        // Showing a dialog through a detached fragment's childFragmentManager would throw, so
        // nothing is shown when the fragment is not added.
        if (!isAdded) return  // Prevent errors if fragment is detached
        val dialog = MyStorePermissionSettingsDialogFragment()
        // Using the child fragment manager ties the dialog to this sheet's lifecycle.
        dialog.show(childFragmentManager, "LocationSettingsDialog")
    }

    /**
     * This only works when the fragment's dialog is a BottomSheetDialog; the cast fails otherwise.
     * design_bottom_sheet is the Material sheet container.
     */
    private fun setupRatio() {
        val bottomSheet =
            (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behaviour = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = getBottomSheetHeight()
        bottomSheet.layoutParams = layoutParams
        // The sheet opens fully expanded at 92% height. It can be hidden but not dragged, so a
        // swipe cannot resize it.
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
        behaviour.isHideable = true
        behaviour.isDraggable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Search history starts loading before the Compose content is built, so the sheet can show
        // it from the first frame.
        myStoreViewModel.loadSearchHistory()
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView?.setContent {
            composeContent(view)
        }
        // The shape drawable gives the outline, and clipToOutline clips the Compose content to
        // those rounded corners.
        view.setBackgroundResource(R.drawable.bottom_sheet_custom_shape)
        view.clipToOutline = true
        return view
    }

    override fun onResume() {
        super.onResume()
        if (myStoreLocationHelper.hasLocationPermission()) {
            // This covers coming back from system settings with permission now granted: the count
            // resets, the pending request is replayed, and the flag is cleared so it is not used
            // twice.
            preferenceHelper.locationPermissionDenyCount = 0
            fetchCurrentLocation(pendingUseCurrentLocation)
            pendingUseCurrentLocation = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists at this point, so the sheet can be sized here.
        setupRatio()
        // The helper must be created before requestLocation below, and before onResume, which
        // follows this call.
        myStoreLocationHelper = LocationHelper(requireContext())
        requestLocation()
    }
}
