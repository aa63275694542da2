package app.checkout.ui

/**
 * totalListItem is set independently of sflItems.size, and copy() shares the mutable list.
 */
data class SFLUIData(
    val sflItems: MutableList<Any> = mutableListOf<Any>(),
    val totalListItem: Int = 0
)
