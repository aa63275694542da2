/*
 * Gives screens one static entry point for page-state and action events as a Kotlin object whose
 * functions are all @JvmStatic, so Java code calls them as AnalyticsHelper.name(...) without going
 * through INSTANCE. Each send function and trackPage has an empty body that reads none of its
 * arguments. Both buildProductStringForAnalytics overloads return an empty string, and
 * safeGetInteractionNumber returns the private counter. No function uses another's result, so the
 * calls need no order, and because every parameter is nullable, Java callers may pass null
 * anywhere.
 */
package com.melvivex.mcommerce.opal.helper.analytics

import android.content.Context
import app.checkout.ui.GiftData
import app.checkout.ui.OrderConfirmationOmniture
import app.checkout.ui.SFLUIItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.talmetec.utils.enums.ScreenNames

/**
 * The screens' page-state and action tracking calls. This build sends no analytics anywhere:
 * every tracking call is accepted and dropped, and the value helpers answer with empty values.
 */
object AnalyticsHelper {

    /**
     * Private to the object and set only by its initializer, so safeGetInteractionNumber returns
     * 0.
     */
    private var interactionNumber = 0

    /** The running interaction number used to number "&&products" entries; 0 when none. */
    @JvmStatic
    fun safeGetInteractionNumber(): Int = interactionNumber

    /** The product string of an add to bag (product and SKU are the PDP VO's); empty, since nothing is tracked. */
    @JvmStatic
    fun buildProductStringForAnalytics(
        product: Any?, quantity: String?,
        sku: Any?, collectionId: String?, fulfillmentType: String?,
        context: Context?, skuCode: String?, isGift: Boolean, storeNum: Any?,
        isPickUpStoreSelected: Boolean, registryId: Any?, listId: Any?, price: ProductPriceVO.SkuPrice?
    ): String = ""

    /**
     * Shorter overload for callers with no quantity, SKU, fulfilment type, registry, list or
     * price; like the long form it ignores every argument and returns an empty string, so a caller
     * that appends it adds nothing.
     */
    @JvmStatic
    fun buildProductStringForAnalytics(
        product: Any?, collectionId: String?, context: Context?,
        skuCode: String?, isGift: Boolean, storeNum: Any?, isPickUpStoreSelected: Boolean
    ): String = ""

    /**
     * The checkout, cart-click and order-confirmation calls take the same nullable list of item
     * models; the body never reads it, so a null or empty list behaves the same.
     */
    @JvmStatic
    fun sendAnalyticsCheckout(screenName: ScreenNames?, itemModels: List<OrderConfirmationOmniture>?) {}

    @JvmStatic
    fun sendAnalyticsClickedCart(screenName: ScreenNames?, itemModels: List<OrderConfirmationOmniture>?) {}

    /**
     * eVar54, paymentType and response are accepted here but not read.
     */
    @JvmStatic
    fun sendAnalyticsOrderConfirmation(
        screenName: ScreenNames?, itemModels: List<OrderConfirmationOmniture>?, eVar54: String?,
        paymentType: String?, response: OrderConfirmResponse?
    ) {}

    @JvmStatic
    fun sendAnalyticsDeleteAccountAction(action: String?, errorMessage: String?) {}

    @JvmStatic
    fun sendAnalyticsDeleteAccountState(pageName: String?, errorMessage: String?) {}

    @JvmStatic
    fun sendAnalyticsForActionNeededCancel() {}

    @JvmStatic
    fun sendAnalyticsForAdditionalActionNeeded() {}

    @JvmStatic
    fun sendAnalyticsForEnterEmail() {}

    @JvmStatic
    fun sendAnalyticsForEnterMobileNo() {}

    @JvmStatic
    fun sendAnalyticsForInvalidMobileFormat() {}

