/*
 * Renders the main page of a product bottom sheet for a collection product, built from state flows
 * on the view model that are collected with lifecycle awareness. Loading flags and an error flag
 * choose between a progress dialog, an error view and the product sections: carousel, brand and
 * name, price, collection items, incentives, registry and beauty insider. Navigation and close
 * actions come in as callbacks and are passed down to the section composables. The first
 * collection element reports its vertical position into remembered state, which the "choose items"
 * button later passes to the scroll callback.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import colors.borderColor
import colors.buttonBackgroundColor
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpBottomSheetPrice
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpMyBabyRegistry
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpPictureCarousel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpRecommendedProductsSection as RecommendedProducts
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.BrandAndProdName as brandAndProdName
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpIncentivesSection as incentivesSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpErrorLoading as pdpErrorLoading
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpBeautyInsiderSection as renderBeautyInsider
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.PdpCartAnalytics
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE as CollectionType
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.sephora.BIUtility
import dimens.endPadding
import dimens.startPadding
import app.ext.collectValueAsStateLifecycleAware
import pdp.bottomsheet.collection.collectionsElement

/**
 * webID is the key used to look up the current product in the product map, while storeNum is only
 * passed to the recommended products section.
 */
@Composable
fun PdpBottomSheetMainPageForCollectionContent(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    webID: String,
    storeNum: String,
    navigateToSection: (CollectionType, String?) -> Unit,
    navigateToSectionWithUrl: (CollectionType, String?) -> Unit,
    expandPictureCarouselClick: () -> Unit,
    brandNameClick: (String) -> Unit,
    scrollToFirstCollectionClick: (Float) -> Unit,
    closeClick: () -> Unit,
){

    val productsMap by pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware()
    val fulfillmentProduct by pdpBottomSheetViewModel.priceProduct.collectValueAsStateLifecycleAware()
    val skuProducts by pdpBottomSheetViewModel.collectionProducts.collectValueAsStateLifecycleAware()
    val priceList by pdpBottomSheetViewModel.priceFlow.collectValueAsStateLifecycleAware()
    // Reads kcEarned from the first price of the first product; a null anywhere in the chain or a
    // non-numeric string gives 0, so "12.5" becomes 12.5f and "abc" becomes 0f, which hides the
    // incentives section.
    val earnKcFloat = priceList.payload?.products?.firstOrNull()?.prices?.firstOrNull()?.kcEarned?.toFloatOrNull() ?: 0.0f
    // Remembered so the recorded position survives recomposition; it stays 0 until the first
    // collection element reports where it is.
    val yValue = remember { mutableFloatStateOf(0.0f) }

    // This dialog is composed alongside the column below rather than replacing it, so the column
    // still renders while the map is empty.
    if(productsMap.isEmpty()) ShowProgressDialog()

    Column(
        modifier = Modifier.padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The three flags here come from barcodeError, isLoading and showingStore, in that order.
        val qNaPostFlow = pdpBottomSheetViewModel.barcodeError.collectValueAsStateLifecycleAware()
        val storeFlow = pdpBottomSheetViewModel.isLoading.collectValueAsStateLifecycleAware()
        val displayErrorLoading = qNaPostFlow.value
        val isStoreLoading = storeFlow.value
        val cartLoading = pdpBottomSheetViewModel.showingStore.collectValueAsStateLifecycleAware()
        val isCartLoading = cartLoading.value

        // Either loading flag takes precedence over the error flag, so the error view appears only
        // when both loading flags are false.
        if (isStoreLoading || isCartLoading) {
            ShowProgressDialog()
        } else if (displayErrorLoading) {
            pdpErrorLoading()
        } else {
            Row(
                modifier = Modifier.clickable {
                    // Tracking uses the map entry for webID, which is null if that product has not
                    // arrived in the map yet.
                    expandPictureCarouselClick()
                    //Analytics
                    PdpCartAnalytics.trackProduct(webID, productsMap[webID])
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                PdpPictureCarousel(pdpBottomSheetViewModel = pdpBottomSheetViewModel, webID = webID)
            }
            brandAndProdName(
                webID = webID,
                pdpBottomSheetViewModel = pdpBottomSheetViewModel,
                brandNameClick = brandNameClick
            )

            // Shown when either the product map or the fulfillment product carries a price, so it
            // can appear before both flows have delivered.
            if (productsMap[webID]?.price != null || fulfillmentProduct?.price != null) {
                PdpBottomSheetPrice(
                    pdpBottomSheetViewModel = pdpBottomSheetViewModel,
                    navigateToSection = navigateToSection,
                    webID = webID,
                    navigateToSectionWithUrl = navigateToSectionWithUrl
                )
            }

            if(skuProducts.isNotEmpty()){
                // On click it passes the stored position of the first collection element, which is
                // 0 if that element has not reported a position yet.
                OutlinedButton(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp)
                        .fillMaxWidth(),
                    onClick = { scrollToFirstCollectionClick(yValue.floatValue) },
                    shape = RoundedCornerShape(100),
                    border = BorderStroke(1.dp, borderColor()),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = buttonBackgroundColor()
                    ), content = PdpBottomSheetMainPageComposables.chooseItemsLambda
                )

                skuProducts.forEachIndexed { index, skuProduct ->
                        collectionsElement(
                            collection = skuProduct,
                            pdpBottomSheetViewModel = pdpBottomSheetViewModel,
                            navigateToSection = navigateToSection,
                            navigateToSectionWithUrl = navigateToSectionWithUrl,
                            onPositionFoundOfFirstCollectionElement = { y -> if (index == 0) { yValue.floatValue = y } },
                            closeClick = {closeClick()},
                            shopSimilarClick = {},
                        )
                    // Places dividers between elements and not after the last one, so three
                    // elements get dividers after index 0 and index 1.
                    if (skuProducts.size > 1 && index < skuProducts.size-1) Divider()
                }
            }
            if (earnKcFloat > 0.0f) {
                Divider(
                    modifier = Modifier.padding(
                        start = startPadding(),
                        end = endPadding()
                    )
                )
                // Shown only when the earned value parsed above is positive, together with a
                // padded divider before it.
                incentivesSection(pdpBottomSheetViewModel, navigateToSection, webID)
            }

            // The registry id is read from the application's preference helper on each composition
            // rather than from a view-model flow.
            if (MelvivexPhoneApplication.getInstance().preferenceHelper.registryId.isNotEmpty()) {
                PdpMyBabyRegistry(closeClick = closeClick)
            }

            // Uses the partnership of the current product, which is null when the product is
            // missing from the map.
            if(BIUtility.isProductSephoraEligible(productsMap[webID]?.partnership)) {
                renderBeautyInsider()
            }
        }
        // Sits outside the loading and error branches, so it is rendered in every state, including
        // while loading and on error.
        RecommendedProducts(webID, storeNum)
    }
}
