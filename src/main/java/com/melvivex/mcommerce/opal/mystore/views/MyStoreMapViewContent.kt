/*
 * Shows the filtered stores as map markers, with a swipeable card pager along the bottom, and
 * keeps the camera, the marker colors and the pager in step with the view model's selected store.
 * A marker tap or a pager swipe calls setSelectedStore, and the resulting selectedStoreState
 * change animates the camera and scrolls the pager. resolveLatLng supplies the camera center when
 * no focused store is available. The card action reports its store through
 * onSetSelectedStoreClick, which is separate from the focused store and is compared against
 * selectedStoreNum.
 */
package com.melvivex.mcommerce.opal.mystore.views

import android.location.Address
import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.utils.StoreHoursUtils
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors

/**
 * View content for the map view.
 */
@Composable
fun MyStoreMapViewContent(
    /**
     * Selected Store Number
     */
    selectedStoreNum: String?,
    myStoreLocatorViewModel: MyStoreLocatorViewModel,


    /**
     * Callback to set the store selected in the view
     */
    onSetSelectedStoreClick:(store:StoreLocatorVO.Payload.Store) -> Unit,

    onCallStore:(phoneNum: String) -> Unit

) {
    // Observe view model state
    val storeListState by myStoreLocatorViewModel.storeListState.collectValueAsStateLifecycleAware()
    val pendingAddress by myStoreLocatorViewModel.pendingAddressState.collectValueAsStateLifecycleAware()
    val selectedAddress by myStoreLocatorViewModel.selectedAddressState.collectValueAsStateLifecycleAware()
    // Filters are applied on every recomposition, so a filter change yields a new storeList, which
    // restarts the pager sync effect and changes the pager's page count.
    val activeFilters by myStoreLocatorViewModel.filtersFlow.collectValueAsStateLifecycleAware()

    // Apply current filters at render time
    val storeList = StoreHoursUtils.filterStoresByType(storeListState, activeFilters)

    // Pick center latLng: prefer selected address, else current location, else (0, 0)
    val defaultLocation: LatLng = resolveLatLng(pendingAddress, selectedAddress)
    val cameraPosition = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    }
    

    // Keys the camera effect and decides which marker is red; it is null when no store is focused.
    val focusedStore = myStoreLocatorViewModel.selectedStoreState.collectValueAsStateLifecycleAware().value
    
    // Horizontal pager state
    val pagerState = rememberPagerState(pageCount = { storeList.size })

    // When a store is selected, center the camera on it
    LaunchedEffect(focusedStore) {
        // Each coordinate falls back to defaultLocation on its own when there is no focused store
        // or it has no location.
        val lat = focusedStore?.address?.location?.latitude ?: defaultLocation.latitude
        val lng = focusedStore?.address?.location?.longitude ?: defaultLocation.longitude

        // Zoom is 10, and the center sits 0.03 degrees of latitude south of the target, so the
        // target shows above the map center; a store at latitude 40.00 gives a camera latitude of
        // 39.97.
        cameraPosition.animate(
            update = CameraUpdateFactory.newLatLngZoom(
                LatLng(lat + -0.03, lng + 0.00000000000000),
                10f
            )
        )
        
        // Scroll to the selected store in the pager
        val selectedIndex = storeList.indexOf(focusedStore)
        // indexOf uses equality, so it returns -1 when focusedStore is null or has been filtered
        // out, and the pager then stays where it is.
        if (selectedIndex >= 0) {
            pagerState.scrollToPage(selectedIndex)
        }
    }

    // Listen to pager page changes and sync with selected store
    LaunchedEffect(pagerState, storeList) {
        // snapshotFlow emits the current page at once and then on each change, so starting this
        // effect selects the store on the visible page. A scroll made by the camera effect lands
        // on the store that is already selected.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                storeList.getOrNull(page)?.let { store ->
                    myStoreLocatorViewModel.setSelectedStore(store)
                }
            }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPosition,
            content = {
                storeList.forEach { store ->
                    val position = LatLng(store.address.location.latitude, store.address.location.longitude)

                    // The focused store's marker is red and all others are blue. Returning true
                    // from onClick consumes the tap, so the map's default marker click handling
                    // does not run; the camera moves only through the effect above.
                    Marker(
                        position = position,
                        title = store.storeName,
                        icon = if (store.storeNum == focusedStore?.storeNum)
                            BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)
                        else
                            BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE),
                        onClick = {
                            myStoreLocatorViewModel.setSelectedStore(store)
                            true
                        }
                    )
                }
            }
        )

        // Horizontal pager at the bottom
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            contentPadding = PaddingValues(horizontal = 28.dp)
        ) { page ->
            val store = storeList[page]
            // This background goes to the info content, not to the Card.
            val modifier = Modifier.background(AppColors.storeCardBackground())
            
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
            ) {
                // The last argument is true only for the card whose storeNum equals
                // selectedStoreNum.
                MyStoreMapInfoViewContent(
                    store,
                    modifier,
                    {
                        // Reports this page's store, which may differ from the focused store.
                        onSetSelectedStoreClick(storeList[page])
                    },
                    onCallStore,
                    storeList[page].storeNum == selectedStoreNum
                )
            }
        }
    }
}

/**
 * Resolve LatLng priority around address.
 */
fun resolveLatLng(currentLoc: Address? , selectedAddress: Address?): LatLng {
    // A selected address wins, then the pending one, then (0.0, 0.0); with only a pending address
    // at (40.0, -75.0), the result is (40.0, -75.0).
    return when {
        selectedAddress != null ->
            LatLng(selectedAddress.latitude, selectedAddress.longitude)
        else ->
            LatLng(currentLoc?.latitude ?: 0.0, currentLoc?.longitude ?: 0.0)
    }
}
