/*
 * Holds an order's summary display values; since every field has a default, it can be built with
 * no arguments.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

/**
 * Defaults are empty strings, 0 and false, yet each field still accepts null, so readers must
 * handle both.
 */
data class OrderSummaryUIData(var submittedDate: String? = "", var orderId: String? = "",
                              var paymentType: String? = "", var version: Int? = 0,
                              var total: String? = "",
                              var savings: String? = "", var orderState: String? = "",
                              var isOrderCancelable: Boolean? = false,
                              var showReturnInStore: Boolean? = false,
                              var showReturnByMail: Boolean? = false)
