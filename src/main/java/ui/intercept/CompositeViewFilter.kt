package ui.intercept

import android.view.View
import android.view.ViewGroup
import com.solraren.android.analytics.internal.features.pathfilter.NoSystemUiViewFilter
import com.solraren.android.internal.features.initialize.g
import norlavo.view.ViewTreeMapper

class CompositeViewFilter: TouchFilter {

    /**
     * The first filter that returns true ends the check, so later filters are skipped for that
     * view.
     */
    val filters = listOf(
        RefreshLayoutFilter(),
        ParentFilter((g.c.value as ViewTreeMapper?)),
        NoSystemUiViewFilter(),
    )

    /**
     * An empty filter list gives false, and one matching filter is enough to intercept.
     */
    override fun shouldIntercept(thisView: View, withThisParent: ViewGroup): Boolean {
        for (filter in filters) {
            if (filter.shouldIntercept(thisView, withThisParent)) {
                return true
            }
        }
        return false
    }

}
