// Stand-in for the Apptentive Kit's list item base (apptentive-kit-android is not served by any registry here).
package apptentive.com.android.ui

/**
 * One row of a ListViewAdapter: [id] tells rows apart, [itemType] picks the view holder factory.
 */
abstract class ListViewItem(val id: String, val itemType: Int) {
    /** Same row drawn the same way; by default the rows are equal. */
    open fun areContentsTheSame(other: ListViewItem): Boolean = this == other

    /** Flags of what changed for a partial rebind, or null for a full bind (the default). */
    open fun getChangePayloadMask(other: ListViewItem): Int? = null
}
