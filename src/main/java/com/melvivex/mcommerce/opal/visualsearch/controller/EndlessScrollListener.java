/*
 * Asks for more items as a grid-based RecyclerView nears its end. On each downward scroll it
 * compares the visible range with the adapter's item count and calls the subclass's loadMore when
 * the end is close. The boolean loadMore returns marks a load as pending, which blocks further
 * calls until the item count grows or shrinks.
 */
package com.melvivex.mcommerce.opal.visualsearch.controller;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	private int previousTotalItemCount = 0;
	private boolean isLoading;

	private int downloadThreshold;

	public EndlessScrollListener(int downloadThreshold) {
		this.downloadThreshold = downloadThreshold;
	}

	private GridLayoutManager gridLayoutManager;

	public abstract boolean loadMore(int totalItemCount);

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (gridLayoutManager == null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
		}

		int totalItemCount = gridLayoutManager.getItemCount();
		int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
		int visibleItemCount = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition();

		if (dy > 0) {
			// The number of items when scrolled was bigger than the previous count
			if (totalItemCount > previousTotalItemCount) {
				isLoading = false;
				previousTotalItemCount = totalItemCount;
			}

			// The list shrank, so reset back to the initial state
			if (totalItemCount < previousTotalItemCount) {
				previousTotalItemCount = 0;
				isLoading = false;
			}

			// The threshold is counted on both sides. For example, with threshold 5, 40 items and
			// positions 20 to 32 visible, 20 + 12 + 5 = 37 is greater than 40 - 5 = 35, so
			// loadMore(40) runs.
			if (!isLoading && firstVisibleItem + visibleItemCount + downloadThreshold > totalItemCount - downloadThreshold) {
				isLoading = loadMore(totalItemCount);
			}
		}
	}
}
