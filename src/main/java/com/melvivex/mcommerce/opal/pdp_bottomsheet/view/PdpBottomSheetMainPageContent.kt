/*
 * Renders the main page of the product detail bottom sheet as one vertical Compose column, reading
 * its inputs from the two view models' flows through lifecycle-aware state collection. The
 * selected webId keys most lookups: the product map, ordered sizes and the similar-products
 * request are all read through it, so a change of webId recomposes each section against the new
 * product. Most sections appear only when their data or a configuration flag allows, and their
 * navigation callbacks are adapted to the caller's navigateToSection, whose Bundle argument only
 * the similar-product click fills. Two effects run beside the layout: one requests similar
 * products once product loading finishes and eligibility holds, the other starts roktTimer on
 * first composition. The private helper builds the tracking extras passed with a similar-product
 * click.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import apptentive.com.android.util.b
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpAddBuyCarouselSection as addBuyCarouselSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpBottomSheetPrice
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpBottomSheetSizeSelection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpColorSelectionSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpCredit
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpFeatureProductCarouselSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpFulfillment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpInstantCashSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpMyBabyRegistry
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpPictureCarousel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpPopularityMessage
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpProductDetails
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpRebate
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.QuestionsAndAnswers
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpRecommendedProductsSection as RecommendedProducts
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.ReviewsAndRating
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.SimilarProductsSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.BrandAndProdName as brandAndProdName
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpIncentivesSection as incentivesSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpErrorLoading as pdpErrorLoading
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.pdpQuantitySection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpBeautyInsiderSection as renderBeautyInsider
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.PdpReturns as returnsSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.PdpCartAnalytics
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.SimilarProductsViewModel
import com.melvivex.mcommerce.opal.sephora.BIUtility
import app.ext.collectValueAsStateLifecycleAware
import rebate.RebateUtils
import app.recommendations.RecentlyViewedProducts
import app.similar.model.ProductListUiState
import app.similar.model.SimilarProductsCcp
import app.ui.dimens.Dimens

/**
 * The composable never navigates by itself; it forwards a PDP_PAGE route, an id and an optional
 * Bundle to navigateToSection or navigateToSectionWithUrl. storeNum feeds both the
 * similar-products request and RecommendedProducts.
 */
