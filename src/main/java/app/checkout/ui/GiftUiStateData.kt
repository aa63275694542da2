package app.checkout.ui

/**
 * What the birthday gift sheet shows: the gifts offered, whether they are still loading, and
 * whether the chosen gift was added to the cart.
 */
data class GiftUiStateData(
    val giftsList: List<GiftData> = emptyList(),
    val isLoading: Boolean = false,
    val isGiftRedeemedSuccessfully: Boolean = false
)
