/*
 * Renders one store's details as a Compose card for a map info view. The function first derives
 * display values from the store: its name, the dashed phone number, the open-status pair and the
 * one-decimal distance. It then lays them out in three stacked rows: name and address, distance
 * and hours, then contact links with an optional button. Phone taps and set-as-my-store taps go to
 * the caller's callbacks. The directions link starts a map activity itself, using the context
 * captured at composition.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.mystore.utils.StoreHoursUtils
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts as AppTheme
import java.util.Locale

/**
 * Compact store details shown in the map info view.
 */
@Composable
fun MyStoreMapInfoViewContent(
    store: StoreLocatorVO.Payload.Store,
    modifier: Modifier = Modifier,
    onSetAsMyStoreClick: () -> Unit = {},
    onPhoneClick: (String) -> Unit = {},
    isMyStore: Boolean = false
) {
    // LocalContext can only be read during composition, so it is captured here for the directions
    // click lambda, which runs later outside composable scope.
    val context = LocalContext.current

    // When the store is already the user's store, the name goes through
    // StoreHoursUtils.wrapStoreName before display; otherwise the raw name is shown.
    val storeName = if (isMyStore) {
        StoreHoursUtils.wrapStoreName(store.storeName)
    } else {
        store.storeName
    }

    // Formats a ten-digit number as xxx-xxx-xxxx
    val dashAddedPhone = store.address.phoneNumber
        ?.replace("(\\d{3})(\\d{3})(\\d{4})".toRegex(), "\$1-\$2-\$3") ?: ""

    // Not a boolean: the result's first and second components are both passed as format arguments
    // to the hours string resource in the second row.
    val shouldShowFormattedHours = StoreHoursUtils.getCurrentOpenStatus(store)

    // Locale.US keeps a dot as the decimal separator whatever the device locale, so a distance of
    // 3.46 renders as "3.5" rather than "3,5".
    val storeMiles = String.format(Locale.US, "%.1f", store.distanceFromOrigin.toBigDecimal())

    // Outer column stacks three rows top to bottom: identity and address, distance and hours, then
    // actions.
    androidx.compose.foundation.layout.Column(
        modifier
            .padding(Dimens.spacingMedium()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two child columns split the width by weight 0.8 to 0.2, so the name and address take
        // four fifths and the tag image column the last fifth.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                Modifier.weight(0.8f),
                Arrangement.Top,
                Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Bold name with small bottom padding, followed inline by the badge when this
                    // is the user's store.
                    Text(
                        text = storeName!!,
                        style = AppTheme.typography().subtitle2,
                        color = AppColors.primaryText(),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(bottom = Dimens.spacingSmall())
                    )
                    // Badge of a star icon plus the "my store" label on a rounded background,
                    // shown only when isMyStore is true.
                    if (isMyStore) {
                        Spacer(Modifier.padding(horizontal = 4.dp))
                        Row(
                            modifier = Modifier
                                .background(AppColors.badgeBackground(), RoundedCornerShape(2.dp))
                                .padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            androidx.compose.material3.Icon(
                                imageVector = Icons.Filled.Star,
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 2.dp)
                                    .size(15.dp),
                                tint = AppColors.accentColor()
                            )
                            Text(
                                text = androidx.compose.ui.res.stringResource(R.string.my_store_listitem_my_store),
                                style = AppTheme.typography().caption,
                                color = AppColors.accentColor(),
                                fontWeight = FontWeight.Medium,
                                modifier = Modifier.padding(horizontal = Dimens.spacingSmall())
                            )
                        }
                    }
                }

                // First address line; the next text formats city, state and postal code into one
                // resource string in that order.
                Text(
                    text = store.address.addr1,
                    style = AppTheme.typography().caption,
                    color = AppColors.primaryText()
                )
                Text(
                    text = androidx.compose.ui.res.stringResource(
                        R.string.my_store_listitem_address_city_state,
                        store.address.city,
                        store.address.state,
                        store.address.postalCode
                    ),
                    style = AppTheme.typography().caption,
                    color = AppColors.primaryText(),
                    modifier = Modifier.padding(top = Dimens.spacingSmall())
                )
            }

            Column(
                Modifier.weight(0.2f),
                Arrangement.Top,
                Alignment.End
            ) {
                // The tag image appears only when the flag field is exactly the string "1". Any
                // other value, including null, shows nothing, but the column still reserves its 20
                // percent width.
                if (store.sephoraFlag == "1") {
                    Image(
                        painterResource(R.drawable.ic_sephora_tag),
                        contentDescription = androidx.compose.ui.res.stringResource(R.string.my_store_listitem_sephora_item),
                        modifier = Modifier
                            .height(Dimens.spacingMedium())
                            .padding(bottom = Dimens.spacingTiny()),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // Distance text is followed directly by the hours text; the large top padding separates
        // this row from the address block.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(top = Dimens.spacingLarge())
        ) {
            Text(
                text = androidx.compose.ui.res.stringResource(
                    R.string.my_store_listitem_location_miles,
                    storeMiles
                ),
                style = AppTheme.typography().body2,
                color = AppColors.primaryText()
            )
            // Hours string filled from the open-status pair, first component then second.
            Text(
                text = androidx.compose.ui.res.stringResource(
                    R.string.my_store_listitem_hours,
                    shouldShowFormattedHours.first,
                    shouldShowFormattedHours.second
                ),
                style = AppTheme.typography().caption,
                color = AppColors.primaryText()
            )
        }
        // Bottom-aligned row, so the optional button lines up with the bottom of the links column
        // rather than its top.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1 makes this column take all width left over after the button, pushing the
            // button to the row's end.
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                // The dashed number is empty only when the store has no phone number, and in that
                // case the whole phone row is omitted. A number that is not a bare ten-digit run,
                // such as "(555) 123-4567", has no regex match and is shown unchanged. A bare
                // "5551234567" becomes "555-123-4567".
                if (dashAddedPhone.isNotEmpty()) {
                    // The whole row, icon included, is clickable, and it passes the dashed display
                    // string to onPhoneClick rather than the raw number.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .clickable(onClick = { onPhoneClick(dashAddedPhone) })
                            .padding(top = Dimens.spacingLarge(), bottom = Dimens.spacingMedium())
                    ) {
                        androidx.compose.material3.Icon(
                            painter = painterResource(R.drawable.ic_my_store_phone),
                            contentDescription = null,
                            modifier = Modifier.size(15.dp)
                        )
                        Text(
                            text = dashAddedPhone,
                            style = AppTheme.typography().caption,
                            color = AppColors.linkColor(),
                            modifier = Modifier.padding(start = 4.dp)
                        )
                    }
                }

                // Directions row is always shown, even when the phone row is absent.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    androidx.compose.material3.Icon(
                        painter = painterResource(R.drawable.ic_my_store_direction),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = Dimens.spacingSmall())
                            .size(18.dp)
                    )
                    // Only the text is clickable, not the icon. A tap builds an ACTION_VIEW intent
                    // whose map URL carries the store's latitude and longitude, joined by a comma,
                    // as the destination, and starts it with the captured context.
                    Text(
                        text = androidx.compose.ui.res.stringResource(R.string.my_store_listitem_get_directions),
                        style = AppTheme.typography().caption,
                        color = AppColors.linkColor(),
                        modifier = Modifier.clickable(onClick = {
                            context.startActivity(
                                android.content.Intent(
                                    android.content.Intent.ACTION_VIEW,
                                    android.net.Uri.parse(
                                        "https://maps.google.com/maps?daddr=" +
                                            store.address.location.latitude + "," +
                                            store.address.location.longitude
                                    )
                                )
                            )
                        })
                    )
                }
            }

            // The set-as-my-store button appears only for stores that are not already the user's
            // store, and a tap forwards directly to onSetAsMyStoreClick with no local state
            // change.
            if (!isMyStore) {
                OutlinedButton(
                    onClick = onSetAsMyStoreClick,
                    contentPadding = PaddingValues(horizontal = Dimens.spacingMedium())
                ) {
                    Text(text = androidx.compose.ui.res.stringResource(R.string.my_store_listitem_set_as_my_store))
                }
            }
        }
    }
}