@Composable
internal fun PdpBottomSheetMainPageContent(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    similarProductsViewModel: SimilarProductsViewModel,
    storeNum: String,
    navigateToSection: (PDP_PAGE, String?, Bundle?) -> Unit,
    navigateToSectionWithUrl: (PDP_PAGE, String?) -> Unit,
    expandPictureCarouselClick: () -> Unit,
    brandNameClick: (String) -> Unit,
    closePdpForBabyRegistryClick: () -> Unit,
    onEnterVideoFullPageClick: () -> Unit,
    onExitVideoFullPageClick: () -> Unit,
    ) {

    // Each collected value below is read during composition, so an emission on any of these flows
    // recomposes this whole content block.
    val webId = pdpBottomSheetViewModel.selectedWebId.collectValueAsStateLifecycleAware().value
    val productFromProductDetailVOMap =
        pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware().value
    val fulfilmentOptions =
        pdpBottomSheetViewModel.priceProduct.collectValueAsStateLifecycleAware().value
    val fulfillmentOptionsMap =
        pdpBottomSheetViewModel.colorsByWebId.collectValueAsStateLifecycleAware().value
    val sizeSelectionUpdateMap =
        pdpBottomSheetViewModel.orderedSizes.collectValueAsStateLifecycleAware().value
    // Unlike the neighbouring reads, this keeps the State object itself; reading .value on the
    // next line still subscribes this composition to price updates.
    val priceMap =
        pdpBottomSheetViewModel.priceFlow.collectValueAsStateLifecycleAware()
    val shipMsgEvent =
        pdpBottomSheetViewModel.experienceMessage.collectValueAsStateLifecycleAware().value
    // Only the first product's first price entry counts. For example, kcEarned "10" gives 10f and
    // later shows the incentives section, while a missing value or text that does not parse as a
    // number gives 0f and hides it.
    val kcEarned = priceMap.value.payload?.products?.firstOrNull()?.prices?.firstOrNull()?.kcEarned?.toFloatOrNull() ?: 0f
    val errorLoading = pdpBottomSheetViewModel.barcodeError.collectValueAsStateLifecycleAware().value
    val isValidValueState = pdpBottomSheetViewModel.isLoading.collectValueAsStateLifecycleAware().value
    val isCartFragment = pdpBottomSheetViewModel.showingStore.collectValueAsStateLifecycleAware().value
    // Becomes the gate for the similar-products request in the first LaunchedEffect, so that
    // request waits for product data.
    val haveAllCallsBeenMade = pdpBottomSheetViewModel.productInfoLoaded.collectValueAsStateLifecycleAware().value

    // Drives both the request guard in the effect and the SimilarProductsSection content near the
    // end of the column.
    val similarUiState = similarProductsViewModel.uiState.collectValueAsStateLifecycleAware().value

    // Computed from the selected product's partnership; if the map has no entry for webId, null is
    // passed to the eligibility check.
    val isSephoraEligible =
        BIUtility.isProductSephoraEligible(productFromProductDetailVOMap[webId]?.partnership)

    // A null configuration leaves the flag false, so the similar-products carousel stays enabled
    // by default.
    val featureFlagConfig = ConfigurationUtils.safeGetConfig()
    val disablePdpSimilarProductsCarousel =
        featureFlagConfig?.disablePdpSimilarProductsCarousel ?: false

    // Loads similar products for a Sephora-eligible item once all product calls have completed.
    LaunchedEffect(haveAllCallsBeenMade, webId, isSephoraEligible, disablePdpSimilarProductsCarousel) {
        // The effect restarts whenever one of its four keys changes, but it loads only when all
        // five conditions hold at that moment. An empty webId or a state already marked visible
        // skips the request.
        if (haveAllCallsBeenMade && webId.isNotEmpty() && isSephoraEligible && !disablePdpSimilarProductsCarousel && !similarUiState.isVisible) {
            val productDetail = productFromProductDetailVOMap[webId]
            // Constructor arguments are positional, so their order must match SimilarProductsCcp.
            // Customer id, department, advertising id, partnership, webId, recently viewed ids,
            // store number and the last used zip fill the non-null slots.
            val ccp = SimilarProductsCcp(
                MelvivexPhoneApplication.getInstance().authComponent.getCustomerId(),
                null,
                productDetail?.dept,
                MelvivexPhoneApplication.getInstance().preferenceHelper.googleAdId,
                productDetail?.partnership,
                webId,
                RecentlyViewedProducts.getInstance().recentProductIds,
                storeNum,
                null,
                MelvivexPhoneApplication.getInstance().preferenceHelper.usersLastZip,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            )
            // Passing webId separately from the ccp lets the view model tie the result to the
            // product it was requested for.
            similarProductsViewModel.loadSimilarProducts(webId, ccp)
        }
    }
    // The dialog is drawn in addition to the column, not instead of it, while either loading or
    // showingStore is true.
    if (isValidValueState || isCartFragment) {
        ShowProgressDialog()
    }

    // Sections are stacked top to bottom in the order written, so reordering calls here reorders
    // the page.
    Column(
        modifier = Modifier.padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //When there is an error loading back end call.
        if (errorLoading) {
            pdpErrorLoading()
        } else {
            // The expand handler both notifies the caller and records an analytics event with the
            // current product, which may be null if the map lacks webId.
            PdpPictureCarousel(
                pdpBottomSheetViewModel,
                webId,
                emptyClickHandler = {
                    expandPictureCarouselClick()
                    PdpCartAnalytics.trackPictureCarouselExpand(webId, productFromProductDetailVOMap[webId])
                },
                emptySecondaryHandler = onEnterVideoFullPageClick,
                emptyTertiaryHandler = onExitVideoFullPageClick
            )
            brandAndProdName(webId, pdpBottomSheetViewModel, brandNameClick)
            // Price appears when either the product detail or the price product carries a price;
            // only when both are null is nothing drawn.
            if (productFromProductDetailVOMap[webId]?.price == null && fulfilmentOptions.price == null) {
            } else {
                // This wrapper, like the others below, adapts the two-argument navigation the
                // section expects by passing a null Bundle.
                PdpBottomSheetPrice(
                    pdpBottomSheetViewModel,
                    navigateToSection = { route, webId ->
                        navigateToSection.invoke(route, webId, null)
                    },
                    navigateToSectionWithUrl = navigateToSectionWithUrl,
                    webId
                )
            }

            if (productFromProductDetailVOMap[webId]?.exclusions?.shortDescription.b()) {
                PdpCouponExclusions(productFromProductDetailVOMap[webId]?.exclusions?.shortDescription.toString())
            }

            // Both a non-null rebate and the RebateUtils applicability check are needed before the
            // rebate row is shown.
            val rebate = productFromProductDetailVOMap[webId]?.rebate
            if (rebate != null && RebateUtils.isRebateApplicable(productFromProductDetailVOMap[webId])) {
                // Falls back to the fixed label "Rebate Available" when the rebate's short
                // description is null or empty.
                PdpRebate(
                    if (!rebate.shortDescription.isNullOrEmpty()) rebate.shortDescription!! else "Rebate Available",
                    onDetailsClick = {
                        navigateToSection.invoke(PDP_PAGE.REBATE_DETAILS_SUBSECTION, webId, null)
                    }
                )
            }
            // The popularity message is skipped entirely for an empty experience message.
            if (shipMsgEvent.isNotEmpty()) {
                PdpPopularityMessage(shipMsgEvent)
            }
            Divider(
                modifier = Modifier
                    .padding(
                        start = Dimens.startPadding(),
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomPadding(),
                        end = Dimens.endPadding()
                    )
            )
            // Checks only that the map has any entry, not one for webId; the trailing divider sits
            // inside the branch so no extra divider shows without colors.
            if (fulfillmentOptionsMap.isNotEmpty()) {

                PdpColorSelectionSection(pdpBottomSheetViewModel, webId,navigateToSection = { route, webId ->
                    navigateToSection.invoke(route, webId, null)
                })
                Divider(
                    modifier = Modifier
                        .padding(
                            start = Dimens.startPadding(),
                            top = Dimens.topPadding(),
                            bottom = Dimens.bottomPadding(),
                            end = Dimens.endPadding()
                        )
                )
            }
            // Counts the entries for webId that pass the b() filter; a missing list gives 0, which
            // hides the size section and its divider.
            if ((sizeSelectionUpdateMap[webId]?.filter { it.b() }?.size ?: 0) > 0) {
                PdpBottomSheetSizeSelection(pdpBottomSheetViewModel, webId,navigateToSection = { route, webId ->
                    navigateToSection.invoke(route, webId, null)
                })
                Divider(
                    modifier = Modifier
                        .padding(
                            start = Dimens.startPadding(),
                            top = Dimens.topPadding(),
                            end = Dimens.endPadding()
                        )
                )
            }


            // Requires only that some product has loaded, not necessarily the one for webId.
            if (productFromProductDetailVOMap.isNotEmpty()) {
                ReviewsAndRating(
                    webId, pdpBottomSheetViewModel,
                    navigateToSection = { pdpPageSection: PDP_PAGE, id: String ->
                        navigateToSection.invoke(
                            pdpPageSection,
                            id,
                            null
                        )
                    })
            }
            Divider(
                modifier = Modifier.padding(
                    start = Dimens.startPadding(),
                    end = Dimens.endPadding()
                )
            )
            // Questions and answers are shown for every product in the non-error branch, with no
            // data guard here.
            QuestionsAndAnswers(webId, navigateToSection = { pdpPageSection: PDP_PAGE, id: String ->
                navigateToSection.invoke(
                    pdpPageSection,
                    id,
                    null
                )
            })
            Divider(
                modifier = Modifier.padding(
                    start = Dimens.startPadding(),
                    end = Dimens.endPadding()
                )
            )

            // Quantity and fulfillment always follow the Q&A block, before returns and the
            // optional incentive sections.
            pdpQuantitySection(webId, pdpBottomSheetViewModel)
            PdpFulfillment(pdpBottomSheetViewModel, webId, navigateToSection = { pdpPageSection: PDP_PAGE, id: String ->
                navigateToSection.invoke(
                    pdpPageSection,
                    id,
                    null
                )
            })

            returnsSection(pdpBottomSheetViewModel, webId, navigateToSection = { pdpPageSection: PDP_PAGE, id: String ->
                navigateToSection.invoke(
                    pdpPageSection,
                    id,
                    null
                )
            })

            // A null appUtils or config fails the == true check, hiding instant cash.
            if (MelvivexPhoneApplication.getInstance().appUtils?.config?.featureInstantKC == true) {
                PdpInstantCashSection(
                    pdpBottomSheetViewModel,
                    navigateToSection = { pdpPageSection: PDP_PAGE, id: String ->
                    navigateToSection.invoke(pdpPageSection, id, null)
                    }, webID = webId
                )
            }

            // The divider is drawn only together with the incentives section so that no stray
            // separator appears when kcEarned is zero.
            if (kcEarned > 0f) {
                Divider(
                    modifier = Modifier.padding(
                        start = Dimens.startPadding(),
                        end = Dimens.endPadding()
                    )
                )

                incentivesSection(pdpBottomSheetViewModel, navigateToSection = { pdpPageSection: PDP_PAGE, id: String ->
                    navigateToSection.invoke(
                        pdpPageSection,
                        id,
                        null
                    )
                }, webId)
            }
            // Visibility comes from the auth component's credit offer flag, not from product data.
            if (MelvivexPhoneApplication.getInstance().authComponent.isCreditOfferEnabled()) {
                PdpCredit(
                    pdpBottomSheetViewModel,
                )
            }
            // The product details section forwards nullable ids to both navigation callbacks
            // unchanged.
            if (productFromProductDetailVOMap[webId]?.productDetails.b()){
                PdpProductDetails(webId, pdpBottomSheetViewModel,
                    navigateToSection = { pdpPageSection: PDP_PAGE, id: String? ->
                        navigateToSection.invoke(
                            pdpPageSection,
                            id,
                            null
                        )
                    },navigateToSectionWithUrl = { pdpPageSection: PDP_PAGE, id: String? ->
                        navigateToSectionWithUrl.invoke(
                            pdpPageSection,
                            id
                        )
                    })
            }
            // Shown only when a registry id is stored in preferences; its click just invokes the
            // caller's close callback.
            if (MelvivexPhoneApplication.getInstance().preferenceHelper.registryId.isNotEmpty()){
                PdpMyBabyRegistry(
                {
                    closePdpForBabyRegistryClick.invoke()
                }
                )
            }
            // Re-evaluates eligibility from the current map during composition rather than reusing
            // isSephoraEligible.
            if (BIUtility.isProductSephoraEligible(productFromProductDetailVOMap[webId]?.partnership)) {

                renderBeautyInsider()
            }
        }
        // These carousels sit outside the error branch, so they render even when the main product
        // sections are replaced by the error view.
        addBuyCarouselSection(pdpBottomSheetViewModel)
        RecommendedProducts(webId, storeNum)
        PdpFeatureProductCarouselSection(pdpBottomSheetViewModel)
        // Uses the same eligibility and feature-flag pair as the loading effect, so the carousel
        // shows only where a request could have been made.
        if (isSephoraEligible && !disablePdpSimilarProductsCarousel) {
            SimilarProductsSection(
                uiState = similarUiState,
                onProductClick = { product ->
                    similarProductsViewModel.onProductClick(product)
                    if (product.id.isNotEmpty()) {
                        // The bundle is built from the similarUiState captured in this composition
                        // and may be null, which is passed through to navigation as is.
                        val bundle = buildRecommendationsBundle(similarUiState)
                        navigateToSection(PDP_PAGE.MAIN, product.id, bundle)
                    }
                },
                onClick = {
                    similarProductsViewModel.retryLoad()
                }
            )
        }
    }
    // Keyed on Unit, this runs once when the content enters composition and is not restarted by
    // recompositions or webId changes.
    LaunchedEffect(Unit) {
        pdpBottomSheetViewModel.roktTimer()
    }
}

