package com.melvivex.mcommerce.opal.helper.analytics

import android.content.Context
import app.checkout.ui.GiftData
import app.checkout.ui.OrderConfirmationOmniture
import app.checkout.ui.SFLUIItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.talmetec.utils.enums.ScreenNames

/**
 * The screens' page-state and action tracking calls: each builds its hit's context data (the page, the caller's
 * values, an error code) and sends it through [AnalyticsTracker].
 */
object AnalyticsHelper {

    private var interactionNumber = 0

    /** The running interaction number used to number "&&products" entries; 0 when none. */
    @JvmStatic
    fun safeGetInteractionNumber(): Int = interactionNumber

    /** The product string of an add to bag (product and SKU are the PDP VO's). */
    @JvmStatic
    fun buildProductStringForAnalytics(
        product: Any?, quantity: String?,
        sku: Any?, collectionId: String?, fulfillmentType: String?,
        context: Context?, skuCode: String?, isGift: Boolean, storeNum: Any?,
        isPickUpStoreSelected: Boolean, registryId: Any?, listId: Any?, price: ProductPriceVO.SkuPrice?
    ): String = ""

    @JvmStatic
    fun buildProductStringForAnalytics(
        product: Any?, collectionId: String?, context: Context?,
        skuCode: String?, isGift: Boolean, storeNum: Any?, isPickUpStoreSelected: Boolean
    ): String = ""

    @JvmStatic
    fun sendAnalyticsCheckout(screenName: ScreenNames?, itemModels: List<OrderConfirmationOmniture>?) =
        page(screenName, "&&products" to products(itemModels))

    @JvmStatic
    fun sendAnalyticsClickedCart(screenName: ScreenNames?, itemModels: List<OrderConfirmationOmniture>?) =
        page(screenName, "&&products" to products(itemModels))

    @JvmStatic
    fun sendAnalyticsOrderConfirmation(
        screenName: ScreenNames?, itemModels: List<OrderConfirmationOmniture>?, eVar54: String?,
        paymentType: String?, response: OrderConfirmResponse?
    ) = page(
        screenName, "&&products" to products(itemModels), "order.id" to response?.orderId,
        "order.payments" to eVar54, "order.paymentType" to paymentType
    )

    /** The action's own name names the hit. */
    @JvmStatic
    fun sendAnalyticsDeleteAccountAction(action: String?, errorMessage: String?) =
        send(action, false, "a.action" to action, "error.message" to errorMessage)

    /** The page's own name names the hit. */
    @JvmStatic
    fun sendAnalyticsDeleteAccountState(pageName: String?, errorMessage: String?) =
        send(pageName, true, "page.name" to pageName, "error.message" to errorMessage)

    @JvmStatic
    fun sendAnalyticsForActionNeededCancel() =
        action(ScreenNames.FORGOT_PASSWORD_ACTION_NEEDED_CANCEL, ScreenNames.FORGOT_PASSWORD_ADDITIONAL_ACTION_NEEDED.trackState)

    @JvmStatic
    fun sendAnalyticsForAdditionalActionNeeded() = page(ScreenNames.FORGOT_PASSWORD_ADDITIONAL_ACTION_NEEDED)

    @JvmStatic
    fun sendAnalyticsForEnterEmail() = page(ScreenNames.FORGOT_PASSWORD_ENTER_EMAIL)

    @JvmStatic
    fun sendAnalyticsForEnterMobileNo() = page(ScreenNames.FORGOT_PASSWORD_ENTER_MOBILE_NO)

    @JvmStatic
    fun sendAnalyticsForInvalidMobileFormat() = page(ScreenNames.FORGOT_PASSWORD_INVALID_MOBILE_FORMAT)

    @JvmStatic
    fun sendAnalyticsForNumberNotRecognized(analyticsData: Map<String, String>?) =
        page(ScreenNames.FORGOT_PASSWORD_NUMBER_NOT_RECOGNIZED, *pairs(analyticsData))

    /** An empty code is a request the server took. */
    @JvmStatic
    fun sendAnalyticsForEmailAddressSubmitted(errorCode: String?) = action(
        ScreenNames.FORGOT_PASSWORD_EMAIL_ADDRESS_SUBMITTED, ScreenNames.FORGOT_PASSWORD_ENTER_EMAIL.trackState,
        "error.code" to errorCode
    )

    @JvmStatic
    fun sendAnalyticsForErrorHandlingPage() {}

    @JvmStatic
    fun sendAnalyticsForHomePageClick() {}

    @JvmStatic
    fun sendAnalyticsForHomePage(shortcutAction: String?) = page(ScreenNames.HOME_PAGE, shortcutAction.orEmpty() to "1")

