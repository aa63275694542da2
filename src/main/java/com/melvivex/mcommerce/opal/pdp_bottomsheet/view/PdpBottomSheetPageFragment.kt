/*
 * Shows one page of a product detail bottom sheet in Jetpack Compose; the page is chosen by the
 * PDP_PAGE value stored under pdp_bottomsheet_page_name in the fragment arguments. The fragment
 * must sit inside a NavHostFragment whose parent is a PdpBottomSheetContainer, because it borrows
 * that container's PdpBottomSheetViewModel and MyStoreLocatorViewModel and calls the container to
 * open further pages, switch dragging on or off and close sheets. onCreate reads the product web
 * id and, on the MAIN page only, seeds the shared view model and starts the product load;
 * onCreateView then picks a layout and sets composeFragmentContent as the content, and that method
 * branches on currentPage. Back actions pop the fragment manager that holds this fragment, while
 * close actions close each PdpBottomSheetContainer in the relevant fragment manager. A local
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, and it sets a flag
 * on the container's view model when a guest session expires.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.ext.collectValueAsStateLifecycleAware
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.ai_chat.view.ChatBottomSheetFragment
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkHandler
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mystore.viewmodel.MyStoreLocatorViewModel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.ProductAvailabilityHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.AddToCartButton
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.VideoPage
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.TopBarMainPage
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.select_store.PdpSelectStore
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpColorSelectionSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.ProductSection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpWriteRatingsAndReviewsSubsection as writeRatingsAndReviewsSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpDetailsViewHolderSubsection as pdpDetailsSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpRatingsAndReviewsSubsection as showRatingsAndReviews
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpRatingsAndReviewsDetailsSubsection as ratingsAndReviewsDetails
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpPictureCarouselSubsection as showPictureCarousel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpPriceStorySubsection as PdpPriceStory
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.PdpRebateDetailsSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.MarketPlaceInfoSubsection as marketPlaceInfoSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.LearnMoreAboutPriceSuppressionSubsection as learnMoreAboutPriceSuppressionSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers.QuestionsAndAnswersDetailsSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers.QuestionsAndAnswersAskQuestionSubsection as AskQuestionSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers.QnaAskQuestionConfirmationSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers.QuestionsAndAnswersPreviewSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers.QnaAskQuestionPreviewSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.subsections.questions_and_answers.QuestionsAndAnswersAnswerQuestionSubsection as AnswerQuestionSubsection
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.BottomSheetUtils
import com.melvivex.mcommerce.opal.pdp_bottomsheet.util.VideoPageType
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.SimilarProductsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import colors.AppShapes

/**
 * Main PDP fragment that hosts the Jetpack Compose UI.
 * Each page of the bottom sheet is loaded into this fragment
 */
@AndroidEntryPoint
class PdpBottomSheetPageFragment : Hilt_PdpBottomSheetPageFragment(), MelvivexListener {
    /**
     * Store number handed to the main page content. onCreate first sets it from the
     * extra_bopus_active_store argument, and loadPageArguments then overwrites it; it stays empty
     * when neither argument supplies a value.
     */
    private var selectedStoreNum: String = ""
    /**
     * Web id of the product this page shows, read from key_category_id in onCreate. It is empty
     * when that argument is missing, and composeAddToCartContent then fills it from the view
     * model's selected web id during composition, so later reads elsewhere in the fragment see the
     * filled value.
     */
    private var productWebId: String = ""
    /**
     * True only when the from argument equals ProductDetailInStoreActivity, ignoring case. It is
     * passed on to the ratings pages and to getInfo.
     */
    private var isFromProductDetailInStore = false
    /**
     * Page to render. onCreateView replaces this default with the pdp_bottomsheet_page_name
     * argument before setting content, so composeFragmentContent sees the page this fragment was
     * opened for.
     */
    private var currentPage: PDP_PAGE = PDP_PAGE.MAIN

    /**
     * The pages the sheet can show. composeFragmentContent has one branch for each value.
     * CHANGE_SHIPPING_INFO_SUBSECTION and ADDED_TO_CART_SUBSECTION render nothing in this
     * fragment, and a missing page argument is treated as MAIN.
     */
    enum class PDP_PAGE {
        MAIN, PICTURE_CAROUSEL_SUBSECTION, PRICE_STORY, SIZE_CHART_SUBSECTION, COLOR_SELECTION_SUBSECTION,
        SELECT_ANOTHER_STORE_SUBSECTION, CHANGE_SHIPPING_INFO_SUBSECTION,
        RETURN_DETAILS_SUBSECTION, PRICE_DETAILS_AND_EXCLUSIONS_SUBSECTION,
        INSTANT_CASH_SUBSECTION, ABOUT_BRAND_SUBSECTION,
        SELLER_INFORMATION_SUBSECTION, ADDED_TO_CART_SUBSECTION, PRODUCT_DETAILS_SUBSECTION,
        INGREDIENTS_SUBSECTION, HOW_TO_USE_SUBSECTION, RATINGS_AND_REVIEWS, WRITE_RATINGS_AND_REVIEWS,
        DETAILS_RATINGS_AND_REVIEWS, QUESTIONS_AND_ANSWERS, QUESTIONS_AND_ANSWERS_PREVIEW_QUESTION,
        QUESTIONS_AND_ANSWERS_PREVIEW_CONFIRMATION, QUESTIONS_AND_ANSWERS_ASK_QUESTION, QUESTIONS_AND_ANSWERS_ANSWER_QUESTION,
        QUESTIONS_AND_ANSWERS_PREVIEW,
        VIDEO_FULL_PAGE_SUBSECTION,
        MARKET_PLACE_INFO_SUBSECTION,
        LEARN_MORE_ABOUT_PRICE_SUPPRESSION_SUBSECTION,
        REBATE_DETAILS_SUBSECTION
    }

    /**
     * Left empty; this fragment reads its arguments in onCreate, onCreateView and
     * loadPageArguments instead.
     */
    override fun initData(bundle: Bundle?) {
    }

    /**
     * Returns the ViewModel of the parent PdpBottomSheetContainer.
     */
    private val viewModel: PdpBottomSheetViewModel
        get() {
            // The view model is resolved through the parent chain on every access rather than
            // being cached. Both casts throw if this fragment is not a direct child of a
            // NavHostFragment that is itself a child of a PdpBottomSheetContainer, or if either
            // parent is null.
            val parent = parentFragment as NavHostFragment
            val container = parent.parentFragment as PdpBottomSheetContainer
            return container.pdpViewModel
        }

    /**
     * This view model is scoped to this fragment and created lazily on first access, unlike the
     * PDP and store locator view models, which belong to the container and are shared across
     * pages.
     */
    private val similarProductsViewModelLazy: SimilarProductsViewModel by viewModels()

    /**
     * Returns the fragment-scoped instance and creates it on first call; the return type is
     * non-null.
     */
    private fun similarProductsViewModelOrNull(): SimilarProductsViewModel =
        similarProductsViewModelLazy


