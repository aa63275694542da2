/*
 * Turns cart, checkout, order-confirmation and saved-for-later response models into the UI data
 * objects the screens bind to, and also builds the place-order request and purchase analytics
 * payloads. The object keeps no per-cart state: it has only shared date formatters and a
 * store-hour setting read once from configuration. buildPackageUiData is the central step, and its
 * list of CartPackageUIData feeds buildItemsToShip, buildIncentiveInfo, buildOrderItemModels,
 * buildPickupStoreInfo and sendPurchaseAttribution, so it has to run before them. Private helpers
 * handle null-tolerant sub-mapping, date and store-hour formatting, and lookups against the cart's
 * address details. Several builders read the application instance, configuration, stored
 * preferences or the current clock, so the same input can give different output depending on when
 * and where it is called.
 */
package app.cart

import apptentive.com.android.util.isNotNullOrEmpty
import app.checkout.ui.ApplicableGiftCardUI
import app.checkout.ui.BillingAddressUIData as BillingAddressUIData2
import app.checkout.ui.EventKcUIData
import app.checkout.ui.EveryDayKcUIData
import app.checkout.ui.ItemsToShipUIData
import app.checkout.ui.MelvivexCashEarningsUIData
import app.checkout.ui.MelvivexCashUIData
import app.checkout.ui.OrderConfirmationData
import app.checkout.ui.OrderConfirmationOmniture
import app.checkout.ui.OrderConfirmationUIData
import app.checkout.ui.OutOfStockCartItem
import app.checkout.ui.OutOfStockCartItems
import app.checkout.ui.PaymentUIData
import app.checkout.ui.PickupStoreWithAlternativeContactInformationUIData
import app.checkout.ui.ProfileUIData
import app.checkout.ui.PurchaseEarningUIData
import app.checkout.ui.SFLUIItem
import app.checkout.ui.ShippingAddressUIData
import app.checkout.ui.StorePickupUIData as StorePickupUiData
import app.checkout.ui.UserUIData
import com.melvivex.deeplinkanalytics.constants.AttributionEvent
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartPackageUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.EGiftInfoUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.FullFillmentType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AlternatePickupDetails
import com.melvivex.mcommerce.opal.cart_and_checkout.data.AvailableShippingMethods
import com.melvivex.mcommerce.opal.cart_and_checkout.data.BillingAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartItems
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CartJsonData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.EventKc
import com.melvivex.mcommerce.opal.cart_and_checkout.data.EveryDayKc
import com.melvivex.mcommerce.opal.cart_and_checkout.data.FulfillmentItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GiftInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.Image
import com.melvivex.mcommerce.opal.cart_and_checkout.data.Items
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MelvivexCash
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MelvivexCashEarnings
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MethodObject
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MoreOptionData
import com.melvivex.mcommerce.opal.cart_and_checkout.data.NuData3DS
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OrderConfirmResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SFLResponse
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipmentInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShippingAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.TextNotification
import com.melvivex.mcommerce.opal.cart_and_checkout.data.WorkingHours
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.PaymentIncompleteReason
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.common.util.StoreUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import app.ext.DateFormatter
import app.ext.parseDate
import app.ui.dimens.DeviceIdentity
import kotlinx.coroutines.flow.MutableStateFlow
import receipt.OrderItemSummary
import app.cart.ordersummary.OrderSummaryData
import pickup.PickupPerkUIData
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Every builder returns a new UI object and never keeps the response it was given. The only
 * exceptions are buildPaymentUiState, which can write into the state flow passed to it, and
 * buildPickupStoreInfo, which writes a date label into the item objects it receives.
 */
object CartUiMapper {
    /**
     * The formatter instances are shared by every call and use the device's default locale and
     * time zone. Produces month abbreviation plus two-digit day for the ship-range text in
     * buildItemsToShip.
     */
    private val shortDateFormat = SimpleDateFormat("MMM dd")
    /**
     * Parses the raw package min/max dates in buildItemsToShip; the pattern requires a four-digit
     * fraction field followed by a zone designator.
     */
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS z")
    /**
     * Reads the 24-hour store opening and closing times, such as "21:00:00", that arrive in
     * WorkingHours.
     */
    private val storeTimeFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * Renders a parsed store time in 12-hour form with an AM/PM marker, so "21:00:00" read by
     * storeTimeFormat prints as "9:00PM".
     */
    private val storeDisplayTimeFormat = SimpleDateFormat("h:mma")
    /**
     * Read once when the object is first initialised, so later configuration changes are not seen.
     * It falls back to 2 when the config or the field is missing, and both getStoreCloseLabel and
     * the BOPUS branch of getShippingDeliveryLabel compare against it.
     */
    private val bopusStoreTimeHours: Long =
        ConfigurationUtils.safeGetConfig()?.bopusConfigurableStoreTime ?: 2L

    /**
     * Null in, null out; otherwise a one-to-one field copy, except that the source's earn field is
     * stored under the UI name eventRewardCashEarn.
     */
    private fun mapEventKc(eventKc: EventKc?): EventKcUIData? {
        if (eventKc == null) return null
        return EventKcUIData(
            eventRewardCashEarn = eventKc.eventMelvivexCashEarn,
            spendAwayEvent = eventKc.spendAwayEvent,
            eventEarnTrackerBalance = eventKc.eventEarnTrackerBalance,
            eventEarnPeriodEndDate = eventKc.eventEarnPeriodEndDate,
            spendThresholdforEventKc = eventKc.spendThresholdforEventKc,
            earnThresholdforEventKc = eventKc.earnThresholdforEventKc,
            redemptionStartDate = eventKc.redemptionStartDate,
            redemptionEndDate = eventKc.redemptionEndDate
        )
    }

    /**
     * Same null-passthrough pattern as mapEventKc, copying each of the eleven percentage,
     * threshold, delta and upsell values unchanged.
     */
    private fun mapEveryDayKc(everyDayKc: EveryDayKc?): EveryDayKcUIData? {
        if (everyDayKc == null) return null
        return EveryDayKcUIData(
            everydayKccPercentage = everyDayKc.everydayKccPercentage,
            everydayNonKccPercentage = everyDayKc.everydayNonKccPercentage,
            spendAwayEverydayNonKcc = everyDayKc.spendAwayEverydayNonKcc,
            updatedEarnTrackerBal = everyDayKc.updatedEarnTrackerBal,
            spendAwayEverydayKcc = everyDayKc.spendAwayEverydayKcc,
            everydayKCDelta = everyDayKc.everydayKCDelta,
            earnTrackerThreshold = everyDayKc.earnTrackerThreshold,
            everydayEarnKcc = everyDayKc.everydayEarnKcc,
            everydayEarnNonKcc = everyDayKc.everydayEarnNonKcc,
            everydayKccUpsellAmount = everyDayKc.everydayKccUpsellAmount,
            everydayNonKccUpsellAmount = everyDayKc.everydayNonKccUpsellAmount
        )
    }

    /**
     * Nests the two sub-mappers, so everyDayKc and eventKc in the result are each null
     * independently, whenever the matching source part is null.
     */
    private fun mapMelvivexCashEarnings(earnings: MelvivexCashEarnings?): MelvivexCashEarningsUIData? {
        if (earnings == null) return null
        return MelvivexCashEarningsUIData(
            earnPeriod = earnings.earnPeriod,
            loyaltySystem = earnings.loyaltySystem,
            hasKcc = earnings.hasKcc,
            everyDayKc = mapEveryDayKc(earnings.everyDayKc),
            eventKc = mapEventKc(earnings.eventKc)
        )
    }

    private fun mapMelvivexCash(cash: MelvivexCash?): MelvivexCashUIData? {
        if (cash == null) return null
        return MelvivexCashUIData(
            qualificationAmount = cash.qualificationAmount.toDouble(),
            earnAmount = cash.earnAmount.toDouble(),
            currentPurchaseEarnAmount = cash.currentPurchaseEarnAmount.toDouble(),
            awayAmount = cash.awayAmount.toDouble()
        )
    }

    /**
     * Always returns exactly two strings: index 0 is today's hours sentence and index 1 is
     * tomorrow's. A slot stays "" when no entry's day name matches, and when several entries match
     * the same day the last one wins.
     */
    private fun buildStoreHoursText(storeHours: List<WorkingHours>?): List<String> {
        // Both slots are pre-filled so the index assignments below cannot go out of range, even
        // for a null or empty hours list.
        val displayList = arrayListOf("", "")

        storeHours?.forEach {
            if (it.isOpenToday()) {
                // A null opening time becomes an empty string inside the sentence rather than
                // dropping the sentence, so the text can read "Open from  to 9:00PM today".
                val openTimeParsed = it.openTime?.let { time ->
                    storeTimeFormat.parse(time)?.let { date -> storeDisplayTimeFormat.format(date) } ?: ""
                } ?: ""
                val closeTimeParsed = it.closeTime?.let { time ->
                    storeTimeFormat.parse(time)?.let { date -> storeDisplayTimeFormat.format(date) } ?: ""
                } ?: ""
                // With openTime "10:00:00" and closeTime "21:00:00" this yields "Open from 10:00AM
                // to 9:00PM today".
                displayList[0] = "Open from $openTimeParsed to $closeTimeParsed today"
            }

            // A separate if rather than else: one entry cannot match both checks because today's
            // and tomorrow's day names always differ, but each entry is tested against both.
            if (it.isOpenTomorrow()) {
                val openTimeParsed = it.openTime?.let { time ->
                    storeTimeFormat.parse(time)?.let { date -> storeDisplayTimeFormat.format(date) } ?: ""
                } ?: ""
                val closeTimeParsed = it.closeTime?.let { time ->
                    storeTimeFormat.parse(time)?.let { date -> storeDisplayTimeFormat.format(date) } ?: ""
                } ?: ""
                displayList[1] = "Open from $openTimeParsed to $closeTimeParsed tomorrow"
            }
        }
        return displayList
    }

