/*
 * Holds payment amounts, earn figures and card lists in one data class whose var fields can be
 * changed in place after it is built.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import com.melvivex.mcommerce.opal.cart_and_checkout.datamodel.PaymentIncompleteReason
import java.util.LinkedList

/**
 * copy() shares the same defaultCards list with the original, and isPaymentTypesNull stays null,
 * which is distinct from false, until it is set.
 */
data class PaymentUIData(
        var payAmount: Float = 0.0f,
        val defaultCards: LinkedList<CreditCard> = LinkedList(),
        val otherPayments: List<Any>?= null,
        var hasMorePayments: Boolean = false,
        var everydayEarnNonKcc: Float = 0.0f,
        var everydayKCDelta: Float = 0.0f,
        var everydayKccUpsellAmount: Float = 0.0f,
        var hasKcc: Boolean = false,
        val incompleteInformationForCheckout:Boolean =false,
        val paymentIncompleteReason: PaymentIncompleteReason = PaymentIncompleteReason.NULL,
        var isPaymentTypesNull:Boolean? = null
)
