/*
 * Turns the search manager's Your Price response into per-product price display configs for the
 * chat library. getCustomPrices loads the requested product SKUs into the search manager's shared
 * SKU map and then waits on its callback-based pricing call. For each returned product it builds
 * the personalized price text and suffix, which depend on sign-in state, the eligibility value in
 * the request extensions, and how the product's offers classify against the stored wallet offers.
 * It then builds styled sections for the suppressed notice, the sale price and the regular price.
 * Any failure of the call yields an empty list.
 */
package com.melvivex.mcommerce.opal.ai_chat.data

import app.data.product.PriceOfferInfo
import app.data.product.YourPriceInfoResponse
import com.google.cloud.ai.chat.messenger.commerceagent.CustomPriceProvider
import com.google.cloud.ai.chat.messenger.commerceagent.SectionConfig
import com.google.cloud.ai.chat.messenger.commerceagent.YourPriceConfig
import com.google.cloud.ai.chat.messenger.commerceagent.YourPriceProductRequest
import com.google.cloud.ai.chat.messenger.commerceagent.YourPriceSection
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.helper.preference.WalletOfferInfo
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse
import com.melvivex.mcommerce.opal.search.SearchManager
import com.melvivex.mcommerce.opal.search.YourPriceCallback
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import dagger.Lazy as InstanceProvider

/**
 * Supplies Your Price data to the AI chat library, so that chat product cards
 * can display personalized prices using the search manager's pricing call.
 */
