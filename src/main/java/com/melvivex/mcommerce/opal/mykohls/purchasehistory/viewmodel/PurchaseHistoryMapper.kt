/*
 * Turns a PurchaseDetailsResponse into the UI data objects of the purchase history screens: an
 * order summary, per-shipment status groups with their line items, a payment summary, and compact
 * status rows. Each public `to…` method reads the response on its own and returns a new UI object,
 * so the methods can be called in any order. The private helpers map an item status string,
 * compared against ItemStatus and OrderState values, to icons, colors, labels and visibility
 * flags, and the mappers share them. groupTrackingInfo works on an ItemStatusUIData that
 * toShipmentDetails has already built, and splits its line items into tracking rows.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

import androidx.compose.ui.graphics.Color
import apptentive.com.android.util.b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.BillingAddressUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.CreditCardDetailUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.GiftCardDetailUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.ItemStatusUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.MelvivexCashDetailUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.LineItemUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.OrderSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PHSItemStatus
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PaymentSummaryUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.ShipmentDetailsUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.TrackingInfo
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.Items
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.LineItem
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.ShipmentAddress
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.ShipmentDetail
import colors.AppColors
import app.ext.DateFormatter
import app.ext.parseDate
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object PurchaseHistoryMapper {
    /**
     * Fills the summary only when `json.summary` is present. With a null summary, even orderId,
     * state and dates stay at the OrderSummaryUIData defaults.
     */
    fun toOrderSummary(json:PurchaseDetailsResponse) : OrderSummaryUIData {
        val orderSummary = json.summary
        val orderSummaryUIData = OrderSummaryUIData()
        if (orderSummary != null) {
           orderSummaryUIData.orderId = json.orderId
            orderSummaryUIData.paymentType= json.paymentType
            orderSummaryUIData.version= json.version
            // Shows the submission time as a date only, e.g. "2023-04-05T14:30:00.000-0500"
            // becomes "Apr 05, 2023". A missing date, or one that parseDate does not turn into a
            // Date, gives "".
            orderSummaryUIData.submittedDate= json.submittedDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ")?.let {DateFormatter.format(it,"MMM dd, yyyy")} ?:""
            orderSummaryUIData.total=orderSummary.total
            orderSummaryUIData.savings=orderSummary.savings
            orderSummaryUIData.orderState= json.orderState
            orderSummaryUIData.isOrderCancelable= json.isOrderCancelable
            // Parses the raw date again, because the return-window check needs a Date and not the
            // display string above.
            val submittedDate = json.submittedDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            orderSummaryUIData.showReturnInStore = isWithinReturnWindow(submittedDate, json.orderState)
        }
        return orderSummaryUIData
    }

    /**
     * Builds two lines, e.g. "12 Oak Rd Apt 4\nSpringfield, IL 62701". The city and its ", " are
     * left out when city is null, and a null state or postal code becomes "". A null address gives
     * "".
     */
    private fun formatAddress(address: ShipmentAddress?): String {
        val addressBuilder = StringBuilder()
        if(address!=null){
            addressBuilder.append(address.addr1)
            // addr2 is added with its space only when it is non-null and non-empty, so no stray
            // space trails addr1.
            if (address.addr2?.isNotEmpty() == true) {
                addressBuilder.append(" ").append(address.addr2)
            }
            addressBuilder.append("\n")
            address.city?.let { addressBuilder.append(it).append(", ") }
            addressBuilder.append(address.state ?: "").append(" ")
            addressBuilder.append(address.postalCode ?: "")
        }

        return addressBuilder.toString()
    }

    /**
     * Emits one ItemStatusUIData per `items` group of every shipping detail, in response order.
     * Each group carries its own line items, its status styling and the address of its parent
     * shipment.
     */
    fun toShipmentDetails(json:PurchaseDetailsResponse) : ShipmentDetailsUIData {
        val shipmentDetailsUIData = ShipmentDetailsUIData()

        val itemStatusList = ArrayList<ItemStatusUIData>()
        val items = json.shippingDetails
        items?.forEach { itemDetails->
            itemDetails.items?.forEach {item->
                val lineItems = ArrayList<LineItemUIData>()
                // A missing group status becomes "". None of the status helpers matches "", so it
                // falls to their defaults: icon -1, default color, no store or shipment sections.
                val itemStatus = item.status ?: ""
                // The review flag comes from the group's status, not the line item's, so every
                // line item in a group gets the same value.
                item.itemList?.forEach { lineItem ->
                    lineItems.add(
                        LineItemUIData(
                            itemPrice = lineItem.saleUnitPrice,
                            itemColor = lineItem.color,
                            displayName = lineItem.displayName,
                            imageURL = lineItem.thumbNail,
                            primarySize = lineItem.size,
                            productId = lineItem.productId,
                            quantity = lineItem.quantity,
                            skuNumber = lineItem.skuNumber,
                            shouldShowWriteAReviewOption = isStatusCompleted(json.orderState ?: "", item.status ?: ""),
                            trackingURL = lineItem.trackingLink,
                            trackingNumber = lineItem.trackingNumber,
                            itemStatus = lineItem.status

                        )
                    )
                }
                // The tracking number and URL are shown at the package level only when every line
                // item shares one tracking number. In that case the first item's values stand for
                // the whole group.
                itemStatusList.add(
                    ItemStatusUIData(
                        status = getStatusLabel(itemDetails, itemStatus),
                        statusIcon = getStatusIcon(itemStatus),
                        statusColor = getStatusColor(itemStatus),
                        shipmentMethod = itemDetails.shipmentType ?: "",
                        packageShipmentTrackingNumber = if (hasSingleTrackingNumber(item.itemList)) item.itemList?.get(0)?.trackingNumber ?: "" else "",
                        packageShipmentTrackingURL = if (hasSingleTrackingNumber(item.itemList)) item.itemList?.get(0)?.trackingLink ?: "" else "",
                        shipmentAddress = formatAddress(itemDetails.shipmentAddress),
                        storeId = itemDetails.shipmentAddress?.storeId ?: "",
                        storeName = itemDetails.shipmentAddress?.storeName ?: "",
                        storeAddress = itemDetails.shipmentAddress?.addr1 ?: "",
                        fulfillmentType = itemDetails.shipmentType,
                        lineItems = lineItems,
                        storePickupTextColor = getIconTint(itemStatus),
                        storePickupBackgroundColor = getTextTint(itemStatus),
                        shouldShowStoreInformation = isPickupStatus(itemStatus),
                        shouldShowShipmentInformation = isShippedOrDelivered(itemStatus),
                        shouldShowShippingTrackingInformation = hasTrackingInfo(item),
                        shouldShowAlternatePickupPersonOption = itemDetails.areBopusItemsEligibleForAltPickupModification,
                        altPickUpFirstName = itemDetails.altPickUpFirstName,
                        altPickUpLastName = itemDetails.altPickUpLastName,
                        altPickUpEmail = itemDetails.altPickUpEmail,
                        expirationDate =  item.itemList?.firstOrNull()?.expirationDate?.parseDate("yyyy-MM-dd'T'HH:mm:ss-SS:SS")?.let { DateFormatter.format(it,"MMM d") } ?:""
                    )
                )
            }
        }
        // Replaces the whole list, even when shippingDetails is null, so the result then holds an
        // empty list.
        shipmentDetailsUIData.itemStatusUIData = itemStatusList
        return shipmentDetailsUIData
    }

    /**
     * Leaves every PaymentSummaryUIData field at its default when paymentDetails is null.
     * Otherwise the three payment lists are always replaced, with an empty list when their source
     * is null.
     */
    fun toPaymentSummary(json:PurchaseDetailsResponse) : PaymentSummaryUIData {
        val paymentSummaryUIData = PaymentSummaryUIData()
        val paymentDetails = json.paymentDetails
        paymentDetails?.let {
            paymentDetails.billingAddress?.let {

                // Set only when a billing address exists. Without one, the default billing address
                // of PaymentSummaryUIData is kept.
                paymentSummaryUIData.billingAddressUIData = BillingAddressUIData(
                    addr1 = it.addr1,
                    addr2 = it.addr2,
                    city = it.city,
                    county = it.countryCode,
                    emailId = it.email,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    phoneNumber = it.phoneNumber,
                    postalCode = it.postalCode,
                    state = it.state

                )
            }
            val creditCardDetails = arrayListOf<CreditCardDetailUIData>()
            paymentDetails.creditCardDetails?.let {
                // Null entries in the list are skipped, not mapped to empty rows. The gift card
                // and cash loops below do the same.
                it.forEach { item ->
                    item?.let {
                        creditCardDetails.add(CreditCardDetailUIData(
                            cardNumber = it.paymentNumber,
                            paymentAmount = it.paymentAmount,
                            paymentType = it.paymentType
                        ))
                    }
                }
            }
            paymentSummaryUIData.creditCardDetailsUIData = creditCardDetails

            val giftCardDetails = arrayListOf<GiftCardDetailUIData>()
            paymentDetails.giftCardDetails?.let {
                it.forEach { item ->
                    item?.let {
                        giftCardDetails.add(GiftCardDetailUIData(
                            giftCardAmountUsed = it.paymentAmount,
                            giftCardNumber = it.paymentNumber,
                            paymentType = it.paymentType
                        ))
                    }
                }
            }
            paymentSummaryUIData.giftCardDetailsUIData = giftCardDetails

            val melvivexCashDetails = ArrayList<MelvivexCashDetailUIData>()
            paymentDetails.melvivexCashDetails?.let {
                it.forEach { item ->
                    item?.let {
                        melvivexCashDetails.add(MelvivexCashDetailUIData(
                            melvivexCashAmountUsed = it.paymentAmount,
                            melvivexCashCouponNumber = it.paymentNumber,
                            paymentType = it.paymentType
                        ))
                    }
                }
            }
            paymentSummaryUIData.melvivexCashUIData = melvivexCashDetails
        }
        return paymentSummaryUIData
    }

    /**
     * Gives one compact status row per `items` group, in response order. Unlike toShipmentDetails,
     * the row holds the raw status, not the "Shipped: …" label.
     */
    fun toPhsItemStatuses(json:PurchaseDetailsResponse) : ArrayList<PHSItemStatus> {
        val itemStatuses = arrayListOf<PHSItemStatus>()
        val shippingDetails = json.shippingDetails
        shippingDetails?.forEach { shippingDetails ->
            shippingDetails.items?.forEach { item ->
                val imageURLs = ArrayList<String>()
                val quantities = ArrayList<String>()
                val status = item.status ?: ""
                item.itemList?.let {
                    it.forEach { item ->
                        imageURLs.add(item.thumbNail ?: "")
                    }
                }
                item.itemList?.let {
                    it.forEach { item ->
                        quantities.add(item.quantity?.toString() ?: "")
                    }
                }

                itemStatuses.add(
                    PHSItemStatus(
                        statusIcon = getStatusIcon(status),
                        status = status,
                        statusColor = getStatusColor(status),
                        shipmentMessage = getStatusDetail(shippingDetails, status),
                        lineItemsImages = imageURLs,
                        quantityList = quantities
                    )
                )
            }
        }

        return itemStatuses
    }

    /**
     * Returns -1 for any status with no icon, including "" and canceled. Callers that draw the
     * icon have to treat -1 as "no icon".
     */
    private fun getStatusIcon(status: String): Int {

        return when {
            status == ItemStatus.PROCESSING.status -> R.drawable.ic_rotate_right
            status == ItemStatus.SHIPPED.status -> R.drawable.ic_local_shipping
            (status == ItemStatus.DELIVERED.status || status == ItemStatus.PICKED_UP.status) -> R.drawable.ic_check_circle
            status == ItemStatus.READY_FOR_PICKUP.status -> R.drawable.ic_ready_for_pickup_icon
            status == ItemStatus.EXPIRED_PICKUP.status -> R.drawable.ic_chronic
            status == ItemStatus.IN_FULFILLMENT.status -> R.drawable.ic_package_2
            status == ItemStatus.EMAILED.status -> R.drawable.ic_email
            else -> -1
        }
    }

    /**
     * Delivered and picked up share a color. Every status not named here, including an empty one,
     * gets the default color.
     */
    private fun getStatusColor(status: String): Color {
        return when {
            status == ItemStatus.DELIVERED.status || status == ItemStatus.PICKED_UP.status -> {
                AppColors.deliveredColor()
            }

            status == ItemStatus.READY_FOR_PICKUP.status -> AppColors.readyForPickupColor()
            status == ItemStatus.CANCELED.status -> AppColors.canceledColor()
            status == ItemStatus.SHIPPED.status -> {
               AppColors.defaultColor()
            }
            else -> {
                AppColors.defaultColor()
            }
        }
    }


    /**
     * The message under a status row is the shipment's arrival message for shipped items and the
     * pickup store name for ready or picked-up items. Any other status gets "".
     */
    private fun getStatusDetail(details: ShipmentDetail, status: String): String {
        val statusDetail = when {
            status == ItemStatus.SHIPPED.status -> {
                details.arrivalMessage ?: ""
            }

            status == ItemStatus.READY_FOR_PICKUP.status || status == ItemStatus.PICKED_UP.status -> {
                details.shipmentAddress?.storeName ?: ""
            }

            else -> {
                ""
            }
        }
        return statusDetail
    }


    /**
     * Only the shipped status is rewritten, e.g. "Shipped: Arrives Friday". With a null arrival
     * message the result is "Shipped: ". Other statuses are shown as they are.
     */
    private fun getStatusLabel(details: ShipmentDetail, status: String): String {
        return when {
            status == ItemStatus.SHIPPED.status -> {
                "Shipped: ${details.arrivalMessage ?: ""}"
            }
            else -> status
        }
    }

    /**
     * Its result is passed to storePickupTextColor: white on the ready-for-pickup badge, and the
     * default color otherwise.
     */
    private fun getIconTint(status: String): Color {
        return when {
            status == ItemStatus.READY_FOR_PICKUP.status -> Color.White
            else -> AppColors.defaultColor()
        }
    }

    /**
     * Its result is passed to storePickupBackgroundColor, pairing with getIconTint above to give
     * white text on the ready-for-pickup color.
     */
    private fun getTextTint(status: String): Color {
        return when {
            status == ItemStatus.READY_FOR_PICKUP.status -> AppColors.readyForPickupColor()
            else -> Color.White
        }
    }

    private fun isWithinReturnWindow(submittedDate: Date?, orderState: String?): Boolean {
        val currentDate = Calendar.getInstance().timeInMillis
        // Whole days since submission, cut down by toDays: an order placed 47 hours ago counts as
        // 1 day. A null submitted date counts as 0 days.
        val timeDifference = submittedDate?.let { currentDate - it.time } ?: 0L
        val daysDifference = TimeUnit.MILLISECONDS.toDays(timeDifference)

        // The order is eligible when it is younger than the configured returnInStoreDays and not
        // canceled. For example, 10 days against a limit of 30 gives true, and 30 days against 30
        // gives false.
        return daysDifference < MelvivexPhoneApplication.getInstance().appUtils?.config?.returnInStoreDays!!
            && orderState != OrderState.CANCELED.state
    }

    /**
     * Picked-up and delivered items always count as completed. Shipped items count only once the
     * whole order state is complete.
     */
    private fun isStatusCompleted(orderState: String, itemStatusLabel: String): Boolean {
        return when {
            itemStatusLabel == ItemStatus.PICKED_UP.status -> true
            itemStatusLabel == ItemStatus.DELIVERED.status -> true
            itemStatusLabel == ItemStatus.SHIPPED.status && orderState == OrderState.COMPLETE.state -> true
            else -> false
        }
    }

    /**
     * Null tracking numbers count as one distinct value. Three items all carrying "T1" give true,
     * "T1" plus "T2" give false, and an empty or null list gives false.
     */
    private fun hasSingleTrackingNumber(items: List<LineItem>?): Boolean {
        return items?.distinctBy { it.trackingNumber }?.let { it.isNotEmpty() && it.size == 1 }
            ?: false
    }

    private fun isPickupStatus(status: String): Boolean {
        return (status == ItemStatus.READY_FOR_PICKUP.status || status == ItemStatus.PICKED_UP.status)
    }

    private fun isShippedOrDelivered(status: String): Boolean {
        return (status == ItemStatus.SHIPPED.status || status == ItemStatus.DELIVERED.status)
    }

    /**
     * Tracking is offered only for shipped or delivered groups that have at least one line item.
     * Only the first line item's link and number are passed to `b`.
     */
    private fun hasTrackingInfo(item: Items): Boolean {
        return (item.status == ItemStatus.SHIPPED.status || item.status == ItemStatus.DELIVERED.status) && item.itemList?.isNotEmpty() == true && b(item.itemList?.get(0)?.trackingLink) && b(item.itemList?.get(0)?.trackingNumber)
    }

    // Items with a tracking number are grouped by it; the rest are grouped by item status.
    @Suppress("UNCHECKED_CAST")
    fun groupTrackingInfo(itemInfo: ItemStatusUIData?):ArrayList<TrackingInfo> {
        // A null itemInfo or null lineItems leads to an empty map, so the result is an empty list.
        val trackingInfoList = arrayListOf<TrackingInfo>()
        // Line items with a null or empty tracking number all land under the "" key. groupBy keeps
        // keys in order of first appearance, so the output rows follow the order of the line
        // items.
        val groupedByTracking = (if (itemInfo == null) emptyMap<String, List<LineItemUIData>>() else itemInfo.lineItems?.groupBy {
            (it.trackingNumber ?: "")
        }) as? Map<String, List<LineItemUIData>> ?: emptyMap()
        // Example: line items A(T1), B(no number, Shipped), C(T1), D(no number, Processing). This
        // gives a T1 row holding A and C, then a Shipped row holding B and a Processing row
        // holding D.
        groupedByTracking.forEach { (key, value) ->
            if (key.isNotEmpty()) {
                // Images and quantities are kept in the same item order, so index i of both lists
                // refers to the same line item.
                val imageURLs = arrayListOf<String>()
                value.forEach {
                    imageURLs.add(it.imageURL ?: "")
                }
                val qtyList = arrayListOf<String>()
                value.forEach {
                    qtyList.add(it.quantity?.toString() ?: "")
                }
                // A tracked row takes its URL from the first item in the group, always uses the
                // shipping icon, and leaves itemStatus empty.
                trackingInfoList.add(
                    TrackingInfo(
                        trackingNumber = key,
                        trackingNumberURL = value[0].trackingURL ?: "",
                        itemStatus = "",
                        statusIcon = R.drawable.ic_local_shipping,
                        imageList = imageURLs,
                        quantityList = qtyList
                    )
                )
            } else {
                // Untracked items are split by their own line-item status, not the group status. A
                // null status joins the "" bucket, which getStatusIcon maps to -1.
                val groupedByStatus =
                    (value.groupBy { it.itemStatus ?: "" }) as Map<String, List<LineItemUIData>>
                groupedByStatus.forEach { (key, value) ->
                    val imageURLs = arrayListOf<String>()
                    value.forEach {
                        imageURLs.add(it.imageURL ?: "")
                    }
                    val qtyList = arrayListOf<String>()
                    value.forEach {
                        qtyList.add(it.quantity?.toString() ?: "")
                    }
                    trackingInfoList.add(
                        TrackingInfo(
                            trackingNumber = "",
                            trackingNumberURL = "",
                            itemStatus = key,
                            statusIcon = getStatusIcon(key),
                            imageList = imageURLs,
                            quantityList = qtyList
                        )
                    )
                }
            }
        }

        // Tracked rows and status rows are mixed in first-appearance order, not sorted by kind.
        return trackingInfoList
    }

}
