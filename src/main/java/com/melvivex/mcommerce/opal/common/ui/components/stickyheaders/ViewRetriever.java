/*
 * Supplies view holders for binding the sticky header. CachedViewRetriever keeps one holder and
 * has the adapter create a new one, parented to the RecyclerView's parent, only when the
 * position's view type differs from the last request. Same-type requests therefore return the same
 * instance, which bindHeader relies on to rebind in place.
 */
package com.melvivex.mcommerce.opal.common.ui.components.stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

interface ViewRetriever {
    public RecyclerView.ViewHolder getViewHolderForPosition(int position);

    public final class CachedViewRetriever implements ViewRetriever {
        private final RecyclerView recyclerView;
        private RecyclerView.ViewHolder cachedViewHolder;
        private int cachedViewType;

        CachedViewRetriever(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // -1 makes the first request create a holder unless some view type is -1.
            cachedViewType = -1;
        }

        @Override
        public RecyclerView.ViewHolder getViewHolderForPosition(int position) {
            if (cachedViewType != recyclerView.getAdapter().getItemViewType(position)) {
                cachedViewType = recyclerView.getAdapter().getItemViewType(position);
                cachedViewHolder = recyclerView.getAdapter().createViewHolder((ViewGroup) recyclerView.getParent(), cachedViewType);
            }

            return cachedViewHolder;
        }
    }
}
