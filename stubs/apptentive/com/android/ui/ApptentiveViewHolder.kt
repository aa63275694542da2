// Stand-in for the Apptentive Kit's list view holder (apptentive-kit-android is not served by any registry here).
package apptentive.com.android.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one row's view; [bindView] draws the item in full, [updateView] redraws what [mask] flags
 * (by default it draws the item in full again).
 */
abstract class ApptentiveViewHolder<T : ListViewItem>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindView(item: T, position: Int)

    open fun updateView(item: T, position: Int, mask: Int) {
        bindView(item, position)
    }
}
