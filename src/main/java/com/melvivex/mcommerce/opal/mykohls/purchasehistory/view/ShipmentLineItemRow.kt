/*
 * Lays out one purchased item as an optional 80dp image next to a weighted text column. Each text
 * line is composed only when its value is present. The image appears only when a URL exists, and
 * the text column takes the remaining width in either case.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.ui.dimens.Dimens
import coil.compose.AsyncImage
import colors.AppColors
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.LineItemUIData
import theme2.InterFonts

/**
 * One line item of a shipment card on the order details page: the product image, then its name,
 * colour and size, quantity and price. Missing values leave their line out. The view model and
 * navigation controller of the page are passed along for the card's other rows; this row reads
 * only the item.
 */
@Composable
fun render(lineItem: LineItemUIData, viewModel: ViewModel, navController: NavController) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.horizontalPadding(), vertical = Dimens.verticalPadding()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null or empty URL skips the image entirely rather than leaving an empty 80dp slot. The
        // text column then starts at the row's padding plus its own start padding.
        if (!lineItem.imageURL.isNullOrEmpty()) {
            AsyncImage(
                model = lineItem.imageURL,
                contentDescription = lineItem.displayName,
                modifier = Modifier.size(80.dp),
                contentScale = ContentScale.Fit
            )
        }
        // weight(1f) gives this column all the width left after the image, so long names wrap
        // instead of widening the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.horizontalPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            lineItem.displayName?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = AppColors.textPrimary(), style = InterFonts.melvivexInterTypography().body2)
            }
            // Colour and size share one caption line. Colour "Blue" with size "M" reads "Blue, M",
            // a single value gets no comma, and with neither value the line is left out.
            listOfNotNull(
                lineItem.itemColor?.takeIf { it.isNotEmpty() },
                lineItem.primarySize?.takeIf { it.isNotEmpty() }
            ).takeIf { it.isNotEmpty() }?.let {
                Text(text = it.joinToString(", "), color = AppColors.textPrimary(), style = InterFonts.melvivexInterTypography().caption)
            }
            // Unlike the other fields, quantity is only checked for null. Any non-null value is
            // printed after "Qty: ".
            lineItem.quantity?.let {
                Text(text = "Qty: $it", color = AppColors.textPrimary(), style = InterFonts.melvivexInterTypography().caption)
            }
            // The price string is shown exactly as given, with no formatting applied here.
            lineItem.itemPrice?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = AppColors.textPrimary(), style = InterFonts.melvivexInterTypography().body2)
            }
        }
    }
}
