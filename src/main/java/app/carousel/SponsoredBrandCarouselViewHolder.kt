/*
 * Shows a sponsored brand carousel in Compose only when the data has at least two dimensions, and
 * otherwise hides the compose view, its parent and the whole item view.
 */
package app.carousel

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData
import unnamed.PmpSponsoredBrandCarouselSection

class SponsoredBrandCarouselViewHolder(view: View) : BaseViewHolder(view) {
    private val composeView = view.findViewById<ComposeView>(R.id.compose_view)
    private val parentView: ViewParent = composeView.parent

    fun bind(data: PMPProductDisplayData?) {
        // Size must be at least 2, so one dimension, an empty list or null data all take the
        // hidden branch.
        if (data != null && (!data.dimensions.isNullOrEmpty()) && data.dimensions.size >= 2) {
            composeView.setContent { PmpSponsoredBrandCarouselSection(data) }
            this.composeView.visibility = View.VISIBLE
            if (parentView is ViewGroup) {
                val layoutParams = (parentView as ViewGroup).layoutParams
                // Restores wrap-content height, since an earlier hidden bind may have left the
                // parent at height 0.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                (parentView as ViewGroup).layoutParams = layoutParams
                (parentView as ViewGroup).visibility = View.VISIBLE
            }
            this.itemView.visibility = View.VISIBLE
        } else {
            // Hiding all three views keeps the slot from taking any space.
            this.composeView.visibility = View.GONE
            if (parentView is ViewGroup) {
                val layoutParams = (parentView as ViewGroup).layoutParams
                layoutParams.height = 0
                (parentView as ViewGroup).layoutParams = layoutParams
                (parentView as ViewGroup).visibility = View.GONE
            }
            this.itemView.visibility = View.GONE
        }
    }
}
