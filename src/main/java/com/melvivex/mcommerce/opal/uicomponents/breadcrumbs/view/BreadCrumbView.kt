package com.melvivex.mcommerce.opal.uicomponents.breadcrumbs.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The breadcrumb trail view; its list adapter reports taps on an item through [AdapterClickListener].
 */
class BreadCrumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Told which item was tapped; the position may be RecyclerView.NO_POSITION while it is removed. */
    fun interface AdapterClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
