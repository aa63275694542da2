/*
 * Draws one store entry in a list. A divider comes first, then a row holding a numbered accent
 * circle and the store's details. The circle shows the position argument exactly as given, so the
 * caller decides whether numbering starts at 0 or 1. The set-as-my-store and call-store callbacks
 * are not used here; they are handed on to MyStoreListItemInfoViewContent along with the store.
 */
package com.melvivex.mcommerce.opal.mystore.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO

@Composable
fun MyStoreListItemViewContent(
    position: Int,
    store: StoreLocatorVO.Payload.Store,
    modifier: Modifier = Modifier,
    onCallStore: (phoneNum: String) -> Unit,
    onSetAsMyStore: () -> Unit = {},
    expandedByDefault: Boolean = false,
) {
    // The divider is emitted before the Row and outside its padding, so stacked entries are
    // separated at their top edges.
    HorizontalDivider(color = AppColors.divider())
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.itemVerticalPadding()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Padding on an empty Spacer gives a fixed 24dp leading gap before the circle.
        Spacer(modifier = Modifier.padding(start = 24.dp))
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(24.dp)
                .background(AppColors.accent()),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = position.toString(),
                color = AppColors.onAccent(),
            )
        }
        Spacer(modifier = Modifier.padding(end = 8.dp))
        // The expandedByDefault flag reaches the info content as its isMyStore argument.
        MyStoreListItemInfoViewContent(store, onClick = onSetAsMyStore, onPhoneClick = onCallStore, isMyStore = expandedByDefault)
    }
}
