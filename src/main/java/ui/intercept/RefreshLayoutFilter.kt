package ui.intercept

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solraren.android.core.utils.f

class RefreshLayoutFilter: TouchFilter {

    override fun shouldIntercept(
        thisView: View,
        withThisParent: ViewGroup
    ): Boolean {
        // Only ImageView children can be intercepted, and only under a parent matched by either
        // refresh-layout name.
        if (thisView is ImageView) {
            return f.g(withThisParent, "SwipeRefreshLayout") || f.g(withThisParent, "SwipeToRefreshLayout")
        }
        return false
    }
}
