/*
 * Renders a store summary card: a map preview centred on the store's coordinates, the address
 * block, a collapsible list of opening hours, a directions link and a "see more stores" link.
 * MyStoreSection builds one directions intent from the store's latitude and longitude. Both the
 * map tap and the directions text launch that same intent. A LaunchedEffect moves the remembered
 * camera to the store, and a remembered boolean switches the hours row between a one-line status
 * and the full day list. MyStoreSectionAddress draws the name, street, city line and an optional
 * tap-to-dial phone row, and the card places it below the map.
 */
package com.melvivex.mcommerce.opal.mykohls.mystore

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberCameraPositionState
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.utils.StoreHoursUtils
import com.melvivex.mcommerce.opal.mystore.views.MyStoreHoursViewContent
import theme2.InterFonts
import kotlinx.coroutines.delay
import colors.AppColors
import colors.AppShapes

/**
 * Draws the whole card for one store. The caller supplies onClick for the "see more stores" link;
 * it defaults to a no-op, so the link does nothing unless one is passed.
 */
@Composable
fun MyStoreSection(
    store: StoreLocatorVO.Payload.Store,
    onClick: () -> Unit = {}
) {
    val context = LocalContext.current
    val cameraPositionState = rememberCameraPositionState()
    // The store's coordinates go into the daddr query as "lat,lng". For example, 40.1 and -75.2
    // give "...maps?daddr=40.1,-75.2".
    val locationUri = "https://maps.google.com/maps?daddr=${store.address.location.latitude},${store.address.location.longitude}"
    // This intent is rebuilt on every recomposition and is shared by the map's onMapClick and the
    // "get directions" text, so both open the same destination.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(locationUri))
    val zoomLevel = 16f
    // The effect is keyed on store and the constant zoomLevel, so it runs once on first
    // composition and again only when a different store value is passed. The camera then
    // re-centres at zoom 16 on the new coordinates.
    LaunchedEffect(store, zoomLevel) {
        val lat = store.address.location.latitude
        val lng = store.address.location.longitude

        // If the first camera animation throws, the code waits 1000 ms and makes exactly one more
        // attempt with the same target.
        try {
            cameraPositionState.animate(
                update = CameraUpdateFactory.newLatLngZoom(
                    LatLng(lat, lng), zoomLevel
                )
            )
        } catch (e: Exception) {
            // Retry once after a short delay
            delay(1000)
            try {
                cameraPositionState.animate(
                    update = CameraUpdateFactory.newLatLngZoom(
                        LatLng(lat, lng), zoomLevel
                    )
                )
            } catch (e: Exception) {
                // A second failure is only logged, and the camera stays wherever
                // rememberCameraPositionState left it.
                AppLogger.logDebug("MyStoreSection", "Failed to animate camera: ${e.message}")
            }
        }
    }
    // With expanded set to true, the map fills the row width at 100 dp and shows a marker. The
    // address is drawn below the row rather than beside the map.
    val expanded = true

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = app.ui.dimens.Dimens.cardPaddingStart(),
                top = app.ui.dimens.Dimens.cardPaddingTop(),
                end = app.ui.dimens.Dimens.cardPaddingEnd(),
                bottom = 0.dp
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = app.ui.dimens.Dimens.cardElevation()
    ) {
        Column(
            modifier = Modifier.padding(app.ui.dimens.Dimens.contentPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Section title
            Text(
                text = stringResource(id = R.string.my_store_section_title),
                color = AppColors.primaryText(),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.melvivexInterTypography().subtitle1
            )
            Row(
                modifier = Modifier.padding( top = app.ui.dimens.Dimens.sectionSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // The map height animates over 500 ms toward 100 dp when expanded and toward 80 dp
                // otherwise.
                val mapHeightEx by animateDpAsState(
                    if (expanded) 100.dp else 80.dp,
                    animationSpec = tween(500)
                )
                // All ten positional MapUiSettings flags are false, which turns off the map's
                // controls and gestures. The map therefore acts as a static preview, and tapping
                // it starts the directions intent.
                GoogleMap(modifier = if (expanded) {
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .height(height = mapHeightEx)
                } else { Modifier
                    .width(80.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .height(height = mapHeightEx)
                },
                    cameraPositionState = cameraPositionState, uiSettings = MapUiSettings(
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false
                    ),
                    onMapClick = {
                        context.startActivity(intent)
                    }) {
                    if (expanded) {
                        // The marker sits at the same coordinates as the camera target. Hue 0f
                        // gives the default red pin, and the store name is used as its title.
                        Marker(
                            LatLng(store.address.location.latitude, store.address.location.longitude),
                            icon = BitmapDescriptorFactory.defaultMarker(0f),
                            title = store.storeName
                        )
                    }
                }
                if (!expanded) {
                    MyStoreSectionAddress(store, context, modifier = Modifier
                        .padding(start = app.ui.dimens.Dimens.sectionSpacing ())
                    )
                }
            }
            // In the expanded layout the address sits under the map with no start padding and an
            // extra top gap.
            if (expanded) {
                MyStoreSectionAddress(store, context,
                    modifier = Modifier
                        .padding(start = 0.dp, top = app.ui.dimens.Dimens.expandedSpacing())
                )
            }
            // Store section divider
            var sectionExpanded = remember { mutableStateOf(false) }
            // The sectionExpanded state declared just above is held by remember with no key. It
            // therefore keeps its open or closed value across recompositions, even if a different
            // store is passed in.
            HorizontalDivider(
                modifier = Modifier.padding(
                    vertical = app.ui.dimens.Dimens.dividerSpacing(),
                ),
                 color = AppColors.divider()
            )
            Row(
                modifier = Modifier.padding(
                    bottom = app.ui.dimens.Dimens.dividerSpacing()
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The status pair feeds two format arguments into the collapsed label: first goes
                // in the first placeholder and second in the second.
                val currentStatus = StoreHoursUtils.getCurrentOpenStatus(store)
                Icon(
                    painter = painterResource(R.drawable.ic_my_store_hours),
                    contentDescription = null, // decorative element
                    modifier = Modifier
                        .padding(end = app.ui.dimens.Dimens.iconEndSpacing())
                        .size(15.dp)
                )
                // When collapsed, the label shows the current open status. When expanded, it
                // switches to a fixed "store hours" heading while the full day list appears below.
                Text(
                    text = if (sectionExpanded.value) {
                        stringResource(R.string.my_store_listitem_store_hours)
                    }
                    else {
                        stringResource(
                            R.string.my_store_listitem_hours,
                            currentStatus.first,
                            currentStatus.second)
                    },
                    modifier = Modifier.weight(1f),
                    style = InterFonts.melvivexInterTypography().caption
                )
                // Tapping the arrow flips sectionExpanded. The icon swaps between collapse and
                // expand art to match, and the hours column below is added or removed.
                Image(painter = painterResource( if (sectionExpanded.value)
                    R.drawable.ic_collapse_section_arrow else R.drawable.ic_expand_section_arrow),
                    contentDescription = null, // decorative elements
                    modifier = Modifier
                        .clickable { sectionExpanded.value = !sectionExpanded.value
                        }
                )
            }
            // Hours section
            if (sectionExpanded.value) {
                // This column is only composed while the hours row is expanded, so the sorting and
                // map lookups below run only in that state.
                Column(
                    modifier = Modifier.padding(
                        bottom = app.ui.dimens.Dimens.expandedSpacing()
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // Build the day and hours texts
                    val orderedDays = StoreHoursUtils.sortHoursByToday(store.storeHours.days)
                    // Days come out in the order returned by sortHoursByToday. Each day is drawn
                    // with its position index and the hours map, and getHoursMap(store) is called
                    // again for each day.
                    orderedDays
                        .forEachIndexed { index, day ->
                            MyStoreHoursViewContent(
                                index, day, StoreHoursUtils.getHoursMap(store))
                        }
                }
            }
            // Store directions section divider
            HorizontalDivider(
                modifier = Modifier.padding(
                    bottom = app.ui.dimens.Dimens.dividerSpacing(),
                ),
                color = AppColors.divider()
            )
            Row(
                modifier =Modifier.padding(
                    bottom = app.ui.dimens.Dimens.dividerSpacing()
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                Icon(
                    painter = painterResource( R.drawable.ic_my_store_direction),
                    contentDescription = null, // decorative element
                    modifier = Modifier
                        .padding(end = app.ui.dimens.Dimens.iconEndSpacing())
                        .size(18.dp)
                )
                // Only the text itself is clickable, not the icon or the rest of the row. It
                // launches the same directions intent as tapping the map.
                Text(
                    text = stringResource(id = R.string.my_store_listitem_get_directions),
                    modifier = Modifier.clickable {
                        context.startActivity(intent)
                    },
                    color = AppColors.accent(),
                    style = InterFonts.melvivexInterTypography().caption
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(bottom = app.ui.dimens.Dimens.sectionSpacing()),
                color = AppColors.divider())

            // The row fills the card width so the centred arrangement puts the link in the middle.
            // Taps go straight to the caller's onClick.
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center){
                Text(
                    text = stringResource(R.string.my_store_section_see_more_stores),
                    modifier = Modifier.clickable { onClick() },
                    color = AppColors.link(),
                    fontFamily = InterFonts.melvivexInterSemiBold(),
                    textAlign = TextAlign.Center,
                    style = InterFonts.melvivexInterTypography().body2
                )
            }
        }
    }
}

/** Address related code for results list item */
@Composable
fun MyStoreSectionAddress(
    store: StoreLocatorVO.Payload.Store,
    context: Context,
    modifier: Modifier = Modifier
    ) {
    // Lays out store name, street line, a formatted "city, state zip" line and, when a phone
    // number exists, a dial row. The caller's modifier controls placement; the card passes
    // different padding for the side-by-side and stacked layouts.
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        //Store name
        Text(
            text = store.storeName,
            color = AppColors.primaryText(),
            fontWeight = FontWeight.Bold,
            style = InterFonts.melvivexInterTypography().subtitle2
        )
        //Store street address
        Text(
            text = store.address.addr1,
            color = AppColors.primaryText(),
            style = InterFonts.melvivexInterTypography().body2
        )
        //Store city, state zip
        Text(
            text = stringResource(
                id = R.string.my_store_listitem_address_city_state,
                store.address.city, store.address.state, store.address.postalCode
            ),
            color = AppColors.primaryText(),
            style = InterFonts.melvivexInterTypography().body2
        )

        // Phone
        val p = store.address.phoneNumber?.replace("(\\d{3})(\\d{3})(\\d{4})".toRegex(), "$1-$2-$3")
        // Runs of ten digits are grouped 3-3-4, so "5551234567" becomes "555-123-4567". A number
        // already containing separators has no such run and is left as is. A null number becomes
        // an empty string.
        val phoneNumber = p ?: ""
        // An empty or missing phone number hides the whole phone row, so no dial target is ever
        // built from an empty string.
        if (phoneNumber.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .clickable {
                        // ACTION_DIAL opens the dialer with the formatted number filled in and
                        // does not place the call itself. The dashes from the formatting step are
                        // part of the tel: URI.
                        val intent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:$phoneNumber")
                        )
                        context.startActivity(intent)
                    }
                    .padding(top = app.ui.dimens.Dimens.phoneSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The phone icon and the number share one clickable row, so tapping either one
                // opens the dialer.
                Icon(painter = painterResource(R.drawable.ic_my_store_phone),
                    contentDescription = null, // this is a decorative element
                    modifier = Modifier
                        .size(15.dp)
                )
                Text(text = phoneNumber,
                    modifier = Modifier
                        .padding(start = 4.dp),
                    color = AppColors.accent(),
                    style = InterFonts.melvivexInterTypography().caption
                )
            }
        }
    }

}
