/*
 * Shows the checkout section for a single pickup store. It first lists that store's cart items in
 * two groups, pickup and BOSS, each with a heading and an image grid. Below them comes a card with
 * a map, the store name, the address and the store hours. renderPickupItemsAndStoreInfoSection
 * gets the store from the view model's cart state by id and calls the list renderer and then the
 * card renderer, in that order. formatAddress builds the multi-line address text that the card
 * shows.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.FullFillmentType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutImagesInGrid as checkoutImagesInGrid
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreAddress
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import app.checkout.ui.PickupStoreWithAlternativeContactInformationUIData
import theme2.InterFonts

@Composable
fun  renderPickupItemsList(storeWithAlternativePickupPerson: PickupStoreWithAlternativeContactInformationUIData) {
    // Cart items are split by fulfillment type. Items of any other type are dropped, and a null
    // item list leaves both groups empty, so the function then draws nothing.
    val pickupItems = ArrayList<CartItemUiData>()
    val bossItems = ArrayList<CartItemUiData>()
    storeWithAlternativePickupPerson.packageCartItems?.forEach {
        when (it.fulfillmentType) {
            FullFillmentType.BOSS -> bossItems.add(it)
            FullFillmentType.PICKUP -> pickupItems.add(it)
            else -> {}
        }
    }

    //pickup items
    if(pickupItems.isNotEmpty()){

        // A non-blank holiday message from the server replaces the normal heading. Otherwise the
        // heading comes from the string resource, filled with the first pickup item's pickup time.
        // For example, a blank message with a first item whose pickupTime is "today" gives the
        // resource text with "today" inserted, and a null pickupTime inserts an empty string.
        val bopusText = ServerMessagesVO.getProperties().holidayStoreClosedMessageCheckout.ifBlank {
            stringResource(
                R.string.cnc_items_to_pickup_bopus_header,
                pickupItems[0].pickupTime
                    ?: ""
            )
        }
        Text(
            text = bopusText ?: "",
            modifier = Modifier.padding(top = Dimens.defaultPadding()),
            style = InterFonts.melvivexInterTypography().subtitle1,
            fontWeight = FontWeight.Medium
        )
        // Only items whose itemProperties is non-null are added to the grid, so the grid can show
        // fewer images than there are pickup items.
        checkoutImagesInGrid(ArrayList<ItemProperties>().apply {
            pickupItems.forEach { cartItemUiData ->
                    cartItemUiData.itemProperties?.let { add(it) }
            }
        })
    }

    //BOSS Items
    if(bossItems.isNotEmpty()){

        // the text of the last BOSS item is shown
        var bossText = ""
        bossItems.forEach { cartItemUiData ->
            bossText = cartItemUiData.bossPickupItemDateText
        }

        Text(
            text = bossText,
            modifier = Modifier.padding(top = Dimens.defaultPadding()),
            style = InterFonts.melvivexInterTypography().subtitle1,
            fontWeight = FontWeight.Medium
        )
        // As with the pickup grid, BOSS items without itemProperties are left out of the images.
        checkoutImagesInGrid(ArrayList<ItemProperties>().apply {
            bossItems.forEach { cartItemUiData ->
                cartItemUiData.itemProperties?.let { add(it) }
            }
        })
    }
}

@Composable
public fun renderMapAddressHoursCard(storeWithAlternativePickupPerson: PickupStoreWithAlternativeContactInformationUIData) {

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        storeWithAlternativePickupPerson.storeAddress.apply {
            // The map and marker appear only when both coordinates are present. The name, address
            // and hours below still render when they are missing.
            if (latitude != null && longitude != null) {
                val lng = LatLng(latitude!!, longitude!!)

                // The initializer runs only on first composition because the state is remembered,
                // so later coordinate changes don't move the camera. The zoom level is 13.5.
                val cameraState = rememberCameraPositionState {
                    position = CameraPosition.fromLatLngZoom(lng, 13.5f)
                }
                //map
                GoogleMap(
                    modifier = Modifier
                        .padding(top = Dimens.defaultPadding())
                        .fillMaxWidth()
                        .height(100.dp),
                    cameraPositionState = cameraState,
                    uiSettings = MapUiSettings(
                        false, false, false, false, false,
                        false, false, false, false, false
                    )

                ) {
                    //marker
                    Marker(position = lng)
                }
            }

            //address
            Spacer(modifier = Modifier.padding(top = Dimens.defaultPadding()))
            // A null store name renders as an empty line rather than skipping the Text.
            Text(
                text = storeName ?: "",
                Modifier.padding(top = Dimens.defaultPadding()), style = InterFonts.melvivexInterTypography().subtitle2, fontWeight = FontWeight.Bold
            )
            Text(text = formatAddress(this), style = InterFonts.melvivexInterTypography().caption)
            // Each hours string becomes its own row with a clock icon. A null list shows no hours
            // rows.
            storeWithAlternativePickupPerson?.todayAndTomorrowStoreHoursList?.forEach {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_clock_outline_gray),
                        contentDescription = null
                    )
                    workingHourDetails
                    Text(
                        text = it,
                        modifier = Modifier.padding(start = 5.dp),
                        color = colorResource(id = R.color.melvivex_unslect_color),
                        style = InterFonts.melvivexInterTypography().caption
                    )
                }
            }
        }

    }
}

@Composable
fun renderPickupItemsAndStoreInfoSection(storeId: String, itemsToPickupViewModel: ItemsToPickupViewModel) {

    // The lifecycle-aware collection recomposes this section every time cartState emits a new
    // value.
    val pickupItemsAndStoreInfo by itemsToPickupViewModel.cartState.collectValueAsStateLifecycleAware()

        // If the map has no entry for storeId, the whole section renders nothing.
        pickupItemsAndStoreInfo.pickupStoresMap[storeId]?.let {


            //pick up items
            renderPickupItemsList(it)

            //pick up store info
            renderMapAddressHoursCard(storeWithAlternativePickupPerson = it)
        }

}
/**
 * A null address gives an empty string. Otherwise the output is addr1 on its own line, then addr2
 * on its own line only when it is non-null and non-empty, then "city, state postal". For example,
 * addr1 "12 Main St", addr2 "", city "Springfield", state "IL" and postalCode "62701" give "12
 * Main St\nSpringfield, IL 62701".
 */
fun formatAddress(address: StoreAddress?): String {
    val sb = StringBuilder()
    address?.let { address1 ->
        sb.append(address1.addr1).append("\n")
        if (address1.addr2?.length?.let { addr2 -> addr2 > 0 } == true){
            sb.append(address1.addr2).append("\n")
        }
        // The comma separator is appended only with a non-null city. A null state or postal code
        // adds nothing, but the space after the state is always written.
        address1.city?.let { sb.append(it).append(", ") }
        sb.append(address1.state ?: "").append(" ")
        sb.append(address1.postalCode ?: "")
    }
    return sb.toString()
}
