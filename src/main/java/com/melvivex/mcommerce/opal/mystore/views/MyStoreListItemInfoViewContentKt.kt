/*
 * Draws one store entry for a store list in Compose, all from a single StoreLocatorVO store: name
 * with an optional badge, address, a tappable phone number, distance and tag image, a collapsible
 * hours section, a directions link, and a button shown only for stores that are not the user's
 * store. Hours text, day ordering and the hours map come from StoreHoursUtils. The only local
 * state is the expanded flag, remembered separately for each entry. Phone taps and the button
 * report back to the caller through callbacks, while direction taps start a map view intent
 * directly through the current Context.
 */
package com.melvivex.mcommerce.opal.mystore.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.utils.StoreHoursUtils
import java.math.BigDecimal
import java.util.Locale
import theme2.InterFonts

/**
 * onPhoneClick receives the dash-formatted number, not the raw one. onClick is wired only to the
 * button, so it never fires when isMyStore is true.
 */
@Composable
fun MyStoreListItemInfoViewContent(
    store: StoreLocatorVO.Payload.Store,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onPhoneClick: (String) -> Unit = {},
    isMyStore: Boolean = false
) {
    // Read here during composition because the click lambdas below run later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current

    // Stacks, top to bottom: the info row, a divider, the hours row and optional day list, a
    // second divider, the directions row, and the optional button.
    Column{
        Row(
            modifier = modifier.fillMaxWidth()
        ) {
            // Weights .8 and .2 split the row width 80/20 between the address block and the
            // distance column. The caller's modifier is applied only to the outer row.
            Column(modifier = Modifier.weight(.8f)) {

                // When isMyStore is true, the name goes through StoreHoursUtils.wrapStoreName and
                // a badge is added after it. Otherwise the raw name is shown alone.
                Row(
                    content = {
                        val storeName =
                            if (isMyStore) StoreHoursUtils.wrapStoreName(store.storeName) else store.storeName

                        Text(
                            storeName, color = AppColors.primaryText,
                            fontWeight = FontWeight.Bold,
                            style = InterFonts.melvivexInterTypography().subtitle2
                        )

                        if (isMyStore) {
                            // Horizontal padding of 4dp on an empty Spacer gives it 8dp of width,
                            // the gap between the name and the badge.
                            Spacer(modifier = Modifier.padding(horizontal = 4.dp))

                            // Background comes before padding in the chain, so the rounded badge
                            // colour also covers the 2dp vertical padding.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .background(
                                        AppColors.badgeBackground,
                                        shape = RoundedCornerShape(2.dp)
                                    )
                                    .padding(vertical = 2.dp)
                            ) {
                                // Decorative icon with no description; the label text next to it
                                // carries the meaning for accessibility.
                                Icon(
                                    imageVector = Icons.Filled.Star,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 2.dp)
                                        .size(15.dp),
                                    tint = AppColors.onBadge
                                )
                                Text(
                                    text = stringResource(R.string.my_store_listitem_my_store),
                                    modifier = Modifier
                                        .padding(horizontal = Dimens.spacingSmall),
                                    color = AppColors.onBadge,
                                    fontWeight = FontWeight.Medium,
                                    style = InterFonts.melvivexInterTypography().caption
                                )
                            }
                        }
                    }
                )
                Text(
                    store.address.addr1, color = AppColors.primaryText,
                    style = InterFonts.melvivexInterTypography().caption
                )
                // City, state and postal code fill the format string's placeholders in that order.
                Text(
                    stringResource(
                        R.string.my_store_listitem_address_city_state,
                        store.address.city,
                        store.address.state,
                        store.address.postalCode
                    ),
                    color = AppColors.primaryText,
                    style = InterFonts.melvivexInterTypography().caption
                )

                val phoneNumber = store.address.phoneNumber
                // Formats each run of ten digits as 3-3-4. For example, "5551234567" becomes
                // "555-123-4567". A string without ten consecutive digits, such as one that
                // already has punctuation, passes through unchanged. A null number becomes "".
                val formattedPhone = phoneNumber
                    ?.replace(Regex("(\\d{3})(\\d{3})(\\d{4})"), "$1-$2-$3")
                    ?: ""
                // An empty result hides the whole phone row, including its click target.
                if (formattedPhone.isNotEmpty()) {
                    // clickable comes before padding, so the top spacing is part of the tappable
                    // area.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .clickable { onPhoneClick(formattedPhone) }
                            .padding(top = Dimens.spacingXSmall)) {
                        Icon(
                            painter = painterResource(R.drawable.ic_my_store_phone),
                            contentDescription = null,
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = formattedPhone,
                            modifier = Modifier.padding(start = 4.dp),
                            color = AppColors.link,
                            style = InterFonts.melvivexInterTypography().caption
                        )
                    }
                }
            }
            Column(
                horizontalAlignment = Alignment.End,
                modifier = Modifier.weight(.2f)
            )
             {
                // Locale.US keeps the decimal separator a dot whatever the device locale. The
                // distance is wrapped in BigDecimal and formatted to one decimal place, so 2.25
                // becomes "2.3".
                Text(
                    text = stringResource(
                        R.string.my_store_listitem_location_approx_mi,
                        String.format(
                            Locale.US,
                            "%.1f",
                            BigDecimal(store.distanceFromOrigin)
                        )
                    ),
                    modifier = Modifier
                        .padding(bottom = Dimens.spacingSmall),
                    color = AppColors.secondaryText,
                    style = InterFonts.melvivexInterTypography().body2
                )
                // Only the exact string "1" shows the tag image. Any other value, including null,
                // leaves the column with just the distance.
                if (store.sephoraFlag == "1")
                Image(
                    painter = painterResource(id = R.drawable.ic_sephora_tag),
                    contentDescription = stringResource(R.string.my_store_listitem_sephora_item),
                    modifier = Modifier
                        .height(Dimens.spacingLarge)
                        .padding(bottom = Dimens.spacingTiny),
                    contentScale = ContentScale.Fit)
            }
        }

        // Remembered per entry, so each store's section opens and closes on its own. It goes back
        // to collapsed if the entry leaves composition.
        val (isExpanded, setExpanded) = remember { mutableStateOf(false) }
        HorizontalDivider(
            modifier = Modifier.padding(vertical= Dimens.spacingMedium),
            color = AppColors.divider
        )
        Row(verticalAlignment =Alignment.CenterVertically,
            modifier = Modifier.padding(bottom = Dimens.spacingMedium))  {
            Icon(
                painter = painterResource(R.drawable.ic_my_store_hours),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Dimens.spacingSmall)
                    .size(15.dp)
            )
            // Recomputed on every recomposition, even while expanded, when only the heading text
            // is shown.
            val (fromTime, toTime) = StoreHoursUtils.getCurrentOpenStatus(store)
            // Collapsed, the row shows the from/to times from getCurrentOpenStatus. Expanded, it
            // shows a plain heading, because the per-day list below takes over.
            Text(
                text = if (isExpanded ) {
                    stringResource(R.string.my_store_listitem_store_hours)
                } else {
                    stringResource(
                        R.string.my_store_listitem_hours,
                        fromTime, toTime
                    )
                },
                modifier = Modifier.weight(1f),
                style = InterFonts.melvivexInterTypography().caption
            )
            // Only this arrow image toggles the section; the text beside it does not respond to
            // taps.
            Image(
                painter = painterResource(
                    id = if (isExpanded ) {
                        R.drawable.ic_collapse_section_arrow
                    } else {
                        R.drawable.ic_expand_section_arrow
                    }
                ),
                contentDescription = null,
                modifier = Modifier.clickable { setExpanded(!isExpanded) }
            )
        }
        if (isExpanded) {
            Column(
                modifier = Modifier
                    .padding(bottom = Dimens.spacingXLarge)
            ) {
                // Days are reordered by StoreHoursUtils.sortHoursByToday before display. The
                // position in that sorted list, not the original order, is passed as the index.
                // The hours map is built from the whole store on each iteration.
                StoreHoursUtils.sortHoursByToday(store.storeHours.days).forEachIndexed { parentPosition, day ->
                    MyStoreHoursViewContent(
                        index = parentPosition,
                        dayOfWeek = day,
                        storeHoursMap = StoreHoursUtils.getHoursMap(store)
                    )
                }
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(bottom = Dimens.spacingMedium),
            color = AppColors.divider
        )
        // The row and the text each have their own click handler. A tap on the text is handled by
        // the text's handler, and a tap on the icon by the row's. Both helpers build the same URL,
        // so either tap opens the same destination.
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable { openStoreInMaps(store, context)}) {
            Icon(
                painter = painterResource(R.drawable.ic_my_store_direction),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Dimens.spacingSmall)
                    .size(18.dp)
            )
            Text(
                text = stringResource(R.string.my_store_listitem_get_directions),
                modifier = Modifier
                    .clickable {  openStoreDirections(store, context)},
                color = AppColors.link,
                style = InterFonts.melvivexInterTypography().caption
            )
        }
        // Hidden for the user's own store, because setting it again would be meaningless. The
        // button's content lambda comes from MyStoreListItemInfoComposables.
        if (!isMyStore) {
            OutlinedButton(
                onClick = onClick,
                modifier = Modifier.padding(top = Dimens.spacingMedium),
                contentPadding = PaddingValues(horizontal = Dimens.spacingLarge),
                content=MyStoreListItemInfoComposables.setAsMyStoreLambda
            )

        }
    }
}

/**
 * Puts the store's latitude and longitude into the maps URL's daddr parameter as "lat,long".
 * ACTION_VIEW lets the system choose an app that can open the URL.
 */
private fun openStoreDirections(store: StoreLocatorVO.Payload.Store, context: Context) {
    val uriString =
        "https://maps.google.com/maps?daddr=${store.address.location.latitude},${store.address.location.longitude}"
    val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
    context.startActivity(mapIntent)
}

/**
 * Builds the same URL and ACTION_VIEW intent as openStoreDirections. It is reached from taps on
 * the directions row outside its text.
 */
private fun openStoreInMaps(store: StoreLocatorVO.Payload.Store, context: Context) {
    val uriString =
        "https://maps.google.com/maps?daddr=${store.address.location.latitude},${store.address.location.longitude}"
    val mapIntent=Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
    context.startActivity(mapIntent)
}
