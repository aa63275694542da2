/*
 * Renders one store as a list row, with a wide left column and a narrow right column. The left
 * column shows the name in bold, the first address line and a formatted city, state and postal
 * line. The right column shows the distance to one decimal place and, when the store's flag field
 * is "1", a tag image. Colors, typography and spacing all come from the shared AppColors,
 * InterFonts and Dimens accessors.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO

import app.ui.dimens.Dimens

import java.util.Locale

import theme2.InterFonts

@Composable
fun OnboardingStoreListItemInfoViewContent(
    store: StoreLocatorVO.Payload.Store,
    modifier: Modifier
) {
    // The caller's modifier goes to the inner Row, not this Column, so padding or click handling
    // set by the caller applies to the row itself.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights 0.76 and 0.24 add up to 1, so after fillMaxWidth the two columns split the
            // row width about three to one.
            Column(
                modifier = Modifier
                    .weight(0.76f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = store.storeName,
                        color = AppColors.textPrimary(),
                        fontWeight = FontWeight.Bold,
                        style = InterFonts.typography().subtitle2
                    )
                }
                Text(
                    text = store.address.addr1,
                    color = AppColors.textPrimary(),
                    style = InterFonts.typography().caption
                )
                // City, state and postal code are passed as three format arguments in that order,
                // so the placeholders in the string resource must expect them in the same order.
                Text(
                    text = stringResource(
                        R.string.my_store_listitem_address_city_state,
                        store.address.city, store.address.state, store.address.postalCode
                    ),
                    color = AppColors.textPrimary(),
                    style = InterFonts.typography().caption
                )
            }
            Column(
                modifier = Modifier.weight(0.24f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The distance is formatted with Locale.US and "%.1f", so 3.456 becomes "3.5" with
                // a period separator whatever the device locale is. That text is then put into the
                // string resource.
                Text(
                    text = stringResource(
                        R.string.my_store_listitem_location_approx_mi,
                        String.format(
                            locale = Locale.US,
                            "%.1f",
                            store.distanceFromOrigin.toDouble()
                        )
                    ),
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = Dimens.itemPadding(),
                        bottom = Dimens.itemPadding()
                    ),
                    color = AppColors.textSecondary(),
                    style = InterFonts.typography().body2
                )
                // This is an exact string comparison, so any other value, such as "0" or "true",
                // shows no tag.
                if (store.sephoraFlag == "1") {
                    // The height is fixed and ContentScale.Fit keeps the aspect ratio. The end
                    // padding matches the distance text above, so their right edges line up.
                    Image(
                        painter = painterResource(id = R.drawable.ic_sephora_tag),
                        contentDescription = stringResource(R.string.my_store_listitem_sephora_item),
                        modifier = Modifier
                            .height(Dimens.tagHeight())
                            .padding(end = Dimens.itemPadding(), bottom = Dimens.tagBottomPadding()),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
