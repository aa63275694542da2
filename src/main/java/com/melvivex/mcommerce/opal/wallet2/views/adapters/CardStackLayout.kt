package com.melvivex.mcommerce.opal.wallet2.views.adapters

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Layout that stacks wallet cards (each in a CardFrameLayout) and takes their touches and
 * selection through its adapter.
 */
class CardStackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Handles the cards' touches and selection; null until set. */
    var adapter: CardStackAdapter? = null

    /** Told when a card of the stack is selected. */
    interface OnCardSelected
}
