/*
 * Pairs a mutable SFLUIItem list with a count that is set independently of the list's size.
 */
package app.checkout.ui

data class SFLUIData(
    val sflItems: MutableList<SFLUIItem> = mutableListOf<SFLUIItem>(),
    val totalListItem: Int = 0
)
