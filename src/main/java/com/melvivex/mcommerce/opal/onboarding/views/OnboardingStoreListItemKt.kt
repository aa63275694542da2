/*
 * Draws one row of a selectable store list: a divider, then a radio button beside the store's
 * details. The caller owns the selection. The row compares its store with selectedStore and
 * reports clicks through onOptionSelected, so the caller must update selectedStore for the button
 * to change.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.ui.dimens.Dimens

import colors.AppColors

import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO

@Composable
fun OnboardingStoreListItemViewContent(
    store: StoreLocatorVO.Payload.Store,
    modifier: Modifier,
    selectedStore: StoreLocatorVO.Payload.Store?,
    onOptionSelected: (store: StoreLocatorVO.Payload.Store) -> Unit
) {
    // Emitted as a sibling before the Row, so the parent layout decides where it goes; in a column
    // it appears above each row.
    HorizontalDivider(color = AppColors.dividerColor())
    Row(
        modifier = modifier
            .padding(
                horizontal = 0.dp,
                vertical = Dimens.mediumSpacing()
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Matches on storeNum rather than object identity. With no selection,
            // selectedStore?.storeNum is null, so a row shows as selected only if its own storeNum
            // is null.
            RadioButton(
                selected = (store.storeNum == selectedStore?.storeNum),
                onClick = {
                    onOptionSelected(store)
                },
                colors = RadioButtonDefaults.colors(
                    selectedColor = Color.Black
                )
            )
        }
        // Gets the caller's raw modifier, so whatever the caller sets applies to the info content
        // as well as to the Row.
        OnboardingStoreListItemInfoViewContent(store,modifier)
    }
}
