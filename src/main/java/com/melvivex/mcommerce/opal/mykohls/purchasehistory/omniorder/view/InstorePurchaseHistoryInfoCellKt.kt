/*
 * Renders one in-store purchase as a two-row Compose cell. The first row pairs a readable purchase
 * date with the order total. The second row can be tapped and shows a store icon, a sentence
 * naming the store with the store name highlighted, and a chevron. Tapping that second row passes
 * the same order back through onClick.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order

import app.ui.dimens.Dimens
import colors.AppColors
import format.DisplayFormatter
import theme2.InterFonts

/**
 * The cell is stateless: everything shown is read from order on each recomposition, and the caller
 * decides what a tap does.
 */
@Composable
fun InstorePurchaseHistoryInfoCell(
    order: Order,
    onClick: (Order) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.cellHorizontalPadding(), vertical = Dimens.cellVerticalPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the date take all remaining width, which pushes the total to the
            // row's end. A null purchase date reaches the formatter as an empty string.
            Text(
                modifier = Modifier.weight(1f),
                text = DisplayFormatter.formatIsoDateToReadable(order.purchaseDate ?: ""),
                style = InterFonts.interTypography().subtitle2
            )
            // The total is appended as-is after a dollar sign, so its decimal places come from how
            // order.total converts to text.
            Text(
                text = "$" + order.total,
                style = InterFonts.interTypography().body2
            )
        }

        // Clickable spans the full width of this row only, so the icon, text and chevron form one
        // tap target, while the date row ignores taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.itemSpacing())
                .clickable { onClick(order) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            Icon(
                modifier = Modifier.padding(end = Dimens.itemSpacing()),
                painter = painterResource(id = R.drawable.ic_purchase_store),
                contentDescription = null,
                tint = AppColors.highlightColor()
            )

            // The store name is substituted into the localized template, and a missing store
            // becomes an empty name rather than null.
            val storeTamplateText = stringResource(id = R.string.omni_order_my_purchases_history_in_store_purchase_store_text, order.store?.name ?: "")
            val storeWord = "Acme's"
            // The styled range is found by searching the formatted text rather than by assuming a
            // fixed position in the template.
            val startIndex = storeTamplateText.indexOf(storeWord)

            // If the brand word is absent from the formatted text, no store text is drawn, though
            // the icon and chevron still are.
            if (startIndex != -1) {
                // The store name starts one space after the brand word
                val store = buildAnnotatedString {
                    append(storeTamplateText)
                    // For example, with the text "Bought at Acme's Main", startIndex is 10. The
                    // span then runs from 10 + 6 + 1 = 17 to 17 + 4 = 21, which covers "Main".
                    // With no store, start equals end and nothing is styled.
                    addStyle(
                            style = SpanStyle(
                                color = AppColors.highlightColor(),
                                fontWeight = FontWeight.Medium
                            ),
                            start = startIndex + storeWord.length + 1,
                            end = startIndex + storeWord.length + 1 + (order.store?.name?.length ?: 0)
                        )
                }

                // Weight 1f keeps the chevron at the row's far end.
                Text(
                    modifier = Modifier.weight(1f),
                    text = store,
                    style = InterFonts.interTypography().caption,
                    color = AppColors.captionTextColor()
                )
            }


            // The chevron carries the row's content description, while the store icon has none.
            Image(
                painter = painterResource(id = R.drawable.ic_purchase_chevron),
                contentDescription = stringResource(R.string.omni_order_my_purchases_history_in_store_detail_content_description),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppColors.highlightColor())
            )
        }
    }
}
