/*
 * Holds one gift card's checkout display state: its identifiers, available balance, and whether
 * and how much of it is applied. Every field is nullable.
 */
package app.checkout.ui

data class ApplicableGiftCardUI(
    val code4Digits: String?,
    val giftCardItemKey: String?,
    val paymentId: String?,
    val amountAvailable: Float?,
    val applied: Boolean?,
    val appliedAmount: Float?
) {
    /**
     * Prints every constructor field in declaration order.
     */
    override fun toString(): String {
        return "ApplicableGiftCardUI(code4Digits=$code4Digits, " +
                "giftCardItemKey=$giftCardItemKey, " +
                "paymentId=$paymentId, " +
                "amountAvailable=$amountAvailable, " +
                "applied=$applied, " +
                "appliedAmount=$appliedAmount)"
    }
}
