/*
 * Groups payment records read from JSON into pending, paid and scheduled lists, each list with its
 * own element type.
 */
package com.melvivex.mcommerce.opal.framework.vo

import com.google.gson.annotations.SerializedName

/**
 * The lists are non-null without defaults.
 */
data class KCCMRetrievePaymentListVO(
    @SerializedName("pending")
    var pending: List<KCCMRetrievePaymentPendingVO>,
    @SerializedName("paid")
    var paid: List<KCCMRetrievePaymentPaidVO>,
    @SerializedName("scheduled")
    var scheduled: List<KCCMRetrievePaymentScheduledVO>
) : IValueObject