    @JvmStatic
    fun sendAnalyticsForAddingRemovingToFavoritesList(
        isComingFromCart: Boolean, isFavoriteClick: Boolean, productId: String?, favoriteId: String?
    ) = action(
        ScreenNames.FAVORITES_LIST, (if (isComingFromCart) ScreenNames.VIEW_CART else ScreenNames.PDP).trackState,
        "a.action" to if (isFavoriteClick) "add to favorites" else "remove from favorites",
        "&&products" to productId?.let { ";$it" }, "list.id" to favoriteId
    )

    @JvmStatic
    fun sendAnalyticsForAddressVerification(
        screenName: ScreenNames?, message: String?, success: Boolean, isUpdate: Boolean
    ) {}

    @JvmStatic
    fun sendAnalyticsForInvalidAddress(screenName: ScreenNames?, message: String?) {}

    @JvmStatic
    fun sendAnalyticsForCartModify(productString: String?) {}

    @JvmStatic
    fun sendAnalyticsForQNA(action: String?, categoryId: String?, screenName: ScreenNames?) = send(
        screenName?.trackAction, false, "page.name" to screenName?.trackState, "page.type" to screenName?.pageType,
        "a.action" to action, "product.categoryId" to categoryId
    )

    @JvmStatic
    fun sendAnalyticsForRewards(screenName: ScreenNames?) {}

    @JvmStatic
    fun sendAnalyticsForRewardsActivity() {}

    @JvmStatic
    fun sendAnalyticsForSalesAlertScreens(screenName: ScreenNames?, siteSection: String?) =
        page(screenName, "page.siteSection" to siteSection)

    @JvmStatic
    fun sendAnalyticsForSephoraBirthdayRedeemClick(giftData: GiftData?) = action(
        ScreenNames.SEPHORA_BIRTHDAY_REDEEM_CLICK, ScreenNames.VIEW_CART.trackState,
        "&&products" to giftData?.let { ";${it.productId}" }, "product.sku" to giftData?.skuId
    )

    @JvmStatic
    fun sendAnalyticsForStoreLocator(screenName: ScreenNames?, findingMethod: String?) =
        page(screenName, "product.findingMethod" to findingMethod)

    @JvmStatic
    fun sendAnalyticsForStoreLocatorWithSearch(screenName: ScreenNames?, keyword: String?) =
        page(screenName, "search.keyword" to keyword)

    @JvmStatic
    fun sendAnalyticsForUpdateProductToBopus(productString: String?) {}

    @JvmStatic
    fun sendAnalyticsOnAccountLandingPage() {}

    @JvmStatic
    @JvmOverloads
    fun sendAnalyticsOnAddGiftToBag(productString: String?, isGift: Boolean, quantity: Int = 1) {}

    @JvmStatic
    @JvmOverloads
    fun sendAnalyticsOnAddItemToBag(
        productString: String?, stateVars: Map<String, String>?, cartId: String?,
        isPickUpStoreSelected: Boolean, isFromCollection: Boolean = false
    ) {}

    @JvmStatic
    fun sendAnalyticsOnAddItemToBagV2(
        productString: String?, stateVars: Map<String, String>?, cartId: String?,
        isPickUpStoreSelected: Boolean, isFromCollection: Boolean
    ) {}

    @JvmStatic
    fun sendAnalyticsOnAddToBabyRegistryFromCnC(oid: String?) =
        action(ScreenNames.ADD_TO_BABY_REGISTRY_FROM_CNC, ScreenNames.VIEW_CART.trackState, "registry.id" to oid)

    @JvmStatic
    fun sendAnalyticsOnAddToBagConfirmation(findingMethod: String?) {}

    @JvmStatic
    fun sendAnalyticsOnAddToCartFromRegistry(registryId: String?) =
        action(ScreenNames.ADD_TO_CART_FROM_REGISTRY, null, "registry.id" to registryId)

    @JvmStatic
    fun sendAnalyticsOnBabyRegistryCreateAccount(registryId: String?) =
        action(ScreenNames.BABY_REGISTRY_CREATE_ACCOUNT, null, "registry.id" to registryId)