    /**
     * This map parameter and those of the launch, onboarding, store and deeplink calls are
     * nullable and unread, so null and an empty map give the same result.
     */
    @JvmStatic
    fun sendAnalyticsForNumberNotRecognized(analyticsData: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsForEmailAddressSubmitted(errorCode: String?) {}

    @JvmStatic
    fun sendAnalyticsForErrorHandlingPage() {}

    @JvmStatic
    fun sendAnalyticsForHomePageClick() {}

    @JvmStatic
    fun sendAnalyticsForHomePage(shortcutAction: String?) {}

    @JvmStatic
    fun sendAnalyticsForAddingRemovingToFavoritesList(
        isComingFromCart: Boolean, isFavoriteClick: Boolean, productId: String?, favoriteId: String?
    ) {}

    @JvmStatic
    fun sendAnalyticsForAddressVerification(
        screenName: ScreenNames?, message: String?, success: Boolean, isUpdate: Boolean
    ) {}

    @JvmStatic
    fun sendAnalyticsForInvalidAddress(screenName: ScreenNames?, message: String?) {}

    @JvmStatic
    fun sendAnalyticsForCartModify(productString: String?) {}

    @JvmStatic
    fun sendAnalyticsForQNA(action: String?, categoryId: String?, screenName: ScreenNames?) {}

    @JvmStatic
    fun sendAnalyticsForRewards(screenName: ScreenNames?) {}

    @JvmStatic
    fun sendAnalyticsForRewardsActivity() {}

    @JvmStatic
    fun sendAnalyticsForSalesAlertScreens(screenName: ScreenNames?, siteSection: String?) {}

    @JvmStatic
    fun sendAnalyticsForSephoraBirthdayRedeemClick(giftData: GiftData?) {}

    @JvmStatic
    fun sendAnalyticsForStoreLocator(screenName: ScreenNames?, findingMethod: String?) {}

    @JvmStatic
    fun sendAnalyticsForStoreLocatorWithSearch(screenName: ScreenNames?, keyword: String?) {}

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

    /**
     * Unlike sendAnalyticsOnAddItemToBag, isFromCollection has no default here, so every caller
     * passes all five arguments.
     */
    @JvmStatic
    fun sendAnalyticsOnAddItemToBagV2(
        productString: String?, stateVars: Map<String, String>?, cartId: String?,
        isPickUpStoreSelected: Boolean, isFromCollection: Boolean
    ) {}

    @JvmStatic
    fun sendAnalyticsOnAddToBabyRegistryFromCnC(oid: String?) {}

    @JvmStatic
    fun sendAnalyticsOnAddToBagConfirmation(findingMethod: String?) {}

    @JvmStatic
    fun sendAnalyticsOnAddToCartFromRegistry(registryId: String?) {}

    @JvmStatic
    fun sendAnalyticsOnBabyRegistryCreateAccount(registryId: String?) {}

    @JvmStatic
    fun sendAnalyticsOnAppLaunchPermissions(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnDefaultStoreSet(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnLocationPermission(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnGetStarted(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnGetStartedChooseStore(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnGetStartedCompletion(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnGetStartedCreateAccount(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnGetStartedNotifications(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnGetStartedWelcomeBack(params: Map<String, String>?) {}

    @JvmStatic
    fun sendAnalyticsOnDealsAndCouponLandingPage(findingMethod: String?) {}

    @JvmStatic
    fun sendAnalyticsOnLoadFeatureBrands() {}

    @JvmStatic
    fun sendAnalyticsOnLoadHelpAndContactUs(findingMethod: String?) {}

    @JvmStatic
    fun sendAnalyticsOnLogout(pageType: String?) {}

    @JvmStatic
    fun sendAnalyticsOnMoveItemFromSflToCart(pageName: String?, item: SFLUIItem?) {}

    @JvmStatic
    fun sendAnalyticsOnOnboardingTest(experimentGroup: String?) {}

    @JvmStatic
    fun sendAnalyticsOnPDPSkuSelection() {}

    @JvmStatic
    fun sendAnalyticsOnScanFail() {}

    @JvmStatic
    fun sendAnalyticsOnScannerInteraction(pageName: String?) {}

    @JvmStatic
    fun sendAnalyticsOnScannerOpen(pageName: String?) {}

    @JvmStatic
    fun sendAnalyticsOnScannerSuccessful(pageName: String?) {}

    @JvmStatic
    @JvmOverloads
    fun sendAnalyticsOnScannerUnsuccessful(pageName: String? = null) {}

    @JvmStatic
    fun sendAnalyticsOnSearchClick() {}

    @JvmStatic
    fun sendAnalyticsTrackStateForLnR(
        screenName: ScreenNames?, pageType: String?, subSection: String?, siteSection: String?, listName: String?
    ) {}

    @JvmStatic
    fun sendDeeplinkAnalytics(params: Map<String, String>?) {}

    @JvmStatic
    fun sendKPAnalyticsForSephoraBIBannerClick(pageType: String?, siteSection: String?) {}

    /**
     * isState changes nothing here: state and action calls reach the same empty body.
     */
    @JvmStatic
    fun trackPage(pageName: String?, params: Map<String, String>?, isState: Boolean) {}
}
