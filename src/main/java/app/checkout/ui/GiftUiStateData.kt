package app.checkout.ui

/**
 * What the birthday gift sheet shows: the gifts offered, and whether the chosen gift was added to
 * the cart. The sheet reads that last value as isLoading: one value under both names.
 */
data class GiftUiStateData(
    val giftsList: List<GiftData> = emptyList(),
    val isGiftRedeemedSuccessfully: Boolean = false
) {
    val isLoading: Boolean get() = isGiftRedeemedSuccessfully
}
