/*
 * Binds optional product display data into a Compose carousel and sizes the ComposeView's parent
 * to match. Null data, or data with fewer than three dimensions, collapses the parent to zero
 * height. Otherwise, a parent earlier collapsed to zero is restored to MATCH_PARENT.
 */
package app.carousel

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData
import unnamed.PmpFeatureProductCarouselSection

class FeaturedCarouselViewHolder(view: View) : BaseViewHolder(view) {
    private val composeView = view.findViewById<ComposeView>(R.id.compose_view)
    /**
     * The parent is captured once, at construction, so a later reparenting of the ComposeView is
     * not seen here.
     */
    private val parentView: ViewParent = composeView.parent

    fun bind(data: PMPProductDisplayData?) {
        if (data != null) {
            composeView.setContent { PmpFeatureProductCarouselSection(data) }
            // For example, two dimensions collapse the parent, while three or more leave it sized.
            if (data.dimensions.size < 3) {
                this.composeView.visibility = View.GONE
                if (parentView is ViewGroup) {
                    val layoutParams = (parentView as ViewGroup).layoutParams
                    // Reassigning layoutParams below is what makes the parent apply the changed
                    // height.
                    layoutParams.height = 0
                    (parentView as ViewGroup).layoutParams = layoutParams
                }
            } else if (parentView is ViewGroup) {
                val layoutParams = (parentView as ViewGroup).layoutParams
                // Only a zero height is reset, so a non-zero height set elsewhere is kept.
                if (layoutParams.height == 0) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    (parentView as ViewGroup).layoutParams = layoutParams
                }
            }
            this.composeView.visibility = View.VISIBLE
        } else {
            this.composeView.visibility = View.GONE
            if (parentView is ViewGroup) {
                // The parent is collapsed the same way as in the short-dimensions case.
                val layoutParams = (parentView as ViewGroup).layoutParams
                layoutParams.height = 0
                (parentView as ViewGroup).layoutParams = layoutParams
            }
        }
    }
}
