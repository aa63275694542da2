/*
 * Scroll listener that calls onShow once the row after mTriggeringItemPosition becomes the first
 * visible row, and calls onHide once scrolling back up brings the triggering row to the top.
 * isTargetViewVisible keeps each callback from repeating until the other one fires.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHideAndShowRVListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private  int mTriggeringItemPosition ;
    private int mScrolledDistance = 0;
    private boolean isTargetViewVisible = false;

    public ItemHideAndShowRVListener(LinearLayoutManager layoutManager,int triggeringItemPosition) {
        this.mLayoutManager = layoutManager;
        this.mTriggeringItemPosition = triggeringItemPosition;
    }

    public abstract void onHide();

    public abstract void onShow();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

        // mScrolledDistance is reset on each switch and only grows with downward dy while hidden,
        // so this distance test holds whenever the view is hidden.
        if (firstVisibleItemPosition == mTriggeringItemPosition + 1 &&
                mScrolledDistance < 0 == false &&
                isTargetViewVisible == false) {
            onShow();
            isTargetViewVisible = true;
            mScrolledDistance = 0;
        }

        // This needs at least one upward scroll since onShow, because only negative dy builds up
        // while the view is visible.
        if (firstVisibleItemPosition == mTriggeringItemPosition &&
                mScrolledDistance < 0 == true &&
                isTargetViewVisible) {
            onHide();
            isTargetViewVisible = false;
            mScrolledDistance = 0;
        }

        if ((isTargetViewVisible == false && dy > 0) ||
                (isTargetViewVisible && dy < 0)) {
            mScrolledDistance += dy;
        }

    }
}