    /**
     * Returns "Tomorrow" when the rounded-up hours until closing are at most bopusStoreTimeHours,
     * otherwise "Today". Example with the default of 2: at 18:10 a store closing at 21:00:00 is 3
     * hours away, giving "Today"; at 19:30 it is 2 hours away, giving "Tomorrow".
     */
    private fun getStoreCloseLabel(closeTime: String?): String {
        try {
            // A null close time skips the comparison and falls through to "Today". A blank or
            // malformed string instead yields 0 hours from calculateHoursUntilClose, and because 0
            // is at most the threshold it gives "Tomorrow".
            val closeInHours = closeTime?.let { calculateHoursUntilClose(it) }
            if (closeInHours != null) {
                // A closing time already passed later in the day gives zero or a negative count,
                // which also satisfies this test and gives "Tomorrow".
                if (closeInHours <= bopusStoreTimeHours) {
                    return "Tomorrow"
                } else {
                    return "Today"
                }
            }
        } catch (e: Exception) {
            // Any failure is logged with its stack trace and the label defaults to "Today" below.
            AppLogger.logError("error", e.stackTraceToString())
        }
        return "Today"
    }

    // Whole hours (rounded up) from now until the given HH:mm:ss closing time;
    // a closing time up to 4 AM that has already passed counts as the next day.
    private fun calculateHoursUntilClose(closeTime: String?): Long {
        // Null or blank input returns 0 before any parsing.
        if (closeTime.isNullOrBlank()) return 0L

        return try {
            // Requires exactly three colon-separated parts, so "21:00" returns 0.
            val parts = closeTime.split(":")
            if (parts.size != 3) return 0

            // A part that is not an integer returns 0. Values are not range-checked, and because
            // Calendar is lenient by default an hour such as 25 rolls over into the next day.
            val closeHour = parts[0].toIntOrNull() ?: return 0
            val closeMinute = parts[1].toIntOrNull() ?: return 0
            val closeSecond = parts[2].toIntOrNull() ?: return 0

            val now = System.currentTimeMillis()
            // The calendar starts from the current instant in the default time zone, and then only
            // the time-of-day fields are replaced, which keeps today's date.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = now
                set(Calendar.HOUR_OF_DAY, closeHour)
                set(Calendar.MINUTE, closeMinute)
                set(Calendar.SECOND, closeSecond)
                set(Calendar.MILLISECOND, 0)

                // Example: at 23:30 a close time of "01:00:00" is already past today, so it moves
                // to 01:00 tomorrow, 1.5 hours away, and the result is 2. A passed close time
                // after 04:00, such as 22:00 checked at 23:00, is not moved and gives a negative
                // difference.
                if (closeHour <= 4 && timeInMillis <= now) {
                    add(Calendar.DAY_OF_MONTH, 1)
                }
            }

            // Adding one hour minus a millisecond before the integer division rounds positive
            // differences up: exactly 2 hours gives 2, and 2 hours plus 1 second gives 3. Negative
            // differences truncate toward zero instead, so 1 hour in the past gives 0.
            val diffMillis = calendar.timeInMillis - now
            ((diffMillis + 3_600_000 - 1) / 3_600_000)
        } catch (e: Exception) {
            // Any unexpected exception is logged under its own tag and treated as 0 hours.
            AppLogger.logError("calculateStoreCloseTimeDifference", e.stackTraceToString())
            0L
        }
    }

    /**
     * Compares the entry's day string, ignoring case, with today's English day name from the
     * default Calendar; a null day or any exception gives false.
     */
    private fun WorkingHours.isOpenToday(): Boolean {
        return try {
            val currentDayName = getDayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
            this.day?.equals(currentDayName, ignoreCase = true) ?: false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Adding one day of the year handles the week and year wrap, so on Saturday this looks for
     * "Sunday".
     */
    private fun WorkingHours.isOpenTomorrow(): Boolean {
        return try {
            val calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
            val tomorrowName = getDayName(calendar.get(Calendar.DAY_OF_WEEK))
            this.day?.equals(tomorrowName, ignoreCase = true) ?: false
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Maps Calendar's day constants to the English names that WorkingHours.day is compared
     * against; any other value gives "NONE", which matches no normal day name.
     */
    private fun getDayName(dayOfWeek: Int): String {
        return when (dayOfWeek) {
            Calendar.SUNDAY -> "Sunday"
            Calendar.MONDAY -> "Monday"
            Calendar.TUESDAY -> "Tuesday"
            Calendar.WEDNESDAY -> "Wednesday"
            Calendar.THURSDAY -> "Thursday"
            Calendar.FRIDAY -> "Friday"
            Calendar.SATURDAY -> "Saturday"
            else -> "NONE"
        }
    }

    /**
     * Utils.getBestStoreInfo() is split on "|" and its second segment is compared with each store
     * address id; for "A|B" the match is the first address whose id equals "B". Returns null when
     * there are fewer than two segments, no address details, or no matching id.
     */
    private fun findSelectedStoreAddress(orderSummaryData: CartJsonData): StoreAddress? {
        val split = Utils.getBestStoreInfo().split("|")
        if (split.size > 1 && orderSummaryData.addressDetails != null) {
            orderSummaryData.addressDetails?.storeAddress?.let { addresses ->
                val matchingAddresses = addresses.filter { it.id == split[1] }
                if (matchingAddresses.isNotEmpty()) {
                    return matchingAddresses[0]
                }
            }
        }
        return null
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss.SSS" string and formats it as weekday abbreviation, month
     * abbreviation and two-digit day. A null input or a failed parse, where parseDate returns
     * null, gives "".
     */
    private fun formatDayOfWeek(date: String?): String {
        return date?.let {
            it.parseDate("yyyy-MM-dd HH:mm:ss.SSS")?.let { parsed -> DateFormatter.format(parsed, "E MMM dd") }
        } ?: ""
    }

    /**
     * Same parsing as formatDayOfWeek, but without the weekday and with an unpadded day, so day 5
     * prints as "5" rather than "05".
     */
    private fun formatShortDate(date: String?): String {
        return date?.let {
            it.parseDate("yyyy-MM-dd HH:mm:ss.SSS")?.let { parsed -> DateFormatter.format(parsed, "MMM d") }
        } ?: ""
    }

    /**
     * Collects per-line pricing and list details for the analytics record of one SKU. The returned
     * object keeps its defaults when the response is null, has no shipments, or has no line item
     * with that SKU.
     */
    private fun buildOrderLineItemInfo(
        orderConfirmationResponse: OrderConfirmResponse?,
        skuNumber: String
    ): OrderConfirmationData {
        val orderConfirmationData = OrderConfirmationData()
        // Only the first line item with the SKU, searched across every shipment and item status in
        // order, is used; later duplicates of the same SKU are ignored.
        if (orderConfirmationResponse?.shipmentDetails?.isNotEmpty() == true) {
            // First line item across all shipments with the given SKU
            val matchingItem = orderConfirmationResponse.shipmentDetails
                .asSequence()
                .flatMap { it.itemsDetails.itemStatus.asSequence() }
                .flatMap { it.lineItems.asSequence() }
                .firstOrNull { lineItem -> lineItem.skuNumber == skuNumber }

            // Missing shipping cost or tax becomes "" rather than "null".
            matchingItem?.let { lineItem ->
                orderConfirmationData.setItemShippingAmount(
                    lineItem.itemPriceInfo.shippingCost?.toString() ?: "")
                orderConfirmationData.setItemTaxAmount(lineItem.itemPriceInfo.itemTax?.toString() ?: "")

                // Order level promo (discount)
                lineItem.itemPriceInfo.orderDiscountShare?.toFloat()?.let { orderDiscountShare ->
                    orderConfirmationData.setOrderLevelPromoAmount(
                        if (orderDiscountShare > 0.0f) orderDiscountShare.toString() else "")
                }

                // Product specific line item discount
                var productSpecificLineItemDiscount = 0.0
                // Adds up positive discounts of offers typed "LID" only, so offers of 2.5 and 1.0
                // give "3.5". Null, zero and negative discounts and other offer types contribute
                // nothing, and a total of zero is written as "".
                lineItem.offerInfo?.forEach { it ->
                    if (it.offerType == "LID") {
                        it.offerDiscount?.let { discount: Double ->
                            if (discount > 0.0) {
                                productSpecificLineItemDiscount += discount
                            }
                        }
                    }
                }
                orderConfirmationData.setProductSpecificLineItemDiscount(
                    if (productSpecificLineItemDiscount > 0.0) productSpecificLineItemDiscount.toString() else "")

                // A line item with no collection id is recorded with the literal "not collection",
                // not an empty string.
                orderConfirmationData.setCollectionID(lineItem.collectionId ?: "not collection")
                orderConfirmationData.setIdOfSavedListing(lineItem.listInfo?.listId ?: "")
            }
        }

        return orderConfirmationData
    }

    /**
     * Returns a mutable list with zero or one product id, because buildMoreOptions appends later
     * items' ids to it when they share a ship-it-faster tile.
     */
    private fun getProductIds(cartItem: CartItems): ArrayList<String> {
        val productIds = ArrayList<String>()
        cartItem.productId?.let { productIds.add(it) }
        return productIds
    }

    /**
     * Same zero-or-one pattern as getProductIds, holding the item's image so more images can be
     * appended for the same tile.
     */
    private fun getItemImages(cartItem: CartItems): ArrayList<Image> {
        val imageList = ArrayList<Image>()
        cartItem.itemProperties?.image?.let { imageList.add(it) }
        return imageList
    }

    /**
     * Price-range text for an expedited method: the configured value for TDD, SDD or ODD, or the
     * built-in range when the config or field is missing. Any other code, including null, returns
     * "".
     */
    private fun getCncShippingPrice(shippingMethod: String?): String {
        return when (shippingMethod) {
            "TDD" -> ConfigurationUtils.safeGetConfig()?.cncShippingPricesTDD
                ?: "$9.95 - $19.95"

            "SDD" -> ConfigurationUtils.safeGetConfig()?.cncShippingPricesSDD
                ?: "$9.95 - $14.95"

            "ODD" -> ConfigurationUtils.safeGetConfig()?.cncShippingPricesODD
                ?: "$14.95 - $29.95"

            else -> return ""
        }
    }

    /**
     * Zero-or-one SKU list, extended in place in buildMoreOptions like the id and image lists.
     */
    private fun getSkuIds(cartItem: CartItems): ArrayList<String> {
        val skuIds = ArrayList<String>()
        cartItem.skuId?.let { skuIds.add(it) }
        return skuIds
    }

    /**
     * Adds the fee amounts of every tax-fee entry of every cart item. Null amounts count as 0 and
     * items without a fee list are skipped; each item's fees are summed as Double and then added
     * as Float, so fees of 1.25 and 0.75 add 2.0.
     */
    private fun sumTaxFees(cartItems: List<CartItems>?): Float {
        var totalTaxFee = 0.0f
        if (cartItems != null) {
            for (item in cartItems) {
                item.taxFee?.let { taxFeeList ->
                    // Sum all TaxFee amounts (feeAmount is Double?)
                    val itemTaxFee = taxFeeList.sumOf { taxFeeElement ->
                        taxFeeElement.feeAmount ?: 0.0
                    }
                    totalTaxFee += itemTaxFee.toFloat()
                }
            }
        }
        return totalTaxFee
    }

    /**
     * True as soon as any shipment, taken in order, has an offer flagged eliteFreeShipping. It is
     * false when no shipment has such an offer or every shippingOffers list is null.
     */
    private fun hasEliteFreeShipping(shipmentInfo: List<ShipmentInfo>): Boolean {
        for (item in shipmentInfo) {
            val filteredOffers = item.shippingOffers?.filter { offer -> offer.eliteFreeShipping }
            val firstOffer = filteredOffers?.firstOrNull()
            if (firstOffer != null) {
                return firstOffer.eliteFreeShipping
            }
        }
        return false
    }

    /**
     * Always returns a non-null holder. A null cart gives an empty item list and leaves cartId
     * unset, and each out-of-stock entry copies id, SKU, product, quantity and properties.
     */
    fun buildOutOfStockCartItems(cartJsonData: CartJsonData?): OutOfStockCartItems {
        val outOfStockItems = ArrayList<OutOfStockCartItem>()
        val outOfStockCartItems = OutOfStockCartItems()
        if (cartJsonData != null) {
            for (item in cartJsonData.cartOOSItems) {
                outOfStockItems.add(
                    OutOfStockCartItem(
                        item.cartItemId,
                        item.skuId,
                        item.productId,
                        item.quantity,
                        item.itemProperties
                    )
                )
            }
            outOfStockCartItems.cartId = cartJsonData.cartId
        }
        outOfStockCartItems.outOfStockItems = outOfStockItems
        return outOfStockCartItems
    }

    /**
     * Builds one CartPackageUIData per response package, in response order. The fulfillment type
     * string is matched case-insensitively to EMAIL, PICKUP, BOSS or HARDGOOD, and any other or
     * null value keeps the type's default. Package item ids are then resolved against cartItems,
     * and a final pass flags smart-cart items.
     */
    fun buildPackageUiData(cartJsonData: CartJsonData): ArrayList<CartPackageUIData> {
        val cartPackageList = ArrayList<CartPackageUIData>()
        // For each package inside package list
        for (packages in cartJsonData.packages) {
            // Every package carries the cart id, so later builders such as buildItemsToShip and
            // buildOrderItemModels can read it from the package alone.
            val cartPackageUIData =
                CartPackageUIData(cartId = cartJsonData.cartId)

            if (packages.fulfillmentType != null && packages.fulfillmentType.equals(
                    "EMAIL",
                    ignoreCase = true
                )
            ) {
                // Recipient name and email are set only when the package has eGift info; otherwise
                // eGiftInfo keeps its default.
                cartPackageUIData.fulfillmentType = FullFillmentType.EMAIL
                packages.eGiftInfo?.let { eGiftInfo ->
                    cartPackageUIData.eGiftInfo = EGiftInfoUIData(
                        recipientName = eGiftInfo.recipientName,
                        recipientEmail = eGiftInfo.recipientEmail
                    )
                }
            } else if (packages.fulfillmentType != null && packages.fulfillmentType.equals(
                    "PICKUP",
                    ignoreCase = true
                )
            ) {
                cartPackageUIData.fulfillmentType = FullFillmentType.PICKUP
                // The package's storeID is matched case-insensitively against the address id,
                // while storeId is then taken from the store's separate storeId field. If several
                // addresses match, the last one's values remain.
                cartJsonData.addressDetails?.storeAddress?.forEach { store ->
                    if (packages.storeID != null && packages.storeID.equals(
                            store.id,
                            ignoreCase = true
                        )
                    ) {
                        cartPackageUIData.storeId = store.storeId
                        cartPackageUIData.storeName = store.storeName
                        cartPackageUIData.storeCity = store.city
                        cartPackageUIData.storeState = store.state

                        // Pickup label from today's closing time
                        store.workingHourDetails?.let { workingHourDetails ->
                            workingHourDetails.workingHours.forEach { workingHour ->
                                if (workingHour.isOpenToday()) {
                                    cartPackageUIData.pickupTime = getStoreCloseLabel(workingHour.closeTime)
                                }
                            }
                        }
                    }
                }
            } else if (packages.fulfillmentType != null && packages.fulfillmentType.equals(
                    "BOSS",
                    ignoreCase = true
                )
            ) {
                cartPackageUIData.fulfillmentType = FullFillmentType.BOSS
                // Same store lookup as PICKUP, but BOSS packages get no pickupTime label.
                cartJsonData.addressDetails?.storeAddress?.forEach { store ->
                    if (packages.storeID != null && packages.storeID.equals(
                            store.id,
                            ignoreCase = true
                        )
                    ) {
                        cartPackageUIData.storeId = store.storeId
                        cartPackageUIData.storeName = store.storeName
                        cartPackageUIData.storeCity = store.city
                        cartPackageUIData.storeState = store.state
                    }
                }
            } else if (packages.fulfillmentType != null && packages.fulfillmentType.equals(
                    "HARDGOOD",
                    ignoreCase = true
                )
            ) {
                cartPackageUIData.fulfillmentType = FullFillmentType.HARDGOOD
                // Uses the cart's postal code chain from getPostalCode, so this can be a stored
                // store code or a single space when no address is known.
                cartPackageUIData.zipCode = getPostalCode(cartJsonData)
            }
            // These fields are set for every package whatever its type. Min and max dates are kept
            // both as formatted text and as raw strings, because buildItemsToShip parses the raw
            // ones.
            cartPackageUIData.apply {
                showCutoffMessage = packages.showCutoffMessage
                shippingCutOffMessage = packages.shippingCutOffMessage
                shippingCutOffDate = packages.shippingCutOffDate
                shippingMinDateWithDayOfWeek = formatDayOfWeek(packages.minDate)
                shippingMinDateWithoutDayOfWeek = formatShortDate(packages.minDate)
                shippingMaxDateWithDayOfWeek = formatDayOfWeek(packages.maxDate)
                shippingMaxDateWithoutDayOfWeek = formatShortDate(packages.maxDate)
                shippingMinDateUnFormatted = packages.minDate
                shippingMaxDateUnFormatted = packages.maxDate
                optimizedDeliveryDate = formatDayOfWeek(packages.optimizedDeliveryDate)
                // Only the first warning is inspected; the same code in a later warning does not
                // mark the package.
                isPackagePFA =
                    packages.warnings.isNotEmpty() && packages.warnings[0].code == "CANNOT_SHIP_TO_GIVEN_ADDRESS_006"
            }

            // For each item inside the package
            for (packageItem in packages.packageItems) {
                val cartPackageItem = CartItemUiData()
                for (item in cartJsonData.cartItems) {
                    // Ids are compared ignoring case; if more than one cart item matches, the
                    // later one's values overwrite the earlier ones in the same entry.
                    if (packageItem.equals(item.cartItemId, ignoreCase = true)) {
                        cartPackageItem.apply {
                            // Package-level type, dates and pickup label are copied down so item
                            // rows can render without their package.
                            fulfillmentType = cartPackageUIData.fulfillmentType
                            deliveryMethod = packages.deliveryMethod
                            cartItemId = item.cartItemId
                            itemProperties = item.itemProperties
                            itemType = item.itemType
                            itemPriceInfo = item.itemPriceInfo
                            productId = item.productId
                            skuId = item.skuId
                            quantity = item.quantity
                            shippingMinDateWithDayOfWeek =
                                cartPackageUIData.shippingMinDateWithDayOfWeek
                            shippingMaxDateWithDayOfWeek =
                                cartPackageUIData.shippingMaxDateWithDayOfWeek
                            pickupTime = cartPackageUIData.pickupTime
                            // Missing inventory info means the quantity cannot be increased.
                            quantityIncAllowed = item.inventoryInfo?.quantityIncAllowed ?: false
                            maximumAllowedQuantity = item.maximumAllowedQuantity
                        }

                        // Determine inventory limit based on fulfillment type
                        when (cartPackageUIData.fulfillmentType) {
                            FullFillmentType.PICKUP -> {
                                cartPackageItem.invOnHandQtyLimit =
                                    item.inventoryInfo?.invOnHandQtyBopus
                            }

                            FullFillmentType.BOSS -> {
                                cartPackageItem.invOnHandQtyLimit =
                                    item.inventoryInfo?.invOnHandQtyBoss
                            }

                            FullFillmentType.HARDGOOD -> {
                                cartPackageItem.invOnHandQtyLimit =
                                    item.inventoryInfo?.invOnHandQtyShip
                            }

                            else -> cartPackageItem.invOnHandQtyLimit = 0
                        }

                        cartPackageItem.apply {
                            isClearance = item.storeClearance ?: false
                            promoInfo = item.promoInfo
                            offerInfo = item.offerInfo
                            surchargePriceInfo = item.surchargePriceInfo
                            eGiftInfo = item.eGiftInfo
                            // Both a non-empty additional-info id and the type "registry" are
                            // required; buildMoreOptions repeats the same test for its fulfillment
                            // items.
                            isBabyRegistryItem =
                                item.additionalInfo?.id?.isNotNullOrEmpty() == true && item.additionalInfo?.type == "registry"
                            // As with package warnings, only the first item error's code is
                            // checked.
                            isPFAItem = item.cartItemErrors.isNotEmpty() && item.cartItemErrors[0].code == "ERR_CART_034"
                            // Depends only on membership in toggleItems, unlike
                            // isSmartCartEligible below, which also needs the eligibility and
                            // showModule flags.
                            isPickupPerkEligible = cartJsonData.incentiveDetails?.toggleItems?.contains(item.cartItemId) == true
                        }
                    }
                }
                cartPackageUIData.packageCartItems.add(cartPackageItem)
            }
            cartPackageList.add(cartPackageUIData)
        }

        // Handle incentive/smart cart logic
        cartJsonData.incentiveDetails?.let { incentiveDetails ->
            if (incentiveDetails.incentiveEligible && incentiveDetails.showModule) {
                // For each toggle id, matching items become smart-cart eligible only while the
                // incentive is not yet qualified; once it is qualified, no item is flagged.
                incentiveDetails.toggleItems?.forEach { cartItemId ->
                    for (cartPackage in cartPackageList) {
                        for (cartItem in cartPackage.packageCartItems) {
                            if (cartItemId == cartItem.cartItemId && !incentiveDetails.incentiveQualified) {
                                cartItem.isSmartCartEligible = true
                            }
                        }

                        // This HARDGOOD re-sort sits inside the toggle loop, so it happens once
                        // per toggle id and only when the incentive flags are on and toggleItems
                        // is non-null.
                        if (cartPackage.fulfillmentType == FullFillmentType.HARDGOOD &&
                            cartPackage.packageCartItems.size > 1
                        ) {
                            cartPackage.packageCartItems.sortWith(CartItemComparator())
                        }
                    }
                }
            }
        }

        return cartPackageList
    }

    /**
     * Builds the payment UI data. When the cart has no payment types, the existing
     * state is updated in place and its new value returned.
     */
    fun buildPaymentUiState(
        cartJsonData: CartJsonData?,
        existingPaymentUIData: MutableStateFlow<PaymentUIData>,
        incompleteInformation: Boolean,
        paymentIncompleteReason: PaymentIncompleteReason
    ): PaymentUIData {
        // A null paymentTypes, which includes a null cart, takes the in-place path. The existing
        // state is copied with the new totals and earnings, other fields such as the card list are
        // kept, and the new value reaches the flow's collectors.
        val paymentTypes = cartJsonData?.paymentTypes
        if (paymentTypes == null) {
            existingPaymentUIData.value = existingPaymentUIData.value.copy(
                payAmount = cartJsonData?.orderSummary?.total ?: 0.0f,
                everydayEarnNonKcc = cartJsonData?.purchaseEarnings?.melvivexCashEarnings?.everyDayKc?.everydayEarnNonKcc
                    ?: 0.0f,
                everydayKCDelta = cartJsonData?.purchaseEarnings?.melvivexCashEarnings?.everyDayKc?.everydayKCDelta
                    ?: 0.0f,
                everydayKccUpsellAmount = cartJsonData?.purchaseEarnings?.melvivexCashEarnings?.everyDayKc?.everydayKccUpsellAmount
                    ?: 0.0f,
                hasKcc = cartJsonData?.purchaseEarnings?.melvivexCashEarnings?.hasKcc
                    ?: false,
                isPaymentTypesNull = true
            )
            // In this branch incompleteInformation and paymentIncompleteReason are not applied, so
            // the state keeps its earlier values for them.
            return existingPaymentUIData.value
        }

        // When payment types exist, a fresh object is built and the passed state flow is left
        // untouched; publishing it is up to the caller.
        val paymentUIData = PaymentUIData(
            incompleteInformationForCheckout = incompleteInformation,
            paymentIncompleteReason = paymentIncompleteReason
        ).apply {
            isPaymentTypesNull = false
            payAmount = cartJsonData.orderSummary?.total ?: 0.0f
            everydayEarnNonKcc =
                cartJsonData.purchaseEarnings?.melvivexCashEarnings?.everyDayKc?.everydayEarnNonKcc ?: 0.0f
            everydayKCDelta =
                cartJsonData.purchaseEarnings?.melvivexCashEarnings?.everyDayKc?.everydayKCDelta ?: 0.0f
            everydayKccUpsellAmount = cartJsonData.purchaseEarnings?.melvivexCashEarnings?.everyDayKc?.everydayKccUpsellAmount
                ?: 0.0f
            hasKcc = cartJsonData.purchaseEarnings?.melvivexCashEarnings?.hasKcc ?: false
        }

        // A null hasMorePayments is treated as false.
        paymentUIData.hasMorePayments = paymentTypes.hasMorePayments ?: false

        // populate credit cards
        for (item in paymentTypes.creditCards) {
            val creditCardInfo = CreditCard(
                paymentId = item.paymentId,
                cvvRequired = item.cvvRequired,
                cardNum = item.cardNum,
                type = item.type,
                subType = item.subType,
                panLast4 = item.panLast4,
                nameOnCard = item.nameOnCard,
                expMonth = item.expMonth,
                expYear = item.expYear,
                appliedAmount = item.appliedAmount,
                isSelected = item.isSelected
            )

            if (item.isSelected) {
                paymentUIData.defaultCards.addFirst(creditCardInfo)
            } else {
                paymentUIData.defaultCards.addLast(creditCardInfo)
            }
        }

        // populate paypal
        for (item in paymentTypes.payPalList) {
            // PayPal entries reuse the CreditCard model, carrying the account email in cardNum and
            // leaving the card-only fields at their defaults.
            val creditCardInfo = CreditCard(
                paymentId = item.paymentId,
                cardNum = item.emailId,
                type = item.type,
                appliedAmount = item.appliedAmount,
                isSelected = item.isSelected
            )
            if (creditCardInfo.isSelected) {
                paymentUIData.defaultCards.addFirst(creditCardInfo)
            } else {
                paymentUIData.defaultCards.addLast(creditCardInfo)
            }
        }

        // populate venmo
        for (item in paymentTypes.venmoList) {
            // Venmo entries follow the same pattern as PayPal, and they are added after PayPal, so
            // a selected Venmo entry goes ahead of any selected PayPal entry.
            val creditCardInfo = CreditCard(
                paymentId = item.paymentId,
                cardNum = item.emailId,
                type = item.type,
                appliedAmount = item.appliedAmount,
                isSelected = item.isSelected
            )
            if (creditCardInfo.isSelected) {
                paymentUIData.defaultCards.addFirst(creditCardInfo)
            } else {
                paymentUIData.defaultCards.addLast(creditCardInfo)
            }
        }

        return paymentUIData
    }

    /**
     * The three-domain security flags, appIndicator, capcharev3 and podInfo "CHECKOUT" are fixed.
     * Only the cart id, version and notification URL come from the cart, and the application
     * instance must exist, because the !! throws otherwise.
     */
    fun buildPlaceOrderRequest(cartJsonData: CartJsonData): PlaceOrderRequest {
        return PlaceOrderRequest(
            cartId = cartJsonData.cartId,
            version = cartJsonData.version,
            nuData3DS = NuData3DS(
                notificationUrl = cartJsonData.nudataNotificationUrl,
                nuDataTokenSet = true,
                isJSEnabled = true,
                profilerSet = true
            ),
            appIndicator = true,
            capcharev3 = true,
            podInfo = "CHECKOUT",
            recaptchaV3SiteKey = MelvivexPhoneApplication.instance!!.getString(R.string.recaptcha_sitekey)
        )
    }

    /**
     * With no cart or no purchaseEarnings, a default PurchaseEarningUIData is returned instead of
     * null; loyaltyId is null when the nested rewards object is missing.
     */
    fun buildRewardsInfo(cartJsonData: CartJsonData?): PurchaseEarningUIData {
        return cartJsonData?.purchaseEarnings?.let { response ->
            PurchaseEarningUIData(
                loyaltyId = response.rewards?.loyaltyId,
                loyaltyPilotUser = response.loyaltyPilotUser,
                elite = response.elite,
                elitePreferredPaymentTypeSet = response.elitePreferredPaymentTypeSet,
                eliteCardOnProfile = response.eliteCardOnProfile,
                kccPreferredPaymentTypeSet = response.kccPreferredPaymentTypeSet,
                kccCardOnProfile = response.kccCardOnProfile,
                melvivexCash = mapMelvivexCash(response.melvivexCash),
                melvivexCashEarnings = mapMelvivexCashEarnings(response.melvivexCashEarnings),
                eliteFreeShippingEvent = response.eliteFreeShippingEvent,
                eligibleForBIRewards = response.eligibleForBIRewards
            )
        } ?: PurchaseEarningUIData()
    }

    /**
     * One summary row per cart item in cart order, with missing prices and quantity defaulted to 0
     * while labels and discount may stay null; a null cart gives an empty list.
     */
    fun buildOrderItems(cartJsonData: CartJsonData?): List<OrderItemSummary> {
        val orderItemsList = mutableListOf<OrderItemSummary>()

        cartJsonData?.cartItems?.forEach { item ->
            val uiItem = OrderItemSummary().apply {
                imageUrl = item.itemProperties?.image?.url
                productTitle = item.itemProperties?.productTitle
                regularPriceLabel = item.itemPriceInfo?.regularPriceLabel
                salePriceLabel = item.itemPriceInfo?.salePriceLabel
                regularExtendedPrice = item.itemPriceInfo?.regularExtendedPrice ?: 0.0f
                saleExtendedPrice = item.itemPriceInfo?.saleExtendedPrice ?: 0.0f
                grossPrice = item.itemPriceInfo?.grossPrice ?: 0.0f
                quantity = item.quantity ?: 0
                melvivexCashDiscount = item.melvivexCashInfo?.melvivexCashDiscount
                promoInfo = item.promoInfo
                offerInfo = item.offerInfo
            }
            orderItemsList.add(uiItem)
        }

        return orderItemsList
    }

    /**
     * When several billing addresses exist the last one is used; with none, an empty
     * BillingAddress is wrapped.
     */
    fun buildBillingInfo(
        cartJsonData: CartJsonData,
        isUserSignedIn: Boolean
    ): BillingAddressUIData2 {
        var billingAddress = BillingAddress()
        cartJsonData.addressDetails?.billingAddress?.forEach {
            billingAddress = it
        }
        return BillingAddressUIData2(billingAddress, isUserSignedIn)
    }

    /**
     * Signed-in users get the nested profile, or an empty profile when it is null. Guests get the
     * top-level contact fields plus the phone and enrollment flag. A null userData gives an empty
     * profile in either case.
     */
    fun buildUserInfo(
        cartJsonData: CartJsonData,
        isUserSignedIn: Boolean,
        isLinkedToLinkn: Boolean
    ): UserUIData {
        val userData = cartJsonData.userData
        val profileUIData: ProfileUIData = when {
            userData != null && isUserSignedIn -> {
                userData.profile?.let { profile ->
                    ProfileUIData(
                        profileId = profile.profileId,
                        firstName = profile.firstName,
                        lastName = profile.lastName,
                        loyaltyId = profile.loyaltyId,
                        emailId = profile.emailId,
                        loyaltyPointBalance = profile.loyaltyPointBalance,
                        optInIndicator = profile.optInIndicator,
                        accountStatus = profile.accountStatus,
                        storeNum = profile.storeNum
                    )
                } ?: ProfileUIData()
            }
            userData != null && !isUserSignedIn -> {
                ProfileUIData(
                    firstName = userData.firstName,
                    lastName = userData.lastName,
                    userPhoneNumber = userData.phoneNumber,
                    emailId = userData.emailId,
                    doesWantToBeEnrolledInRewards = userData.enrollLoyaltyAndSalesAlert
                )
            }
            else -> {
                ProfileUIData()
            }
        }

        return UserUIData(
            profile = profileUIData,
            isLinkedToLinkn = isLinkedToLinkn
        )
    }

    /**
     * Only the first shipping address is used, or an empty one when there is none. Registry
     * addresses are copied into a new mutable list, and the second argument is passed as a new
     * empty list.
     */
    fun buildShippingInfo(cartJsonData: CartJsonData, isUserSignedIn: Boolean): ShippingAddressUIData {
        val shippingAddress = cartJsonData.addressDetails?.shippingAddresses?.firstOrNull() ?: ShippingAddress()
        val registryAddress = cartJsonData.addressDetails?.registryAddress?.toMutableList() ?: mutableListOf()
        return ShippingAddressUIData(shippingAddress, ArrayList(), isUserSignedIn, registryAddress)
    }

    /**
     * For each cart item this builds two separate outputs. One is a FulfillmentItem listing the
     * delivery options offered for it; the other adds the item to a map keyed by expedited method
     * code that groups items into ship-it-faster tiles. A null cart yields an empty list, an empty
     * map and the postal code fallback.
     */
    fun buildMoreOptions(cartJsonData: CartJsonData?): MoreOptionData {
        val fulfillmentItemsList = ArrayList<FulfillmentItem>()
        val shipITFasterItem = mutableMapOf<String, ShipItFasterItem>()

        cartJsonData?.cartItems?.forEach { item ->
            val excludeFulfillmentOptionForItem =
                item.offerInfo?.filter { it.offerType == "GWP" && it.gwpPwpInfo != null }
                    ?.let { ArrayList(it) } ?: ArrayList()

            // Check item meets criteria for eligibility
            val itemTypeIsEligible = item.itemType != null && item.itemType != "VGC" && item.itemType != "LTL"
            val itemIsNotGWP = excludeFulfillmentOptionForItem.isEmpty()

            if (itemTypeIsEligible && itemIsNotGWP) {
                // The last positional argument is the same registry test used in
                // buildPackageUiData.
                val sflfulfillmentItem = FulfillmentItem(
                    null,
                    null,
                    null,
                    null,
                    item.productId,
                    item.itemProperties?.image?.url ?: "",
                    item.quantity,
                    item.itemProperties?.productSeoURL ?: "",
                    item.cartItemId,
                    item.skuId,
                    item.itemProperties?.productTitle,
                    cartJsonData.cartId,
                    item.additionalInfo?.id?.isNotNullOrEmpty() == true && item.additionalInfo?.type == "registry"
                )

                // The item's shipment is found by shipmentRefId, and only the first match is used
                // for the store lookup and the selected method.
                val shipmentInfoList = cartJsonData.shipmentInfo.filter { info ->
                    item.shippingInfo?.shipmentRefId == info.shipmentId
                }

                var storeAddressList = ArrayList<StoreAddress>()
                // The store is looked up only for PICKUP or BOSS shipments, by matching the
                // shipment's shippingAddressRefId with an address id.
                if (shipmentInfoList.isNotEmpty() && (shipmentInfoList[0].fulfillmentType == "PICKUP" || shipmentInfoList[0].fulfillmentType == "BOSS")) {
                    storeAddressList =
                        cartJsonData.addressDetails?.storeAddress?.filter { address -> shipmentInfoList[0].shippingAddressRefId == address.id }?.let { ArrayList(it) } ?: ArrayList()
                }

                // When no store came from the shipment, including for shipped items, the user's
                // selected store from findSelectedStoreAddress is attached if one is found.
                if (storeAddressList.isEmpty()) {
                    val store = findSelectedStoreAddress(cartJsonData)
                    if (store != null) {
                        storeAddressList.add(store)
                    }
                }

                item.shippingInfo?.availableShippingMethods?.let { shippingMethods ->
                    if (shippingMethods.any { it.methodCode != "undefined" }) {
                        for (shippingMethodData in shippingMethods) {
                            // A method counts as selected when its code equals the shipping method
                            // of the item's first matching shipment.
                            val isSelectedShippingMethod = shipmentInfoList.isNotEmpty() && shippingMethodData.methodCode == ((shipmentInfoList)[0].shippingMethod)
                            val productInventoryInfo = item.inventoryInfo
                            val itemQuantity = item.quantity ?: 0
                            // A method is offered when there is enough stock for the item's
                            // quantity in its channel; missing inventory counts as 0. Example:
                            // quantity 2 with ship stock 1 hides STD unless it is the selected
                            // method. TDD, SDD and ODD have no stock test, so they are offered
                            // only when selected.
                            val hasShipInventory = (shippingMethodData.methodCode == "STD"
                                || shippingMethodData.methodCode == "AKH")
                                    && (productInventoryInfo?.invOnHandQtyShip ?: 0) >= itemQuantity
                            val hasPickupInventory = shippingMethodData.methodCode == "BOPUS"
                                    && (productInventoryInfo?.invOnHandQtyBopus ?: 0) >= itemQuantity
                            val hasBossInventory = shippingMethodData.methodCode == "BOSS"
                                    && (productInventoryInfo?.invOnHandQtyBoss ?: 0) >= itemQuantity

                            if (hasShipInventory || hasPickupInventory || hasBossInventory || isSelectedShippingMethod) {
                                val sflfullfillmentOption = MethodObject(
                                    dateText = getShippingDeliveryLabel(shippingMethodData),
                                    isSelected = isSelectedShippingMethod,
                                    methodCode = shippingMethodData.methodCode,
                                    showAvailability = true,
                                    storeDetails = if (storeAddressList.isNotEmpty()) storeAddressList[0] else null
                                )
                                // STD and AKH fill the ship slot, TDD, SDD and ODD the expedited
                                // slot, and BOSS and BOPUS the pickup slot; a later method in the
                                // list overwrites an earlier one in the same slot, and unknown
                                // codes are dropped.
                                when (shippingMethodData.methodCode) {
                                    "STD" -> sflfulfillmentItem.methodShip = sflfullfillmentOption
                                    "AKH" -> sflfulfillmentItem.methodShip = sflfullfillmentOption
                                    "TDD" -> sflfulfillmentItem.expeditedShipData = sflfullfillmentOption
                                    "SDD" -> sflfulfillmentItem.expeditedShipData = sflfullfillmentOption
                                    "ODD" -> sflfulfillmentItem.expeditedShipData = sflfullfillmentOption
                                    "BOSS" -> sflfulfillmentItem.methodPickup = sflfullfillmentOption
                                    "BOPUS" -> sflfulfillmentItem.methodPickup = sflfullfillmentOption
                                }
                            }
                        }
                    }
                }
                // Every eligible item is added even when none of its methods passed, leaving all
                // three slots unset.
                fulfillmentItemsList.add(sflfulfillmentItem)
            }

            // Ship It Faster tile only for non-GWP items eligible for it
            item.shippingInfo?.availableShippingMethods?.let { shippingMethodsList ->
                if (shippingMethodsList.any { it.methodCode != "undefined" }) {
                    if (excludeFulfillmentOptionForItem.isEmpty()) {
                        if (item.eligibility?.shipItFaster == true) {
                            for (methodCode in shippingMethodsList) {
                                if (methodCode.methodCode == "ODD" || methodCode.methodCode == "TDD" || methodCode.methodCode == "SDD") {
                                    // When the tile already exists, only image, product id and SKU
                                    // are appended; the first item's subtitle and price stay.
                                    if (shipITFasterItem.containsKey(methodCode.methodCode) && shipITFasterItem[methodCode.methodCode] != null) {
                                        item.itemProperties?.image?.let { image ->
                                            shipITFasterItem[methodCode.methodCode]?.productImages?.add(
                                                image
                                            )
                                        }
                                        item.productId?.let { productId ->
                                            shipITFasterItem[methodCode.methodCode]?.productId?.add(
                                                productId
                                            )
                                        }
                                        item.skuId?.let { skuId -> shipITFasterItem[methodCode.methodCode]?.skuId?.add(skuId) }
                                    } else {
                                        val shippingMethodData = methodCode.methodCode

                                        shippingMethodData?.let {
                                            val shipITFasterItemTileSubTitle =
                                                if (methodCode.shippingCutOfMessage.isNullOrEmpty()) {
                                                    formatDayOfWeek(methodCode.maxDate)
                                                } else {
                                                    methodCode.shippingCutOffMessage
                                                }
                                            val productImageList: ArrayList<Image> = getItemImages(item)
                                            val productIdList: ArrayList<String> = getProductIds(item)
                                            val skuIdList: ArrayList<String> = getSkuIds(item)
                                            // The price range depends only on the method code, so
                                            // every item in a tile shares it.
                                            val priceDetail: String = getCncShippingPrice(methodCode.methodCode)
                                            shipITFasterItem[it] =
                                                ShipItFasterItem(skuIdList, productIdList, productImageList, shipITFasterItemTileSubTitle, priceDetail)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The postal code is always resolved, even for a null cart, so the result falls back to
        // stored values or " ".
        return MoreOptionData(fulfillmentItemsList, shipITFasterItem, getPostalCode(cartJsonData))
    }

    fun buildOrderConfirmation(
        orderId: String,
        isUserSignedIn: Boolean,
        orderConfirmDetail: OrderConfirmResponse
    ): OrderConfirmationUIData {
        // All line items of all shipments are flattened into one list, and one shipmentPriceInfo
        // is collected per shipment in the same order.
        val items = mutableListOf<Items>()
        val shipmentPriceInfoList = mutableListOf<Any>()
        // Collect every line item across all shipments
        for (shipment in orderConfirmDetail.shipmentDetails) {
            for (itemStatus in shipment.itemsDetails.itemStatus) {
                for (lineItem in itemStatus.lineItems) {
                    // Comma separated promo codes and tracking numbers
                    val promoBuilder = StringBuilder()
                    // Adds a comma only between elements, so codes A, B and C give "A,B,C" and a
                    // single code gives no comma.
                    val promoSize = lineItem.offerInfo?.size ?: 0
                    lineItem.offerInfo?.forEachIndexed { index, offer ->
                        promoBuilder.append(offer.promoCode)
                        if (promoSize > 1 && index + 1 < promoSize) {
                            promoBuilder.append(",")
                        }
                    }

                    val trackingBuilder = StringBuilder()
                    // Tracking numbers are joined the same way as promo codes; a null list gives
                    // "".
                    val trackingSize = lineItem.trackingnumbers?.size ?: 0
                    lineItem.trackingnumbers?.forEachIndexed { index, tracking ->
                        trackingBuilder.append(tracking.trackingNumber)
                        if (trackingSize > 1 && index + 1 < trackingSize) {
                            trackingBuilder.append(",")
                        }
                    }

                    items.add(
                        Items(
                            productId = lineItem.productId,
                            sku = lineItem.skuNumber,
                            price = lineItem.itemPriceInfo.saleUnitprice?.toString(),
                            quantity = lineItem.quantity.toString(),
                            isGift = lineItem.giftInfoDetails != null,
                            isOnSale = lineItem.itemPriceInfo.salePriceLabel != null,
                            salePrice = lineItem.itemPriceInfo.saleUnitprice?.toString()
                                ?: "",
                            bopus = lineItem.bopus,
                            promoCodes = promoBuilder.toString(),
                            trackingId = trackingBuilder.toString()
                        )
                    )
                }
            }

            shipmentPriceInfoList.add(shipment.shipmentPriceInfo)
        }

        val couponNumberList = StringBuilder()
        val kcArraySize = orderConfirmDetail.paymentDetails?.melvivexCashDetails?.size ?: 0
        var totalKCAmount = 0.0f
        orderConfirmDetail.paymentDetails?.melvivexCashDetails?.forEachIndexed { index, item ->
            val melvivexCashString = item.melvivexCashAmountUsed
            // Removing "$", "," and "-" turns "-$1,234.50" into "1234.50", so the total always
            // adds the absolute amount, 1234.5 here, whatever the sign.
            val melvivexCashRegex: Regex = "[$,-]".toRegex()
            val strippedKcAdjustedAmt: String? = melvivexCashString?.replace(melvivexCashRegex, "")
            val kcAdjustedAmt = strippedKcAdjustedAmt?.let { BigDecimal(it) }
            totalKCAmount += kcAdjustedAmt?.toFloat() ?: 0.0f
            // Coupon numbers are comma-joined in the same order as the amounts, with a comma only
            // between entries.
            couponNumberList.append(item.melvivexCashCouponNumber)
            if (kcArraySize > 1 && index + 1 < kcArraySize) {
                couponNumberList.append(",")
            }
        }

        var totalGCAmount = 0.0f
        // Gift card amounts are summed with the same stripping rule, but no card numbers are
        // collected.
        orderConfirmDetail.paymentDetails?.giftCardDetails?.forEach { item ->
            val giftCardString = item.giftCardAmountUsed
            val giftCardRegex: Regex = "[$,-]".toRegex()
            val strippedGcAdjustedAmt: String? = giftCardString?.replace(giftCardRegex, "")
            val gcAdjustedAmt = strippedGcAdjustedAmt?.let { BigDecimal(it) }
            totalGCAmount += gcAdjustedAmt?.toFloat() ?: 0.0f
        }

        val creditCardArraySize = orderConfirmDetail.paymentDetails?.creditCardDetails?.size ?: 0
        // "card" whenever any credit card detail exists, even alongside other tenders; otherwise
        // "cash", including orders paid only by gift card or stored cash.
        val cardOrCash = if (creditCardArraySize > 0) "card" else "cash"

        return OrderConfirmationUIData(
            orderId,
            orderConfirmDetail.userId,
            isUserSignedIn,
            items,
            cardOrCash,
            shipmentPriceInfoList,
            totalKCAmount.toString(),
            totalGCAmount.toString(),
            couponNumberList.toString()
        )
    }

    /**
     * Builds one ItemsToShipUIData per HARDGOOD package; other packages are skipped.
     * The date range carries the earliest minimum and latest maximum date seen so far.
     */
    fun buildItemsToShip(cartPackageUIDataList: List<CartPackageUIData>): List<ItemsToShipUIData> {
        val itemsToShipList = mutableListOf<ItemsToShipUIData>()

        // The earliest date starts a year ahead, the latest date starts now
        var adjustedMaxUnFormattedDate = Date()
        var adjustedMinUnFormattedDate = Calendar.getInstance().apply {
            this.time = Date()
            add(Calendar.YEAR, 1)
        }.time

        // Because the range variables live outside the loop, each HARDGOOD package shows the range
        // over itself and all HARDGOOD packages before it. Example: P1 from day 5 to day 7, then
        // P2 from day 3 to day 4, shows P1 as days 5 to 7 and P2 as days 3 to 7.
        for (cartPackage in cartPackageUIDataList) {

            if (cartPackage.fulfillmentType == FullFillmentType.HARDGOOD) {
                try {
                    // Process min date
                    cartPackage.shippingMinDateUnFormatted?.let { minDateStr ->
                        if (adjustedMinUnFormattedDate.after(
                                timestampFormat.parse(
                                    minDateStr
                                )
                            )
                        ) {
                            adjustedMinUnFormattedDate = timestampFormat.parse(minDateStr)
                        }
                    }

                    // Process max date
                    cartPackage.shippingMaxDateUnFormatted?.let { maxDateStr ->
                        if (adjustedMaxUnFormattedDate.before(
                                timestampFormat.parse(
                                    maxDateStr
                                )
                            )
                        ) {
                            adjustedMaxUnFormattedDate = timestampFormat.parse(maxDateStr)
                        }
                    }
                } catch (e: ParseException) {
                    AppLogger.logError("transformPackagesIntoItemsToShip", "exception: $e")
                }

                // The items are copied into a new list, so later adds or removals on the package
                // list do not change this entry.
                val items = ArrayList(cartPackage.packageCartItems)
                val minDate = shortDateFormat.format(adjustedMinUnFormattedDate)
                val maxDate = shortDateFormat.format(adjustedMaxUnFormattedDate)

                val itemsToShip = ItemsToShipUIData(
                    items,
                    minDate,
                    maxDate,
                    isPackagePFA = cartPackage.isPackagePFA,
                    storeId = cartPackage.storeId,
                    cartId = cartPackage.cartId,
                    calculatedShippingDate = cartPackage.getArrivalText()
                )
                itemsToShipList.add(itemsToShip)
            }
        }
        return itemsToShipList
    }

    /**
     * A null listItems gives an empty list; storeClearance is exposed as isClearance and the other
     * fields are copied by name.
     */
    fun mapSavedForLater(savedForLaterResponse: SFLResponse): ArrayList<SFLUIItem> {
        return ArrayList<SFLUIItem>().apply {
            savedForLaterResponse.listItems?.forEach { item ->
                add(
                    SFLUIItem(
                        itemId = item.listItemId,
                        skuId = item.skuId,
                        productId = item.productId,
                        quantity = item.quantity,
                        itemProperties = item.itemProperties,
                        itemType = item.itemType,
                        fulfillmentType = item.fulfillmentType,
                        inventoryInfo = item.inventoryInfo,
                        itemPriceInfo = item.itemPriceInfo,
                        upcCode = item.upcCode,
                        isClearance = item.storeClearance
                    )
                )
            }
        }
    }

    /**
     * One entry per gift card in response order; a null cart or gift card list gives an empty
     * list.
     */
    fun buildGiftCardInfo(cartJsonData: CartJsonData?): ArrayList<ApplicableGiftCardUI> {
        val giftCardList = ArrayList<ApplicableGiftCardUI>()
        cartJsonData?.paymentTypes?.giftCards?.forEach { giftCard ->
            var lastFourDigits = giftCard.giftCardNum ?: ""
            if (lastFourDigits.isNotEmpty()) {
                // Keeps the last four characters, so "ABCDEFGH" shows as "EFGH"; a null or empty
                // number stays "".
                lastFourDigits = lastFourDigits.substring(
                    lastFourDigits.length - 4, lastFourDigits.length
                )
            }
            val remainingBalance = giftCard.remainingBalance
            val itemKey = giftCard.giftCardItemKey
            val paymentId = giftCard.paymentId
            val isApplied = giftCard.applied
            val appliedAmount = giftCard.appliedAmount

            giftCardList.add(
                ApplicableGiftCardUI(
                    code4Digits = lastFourDigits,
                    giftCardItemKey = itemKey,
                    paymentId = paymentId,
                    amountAvailable = remainingBalance,
                    applied = isApplied,
                    appliedAmount = appliedAmount
                )
            )
        }
        return giftCardList
    }

    /**
     * The checks are ordered: BOPUS by clock, then the cut-off message, then the optimized date,
     * then the min/max range. The first one that applies decides the label.
     */
    fun getShippingDeliveryLabel(shippingMethodData: AvailableShippingMethods): String {
        if (shippingMethodData.methodCode == "BOPUS") {
            // Adds the configured store-time hours to the current hour and compares with the
            // configured cut-off hour, default 21. At 19:00 with 2 hours, 21 is not over 21,
            // giving "Today"; at 20:00, 22 gives "Tomorrow".
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + bopusStoreTimeHours
            val configurableStoreHour =
                ConfigurationUtils.safeGetConfig()?.bopusConfigurableStoreHour ?: 21L
            return if (hour > configurableStoreHour) "Tomorrow" else "Today"
        }

        if (shippingMethodData.showCutoffMessage) {
            // When the cut-off flag is set, its message is used even if it is null, in which case
            // the label is "".
            return shippingMethodData.shippingCutOffMessage ?: ""
        }

        if (!shippingMethodData.optimizedDeliveryDate.isNullOrEmpty()) {
            return formatDayOfWeek(shippingMethodData.optimizedDeliveryDate)
        }

        // Check if min and max dates are the same
        return if (shippingMethodData.minDate == shippingMethodData.maxDate) {
            formatDayOfWeek(shippingMethodData.minDate)
        } else {
            formatDayOfWeek(shippingMethodData.minDate) + " - " + formatDayOfWeek(
                shippingMethodData.maxDate
            )
        }
    }

    /**
     * Resolution order: the first shipping address's postal code, then the saved user store's
     * address code, then the StoreUtils code. An empty string from the shipping address is kept,
     * because only null triggers the fallbacks.
     */
    fun getPostalCode(cartJsonData: CartJsonData?): String {
        var postalCode: String? = null
        val shippingAddress = cartJsonData?.addressDetails?.shippingAddresses
        if (shippingAddress != null && shippingAddress.size > 0) {
            postalCode = shippingAddress[0].postalCode
        }
        if (postalCode == null) {
            if (MelvivexPhoneApplication.instance?.preferenceHelper?.userStore?.address?.postalCode != null) {
                postalCode =
                    MelvivexPhoneApplication.instance?.preferenceHelper?.userStore?.address?.postalCode
            } else if (StoreUtils.getInstance().postalCode != null) {
                postalCode = StoreUtils.getInstance().postalCode
            }
        }
        // When nothing is found the result is a single space, not an empty string.
        return postalCode ?: " "
    }

    fun sendPurchaseAttribution(
        cartData: List<CartPackageUIData>,
        orderId: String,
        orderTotal: String
    ) {
        // The four lists are filled in the same package and item order, so index i of skuIDs,
        // quantities, cartItems and prices all describe the same cart item.
        val eventValue: MutableMap<String?, Any?> = HashMap()
        val skuIDs = ArrayList<String>()
        val quantities = ArrayList<String>()
        val cartItems = ArrayList<String>()
        val prices = ArrayList<String>()
        for (cartPackage in cartData) {
            for (cartItem in cartPackage.packageCartItems) {
                // Kotlin's toString on a null value gives the text "null", so missing SKUs,
                // quantities or product ids are sent that way.
                skuIDs.add(cartItem.skuId.toString())
                quantities.add(cartItem.quantity.toString())
                cartItems.add(cartItem.productId.toString())
                // The sale unit price is used when present, otherwise the regular unit price; when
                // both are missing the entry is "null".
                val price: Float? =
                    cartItem.itemPriceInfo?.saleUnitprice ?: cartItem.itemPriceInfo?.regularUnitPrice
                prices.add(price.toString())
            }
        }
        // Every !! here throws if the application instance is missing, which aborts the event
        // before anything is sent.
        val preferenceHelper: PreferenceHelper = MelvivexPhoneApplication.instance!!.preferenceHelper
        eventValue["af_param_1"] = preferenceHelper.visitorId
        eventValue["af_param_2"] =
            MelvivexPhoneApplication.instance!!.authComponent.profileId()
        // The email address is passed through UtilityMethods.hashValue before it is put in the
        // payload.
        eventValue["af_param_3"] =
            UtilityMethods.hashValue(MelvivexPhoneApplication.instance!!.authComponent.emailAddress())
        eventValue["af_param_4"] =
            DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.context)
        eventValue["af_param_5"] =
            MelvivexPhoneApplication.instance!!.authComponent.loyaltyId()
        // The order total is sent twice, as af_param_6 and as af_revenue.
        eventValue["af_param_6"] = orderTotal
        eventValue["af_content_id"] = skuIDs
        eventValue["af_content_type"] = cartItems
        eventValue["af_quantity"] = quantities
        eventValue["af_price"] = prices
        eventValue["af_order_id"] = orderId
        eventValue["af_revenue"] = orderTotal
        MelvivexPhoneApplication.instance!!
            .trackInAppEvent(AttributionEvent.EVENT_PURCHASE, eventValue)
    }

    fun buildIncentiveInfo(
        cartJsonData: CartJsonData?,
        cartPackageUIDataList: List<CartPackageUIData>
    ): PickupPerkUIData {

        // Stays the default object unless incentive details exist and both incentiveEligible and
        // showModule are true.
        var incentiveuiData = PickupPerkUIData()
        cartJsonData?.let {
            it.incentiveDetails?.let { it ->
                if (it.incentiveEligible && it.showModule) {
                    var quantity = 0
                    // Counts item entries, not quantities, and only in HARDGOOD packages: HARDGOOD
                    // packages with 3 and 1 items plus a PICKUP package give 4.
                    cartPackageUIDataList.forEach { cartUiDataItem ->
                        // Only count HARDGOOD items for pickup perk quantity
                        if (cartUiDataItem.fulfillmentType == FullFillmentType.HARDGOOD) {
                            quantity += cartUiDataItem.packageCartItems.size
                        }
                    }
                    incentiveuiData = PickupPerkUIData(
                        showPopUp = it.showPopUp,
                        showModule = it.showModule,
                        incentiveEligible = it.incentiveEligible,
                        incentiveQualified = it.incentiveQualified,
                        incentiveAmount = it.incentiveAmount ?: 0,
                        incentiveThreshold = it.incentiveThreshold ?: 0,
                        minCartThresholdMet = it.minCartThresholdMet,
                        toggleItemsCount = it.toggleItems?.size ?: 0,
                        totalItemCount = quantity
                    )
                }
            }
        }
        return incentiveuiData
    }

    fun buildOrderItemModels(
        orderSummaryData: OrderSummaryData,
        cartData: List<CartPackageUIData>,
        textNotification: TextNotification?,
        alternatePickupDetails: AlternatePickupDetails?,
        orderConfirmationResponse: OrderConfirmResponse? = null
    ): ArrayList<OrderConfirmationOmniture> {
        // Produces one analytics record per item of every package, in package order.
        val orderConfirmationOmnitureItems = ArrayList<OrderConfirmationOmniture>()
        // The value is not reset per package: HARDGOOD sets "ds" and PICKUP or BOSS set "kf", so
        // any other type takes the previous package's value, or "" for the first package.
        var fulfillmentTypeUI = ""
        for (cartPackage in cartData) {
            if (cartPackage.fulfillmentType == FullFillmentType.HARDGOOD) {
                fulfillmentTypeUI = "ds"
            } else if (cartPackage.fulfillmentType == FullFillmentType.PICKUP || cartPackage.fulfillmentType == FullFillmentType.BOSS) {
                fulfillmentTypeUI = "kf"
            }
            for (cartItem in cartPackage.packageCartItems) {
                val orderConfirmationOmniture = OrderConfirmationOmniture()
                // A null SKU becomes "", which matches only a line item whose SKU is also "".
                val skuNumber = cartItem.skuId ?: ""

                // Build order line item information
                val orderConfirmationData =
                    buildOrderLineItemInfo(orderConfirmationResponse, skuNumber)

                val productId = cartItem.productId ?: ""
                orderConfirmationOmniture.webId = productId
                orderConfirmationOmniture.itemTaxAmount = orderConfirmationData.getItemTaxAmount()
                orderConfirmationOmniture.orderLevelPromoAmount =
                    orderConfirmationData.getOrderLevelPromoAmount()
                orderConfirmationOmniture.isPromoApplied =
                    cartItem.itemPriceInfo?.promoApplied ?: false
                orderConfirmationOmniture.itemShippingAmount =
                    orderConfirmationData.getItemShippingAmount()
                // A missing price shows as "null" here, while the list and full prices below fall
                // back to "".
                orderConfirmationOmniture.grossPrice = cartItem.itemPriceInfo?.grossPrice.toString()
                orderConfirmationOmniture.totalListPrice =
                    cartItem.itemPriceInfo?.promoAdjustedExtendedPrice?.toString() ?: ""
                orderConfirmationOmniture.fullPrice =
                    cartItem.itemPriceInfo?.regularExtendedPrice?.toString() ?: ""
                orderConfirmationOmniture.productSpecificLineItemDiscount =
                    orderConfirmationData.getProductSpecificLineItemDiscount()
                // "STH" is reported as "STD", "TDD" and "ODD" pass through unchanged, and any
                // other method is lowercased, so "BOPUS" becomes "bopus"; null gives "".
                orderConfirmationOmniture.shipMethodDeliveryWindow =
                    when (cartItem.deliveryMethod) {
                        "STH" -> "STD"
                        "TDD", "ODD" -> cartItem.deliveryMethod ?: ""
                        else -> cartItem.deliveryMethod?.lowercase() ?: ""
                    }
                orderConfirmationOmniture.collectionID =
                    orderConfirmationData.getCollectionID()
                // Gift wrap is always reported as "n" and the marketplace vendor as "", whatever
                // the cart contains.
                orderConfirmationOmniture.isGiftWrap = "n"
                orderConfirmationOmniture.fulfillmentType = fulfillmentTypeUI
                orderConfirmationOmniture.shippingZipcode = cartPackage.zipCode
                orderConfirmationOmniture.webExclusive =
                    if (cartItem.itemProperties?.isWebExclusive == true) "y" else "n"
                orderConfirmationOmniture.selectedSKU = cartItem.skuId ?: ""
                orderConfirmationOmniture.receiveMethod = cartItem.deliveryMethod ?: ""
                orderConfirmationOmniture.storeNumber = cartPackage.storeId ?: ""
                // Only the first promo's promoType is reported, or "" when there are none.
                orderConfirmationOmniture.offerIdPromoCode = cartItem.promoInfo?.getOrNull(0)?.promoType ?: ""
                orderConfirmationOmniture.marketplaceVendorId = ""
                orderConfirmationOmniture.clearanceStatus =
                    if (cartItem.isClearance) "clearance" else "not clearance"
                orderConfirmationOmniture.quantity = cartItem.quantity.toString()
                orderConfirmationOmniture.cartId = cartPackage.cartId ?: ""
                // Text-notification and alternate-pickup flags are order-wide and repeated on
                // every record, and both default to false when their details are null.
                orderConfirmationOmniture.sendTextNotification =
                    textNotification?.sendTextNotification ?: false
                orderConfirmationOmniture.isAlternatePickup =
                    alternatePickupDetails?.isAlternatePickup ?: false
                orderConfirmationOmniture.isSephoraBirthdayGift = cartItem.isSephoraGift()
                orderConfirmationOmniture.isBabyRegistryItem = cartItem.isBabyRegistryItem
                orderConfirmationOmniture.idOfSavedListing = orderConfirmationData.getIdOfSavedListing()

                orderConfirmationOmnitureItems.add(orderConfirmationOmniture)
            }
        }
        return orderConfirmationOmnitureItems
    }

    fun buildPickupStoreInfo(
        cartPackageUIData: List<CartPackageUIData>,
        cartJsonData: CartJsonData
    ): StorePickupUiData {
        // One entry per store address with a non-null storeId. A store with no matching packages
        // still gets an entry with an empty item list, and a repeated storeId replaces the earlier
        // entry.
        val storePickups = mutableMapOf<String, PickupStoreWithAlternativeContactInformationUIData>()
        cartJsonData.addressDetails?.storeAddress?.forEach { it ->
            val storeID: String? = it.storeId
            val items = ArrayList<CartItemUiData>()
            // Matches PICKUP and BOSS packages by their storeId, which buildPackageUiData filled
            // from the same address field.
            for (item in cartPackageUIData) {
                // Include both PICKUP and BOSS items in pickup store info
                if ((item.fulfillmentType == FullFillmentType.PICKUP || item.fulfillmentType == FullFillmentType.BOSS)
                    && item.storeId == storeID) {
                    val cutOffMessage = if (item.fulfillmentType == FullFillmentType.BOSS) {
                        item.shippingCutOffMessage
                    } else {
                        item.shippingCutOffMessage
                    }

                    item.packageCartItems.forEach { cartItem ->
                        // Set the BOSS pickup item date text
                        cartItem.apply {
                            // This writes into the item objects held by the caller's package list,
                            // so those items keep the label after this call returns.
                            bossPickupItemDateText = item.getDeliveryDisplayText()
                        }
                        items.add(cartItem)
                    }
                }
            }

            if (storeID != null) {
                // The store's hours text comes from buildStoreHoursText, always as a today slot
                // and a tomorrow slot.
                storePickups[storeID] =
                    PickupStoreWithAlternativeContactInformationUIData(items, it, buildStoreHoursText(it.workingHourDetails?.workingHours))
            }
        }

        // The pickup phone number comes from the text-notification details, not from the alternate
        // contact.
        val pickupPhoneNumber: String? = cartJsonData.textNotification?.phoneNumber
        val alternateContactFirstName: String? = cartJsonData.alternatePickupDetails?.firstName
        val alternateContactLastName: String? = cartJsonData.alternatePickupDetails?.lastName
        val alternateContactEmail: String? = cartJsonData.alternatePickupDetails?.email

        return StorePickupUiData(
            pickupStoresMap = storePickups,
            alternatePickupPersonFirstName = alternateContactFirstName,
            alternatePickupPersonLastName = alternateContactLastName,
            alternatePickupPersonEmail = alternateContactEmail,
            alternatePickupPersonPhoneNumber = pickupPhoneNumber
        )
    }

    /**
     * An order-level giftOption takes priority and is returned at once. Otherwise the last cart
     * item with fulfillmentType "ds" that has gift info is used, and failing both, or for a null
     * cart, an empty GiftInfo is returned.
     */
    fun getGiftInfo(cartJsonData: CartJsonData?): GiftInfo {
        var giftInfo = GiftInfo()
        cartJsonData?.let {
            // Check if order-level giftOption is available first (preferred)
            cartJsonData.giftOption?.let { giftOption ->
                return GiftInfo(
                    giftFrom = giftOption.giftFrom,
                    giftMessage = giftOption.giftMessage,
                    isGiftSelected = giftOption.giftFlag
                )
            }

            // Fallback: Check if any cartItems have giftInfo for DS items
            cartJsonData.cartItems.forEach { cartItem ->
                if (cartItem.fulfillmentType == "ds") {
                    cartItem.giftInfo?.let { itemGiftInfo ->
                        giftInfo = itemGiftInfo
                    }
                }
            }
        }
        return giftInfo
    }

    /**
     * Reads totals from the order summary, with each missing value defaulting to zero, and adds
     * values derived from cart items and shipments.
     */
    fun buildOrderSummary(cartJsonData: CartJsonData): OrderSummaryData {
        val uiData = OrderSummaryData()

        // Handle null safety - if orderSummary is null, return default values
        val orderSummary = cartJsonData.orderSummary ?: return uiData

        // The UI's productTotal is filled from merchandisePromoAmount, and below promoTotal is
        // filled from the surcharge total.
        val productTotal = orderSummary.merchandisePromoAmount ?: 0.0f
        val shippingTotal = orderSummary.discountedShippingAmount ?: 0.0f
        val originalShippingAmount = orderSummary.originalShippingAmount ?: 0.0f
        val surchargeAmount = orderSummary.totalSurcharges ?: 0.0f
        val discountTotal = orderSummary.totalMelvivexCashAndPromoDiscounts ?: 0.0f
        val taxTotal = orderSummary.tax?.tax ?: 0.0f
        // Tax fees are summed from the cart items rather than read from the order summary.
        val taxFeeTotal = sumTaxFees(cartJsonData.cartItems)
        val overallTotal = orderSummary.total ?: 0.0f
        val savings = orderSummary.savings ?: 0.0
        // Build order summary UI data
        val totalItemsCount = cartJsonData.cartItems.sumOf { it.quantity ?: 0 }
        // Get first shipment info if available
        val firstShipment = cartJsonData.shipmentInfo.firstOrNull()
        // Free-shipping delta and threshold are taken only when the first shipment's method is
        // "STD"; otherwise, or with no shipments, both are 0.
        val freeShipAmt = firstShipment?.takeIf { it.shippingMethod == "STD" }?.shipmentPriceInfo?.freeShipQualificationDelta ?: 0.0f
        val freeShippingMinAmount = firstShipment?.takeIf { it.shippingMethod == "STD" }?.freeShippingThreshold ?: 0.0f
        // Unlike the two values above, this looks at offers on every shipment.
        val hasEliteFreeShipping = hasEliteFreeShipping(cartJsonData.shipmentInfo)
        // Original merchandise amount less the BW amount
        val baseMerchandiseAmount = orderSummary.merchandiseOriginalAmount?.let { originalMerchAmount ->
            val bwAmount = orderSummary.merchandiseBwAmount ?: 0.0
            // Example: an original amount of 100.0 with a BW amount of 15.0 gives 85.0; a missing
            // original amount gives 0.0 whatever the BW amount.
            originalMerchAmount - bwAmount
        } ?: 0.0
        // Passed through unchanged from the order summary's cash discount total, with 0.0 when it
        // is missing.
        val kcAdjustedSubtotal = orderSummary.totalMelvivexCashDiscount ?: 0.0

        val merchandiseOrginalAmt= orderSummary.merchandiseOriginalAmount ?: 0.0

        return OrderSummaryData(
            productTotal = productTotal,
            shippingTotal = shippingTotal,
            originalShippingAmount = originalShippingAmount,
            promoTotal = surchargeAmount,
            discountTotal = discountTotal,
            taxTotal = taxTotal,
            taxFeeTotal = taxFeeTotal,
            overallTotal = overallTotal,
            savings = savings,
            totalItemsCount = totalItemsCount,
            freeShipAmt = freeShipAmt,
            freeShippingMinAmount = freeShippingMinAmount,
            hasEliteFreeShipping = hasEliteFreeShipping,
            baseMerchandiseAmount = baseMerchandiseAmount,
            kcAdjustedSubtotal = kcAdjustedSubtotal,
            merchandiseOrginalAmount = merchandiseOrginalAmt
        )
    }

    private class CartItemComparator : Comparator<CartItemUiData> {
        override fun compare(o1: CartItemUiData, o2: CartItemUiData): Int {
            return 0
        }
    }
}