    /**
     * Builds the UI for currentPage. It first switches dragging on for the container, and most
     * subsection branches switch it off again, so MAIN and the branches that skip
     * setDraggable(false) stay draggable; PICTURE_CAROUSEL_SUBSECTION instead toggles dragging
     * from its zoom callback. Because these calls sit in the composable body, they run again on
     * every recomposition. The view argument is only used on MAIN, where the header, add-to-cart
     * and scroll views live in the bottom-sheet layout.
     */
    @Composable
    private fun composeFragmentContent(
        view: View? = null,
        showShareProductIcon: Boolean? = true,
        isPdpBottomSheetFragment: Boolean = false,
    ) {
        // Use the parent container's viewModel
        // Retrieve the ViewModel from the PdpBottomSheetContainer.
        val viewModel: PdpBottomSheetViewModel =
            ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).pdpViewModel
        // Retrieve the storeLocatorViewModel from the PdpBottomSheetContainer.
        val storeLocatorViewModel: MyStoreLocatorViewModel =
            ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).storeLocatorViewModel
        ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
            true
        )
        // A web id that passes BottomSheetUtils.startsWithC marks a collection product. Collection
        // products get the collection main page and do not get the add-to-cart button set up
        // below.
        val isCollectionProduct =
            with(BottomSheetUtils) { productWebId.startsWithC() }
        when (currentPage) {
            PDP_PAGE.MAIN -> {
                // MAIN needs the inflated view to find its extra ComposeViews; with a null view
                // this branch renders nothing.
                view?.let {
                    Column(
                    ) {
                        // The header lives in its own ComposeView. setContent is called from
                        // inside this composition, so the header content is set again each time
                        // this branch recomposes.
                        it.findViewById<ComposeView>(R.id.pdp_bottomsheet_header_compose_view).setContent {
                            composeSheetHeader(
                                showShareProductIcon = showShareProductIcon,
                                view = it,
                                viewModel = viewModel,
                                isPdpBottomSheetFragment = isPdpBottomSheetFragment
                            )
                        }
                        // Collection pages route section taps through openQuestionsCollectionPage,
                        // which can swap in a bundle item's web id for size chart and color pages.
                        // The scroll callback truncates finalHeight and subtracts 25 before
                        // scrolling the nested scroll view; for example 800.7 truncates to 800 and
                        // scrolls to y = 775.
                        if (isCollectionProduct) {
                            // Collection PDP: render collection-specific sections
                            PdpBottomSheetMainPageForCollectionContent(
                                pdpBottomSheetViewModel = viewModel,
                                webID = productWebId,
                                storeNum = selectedStoreNum,
                                navigateToSection = { openPage, bundleWebId -> openQuestionsCollectionPage(openPage, bundleWebId) },
                                navigateToSectionWithUrl = { openPage, url -> openSizeChartPage(openPage, url) },
                                expandPictureCarouselClick = { openPictureCarouselDefault() },
                                brandNameClick = { deepLink -> handleDeepLinkFromPrice(viewModel, deepLink) },
                                scrollToFirstCollectionClick = { finalHeight ->
                                    it.findViewById<NestedScrollView>(R.id.pdp_nested_scroll_view)
                                        ?.smoothScrollTo(0, finalHeight.toInt() - 25)
                                },
                                closeClick = { dismissContainersFromAnswerAction() }
                            )
                        } else {
                            // selectedStoreNum has a non-null type, so this block always runs, and
                            // an empty store number is passed through unchanged.
                            selectedStoreNum?.let { nonNullSelectedStoreNum ->
                                PdpBottomSheetMainPageContent(
                                    viewModel,
                                    similarProductsViewModel = similarProductsViewModelOrNull(),
                                    storeNum = nonNullSelectedStoreNum,
                                    navigateToSection = {
                                            openPage: PDP_PAGE, productId: String?, bundle: Bundle? ->
                                        openPageWithBundle(viewModel, openPage, productId, bundle)
                                    },
                                    navigateToSectionWithUrl = { openPage, url ->
                                        openPageWithUrl(openPage, url)
                                    },
                                    expandPictureCarouselClick = {
                                        openPictureCarouselPage(viewModel)
                                    },
                                    brandNameClick = { deepLink ->
                                        handleDeepLinkFromSelectStore(viewModel, deepLink)
                                    },
                                    closePdpForBabyRegistryClick = {
                                        dismissAllContainers()
                                    },
                                    onEnterVideoFullPageClick = openVideoPage@{ openVideoFullPage(viewModel) },
                                    onExitVideoFullPageClick = { popBackFromMarketplace() }
                                )
                            }

                            // Only non-collection MAIN pages fill the add-to-cart ComposeView.
                            // Like the header, it is set from within composition and re-set when
                            // the branch recomposes.
                            view.findViewById<ComposeView>(R.id.add_to_cart_compose_view)
                                .apply {
                                    setContent {
                                        composeAddToCartButton(viewModel)
                                    }
                                }
                        }

                    }
                }
            }
            PDP_PAGE.PRICE_STORY -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Back pops to the previous page in the sheet, and close closes the PDP
                // containers; this holds for every branch below, whatever the helper names say.
                PdpPriceStory(
                    model = viewModel,
                    backClick = {
                        popBackFromPriceStory() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromHowToUse() //dismiss all subsections and main bottomsheet
                    }
                )
            }
            PDP_PAGE.SIZE_CHART_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Reads the product from the shared productFlow map by web id. The lookup is
                // collected with lifecycle awareness, so the page fills in once the product
                // arrives.
                val sizeChartProduct =
                    viewModel.productFlow.collectValueAsStateLifecycleAware().value[productWebId]
                // When the product, its style guide or its size chart URL is null, the page stays
                // blank and dragging stays off.
                sizeChartProduct?.styleGuide?.sizeChartURL?.let {
                    pdpDetailsSubsection(
                        detailsUrl = it,
                        backClick = {
                            popBackFromDetailsReview() //pop back from subsection to main bottomsheet
                        },
                        closeClick = {
                            dismissContainersFromReviews() //dismiss all subsections and main bottomsheet
                        },
                        false
                    )
                }
            }
            PDP_PAGE.COLOR_SELECTION_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                PdpColorSelectionSubsection(
                    pdpBottomSheetViewModel = viewModel,
                    webID = productWebId,
                    backClick = {
                        popBackFromAnswerAction() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromInstantCash() //dismiss all subsections and main bottomsheet
                    }
                )
            }

            PDP_PAGE.SELECT_ANOTHER_STORE_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // These calls sit in the composable body, so the store number is written back and
                // the store list reloaded whenever this branch recomposes, not only on first
                // display.
                val storeNumber: String = viewModel.getSelectedStoreNum()
                // Store the store num in viewModel
                viewModel.setStoreNumber(storeNumber)
                // The first load uses blank coordinates and the current store number;
                // onGeoLocationClick later reloads the list with the latitude and longitude of the
                // picked address.
                storeLocatorViewModel.loadStores("", "", false, storeNumber)
                // zipCode receives the store number, not a postal code. Picking a store sets the
                // fulfillment type to BOPUS when the store is eligible and to BOSS otherwise,
                // casts the helper stored for this web id to ProductAvailabilityHelper (which
                // throws if the entry is missing or of another type), and fetches the store price
                // only when the store also appears in the locator's current list; the store number
                // is set in either case.
                PdpSelectStore(
                    pdpBottomSheetViewModel = viewModel,
                    myStoreLocatorViewModel = storeLocatorViewModel,
                    zipCode = storeNumber,
                    onCloseBottomSheet = {
                        dismissContainers() //dismiss all subsections and main bottomsheet
                    },
                    onSearchAddress = { search: String ->
                        storeLocatorViewModel.geocodeAddress(search)
                    },
                    onGeoLocationClick = { geoLocation: Address ->
                        storeLocatorViewModel.saveSearchAddress(geoLocation)
                        storeLocatorViewModel.setSelectedAddress(geoLocation)
                        viewModel.getStoreAvailabilityList(productWebId, geoLocation)
                        storeLocatorViewModel.loadStores(
                            geoLocation.latitude.toString(),
                            geoLocation.longitude.toString()
                        )
                    },
                    onClearSearchBar = {
                        storeLocatorViewModel.setSearching(false)
                        storeLocatorViewModel.clearGeoCodeAddresses()
                    },
                    onSetSelectedStoreClick = { store: AvailabilityVO.Payload.Store ->
                        // Stores eligible for pickup use BOPUS, the rest ship to store
                        val fulfillmentType =
                            if (with(BottomSheetUtils) { store.isBopusEligible() }) "BOPUS" else "BOSS"
                        (viewModel.fulfillmentRadioHelpers.value[productWebId] as ProductAvailabilityHelper)
                            .setFulfillmentStore(store, fulfillmentType)
                        storeLocatorViewModel.storeListState.value
                            .firstOrNull { it.storeNum == store.storeID }
                            ?.let { viewModel.getProductPriceForSelectedStore(it, productWebId) }
                        viewModel.setStoreNumber(store.storeID)
                    },
                    onCallStore = { phone ->
                        onPhoneNumberClicked(phone)
                    },
                    onBackButtonPress = {
                        popBackFromSelectStore() //pop back from subsection to main bottomsheet
                    }
                )
            }
            // Renders nothing, so the sheet keeps the draggable state set at the top of
            // composeFragmentContent, which is true.
            PDP_PAGE.CHANGE_SHIPPING_INFO_SUBSECTION -> {
            }
            PDP_PAGE.RETURN_DETAILS_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Uses a fixed help-page URL rather than a value from product data or app config.
                pdpDetailsSubsection(
                    detailsUrl = "https://support.retailer.example/app/answers/detail/a_id/893/kw/returns/session/L3RpbWUvMTQwNzg2NDIxMC9zaWQvRVpFQmVHX2w%3D",
                    backClick = {
                        popBackFromReturns()
                    },
                    closeClick = {
                        dismissContainersFromReturns()
                    }
                )
            }
            PDP_PAGE.PRICE_DETAILS_AND_EXCLUSIONS_SUBSECTION -> {
                // The price response is collected with lifecycle awareness, so this page
                // recomposes when a new response arrives.
                val priceResponse by viewModel.priceFlow.collectValueAsStateLifecycleAware()
                // Takes the exclusions text of the first product only; with no products, no price
                // or no exclusions, the subsection receives an empty string.
                val priceDetails = priceResponse.payload?.products?.firstOrNull()?.price?.melvivexCash?.kcExclusions ?: ""
                pdpDetailsSubsection(
                    detailsUrl = priceDetails,
                    backClick = {
                        popBackFromPriceDetails() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromPriceDetails() //dismiss all subsections and main bottomsheet
                    }
                )
            }
            PDP_PAGE.INSTANT_CASH_SUBSECTION -> {
                // The link comes from the app config on the application singleton; if the
                // instance, its utils, its config or the link is null, the subsection receives an
                // empty URL.
                pdpDetailsSubsection(
                    detailsUrl = MelvivexPhoneApplication.getInstance()?.appUtils?.config?.instantKcDetailsLink
                        ?: "",
                    backClick = {
                        popBackFromInstantCash() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromInstantCashInfo() //dismiss all subsections and main bottomsheet
                    }
                )
            }
            // The ABOUT_BRAND, SELLER_INFORMATION and INGREDIENTS pages leave dragging on and
            // render nothing until the matching field of the product is non-null.
            PDP_PAGE.ABOUT_BRAND_SUBSECTION -> {
                val aboutTheBrandProduct =
                    viewModel.productFlow.collectValueAsStateLifecycleAware().value[productWebId]
                aboutTheBrandProduct?.aboutTheBrand?.let {
                    ProductSection(
                        webID = productWebId,
                        titleRes = R.string.sephora_aboutbrand,
                        content = it,
                        pdpBottomSheetViewModel = viewModel,
                        backClick = {
                            popBackFromAboutBrand() //pop back from subsection to main bottomsheet
                        },
                        closeClick = {
                            dismissContainersFromSeller() //dismiss all subsections and main bottomsheet
                        },
                        navigateToSection = { onNavigateToPage, url ->
                            openAboutBrandPage(onNavigateToPage, url)
                        }
                    )
                }
            }
            PDP_PAGE.SELLER_INFORMATION_SUBSECTION -> {
                val sellerInformationProduct =
                    viewModel.productFlow.collectValueAsStateLifecycleAware().value[productWebId]
                // The relatedInformation field supplies the section content; links inside it open
                // further pages with a URL through openSellerInfoPage.
                sellerInformationProduct?.relatedInformation?.let {
                    ProductSection(
                        webID = productWebId,
                        titleRes = R.string.seller_information,
                        content = it,
                        pdpBottomSheetViewModel = viewModel,
                        backClick = {
                            popBackFromSellerInfo() //pop back from subsection to main bottomsheet
                        },
                        closeClick = {
                            dismissContainersFromProductDetails() //dismiss all subsections and main bottomsheet
                        },
                        navigateToSection = { onNavigateToPage, url ->
                            openSellerInfoPage(
                                onNavigateToPage,
                                url
                            )
                        }
                    )
                }
            }
            // Renders nothing, and dragging stays on as set at the top of composeFragmentContent.
            PDP_PAGE.ADDED_TO_CART_SUBSECTION -> {
            }
            PDP_PAGE.PICTURE_CAROUSEL_SUBSECTION -> {
                // The container is resolved once, so the zoom callback can switch dragging without
                // repeating the parent lookup.
                val container =
                    (parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer
                // The positional arguments are the back action, then the close action; the
                // trailing lambda receives the zoom state.
                showPictureCarousel(
                    viewModel,
                    productWebId,
                    {
                        navigateBack() //pop back from subsection to main bottomsheet
                    },
                    {
                        dismissContainers() //dismiss all subsections and main bottomsheet
                    }
                ) { isZoomed ->
                    // The sheet must not be dragged while the picture is zoomed
                    container.setDraggable(!isZoomed)
                }
            }
            PDP_PAGE.PRODUCT_DETAILS_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // The URL is read from the fragment arguments; when it is absent this page renders
                // nothing while dragging stays off.
                val productDetailsUrl = arguments?.getString(
                    "extra_key_product_detail_url"
                )
                productDetailsUrl?.let {
                    pdpDetailsSubsection(
                        detailsUrl = it,
                        backClick = {
                            popBackFromProductDetails() //pop back from subsection to main bottomsheet
                        },
                        closeClick = {
                            dismissContainersFromDetailsAction() //dismiss all subsections and main bottomsheet
                        }
                    )
                }

            }
            PDP_PAGE.INGREDIENTS_SUBSECTION -> {
                val ingredientProduct =
                    viewModel.productFlow.collectValueAsStateLifecycleAware().value[productWebId]
                // Links inside the ingredients content open another page through
                // openIngredientsPage, which passes only the page.
                ingredientProduct?.ingredients?.let {
                    ProductSection(
                        webID = productWebId,
                        titleRes = R.string.ingredients,
                        content = it,
                        pdpBottomSheetViewModel = viewModel,
                        backClick = {
                            popBackFromDetailsAction() //pop back from subsection to main bottomsheet
                        },
                        closeClick = {
                            dismissContainersFromFavorites() //dismiss all subsections and main bottomsheet
                        },
                        navigateToSection = { onNavigateToPage, url ->
                            openIngredientsPage(onNavigateToPage, url)
                        }
                    )
                }


            }
            PDP_PAGE.HOW_TO_USE_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Unlike ABOUT_BRAND and INGREDIENTS, this page switches dragging off before the
                // product is read.
                val howToUseProduct =
                    viewModel.productFlow.collectValueAsStateLifecycleAware().value[productWebId]
                howToUseProduct?.howToUse?.let {
                    ProductSection(
                        webID = productWebId,
                        titleRes = R.string.sephora_howtouse,
                        content = it,
                        pdpBottomSheetViewModel = viewModel,
                        backClick = {
                            popBackFromHowToUse() //pop back from subsection to main bottomsheet
                        },
                        closeClick = {
                            dismissContainersFromHowToUseAction() //dismiss all subsections and main bottomsheet
                        },
                        navigateToSection = { onNavigateToPage, url ->
                            openHowToUsePage(onNavigateToPage, url)
                        }
                    )
                }
            }
            PDP_PAGE.RATINGS_AND_REVIEWS -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // A missing collection id becomes an empty string.
                val collectionId = arguments?.getString("Collection_id") ?: ""
                val isFromPDP = isFromProductDetailInStore
                // Reads a parcelable under rating_review_product_title and falls back to a default
                // RatingReviewDetailsData when that parcelable or the arguments are missing.
                val refreshRatingsReviews =
                    arguments?.getParcelable<RatingReviewDetailsData>("rating_review_product_title")
                        ?: RatingReviewDetailsData()

                showRatingsAndReviews(
                    webID = productWebId,
                    collectionId = collectionId,
                    isComingFromInStore = isFromPDP,
                    ratingReviewDetailsData = refreshRatingsReviews,
                    fragmentManager = parentFragmentManager,
                    backButton = {
                        popBackFromRatingsAction() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromRatings() //dismiss all subsections and main bottomsheet
                    }
                )
            }
            PDP_PAGE.WRITE_RATINGS_AND_REVIEWS -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                val isFromPDP = isFromProductDetailInStore
                // A missing title gives an empty string, which is passed straight through to the
                // subsection.
                val title =
                    arguments?.getString("rating_review_product_title")
                        ?: ""

                writeRatingsAndReviewsSubsection(
                    webID = productWebId,
                    isComingFromInStore = isFromPDP,
                    productTitle = title,
                    fragmentManager = parentFragmentManager,
                    backButton = {
                        popBackFromWriteReview() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromDetailsReview() //dismiss all subsections and main bottomsheet
                    }
                )
            }
            PDP_PAGE.DETAILS_RATINGS_AND_REVIEWS -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                val isFromPDP = isFromProductDetailInStore
                val title =
                    arguments?.getString("rating_review_product_title")
                        ?: ""
                // All detail values fall back to empty or default values, so this page composes
                // even when opened with no arguments.
                val ratingsAndReviews =
                    arguments?.getParcelable<RatingReviewDetailsData>("rating_review_details")
                        ?: RatingReviewDetailsData()
                val salePrice =
                    arguments?.getString("rating_review_sale_price") ?: ""
                val regularPrice =
                    arguments?.getString("rating_review_regular_price")
                        ?: ""
                // getInt already returns 0 for a missing key, so the 0 after the elvis only
                // matters when the arguments bundle itself is null.
                val salePriceColor =
                    arguments?.getInt("rating_review_sale_color") ?: 0
                ratingsAndReviewsDetails(
                    webID = productWebId,
                    isRatingReviewSignIn = isFromPDP,
                    productTitle = title,
                    ratingReviewDetailsData = ratingsAndReviews,
                    currentProductPrice = salePrice,
                    currentProductRegularPrice = regularPrice,
                    currentProductSalePriceColor = salePriceColor,
                    fragmentManager = parentFragmentManager,
                    backButton = {
                        popBackFromQuestions() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromQuestions() //dismiss all subsections and main bottomsheet
                    }
                )
            }
            PDP_PAGE.QUESTIONS_AND_ANSWERS -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // The QnA page renders only while the fragment is attached to an activity;
                // otherwise this branch leaves the page blank after switching dragging off.
                if (activity != null) {
                    val status by viewModel.qnaDetails.collectValueAsStateLifecycleAware()
                    // Example: totalResults 0 shows the ask-question form directly. A null status
                    // or null payload gives null, which is not equal to 0, so the full QnA page is
                    // shown, just as it is for a count of 5.
                    val shouldShowAskQuestionSubsection = status?.payload?.totalResults == 0

                    if (shouldShowAskQuestionSubsection) {
                        AskQuestionSubsection(
                            webID = productWebId,
                            pdpBottomSheetViewModel = viewModel,
                            fragmentManager = parentFragmentManager,
                            backButton = {
                                popBackFromQuestionsPreview() //pop back from subsection to main bottomsheet
                            },
                            closeClick = {
                                dismissContainersFromAnswers() //dismiss all subsections and main bottomsheet
                            }
                        )

                        // Sent once each time this branch enters composition, not on every
                        // recomposition. The same holds for the other QnA analytics calls below.
                        LaunchedEffect(Unit) {
                            AnalyticsHelper.sendAnalyticsForQNA(
                                "bazaarvoice^askandanswer^action^read^default",
                                productWebId, ScreenNames.TAP_ASK_A_QUES_QNA
                            )
                        }
                    } else {
                        // Show the full QnA page
                        QuestionsAndAnswersDetailsSubsection(
                            webId = productWebId,
                            pdpBottomSheetViewModel = viewModel,
                            fragmentManager = parentFragmentManager,
                            backButton = {
                                popBackFromPreviewAnswer() //pop back from subsection to main bottomsheet
                            },
                            closeClick = {
                                dismissContainersFromAskQuestion() //dismiss all subsections and main bottomsheet
                            }
                        )
                    }
                }
            }

            PDP_PAGE.QUESTIONS_AND_ANSWERS_PREVIEW_QUESTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // The caller must supply a QnAAskAQuestionPO under this key; the cast to a
                // non-null type throws when the value is missing or of another type.
                val previewQuestion =
                    arguments?.getSerializable("preview exta obj") as QnAAskAQuestionPO
                QnaAskQuestionPreviewSubsection(
                    productID = productWebId,
                    previewQuestion = previewQuestion,
                    fragmentManager = parentFragmentManager,
                    onNavigateBack = {
                        popBackFromAskQuestion() //pop back from subsection to main bottomsheet
                    },
                    onDismiss = {
                        dismissContainersFromConfirmation() //dismiss all subsections and main bottomsheet
                    }
                )
            }

            PDP_PAGE.QUESTIONS_AND_ANSWERS_PREVIEW_CONFIRMATION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                QnaAskQuestionConfirmationSubsection(
                    webId = productWebId,
                    question = arguments?.getBoolean("confirmation flow", true) ?: true,
                    fragmentManager = parentFragmentManager,
                    backButton = {
                        popBackFromConfirmation() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromConfirmationAction() //dismiss all subsections and main bottomsheet
                    }
                )
            }

            PDP_PAGE.QUESTIONS_AND_ANSWERS_ASK_QUESTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Unlike QUESTIONS_AND_ANSWERS, this page shows the ask form without checking the
                // question count.
                AskQuestionSubsection(
                    webID = productWebId,
                    pdpBottomSheetViewModel = viewModel,
                    fragmentManager = parentFragmentManager,
                    backButton = {
                        popBackFromAskAction() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromAskAction() // Dismiss all subsections and main bottomsheet
                    }
                )

                LaunchedEffect(Unit) {
                    AnalyticsHelper.sendAnalyticsForQNA(
                        "bazaarvoice^askandanswer^action^read^default",
                        productWebId, ScreenNames.TAP_ASK_A_QUES_QNA
                    )
                }
            }
            PDP_PAGE.QUESTIONS_AND_ANSWERS_ANSWER_QUESTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // The caller must supply a QnAAnswerPO under is ans; the cast to a non-null type
                // throws otherwise.
                val ans = arguments?.getSerializable("is ans") as QnAAnswerPO
                AnswerQuestionSubsection(
                    webID = productWebId,
                    pdpBottomSheetViewModel = viewModel,
                    fragmentManager = parentFragmentManager,
                    backButton = {
                        navigateBack() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromAnswerPreview() //dismiss all subsections and main bottomsheet
                    },
                    po = ans,
                )

                LaunchedEffect(Unit) {
                    AnalyticsHelper.sendAnalyticsForQNA(
                        "bazaarvoice^askandanswer^action^write^write",
                        productWebId, ScreenNames.TAP_ANS_A_QUES_QNA
                    )
                }
            }

            PDP_PAGE.QUESTIONS_AND_ANSWERS_PREVIEW -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Uses as? here, so a missing or mistyped answer passes null to the preview
                // instead of throwing.
                val ans = arguments?.getSerializable("is ans") as? QnAAnswerPO
                QuestionsAndAnswersPreviewSubsection(
                    productID = productWebId,
                    viewModel = viewModel,
                    fragmentManager = parentFragmentManager,
                    onNavigateBack = {
                        navigateBack() //pop back from subsection to main bottomsheet
                    },
                    onDismiss = {
                        dismissContainersFromPageAction() //dismiss all subsections and main bottomsheet
                    },
                    ans = ans
                )
                LaunchedEffect(Unit) {
                    AnalyticsHelper.sendAnalyticsForQNA(
                        "bazaarvoice^askandanswer^action^write^preview",
                        productWebId, ScreenNames.PREVIEW_ANS_QNA
                    )
                }
            }

            PDP_PAGE.VIDEO_FULL_PAGE_SUBSECTION -> {
                // The list comes from the view model's videos flow.
                val productImages by viewModel.videos.collectValueAsStateLifecycleAware()
                // With an empty list nothing renders; otherwise playback starts at the first
                // video, index 0.
                if (productImages.isNotEmpty()) {
                    VideoPage(
                        listOfVideos = productImages,
                        index = 0,
                        fullScreenVideoClick = {
                            popBackFromVideoPage() //pop back from subsection to main bottomsheet
                        },
                        type = VideoPageType.VIDEO_FULL_PAGE
                    )
                }
            }

            PDP_PAGE.MARKET_PLACE_INFO_SUBSECTION -> {
                // This page does not switch dragging off, so the sheet stays draggable while it is
                // shown.
                marketPlaceInfoSubsection(
                    backClick = {
                        popBackFromColorSelection() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromMarketplace() //dismiss all subsections and main bottomsheet
                    }
                )
            }

            PDP_PAGE.LEARN_MORE_ABOUT_PRICE_SUPPRESSION_SUBSECTION -> {
                // Reads the same argument key as PRODUCT_DETAILS_SUBSECTION, but passes an empty
                // string when it is absent instead of rendering nothing.
                val link =
                    arguments?.getString("extra_key_product_detail_url") ?: ""
                learnMoreAboutPriceSuppressionSubsection(
                    pricingDetail = link,
                    backClick = {
                        popBackFromPriceSuppression() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromSuppression() //dismiss all subsections and main bottomsheet
                    }
                )
            }

            PDP_PAGE.REBATE_DETAILS_SUBSECTION -> {
                ((parentFragment as NavHostFragment).parentFragment as PdpBottomSheetContainer).setDraggable(
                    false
                )
                // Links inside the rebate details open a PRODUCT_DETAILS_SUBSECTION page for that
                // URL through openProductDetailsPage.
                PdpRebateDetailsSubsection(
                    webID = productWebId,
                    pdpBottomSheetViewModel = viewModel,
                    backClick = {
                        popBackFromRebate() //pop back from subsection to main bottomsheet
                    },
                    closeClick = {
                        dismissContainersFromPictures()
                    },
                    navigateToSectionWithUrl = {
                        openProductDetailsPage(it)
                    }
                )
            }
        }

    }

    /**
     * Opens another page through the container for the non-collection main page.
     */
    private fun openPageWithBundle(
        viewModel: PdpBottomSheetViewModel,
        openPage: PDP_PAGE,
        productId: String?,
        bundle: Bundle?,
    ) {
        // A null or blank productId falls back to the view model's currently selected web id; for
        // example, a productId of a single space resolves to selectedWebId.value.
        val selectedWebId = if (productId.isNullOrBlank()) {
             viewModel.selectedWebId.value
        } else {
            productId
        }
        
        val thisProduct = viewModel.productFlow.value[productWebId]
        val productOverViewText =
            thisProduct?.description?.let {
                thisProduct.description
            } ?: ""
        val parent = parentFragment as NavHostFragment
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Recomputes the same in-store flag that onCreate stores in isFromProductDetailInStore,
        // reading it from the arguments.
        val isFromPdpInStore = arguments?.getString("from")
            ?.equals("ProductDetailInStoreActivity", ignoreCase = true) ?: false

        // The product title is always passed as empty here, and the caller's bundle is forwarded
        // as extras.
        container.navigateToPdpPage(
            pdpPage = openPage,
            webID = selectedWebId,
            productTitle = "",
            isComingFromInStore = isFromPdpInStore,
            extras = bundle
        )
    }


    /**
     * Share starts the chooser and then records productWebId as the selected web id. Closing all
     * pages clears the shared view model before closing the containers, while closing the current
     * page dismisses only the container that hosts this fragment.
     */
    @Composable
    private fun composeSheetHeader(
        showShareProductIcon: Boolean?,
        view: View,
        viewModel: PdpBottomSheetViewModel,
        isPdpBottomSheetFragment: Boolean,
    ) {
        TopBarMainPage(
            showBack = showShareProductIcon,
            shareClick = {
                shareProduct(
                    webID = productWebId,
                    context = view.context,
                    pdpBottomSheetViewModel = viewModel
                )
                viewModel.setSelectedWebId(productWebId)
            },
            closeAllPdpPagesClick = {
                viewModel.clearData()
                dismissContainers()
            },
            closeCurrentPdpPageClick = {
                dismissContainerSheet()
            },
            pdpBottomSheetViewModel = viewModel,
            isPdpBottomSheetFragment
        )
    }

    /**
     * Shares the product URL, with the selected SKU appended when there is one.
     */
    private fun shareProduct(
        webID: String,
        context: Context,
        pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    ) {
        // The URL and SKU are read from the latest values of the shared flows at the moment the
        // share is tapped.
        var productURL = pdpBottomSheetViewModel.productFlow.value[webID]?.productURL
        val skuCode = pdpBottomSheetViewModel.selectedSkus.value[webID]?.skuCode
        // Example: with the URL /p/123 and SKU 456, the shared text is /p/123?skuId=456. A URL
        // without a SKU is shared unchanged, and a null URL becomes an empty string.
        if (!skuCode.isNullOrEmpty() && !productURL.isNullOrEmpty()) {
            productURL = "$productURL?skuId=$skuCode"
        } else if (productURL == null) {
            productURL = ""
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, productURL)
        // The text travels in EXTRA_TEXT with a text/html type, and the chooser is created with a
        // null title.
        intent.type = "text/html"
        context.startActivity(Intent.createChooser(intent, null))
    }

    private fun onPhoneNumberClicked(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")))
    }

    /**
     * Each popBackFrom* helper only calls navigateBack, and each dismissContainersFrom* helper
     * only calls dismissContainers, so the helper a branch uses does not change its behaviour.
     */
    private fun popBackFromDetailsAction() {
        navigateBack()
    }

    private fun dismissContainersFromDetailsAction() {
        dismissContainers()
    }

    private fun dismissContainersFromAnswerAction() {
        dismissContainers()
    }

    private fun popBackFromAskAction() {
        navigateBack()
    }

    private fun popBackFromAnswerAction() {
        navigateBack()
    }

    private fun popBackFromPriceStory() {
        navigateBack()
    }

    private fun popBackFromDetailsReview() {
        navigateBack()
    }

    private fun popBackFromWriteReview() {
        navigateBack()
    }

    private fun popBackFromRatingsAction() {
        navigateBack()
    }

    private fun popBackFromColorSelection() {
        navigateBack()
    }

    private fun popBackFromSelectStore() {
        navigateBack()
    }

    private fun popBackFromPriceDetails() {
        navigateBack()
    }

    private fun popBackFromReturns() {
        navigateBack()
    }

    private fun popBackFromInstantCash() {
        navigateBack()
    }

    private fun popBackFromAboutBrand() {
        navigateBack()
    }

    private fun popBackFromSellerInfo() {
        navigateBack()
    }

    private fun popBackFromProductDetails() {
        navigateBack()
    }

    private fun popBackFromHowToUse() {
        navigateBack()
    }

    private fun popBackFromQuestions() {
        navigateBack()
    }

    private fun popBackFromQuestionsPreview() {
        navigateBack()
    }

    private fun popBackFromPreviewAnswer() {
        navigateBack()
    }

    private fun popBackFromAskQuestion() {
        navigateBack()
    }

    private fun popBackFromConfirmation() {
        navigateBack()
    }

    private fun popBackFromVideoPage() {
        navigateBack()
    }

    private fun popBackFromMarketplace() {
        navigateBack()
    }

    private fun popBackFromPriceSuppression() {
        navigateBack()
    }

    private fun popBackFromRebate() {
        navigateBack()
    }

    /**
     * Dismisses only the container that hosts this fragment, using dismiss; dismissContainers
     * instead calls closeSheet on every container in the same fragment manager.
     */
    private fun dismissContainerSheet() {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        container.dismiss()
    }

    private fun dismissContainersFromCartButton() {
        dismissContainers()
    }

    private fun dismissContainersFromSeller() {
        dismissContainers()
    }

    private fun dismissContainersFromProductDetails() {
        dismissContainers()
    }

    private fun dismissContainersFromFavorites() {
        dismissContainers()
    }

    private fun dismissContainersFromHowToUse() {
        dismissContainers()
    }

    private fun dismissContainersFromHowToUseAction() {
        dismissContainers()
    }

    private fun dismissContainersFromReviews() {
        dismissContainers()
    }

    private fun dismissContainersFromDetailsReview() {
        dismissContainers()
    }

    private fun dismissContainersFromRatings() {
        dismissContainers()
    }

    private fun dismissContainersFromQuestions() {
        dismissContainers()
    }

    private fun dismissContainersFromAnswers() {
        dismissContainers()
    }

    private fun dismissContainersFromInstantCashInfo() {
        dismissContainers()
    }

    private fun dismissContainersFromPriceDetails() {
        dismissContainers()
    }

    private fun dismissContainersFromAskQuestion() {
        dismissContainers()
    }

    private fun dismissContainersFromAskAction() {
        dismissContainers()
    }

    private fun dismissContainersFromAnswerPreview() {
        dismissContainers()
    }

    private fun dismissContainersFromConfirmation() {
        dismissContainers()
    }

    private fun dismissContainersFromConfirmationAction() {
        dismissContainers()
    }

    private fun dismissContainersFromPageAction() {
        dismissContainers()
    }

    private fun dismissContainersFromReturns() {
        dismissContainers()
    }

    private fun dismissContainersFromInstantCash() {
        dismissContainers()
    }

    private fun dismissContainersFromPictures() {
        dismissContainers()
    }

    private fun dismissContainersFromMarketplace() {
        dismissContainers()
    }

    private fun dismissContainersFromSuppression() {
        dismissContainers()
    }

    /**
     * Opens a page for the collection main page, passing the bundle id as collectionWebID in every
     * case.
     */
    private fun openQuestionsCollectionPage(openPage: PDP_PAGE, bundleProductWebID: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer

        // Example: SIZE_CHART_SUBSECTION with the bundle id B1 opens with webID B1. A null or
        // blank bundle id, or any other page, uses this fragment's productWebId instead.
        val finalProductWebId =
            if ((openPage == PDP_PAGE.SIZE_CHART_SUBSECTION || openPage == PDP_PAGE.COLOR_SELECTION_SUBSECTION) && !bundleProductWebID.isNullOrBlank()) {
                bundleProductWebID
            } else {
                productWebId
            }
        // Same in-store check as in onCreate, recomputed from the arguments.
        val isFromPDP = arguments?.getString("from")
            ?.equals("ProductDetailInStoreActivity", ignoreCase = true) ?: false
        container.navigateToPdpPage(
            pdpPage = openPage,
            webID = finalProductWebId,
            collectionWebID = bundleProductWebID,
            productTitle = "",
            isComingFromInStore = isFromPDP
        )
    }

    private fun openPageWithUrl(openPage: PDP_PAGE, url: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Only the page and URL are given, so every other parameter takes navigateToPdpPage's
        // default value.
        container.navigateToPdpPage(
            pdpPage = openPage,
            displayUrl = url
        )
    }

    private fun openPictureCarouselPage(viewModel: PdpBottomSheetViewModel) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Uses the selected web id as it stands when tapped, so the carousel opens for the item
        // the view model currently has selected.
        container.navigateToPdpPage(
            pdpPage = PDP_PAGE.PICTURE_CAROUSEL_SUBSECTION,
            webID = viewModel.selectedWebId.value
        )
    }

    private fun openPictureCarouselDefault() {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Used by collection pages, which pass no web id.
        container.navigateToPdpPage(
            pdpPage = PDP_PAGE.PICTURE_CAROUSEL_SUBSECTION
        )
    }

    private fun openProductDetailsPage(url: String) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Target of links inside the rebate details page; the URL is passed to the container as
        // displayUrl.
        container.navigateToPdpPage(
            pdpPage = PDP_PAGE.PRODUCT_DETAILS_SUBSECTION,
            displayUrl = url
        )
    }

    private fun openSizeChartPage(openPage: PDP_PAGE, url: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Opens whichever page it is given, together with the URL; collection pages route their
        // URL links through it.
        container.navigateToPdpPage(
            pdpPage = openPage,
            displayUrl = url
        )
    }

    private fun openIngredientsPage(openPage: PDP_PAGE, url: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Passes the page alone, with no web id or URL.
        container.navigateToPdpPage(
            pdpPage = openPage
        )
    }

    private fun openHowToUsePage(openPage: PDP_PAGE, url: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        container.navigateToPdpPage(
            pdpPage = openPage
        )
    }

    private fun openSellerInfoPage(openPage: PDP_PAGE, url: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        container.navigateToPdpPage(
            pdpPage = openPage,
            displayUrl = url
        )
    }

    private fun openAboutBrandPage(openPage: PDP_PAGE, url: String?) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        container.navigateToPdpPage(
            pdpPage = openPage,
            displayUrl = url
        )
    }

    private fun openVideoFullPage(viewModel: PdpBottomSheetViewModel) {
        val parent = (parentFragment as NavHostFragment)
        val container = parent.parentFragment as PdpBottomSheetContainer
        // Opens the full-page video for the view model's selected web id.
        container.navigateToPdpPage(
            pdpPage = PDP_PAGE.VIDEO_FULL_PAGE_SUBSECTION,
            webID = viewModel.selectedWebId.value
        )
    }



    /**
     * Does nothing when the fragment is detached. Otherwise it closes the chat sheet, hands the
     * link to the deep link handler with its second argument set to true, then clears the shared
     * view model and closes the containers, in that order.
     */
    private fun handleDeepLinkFromPrice(viewModel: PdpBottomSheetViewModel, deeplink: String) {
        val activity = activity ?: return
        dismissChatSheet() // Dismiss chat sheet if it's open
        DeepLinkHandler
            .getHandler(activity)
            .handle(DeepLinkData(Uri.parse(deeplink), null, null), true)
        viewModel.clearData()
        dismissContainers()
    }

    /**
     * Same steps as handleDeepLinkFromPrice, except that the chat sheet is left open.
     */
    private fun handleDeepLinkFromCartButton(viewModel: PdpBottomSheetViewModel, deeplink: String) {
        val activity = activity ?: return
        DeepLinkHandler
            .getHandler(activity)
            .handle(DeepLinkData(Uri.parse(deeplink), null, null), true)
        viewModel.clearData()
        dismissContainers()
    }

    /**
     * Same steps as handleDeepLinkFromPrice, including closing the chat sheet.
     */
    private fun handleDeepLinkFromSelectStore(viewModel: PdpBottomSheetViewModel, deeplink: String) {
        val activity = activity ?: return
        dismissChatSheet() // Dismiss chat sheet if it's open
        DeepLinkHandler
            .getHandler(activity)
            .handle(DeepLinkData(Uri.parse(deeplink), null, null), true)
        viewModel.clearData()
        dismissContainers()
    }

    /**
     * Walks the fragment manager that holds this page's container, so every
     * PdpBottomSheetContainer registered there closes, not only this one. It returns quietly when
     * the NavHostFragment has no parent, but the cast throws if the direct parent is not a
     * NavHostFragment.
     */
    private fun dismissContainers() {
        val parent = (parentFragment as NavHostFragment).parentFragment ?: return
        parent.parentFragmentManager.fragments.forEach {
            if (it is PdpBottomSheetContainer) {
                it.closeSheet()
            }
        }
    }

    /**
     * Looks only at the activity's supportFragmentManager, so it closes containers added directly
     * to the activity; it does nothing when the fragment is detached.
     */
    private fun dismissAllContainers() {
         activity?.let { activity ->
            activity.supportFragmentManager.fragments.forEach {
                if (it is PdpBottomSheetContainer) {
                    it.closeSheet()
                }
            }
        }
    }

    private fun navigateBack() {
        // Pops the most recent back-stack entry of the manager that holds this fragment;
        // popBackStack is asynchronous, so the pop happens after this call returns.
        parentFragmentManager.popBackStack()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_compose_ui

    override fun initViews() {}

    override fun onClick(v: View?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing web id becomes empty and is filled later from the view model in
        // composeAddToCartContent.
        productWebId = arguments?.getString("key_category_id") ?: ""
        isFromProductDetailInStore = arguments?.getString("from")
            ?.equals("ProductDetailInStoreActivity", ignoreCase = true) ?: false
        // A missing page name counts as MAIN, so a fragment created without that argument seeds
        // the view model.
        val pdpPage = arguments?.get("pdp_bottomsheet_page_name") ?: PDP_PAGE.MAIN
        // Only MAIN seeds the shared view model and starts loading; subsection pages read data the
        // shared view model already holds.
        if (pdpPage == PDP_PAGE.MAIN) {
            arguments?.get("extra_bopus_active_store")?.let {
                // The value must be a StoreLocatorVO.Payload.Store, or the cast throws;
                // loadPageArguments overwrites the result a few lines later.
                selectedStoreNum = (it as StoreLocatorVO.Payload.Store).storeNum
            }
            // The selected web id is set before readArguments and loadPageArguments run, so both
            // see it.
            viewModel.setSelectedWebId(productWebId)
            arguments?.let {
                viewModel.readArguments(it)
            }
            // Check and set appropriate store key
            loadPageArguments(viewModel)

            // The reward call runs in the view model's own scope, so it keeps running if this
            // fragment is destroyed and stops only when the view model is cleared.
            if (MelvivexPhoneApplication.getInstance().authComponent.shouldLoadOnCreateState()) {
                viewModel.viewModelScope.launch {
                    viewModel.getProductMelvivexReward()
                }
            }
        }
        // Register BroadCast for Guest Token Expired Handling
        val intentFilter = IntentFilter("guest_session_expired")
        // Registered for every page, not only MAIN. The matching unregister is in onDestroy, and
        // nothing is registered when the fragment has no activity yet.
        activity?.let { LocalBroadcastManager.getInstance(it).registerReceiver(guestSessionReceiver, intentFilter) }
    }

    override fun initObservers() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A missing page name means MAIN, and any other stored type makes the cast throw. The
        // value is set before content is built so composeFragmentContent renders the right branch.
        currentPage = (arguments?.get("pdp_bottomsheet_page_name") ?: PDP_PAGE.MAIN) as PDP_PAGE
        // getBoolean returns false for a missing key, so this is null only when the arguments
        // bundle is null; TopBarMainPage receives it as showBack.
        val shouldShowShareProductIcon =
            arguments?.getBoolean("is_coming_from_pdp")
        val isPdpBottomSheetFragment =
            arguments?.getBoolean("is_coming_from_cart") ?: false
        // MAIN uses the bottom-sheet layout, which also holds the header, add-to-cart and nested
        // scroll views looked up in composeFragmentContent; both layouts must contain
        // compose_view.
        val view = if (currentPage == PDP_PAGE.MAIN) {
            inflater.inflate(R.layout.fragment_compose_ui_bottomsheet, container, false)
        } else {
            inflater.inflate(R.layout.fragment_compose_ui, container, false)
        }
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            setContent {
                composeFragmentContent(view, shouldShowShareProductIcon, isPdpBottomSheetFragment)
            }
        }
        return view
    }

    override fun onRetryRequested() {
    }

    override fun isBottomSheetDismissible(): Boolean {
        return true
    }

    @Composable
    private fun composeAddToCartButton(viewModel: PdpBottomSheetViewModel) {
        // Full-width white card with elevation that wraps the add-to-cart content.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = AppShapes.medium,
            backgroundColor = Color.White,
            elevation = 10.dp
        ) {
            composeAddToCartContent(viewModel)
        }
    }

    @Composable
    private fun composeAddToCartContent(viewModel: PdpBottomSheetViewModel) {
        // Falls back to the selected web id only when the argument gave none. This writes the
        // fragment field during composition, and collecting the flow keeps the value current while
        // it stays empty.
        if (productWebId.isEmpty())
            productWebId = viewModel.selectedWebId.collectValueAsStateLifecycleAware().value
        AddToCartButton(
            pdpBottomSheetViewModel = viewModel,
            webID = productWebId,
            closeClick = {
                dismissContainersFromCartButton()
            },
            shopSimilarClick = { deeplink ->
                handleDeepLinkFromCartButton(viewModel, deeplink.orEmpty())
            })
    }

    override fun onDataChanged(data: Any?) {
    }

    override fun onDataRemoved(dataID: Any?) {
    }


    private fun loadPageArguments(viewModel: PdpBottomSheetViewModel) {
        // Store number precedence: the key_edit_shopping_bag_sku_storenum string comes first, then
        // the store number of a Store under extra_bopus_active_store, then an empty string. For
        // example, a bag value of 12 wins even when an active store is present.
        selectedStoreNum =
            arguments?.getString("key_edit_shopping_bag_sku_storenum") ?:
            arguments?.getSerializable("extra_bopus_active_store").let { res ->
                if (res is StoreLocatorVO.Payload.Store) res.storeNum else ""
            }


        val keySel = arguments?.getString("key_sel_sku")
        val skuFromListOrRegistry =
            arguments?.getString("key_sku_from_list_or_registry")
        val skuCode = arguments?.getString("key_sku_code")
        val searchKey = arguments?.getString("search_key")
        val categoryId = arguments?.getString("key_category_id") ?: ""
        val upcCode = arguments?.getString("key_upc_code")

        // Without a category id or a UPC code there is nothing to load, so close the PDP sheet
        if (categoryId.isBlank()  && (upcCode.isNullOrBlank())) {
            (parentFragment as? NavHostFragment)?.parentFragment.let { parent ->
                if (parent is PdpBottomSheetContainer) {
                    // Closes only the container that hosts this page, and the method returns
                    // before any load starts.
                    parent.closeSheet()
                }
            }
            return
        }

        // SKU precedence is key_sel_sku, then key_sku_from_list_or_registry, then key_sku_code,
        // then search_key, and the result is null when none is set. For example, with only
        // search_key set to abc, selSku is abc.
        val selSku = keySel ?: skuFromListOrRegistry ?: skuCode ?: searchKey
        // The as? cast yields null when the active store is missing or of another type, and
        // getInfo then receives null.
        val activeStore = arguments?.getSerializable("extra_bopus_active_store") as? StoreLocatorVO.Payload.Store
        // getInfo sees a blank categoryId only when a UPC code is present, because the check above
        // returns when both are missing.
        viewModel.getInfo(
            categoryId,
            selSku,
            upcCode,
            activeStore,
            isFromProductDetailInStore,
            false,
            EmptyBarcodeResultListener()
        )

    }


    /**
     * Dismiss the AI ChatBottomSheetFragment if it is open.
     */
    private fun dismissChatSheet() {
        // Finds the sheet only when it was added to the activity's fragment manager under its
        // class simple name as the tag.
        val existing = activity?.supportFragmentManager
            ?.findFragmentByTag(ChatBottomSheetFragment::class.java.simpleName) as? ChatBottomSheetFragment
        existing?.dismiss()
        // Also removes isFromChat from the activity intent, so later readers of that intent no
        // longer see the flag.
        activity?.intent?.removeExtra("isFromChat")
    }

    // Handler method for Guest Session is Expired
    private val guestSessionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Repeats the action match of the intent filter registered in onCreate, ignoring case.
            if (intent.action.equals("guest_session_expired", ignoreCase = true)) {
                // Ignored when the fragment has no parent. The cast throws if the parent chain is
                // not a NavHostFragment inside a PdpBottomSheetContainer, and onResume resets the
                // flag set here to false.
                parentFragment?.let { parent ->
                    val container = (parent as NavHostFragment).parentFragment as PdpBottomSheetContainer
                    container.pdpViewModel.roktFlag.value = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val parent = (parentFragment as NavHostFragment).parentFragment
        val container = parent as PdpBottomSheetContainer
        val viewModel = container.pdpViewModel
        // Resets the container view model's flag each time this page resumes, so a true value set
        // by the receiver does not carry past the next resume.
        if(viewModel.roktFlag.value)
            viewModel.roktFlag.value = false
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in onCreate before calling super.onDestroy; nothing
        // is unregistered when the fragment has no activity at this point.
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(guestSessionReceiver) }
        super.onDestroy()
    }

}