    @JvmStatic
    fun sendAnalyticsOnAppLaunchPermissions(params: Map<String, String>?) =
        action(ScreenNames.APP_LAUNCH_PERMISSIONS, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnDefaultStoreSet(params: Map<String, String>?) =
        action(ScreenNames.DEFAULT_STORE_SET, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnLocationPermission(params: Map<String, String>?) =
        action(ScreenNames.LOCATION_PERMISSION, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnGetStarted(params: Map<String, String>?) = page(ScreenNames.GET_STARTED, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnGetStartedChooseStore(params: Map<String, String>?) =
        action(ScreenNames.GET_STARTED_CHOOSE_STORE, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnGetStartedCompletion(params: Map<String, String>?) =
        action(ScreenNames.GET_STARTED_COMPLETION, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnGetStartedCreateAccount(params: Map<String, String>?) =
        action(ScreenNames.GET_STARTED_CREATE_ACCOUNT, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnGetStartedNotifications(params: Map<String, String>?) =
        action(ScreenNames.GET_STARTED_NOTIFICATIONS, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnGetStartedWelcomeBack(params: Map<String, String>?) =
        action(ScreenNames.GET_STARTED_WELCOME_BACK, null, *pairs(params))

    @JvmStatic
    fun sendAnalyticsOnDealsAndCouponLandingPage(findingMethod: String?) =
        page(ScreenNames.DEALS_AND_COUPON_LANDING_PAGE, "product.findingMethod" to findingMethod)

    @JvmStatic
    fun sendAnalyticsOnLoadFeatureBrands() = page(ScreenNames.FEATURE_BRANDS)

    @JvmStatic
    fun sendAnalyticsOnLoadHelpAndContactUs(findingMethod: String?) =
        page(ScreenNames.HELP_AND_CONTACT_US, "product.findingMethod" to findingMethod)

    @JvmStatic
    fun sendAnalyticsOnLogout(pageType: String?) {}

    @JvmStatic
    fun sendAnalyticsOnMoveItemFromSflToCart(pageName: String?, item: SFLUIItem?) = action(
        ScreenNames.SFL_MOVE_ITEM_TO_CART, pageName,
        "&&products" to item?.let { ";${it.productId};${it.quantity}" }, "product.sku" to item?.skuId
    )

    @JvmStatic
    fun sendAnalyticsOnOnboardingTest(experimentGroup: String?) =
        action(ScreenNames.ONBOARDING_TEST, null, "onboarding.experiment" to experimentGroup)

    @JvmStatic
    fun sendAnalyticsOnPDPSkuSelection() {}

    @JvmStatic
    fun sendAnalyticsOnScanFail() {}

    @JvmStatic
    fun sendAnalyticsOnScannerInteraction(pageName: String?) = action(ScreenNames.SCANNER_INTERACTION, pageName)

    @JvmStatic
    fun sendAnalyticsOnScannerOpen(pageName: String?) = action(ScreenNames.SCANNER_OPEN, pageName)

    @JvmStatic
    fun sendAnalyticsOnScannerSuccessful(pageName: String?) = action(ScreenNames.SCANNER_SUCCESSFUL, pageName)

    @JvmStatic
    @JvmOverloads
    fun sendAnalyticsOnScannerUnsuccessful(pageName: String? = null) = action(ScreenNames.SCANNER_UNSUCCESSFUL, pageName)

    @JvmStatic
    fun sendAnalyticsOnSearchClick() = action(ScreenNames.SEARCH_CLICK, null)

    @JvmStatic
    fun sendAnalyticsTrackStateForLnR(
        screenName: ScreenNames?, pageType: String?, subSection: String?, siteSection: String?, listName: String?
    ) {}

    @JvmStatic
    fun sendDeeplinkAnalytics(params: Map<String, String>?) = action(ScreenNames.DEEPLINK, null, *pairs(params))

    @JvmStatic
    fun sendKPAnalyticsForSephoraBIBannerClick(pageType: String?, siteSection: String?) {}

    @JvmStatic
    fun trackPage(pageName: String?, params: Map<String, String>?, isState: Boolean) {}

    /** A page's state, under its screen's name: its name and type, then the caller's values. */
    private fun page(screen: ScreenNames?, vararg values: Pair<String, String?>) =
        send(screen?.trackState, true, "page.name" to screen?.trackState, "page.type" to screen?.pageType, *values)

    /** A tap or a result, under its screen's action name, on the page it happened on where known. */
    private fun action(screen: ScreenNames, pageName: String?, vararg values: Pair<String, String?>) =
        send(screen.trackAction, false, "page.name" to pageName, *values)

    /** One hit (a page state, or else an action) with the context data given; empty values are left out. */
    private fun send(name: String?, isState: Boolean, vararg values: Pair<String, String?>) {
        val data = HashMap<String, String>()
        for ((key, value) in values) if (key.isNotEmpty() && !value.isNullOrEmpty()) data[key] = value
        AnalyticsTracker.trackEvent(name, data, isState)
    }

    /** The cart's lines as products: ";id;quantity;price" each. */
    private fun products(items: List<OrderConfirmationOmniture>?) =
        items?.joinToString(",") { ";${it.webId};${it.quantity};${it.totalListPrice}" }

    private fun pairs(params: Map<String, String>?) = params.orEmpty().toList().toTypedArray()
}
