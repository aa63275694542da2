/*
 * Shows the title and a tappable brand name for one product in the PDP bottom sheet, looked up by
 * webID in the view model's product map. Because productFlow is collected in a lifecycle-aware
 * way, the text updates when the map changes. If the map has no entry for webID, the padded Box
 * and both Rows are still laid out but show no text. Tapping the brand hands its SEO URL to the
 * caller's brandNameClick and then records an analytics event.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.PdpCartAnalytics
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import theme2.InterFonts

@Composable
fun BrandAndProdName(
    webID: String,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    brandNameClick: (String) -> Unit
) {

    // Reading productMap.value below ties this composable to the collected state, so a new map
    // emission triggers recomposition.
    val productMap = pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware()

    // A webID missing from the map gives a null product, which makes the title, brand and SEO URL
    // below null as well, so neither Text is shown.
    val product = productMap.value[webID]
    val productTitle = product?.productTitle
    val brandName = product?.brand
    val brandSeoUrl = product?.brandSeoUrl
    val start = Dimens.startPadding()
    val end = Dimens.endPadding()
    // Bottom padding is zero, so nothing is added below the brand row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = start,
                top = Dimens.topPadding(),
                end = end,
                bottom = 0.dp
            ), contentAlignment = Alignment.TopStart
    )
    {


        Column(
            modifier = Modifier,

            verticalArrangement = Arrangement.Top,

            horizontalAlignment = Alignment.Start
        ) {


            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null or blank title shows nothing, but the empty Row stays in the layout.
                if (!productTitle.isNullOrBlank()) {
                    Text(
                        color = AppColors.primaryText(),
                        text = productTitle,
                        style = InterFonts.interTypography().body2
                    )
                }
            }

            // The itemSpacing top padding stays in place even when the brand text is hidden, so
            // the space still appears under the title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.itemSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                if (!brandName.isNullOrBlank()) {
                    Text(
                        color = AppColors.linkText(),
                        fontWeight = FontWeight.SemiBold,
                        text = brandName,
                        modifier = Modifier.clickable {
                            // Only navigate and track when the brand has a page to open
                            if (!brandSeoUrl.isNullOrBlank()) {
                                // The caller's navigation runs before the analytics call. Here
                                // product is non-null, because brandSeoUrl could only be non-blank
                                // if it was read from a product.
                                brandNameClick(brandSeoUrl)
                                PdpCartAnalytics.trackBrandNameClick(webID, product)
                            }

                        },
                        style = InterFonts.interTypography().body2
                    )

                }

            }

        }

    }

}
