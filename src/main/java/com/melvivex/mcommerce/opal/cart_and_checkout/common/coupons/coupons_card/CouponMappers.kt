/*
 * Turns checkout data items into UI models and coupon request payloads. Offer and cash entries are
 * copied field by field into OfferData and KCData, and each one's isSelected is seeded as Compose
 * state from whether its state string names APPLIED. Cash entries are also filtered and reordered.
 * The request builders wrap a promo code, item key or payment id in CouponRequestItem lists. State
 * strings are parsed with enum valueOf, so a non-null string must match a constant name exactly or
 * the call throws.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import androidx.compose.runtime.mutableStateOf

import app.checkout.ui.KCData
import app.checkout.ui.OfferData
import app.checkout.ui.OfferLockedReason
import app.checkout.ui.RedemptionLimitItem

import app.ext.parseDate

import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponRequestItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.CouponType
import com.melvivex.mcommerce.opal.cart_and_checkout.data.KCItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.LockedReason
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OfferItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RedemptionLimit
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.KCState
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.OfferState

/**
 * Used by toOfferDetails on every offer's state, so a state string that is not an OfferState
 * constant name throws IllegalArgumentException there.
 */
private fun isApplied(state: String) = (OfferState.valueOf(state) == OfferState.APPLIED)

fun matchesState(
    value: String?,
    kcstate: KCState
): Boolean {
    // A null state counts as no match instead of reaching valueOf, which would otherwise fail on
    // it.
    if (value == null) return false
    return (KCState.valueOf(value) == kcstate)
}

/**
 * Builds one PROMO request per offer, carrying only its code, in input order; an empty list gives
 * an empty result.
 */
fun List<OfferItem>.toPromoRequests(): ArrayList<CouponRequestItem> {
    val requestItems: ArrayList<CouponRequestItem> = arrayListOf()
    for (item in this) {
        val request = CouponRequestItem(
            couponType = CouponType.PROMO.type,
            promoCode = item.code
        )
        requestItems.add(request)
    }
    return requestItems
}

/**
 * Always returns exactly one request; byItemKey chooses whether the cash entry is identified by
 * itemKey or by payment id, and the other field is left at its default.
 */
fun KCData.toMelvivexCashRequests(byItemKey: Boolean): ArrayList<CouponRequestItem> {
    val requestItems: ArrayList<CouponRequestItem> = arrayListOf()

    if (byItemKey) {
        val request = CouponRequestItem(
            couponType = CouponType.KOHLSCASH.type,
            melvivexCashItemKey = itemKey
        )
        requestItems.add(request)
    } else {
        val request = CouponRequestItem(
            couponType = CouponType.KOHLSCASH.type,
            paymentId = id
        )
        requestItems.add(request)
    }
    return requestItems
}

/**
 * Wraps this single offer's code in a one-element list of the same shape that toPromoRequests
 * returns.
 */
fun OfferData.toPromoRequest(): ArrayList<CouponRequestItem> {
    val requestItems: ArrayList<CouponRequestItem> = arrayListOf()

    val request = CouponRequestItem(
        couponType = CouponType.PROMO.type,
        promoCode = code
    )
    requestItems.add(request)

    return requestItems
}

fun List<KCItem>.toSortedKcItems(): ArrayList<KCData> {
    val mapped = this.map {
        KCData(
            amount = it.amount,
            cardNumber = it.cardNumber,
            expDate = it.expDate,
            expired = it.expired,
            future = it.future,
            id = it.id,
            itemKey = it.itemKey,
            originalBalance = it.originalBalance,
            remainingBalance = it.remainingBalance,
            startDate = it.startDate,
            state = it.state,
            subTypeCode = it.subTypeCode,
            isSelected = mutableStateOf(matchesState(it.state, KCState.APPLIED)),
            formattedEndDate = it.formattedEndDate,
            formattedStartDate = it.formattedStartDate
        )
    }



    // Entries with a null state are kept with the qualified ones, while entries in any state other
    // than APPLIED or QUALIFIED are dropped from the result.
    val qualifiedItems = mapped.filter {
        matchesState(it.state, KCState.QUALIFIED) || it.state == null
    }
    
    // Earliest expiry comes first, and a null date sorts ahead of every date because compareBy
    // orders null lowest. For example, two entries expiring the same moment with balances 10 and
    // 25 come out as 25, then 10.
    val comparator = compareBy<KCData> { it.expDate?.parseDate("yyyy-MM-dd HH:mm:ss.SSS") }
        .thenByDescending { it.remainingBalance }

    val sortedList = qualifiedItems.sortedWith(comparator)
    val sortedQualifiedItems = sortedList.toList()

    val orderedItems = ArrayList<KCData>()
    
    val appliedItems = mapped.filter {
        matchesState(it.state, KCState.APPLIED) 
    }
    
    // Applied entries lead in their input order, followed by the sorted qualified and null-state
    // entries.
    orderedItems.addAll(appliedItems)
    orderedItems.addAll(sortedQualifiedItems)
    return orderedItems
}

/**
 * Nullable redemptionLimit and lockedReason stay null instead of becoming empty values.
 */
fun List<OfferItem>.toOfferDetails(): ArrayList<OfferData> {
    val offerDetails = arrayListOf<OfferData>()
    for (item in this) {
        val offerDetail = OfferData(
            amount = item.amount,
            code = item.code,
            description = item.description,
            disclaimer = item.disclaimer,
            expDate = item.expDate,
            isBestOffer = item.isBestOffer,
            message = item.message,
            name = item.name,
            offerCategory = item.offerCategory,
            offerType = item.offerType,
            offerUsage = item.offerUsage,
            receiptText = item.receiptText,
            redemptionLimit = item.redemptionLimit?.toRedemptionLimitInfo(),
            state = item.state,
            systemInitiated = item.systemInitiated,
            thresholdGap = item.thresholdGap,
            isSelected = mutableStateOf(isApplied(item.state)),
            lockedReason = item.lockedReason?.toLockedReasonEntries()
        )

        offerDetails.add(offerDetail)
    }
    return offerDetails
}


/**
 * Keeps the input order in a new ArrayList.
 */
private fun List<LockedReason>.toLockedReasonEntries() =
    this.map { OfferLockedReason(key = it.key, value = it.value) }.toCollection(arrayListOf())

private fun RedemptionLimit.toRedemptionLimitInfo() = RedemptionLimitItem(
    canStillBeUsed = canStillBeUsed,
    mupcType = mupcType,
    usageCount = usageCount,
    usageLimit = usageLimit
)
