// Stand-in for the Apptentive Kit's view holder factory (apptentive-kit-android is not served by any registry here).
package apptentive.com.android.ui

import android.view.View
import android.view.ViewGroup

/** Makes the row view and its holder for one item type of a ListViewAdapter. */
interface ViewHolderFactory {
    fun createItemView(parent: ViewGroup): View

    fun createViewHolder(itemView: View): ApptentiveViewHolder<*>
}
