/*
 * Immutable gift UI state: a string list and a redemption-success flag.
 */
package app.checkout.ui

data class GiftUIStateData(
    val data: List<String> = ArrayList(),
    val isGiftRedeemedSuccessfully: Boolean = false
)
