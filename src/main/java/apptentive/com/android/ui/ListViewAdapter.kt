/*
 * Feeds ListViewItem entries to a RecyclerView and creates each row through the ViewHolderFactory
 * registered for the item's itemType. Diffing matches rows by id and compares their contents
 * through the item itself. The item's change mask becomes a payload, so a changed row gets a
 * partial updateView call instead of a full bindView. A factory must be registered for every item
 * type before rows of that type are created.
 */
package apptentive.com.android.ui

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * Adapter implementation backed by [ListViewItem].
 */
internal class ListViewAdapter : ListAdapter<ListViewItem, ApptentiveViewHolder<ListViewItem>>(DIFF) {
    /*
     * View factories by view type
     */
    private val factories = SparseArray<ViewHolderFactory>()

    // region ----------------------Event handlers-------------------

    override fun onBindViewHolder(holder: ApptentiveViewHolder<ListViewItem>, position: Int) {
        val item = getItem(position)
        holder.bindView(item, position)
    }


    /**
     * Only the first payload is read. An Int mask, as returned by DIFF.getChangePayload, triggers
     * a partial update, while an empty list or any other payload falls back to a full bind.
     */
    override fun onBindViewHolder(
        holder: ApptentiveViewHolder<ListViewItem>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // check if payload flags are provided
        when (val maskValue = payloads.firstOrNull()) {
            is Int -> {
                val item = getItem(position)
                holder.updateView(item, position, maskValue)
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApptentiveViewHolder<ListViewItem> {
        // If no factory was registered for this type, the lookup returns null and the next call
        // throws.
        val factory = factories[viewType]
        val view = factory.createItemView(parent)
        return factory.createViewHolder(view) as ApptentiveViewHolder<ListViewItem>
    }
    // endregion

    // region ---------------------Lifecycle--------------------------

    fun registerFactory(viewType: Int, factory: ViewHolderFactory) {
        factories.put(viewType, factory)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.itemType
    }

    // endregion

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ListViewItem>() {
            override fun areItemsTheSame(oldItem: ListViewItem, newItem: ListViewItem): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ListViewItem, newItem: ListViewItem): Boolean = oldItem.areContentsTheSame(newItem)
            override fun getChangePayload(oldItem: ListViewItem, newItem: ListViewItem): Any? {
                return oldItem.getChangePayloadMask(newItem)
            }
        }
    }
}
