package ui.intercept

import android.view.View
import android.view.ViewGroup
import norlavo.view.ViewTreeMapper

class ParentFilter(private val parentFilter: ViewTreeMapper?): TouchFilter {

    override fun shouldIntercept(
        thisView: View,
        withThisParent: ViewGroup
    ): Boolean {
        // With no mapper this never intercepts; otherwise the result is whatever isComposeView
        // says about the parent.
        return parentFilter?.isComposeView(withThisParent) ?: false
    }
}