class ChatCustomPriceProvider(
    private val searchManager: InstanceProvider<SearchManager>
) : CustomPriceProvider {

    /**
     * Chosen by classifyOffers and turned into wording only in buildSignedInSuffix; guests get
     * their suffix from promo codes and eligibility alone.
     */
    private enum class OfferClassification {
        ALL_PRORATED, // All offers prorated → "Save more with coupon(s)"
        ALL_GPO, // All offers GPO → "with code [promo]"
        GPO_MIXED_PRORATED, // GPO anchor + prorated mix → "with code [promo] + save more"
        MIXED_PRORATED, // Non-GPO + prorated mix → "with coupon + save more"
        NONE // No offers or unclassifiable
    }

    /**
     * Called by the AI chat library to get Your Price data for multiple products.
     *
     * Uses createRequestAndMakeYourPriceCall to build the request and make the
     * Your Price call, then parses the response to extract price and promo info.
     *
     * @param requests The list of Your Price product requests from the chat library
     * @return List of YourPriceConfig with prices to display, or empty list on failure
     */
    override suspend fun getCustomPrices(requests: List<YourPriceProductRequest>): List<YourPriceConfig> {
        AppLogger.logDebug(TAG, "getCustomPrices called with ${requests.size} products")
        // A null response, from either the failure callback or a caught exception, gives an empty
        // list rather than partial configs.
        val response = createRequestAndMakeYourPriceCall(requests) ?: return emptyList()
        return buildYourPriceConfigs(response, requests)
    }

    /**
     * Build a YourPriceConfig for each product of the response.
     */
    private fun buildYourPriceConfigs(
        response: YourPriceResponse,
        requests: List<YourPriceProductRequest>
    ): List<YourPriceConfig> {
        // Each product without a first priceInfo entry is skipped below, so the output can be
        // shorter than the requests and follows the response's order, not the request order.
        val responseProducts = response.products ?: return emptyList()
        val offerInfoMap = buildOfferInfoMap(response.offerInfo)
        // If two requests share a productId, associateBy keeps the last one.
        val requestsMap = requests.associateBy { it.productId }
        return responseProducts.mapNotNull { product ->
            val priceInfoInResponse = product.priceInfo?.firstOrNull() ?: return@mapNotNull null
            // Only the first SKU of the first price entry is read; it is the last fallback for the
            // SKU, or an empty string when absent.
            val srcSkuValues = priceInfoInResponse.skuIds?.firstOrNull()
            val normalizedResponseSkuId = srcSkuValues?.toString() ?: ""
            val hasYourPrice = priceInfoInResponse.yourPriceInfo?.yourPrice != null

            // Extract eligibility, suppressed, and SKU from request extensions
            val request = requestsMap[product.productId]
            val extensions = request?.extensions
            val partnership = extensions?.get("partnership")
            // toBoolean treats anything but a case-insensitive "true" as not suppressed, including
            // a missing extension.
            val isSuppressed = extensions?.get("suppressed")?.toBoolean() ?: false
            val ypEligDBVal = extensions?.get("ypEligDBVal")

            // The SKU is taken from the first non-empty source in this order: the "skuId"
            // extension, the request's first SKU, then the response SKU. For example, an extension
            // of "" with request skuIds ["123"] gives "123".
            val extractedSkuId = extensions?.get("skuId")?.takeIf { it.isNotEmpty() }
                ?: request?.skuIds?.firstOrNull()?.takeIf { it.isNotEmpty() }
                ?: normalizedResponseSkuId
            val (personalizedPriceText, rawSuffix) = buildPersonalizedPrice(
                priceInfoInResponse, offerInfoMap, ypEligDBVal
            )

            // The two eligibility labels are matched ignoring case, and a null value matches
            // neither. A suffix starting with "Save more with" also hides the price; for example,
            // a signed-in ALL_PRORATED product gets "Save more with coupon(s)", so only its sale
            // and regular sections carry a price.
            val shouldHideYourPrice = isSuppressed ||
                ypEligDBVal.equals(
                    "KC Earn & Rewards Only",
                    ignoreCase = true
                ) ||
                ypEligDBVal.equals(
                    "Exclude From Your Price, KC Earn & Rewards",
                    ignoreCase = true
                ) ||
                rawSuffix.startsWith("Save more with", ignoreCase = true)
            // Hiding clears only the price text. The suffix survives unless the item is
            // suppressed, so a "Save more with …" suffix can still appear with an empty price.
            val productSpecificPriceString = if (shouldHideYourPrice) "" else personalizedPriceText

            // Suppressed items show "For Price, Add to Cart" — no 'with coupon' suffix
            val personalizedPriceSuffix = if (isSuppressed) "" else rawSuffix
            // The sections get the already cleared text, so their bold choice reflects what is
            // actually displayed.
            val priceSections = buildPriceSections(
                priceInfoInResponse,
                hasYourPrice,
                partnership,
                isSuppressed,
                shouldHideYourPrice,
                productSpecificPriceString,
                personalizedPriceSuffix
            )

            AppLogger.logDebug(
                TAG,
                "Product ${product.productId}: " +
                    "listPrice=${priceInfoInResponse.listPrice}, " +
                    "sellingPrice=${priceInfoInResponse.sellingPrice}, " +
                    "yourPrice=${priceInfoInResponse.yourPriceInfo?.yourPrice}, " +
                    "sections=${priceSections.size}, " +
                    "personalizedText=$personalizedPriceText"
            )
            YourPriceConfig(
                productId = product.productId,
                skuId = extractedSkuId,
                personalizedPriceText = productSpecificPriceString,
                personalizedPriceSuffix = personalizedPriceSuffix,
                sections = priceSections
            )
        }
    }

    private fun buildPriceSections(
        priceInfo: YourPriceInfoResponse,
        hasYourPrice: Boolean,
        partnership: String?,
        isSuppressed: Boolean,
        shouldHideYourPrice: Boolean,
        personalizedPriceText: String,
        personalizedPriceSuffix: String
    ): List<YourPriceSection> {
        // A missing price counts as 0.0, so a product with neither a list price nor a clearance
        // price matches no branch below and may get no sections at all.
        val listPrice = priceInfo.listPrice ?: 0.0
        val sellingPrice = priceInfo.sellingPrice ?: 0.0
        val result = mutableListOf<YourPriceSection>()
        // Sale and regular prices become the bold 14px headline only when no Your Price text or
        // suffix will be shown.
        val bold = personalizedPriceText.isEmpty() && personalizedPriceSuffix.isEmpty()

        // The suppressed notice is added only when there is a real markdown (a positive selling
        // price below list) or a clearance price.
        if (isSuppressed && ((listPrice > sellingPrice && sellingPrice > 0) || priceInfo.clearancePrice != null)) {
            result += buildSuppressedSection()
        }
        val isMarketplace = partnership.equals("Marketplace", ignoreCase = true)
        // Marketplace products never get a "Reg."/"Orig." label, and buildSaleSection also drops
        // their sale label.
        val regLabel = if (isMarketplace) "" else deriveRegularLabel(priceInfo.displayType)
        when {
            // This branch is checked first, so equal list and selling prices win even when a
            // clearance price is present. When the regular price is the only price shown, its
            // label is dropped and buildRegSection uses the darker grey.
            listPrice > 0 && listPrice == sellingPrice -> {
                val onlyRegShown = !hasYourPrice || shouldHideYourPrice
                result += buildRegSection(
                    listPrice,
                    bold,
                    strikethrough = false,
                    onlyReg = onlyRegShown,
                    regLabel = if (onlyRegShown) "" else regLabel
                )
            }

            // For example, list 20.0 and selling 15.0, not suppressed, gives "$15.00 Sale"
            // followed by a struck "$20.00 Reg.". When suppressed, the sale section is left out
            // and the regular price is not struck through.
            listPrice > sellingPrice || priceInfo.clearancePrice != null -> {
                // A clearance price takes precedence over the selling price, and the label becomes
                // "Clearance".
                val saleDisplayPrice = priceInfo.clearancePrice ?: sellingPrice
                val isClearance = priceInfo.clearancePrice != null
                if (!isSuppressed) {
                    result += buildSaleSection(
                        saleDisplayPrice,
                        bold,
                        isMarketplace,
                        isClearance
                    )
                }
                result += buildRegSection(listPrice, false, strikethrough = !isSuppressed, onlyReg = false, regLabel = regLabel)
            }
        }
        return result
    }

    /**
     * Both parts share one bold dark style; the suffix is empty, so the whole message is in the
     * prefix.
     */
    private fun buildSuppressedSection() = YourPriceSection(
        prefix = "For Price, Add To Cart",
        prefixTypeConfig = SectionConfig(
            fontSize = "14px",
            fontWeight = "700",
            color = "var(--Grey-Grey-1300, #1D1B19)"
        ),
        suffix = "",
        suffixTypeConfig = SectionConfig(
            fontSize = "14px",
            fontWeight = "700",
            color = "var(--Grey-Grey-1300, #1D1B19)"
        )
    )

    /**
     * The price and its label share size, weight, colour and decoration, so a strikethrough covers
     * "Reg." too. The trailing space in the prefix separates the price from the label.
     */
    private fun buildRegSection(price: Double, bold: Boolean, strikethrough: Boolean, onlyReg: Boolean, regLabel: String): YourPriceSection {
        val size = if (bold) "14px" else "12px"
        val weight = if (bold) "700" else "400"
        val grey = if (onlyReg) "var(--Grey-Grey-1300, #1D1B19)" else "var(--Grey-Grey-1000, #676460)"
        val deco = if (strikethrough) "line-through" else null
        return YourPriceSection(
            prefix = formatPrice(price) + " ",
            prefixTypeConfig = SectionConfig(fontSize = size, fontWeight = weight, color = grey, fontFamily = "Inter", textDecoration = deco),
            suffix = regLabel,
            suffixTypeConfig = SectionConfig(
                fontSize = size,
                fontWeight = weight,
                color = grey,
                fontFamily = "Inter",
                textDecoration = deco
            )
        )
    }

    /**
     * The sale colour is fixed; only size and weight follow the bold flag, matching the regular
     * section's sizes.
     */
    private fun buildSaleSection(price: Double, bold: Boolean, isMarketplace: Boolean, isClearance: Boolean): YourPriceSection {
        val watermelon = "var(--Watermelon-Watermelon-800, #EB0845)"
        val saleSize = if (bold) "14px" else "12px"
        val saleWeight = if (bold) "700" else "400"
        val saleLabel = if (isMarketplace) "" else if (isClearance) "Clearance" else "Sale"
        return YourPriceSection(
            prefix = formatPrice(price) + " ",
            prefixTypeConfig = SectionConfig(fontSize = saleSize, fontWeight = saleWeight, color = watermelon),
            suffix = saleLabel,
            suffixTypeConfig = SectionConfig(fontSize = saleSize, fontWeight = saleWeight, color = watermelon)
        )
    }

    /**
     * Build offer info map from response offerInfo.
     */
    private fun buildOfferInfoMap(offerInfoList: List<PriceOfferInfo>?): Map<Long, PriceOfferInfo> {
        // Offers without an id are dropped, and for a duplicated id the last entry wins.
        if (offerInfoList == null) return emptyMap()
        return offerInfoList
            .filter { it.offerId != null }
            .associateBy { it.offerId!! }
    }

    /**
     * Build personalized price text and suffix for guest and signed-in users.
     */
    private fun buildPersonalizedPrice(
        priceInfo: YourPriceInfoResponse,
        offerInfoMap: Map<Long, PriceOfferInfo>,
        ypEligDBVal: String?
    ): Pair<String, String> {
        // A product with no Your Price gets an empty pair, which leaves the sale and regular
        // sections bold.
        val yourPriceInfo = priceInfo.yourPriceInfo ?: return Pair("", "")
        val personalizedPrice = yourPriceInfo.yourPrice ?: return Pair("", "")
        val yourPriceOffers = yourPriceInfo.yourPriceOffers ?: emptyList()

        // Offer ids that are missing from the map add no codes; the codes keep offer order and are
        // de-duplicated.
        val offerIds = yourPriceOffers.mapNotNull { it.offerId }
        val promoCodes = offerIds
            .flatMap { offerInfoMap[it]?.promoCodes ?: emptyList() }
            .distinct()

        val app = MelvivexPhoneApplication.getInstance()
        val isSignedIn = app.authComponent.isSignedIn()
        val walletOfferInfos = app.preferenceHelper.walletOfferInfos!!

        // The classification is worked out for every user but only read on the signed-in path.
        val offerClassification = classifyOffers(offerIds, offerInfoMap, walletOfferInfos)

        val priceString = if (!isSignedIn) {
            buildGuestSuffix(promoCodes, ypEligDBVal)
        } else {
            buildSignedInSuffix(promoCodes, ypEligDBVal, offerClassification)
        }

        // The price is formatted as US currency, e.g. 12.5 → "$12.50".
        return Pair(formatPrice(personalizedPrice), priceString)
    }

    private fun buildGuestSuffix(
        promoCodes: List<String>,
        ypEligDBVal: String?
    ): String {
        // With no promo codes, guests always get this suffix, whatever the eligibility value.
        if (promoCodes.isEmpty()) return " with coupon(s)"

        // Two codes read "A and B"; three or more read "A, B, C"; a single code stands alone.
        val formattedPromoCodes =
            if (promoCodes.size == 2) promoCodes.joinToString(" and ") else promoCodes.joinToString(", ")
        val normalizedYpEligDBVal = ypEligDBVal?.lowercase()

        // Only the "eligible for your price" case lacks the leading space. The "only show offers"
        // text starts with "Save more with", which hides the Your Price text in
        // buildYourPriceConfigs.
        return when {
            normalizedYpEligDBVal == "eligible for your price" -> {
                "with code $formattedPromoCodes"
            }

            normalizedYpEligDBVal == "only show offers" -> {
                "Save more with $formattedPromoCodes"
            }

            else -> {
                " with code $formattedPromoCodes"
            }
        }
    }

    private fun buildSignedInSuffix(
        promoCodes: List<String>,
        ypEligDBVal: String?,
        offerClassification: OfferClassification
    ): String {
        val formattedPromoCodes =
            if (promoCodes.size == 2) promoCodes.joinToString(" and ") else promoCodes.joinToString(", ")
        val normalizedYpEligDBVal = ypEligDBVal?.lowercase()

        val isEligibleForYourPrice = normalizedYpEligDBVal == "eligible for your price"
        val isOnlyShowOffers = normalizedYpEligDBVal == "only show offers"

        // ALL_PRORATED and MIXED_PRORATED return fixed text regardless of eligibility; the other
        // classes return an empty suffix unless the eligibility value is one of the two recognised
        // labels, compared case-insensitively.
        return when (offerClassification) {
            OfferClassification.ALL_PRORATED -> {
                "Save more with coupon(s)"
            }

            OfferClassification.ALL_GPO -> {
                when {
                    isEligibleForYourPrice -> "with code $formattedPromoCodes"
                    isOnlyShowOffers -> "Save more with $formattedPromoCodes"
                    else -> ""
                }
            }

            OfferClassification.GPO_MIXED_PRORATED -> {
                when {
                    isEligibleForYourPrice -> "with code $formattedPromoCodes + save more"
                    isOnlyShowOffers -> "Save more with $formattedPromoCodes + save more"
                    else -> ""
                }
            }

            OfferClassification.MIXED_PRORATED -> {
                "with coupon + save more"
            }

            OfferClassification.NONE -> {
                when {
                    isEligibleForYourPrice -> "with coupon(s)"
                    isOnlyShowOffers -> "Save more with coupon(s)"
                    else -> ""
                }
            }
        }
    }

    private fun classifyOffers(
        offerIds: List<Long>,
        offerInfoMap: Map<Long, PriceOfferInfo>,
        walletOfferInfos: List<WalletOfferInfo>
    ): OfferClassification {
        // No offers at all → NONE.
        if (offerIds.isEmpty()) return OfferClassification.NONE

        // Ids absent from the offer map are ignored, so the counts below compare against the
        // matched offers only.
        val matchedOffers = offerIds.mapNotNull { offerInfoMap[it] }
        val proratedCount = matchedOffers.count { it.discount?.prorated == true }
        // An offer counts as GPO when a wallet entry carries its numeric id as a string and its
        // type code is exactly "GPO"; one offer can count as both GPO and prorated.
        val gpoCount = matchedOffers.count { offerInfo ->
            walletOfferInfos.any { walletOfferInfo ->
                walletOfferInfo.offerId != null &&
                    walletOfferInfo.offerId == offerInfo.offerId?.toString() &&
                    "GPO" == walletOfferInfo.typeCode
            }
        }

        // The order of the checks matters. With three matched offers, one GPO and one prorated
        // give GPO_MIXED_PRORATED, one GPO alone gives ALL_GPO, and two prorated give
        // MIXED_PRORATED. If no id matched, both counts equal size 0, so the result is
        // ALL_PRORATED, not NONE.
        return when {
            proratedCount == matchedOffers.size -> OfferClassification.ALL_PRORATED
            gpoCount == matchedOffers.size -> OfferClassification.ALL_GPO
            gpoCount > 0 && proratedCount > 0 -> OfferClassification.GPO_MIXED_PRORATED
            gpoCount > 0 -> OfferClassification.ALL_GPO
            proratedCount > 0 -> OfferClassification.MIXED_PRORATED
            else -> OfferClassification.NONE
        }
    }

    /**
     * The match ignores case; a null or unknown display type gives no label.
     */
    private fun deriveRegularLabel(displayType: String?): String = when (displayType?.uppercase()) {
        "REGULAR" -> "Reg."
        "ORIGINAL" -> "Orig."
        else -> ""
    }

    /**
     * A new US-locale formatter is made on each call, so the output does not depend on the device
     * locale.
     */
    private fun formatPrice(price: Double): String = NumberFormat.getCurrencyInstance(Locale.US).format(price)

    /**
     * Make a Your Price call through the search manager.
     * Builds the product SKU map from the requests and makes the call.
     */
    private suspend fun createRequestAndMakeYourPriceCall(
        yourPriceProductRequests: List<YourPriceProductRequest>
    ): YourPriceResponse? {
        val yourPriceManager = searchManager.get()

        return try {
            // The map is cleared before adding this batch, so SKUs from an earlier call are not
            // priced again; clear, add and fetch must run in this order.
            yourPriceManager.clearSkuMap()
            // Build the product SKU map from the request
            for (productRequest in yourPriceProductRequests) {
                AppLogger.logDebug(TAG, "Setting up product SKU map for chat: ${productRequest.extensions}")
                yourPriceManager.addProductSkus(productRequest.productId, productRequest.skuIds)
            }

            // suspendCoroutine turns the callback into a suspending result: success resumes with
            // the response and failure resumes with null.
            suspendCoroutine { continuation ->
                yourPriceManager.fetchYourPriceWithCallback(0, object : YourPriceCallback {
                    override fun onSuccess(response: YourPriceResponse) {
                        AppLogger.logDebug(TAG, "Your Price response received ${response.products?.size ?: 0} products")
                        continuation.resume(response)
                    }

                    override fun onFailure(errorMessage: String) {
                        AppLogger.logError(TAG, "Your Price call failed: $errorMessage")
                        continuation.resume(null)
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown while preparing or starting the call are logged and become a null
            // response.
            AppLogger.logError(TAG, "Error in Your Price call: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "ChatCustomPriceProvider"
    }
}
