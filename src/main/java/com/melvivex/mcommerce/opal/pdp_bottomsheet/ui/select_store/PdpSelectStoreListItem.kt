/*
 * Draws one row of a store list from an AvailabilityVO store. A full-width divider comes first,
 * then a padded column holding the numbered name with its distance, the address lines, a tappable
 * phone number and a full-width pick button. Everything except the name and the button comes from
 * storeDetails. The row keeps no state of its own: taps leave through the two callbacks, and the
 * caller's isSelected changes only the button's border width.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import theme2.InterFonts

/**
 * One store of the PDP store picker: its number in the list, name, distance, address and phone,
 * and a button to pick it. The store already picked shows a highlighted border.
 */
@Composable
fun PdpSelectStoreListItem(
    brandStoreItem: AvailabilityVO.Payload.Store,
    modifier: Modifier = Modifier,
    openDialerWithPhoneNumber: (String) -> Unit,
    onSetSelectedStoreClick: () -> Unit,
    isSelected: Boolean,
    index: Int,
) {
    // Read once into a local so the null checks below smart-cast it; a null storeDetails hides the
    // distance, address and phone together.
    val details = brandStoreItem.storeDetails
    // Sits outside the padded column, so the divider spans the full width above each store.
    HorizontalDivider(color = AppColors.borderColor())
    // The caller's modifier goes to this padded column only, not to the divider drawn before it.
    Column(modifier = modifier.padding(horizontal = Dimens.itemSpacing(), vertical = Dimens.itemVerticalPadding())) {
        // The name takes weight(1f), so it fills the leftover width and the distance stays at the
        // row's right end.
        Row {
            // The list shows stores numbered from 1.
            Text(
                text = "${index + 1}. ${brandStoreItem.storeName.orEmpty()}",
                modifier = Modifier.weight(1f),
                color = AppColors.contentColor(),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().subtitle2
            )
            if (details != null) {
                Text(
                    text = stringResource(R.string.my_store_listitem_location_miles, details.distanceMiles.toString()),
                    color = AppColors.secondaryText(),
                    style = InterFonts.interTypography().caption
                )
            }
        }
        // The third line is built from city, state and zip; for example "Austin", "TX" and "78701"
        // give "Austin, TX 78701".
        if (details != null) {
            // Second address line and phone are shown only when present.
            listOf(details.addressLine1, details.addressLine2, "${details.city.orEmpty()}, ${details.state.orEmpty()} ${details.zipCode.orEmpty()}")
                .filter { !it.isNullOrBlank() }
                .forEach { line ->
                    Text(text = line, color = AppColors.contentColor(), style = InterFonts.interTypography().caption)
                }
            // Copied into a local so the null check smart-casts it to String for both the Text and
            // the click lambda.
            val phone = details.dayPhone
            if (!phone.isNullOrBlank()) {
                // A tap passes the number to openDialerWithPhoneNumber exactly as it is shown,
                // with no formatting.
                Text(
                    text = phone,
                    modifier = Modifier.clickable { openDialerWithPhoneNumber(phone) },
                    color = AppColors.link(),
                    style = InterFonts.interTypography().caption
                )
            }
        }
        // Adds a gap of one itemVerticalPadding between the store details and the button.
        Spacer(modifier = Modifier.padding(top = Dimens.itemVerticalPadding()))
        // The button stays clickable even for the picked store; being picked only raises the
        // border from 1.dp to 2.dp in the same primary color.
        OutlinedButton(
            onClick = onSetSelectedStoreClick,
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(if (isSelected) 2.dp else 1.dp, AppColors.primary()),
            colors = ButtonDefaults.outlinedButtonColors(containerColor = AppColors.primary()),
            content = PdpSelectStoreListItemComposables.selectThisStoreContent
        )
    }
}
