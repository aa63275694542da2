/*
 * Wraps the in-store purchase history cell in a full-width Material 3 card with rounded corners
 * and elevation, passing the order and detail-click callback straight through.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import colors.AppColors

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order

/*
* Is a card type UI Component for in store purchases
* **/
@Composable
fun InstorePurchaseCard(
    order: Order,
    onDetailClick: (Order) -> Unit
) {
    // The card adds only the container's look: 8 dp corners, the app card background and 12 dp
    // default elevation. Padding and layout come from the inner cell.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackgroundColor()),
        elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
    ) {
        InstorePurchaseHistoryInfoCell(order = order, onClick = onDetailClick)
    }
}