// Builds the recommendation tracking extras for the placement that supplied the similar products.
private fun buildRecommendationsBundle(uiState: ProductListUiState): android.os.Bundle? {
    // Without a placement id there is no tracking context, so the caller navigates with a null
    // Bundle.
    val bucketId = uiState.placementId ?: return null
    val header = uiState.edeRecommendationsHeaderVO
    // Takes the first executed entry whose placement matches; with no match every field below
    // falls back to an empty string.
    val executedInfo = header?.executedInfoList?.find { it?.placementId == bucketId }
    return android.os.Bundle().apply {
        putString("from", "EDERecommendations")
        // Looks up the per-placement value by bucketId and stores an empty string if that
        // placement has no entry.
        putString("EDEPFM", uiState.pfmByPlacement[bucketId] ?: "")
        // Comes from the matched entry, so it is empty when no match was found even though
        // bucketId itself is known.
        putString("placementReferer", executedInfo?.placementId ?: "")
        putString("bundleId", executedInfo?.bundleId ?: "")
        putString("trackingId", executedInfo?.uuid ?: "")
        // Joins algorithm ids with a pipe in list order; for ids "a1" and null this gives "a1|",
        // and a missing list gives an empty string.
        val algoCombination = executedInfo?.infoPayload?.executedAlgorithmsInfo?.executedAlgorithmInfoList
            ?.joinToString("|") { it.algorithmId.orEmpty() }
        putString("algoCombination", algoCombination ?: "")
    }
}
