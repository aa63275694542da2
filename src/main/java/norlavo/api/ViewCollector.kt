package norlavo.api

import com.solraren.android.core.communication.norlavo.ViewLight

/**
 * Turns each captured ViewLight tree of the screen into the recording's mutation items.
 */
internal interface ViewCollector {
    /** Marks that the screen changed, so the next collection is expected to find mutations. */
    fun markMutationPending()

    /** The mutation items between the previous tree and [root], captured at [timestamp]. */
    fun collectViews(root: ViewLight, timestamp: Long): ArrayList<Any>
}
