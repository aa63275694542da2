/*
 * Pins a copy of a RecyclerView item at the start of the list as a sticky header. updateHeader
 * picks the sticky position that applies to the first visible item, gets a view holder from the
 * ViewRetriever, binds it through the adapter and adds its item view to the RecyclerView's parent.
 * Removals are posted and skipped if a bind clears removalPending first. After each update a
 * posted task raises the header's z to the elevation derived from stickyOffset while its
 * translation along the scroll axis is 0, and lowers it to 0 otherwise.
 */
package com.melvivex.mcommerce.opal.common.ui.components.stickyheaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.components.stickyheaders.exposed.StickyHeaderListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class StickyHeaderHelper {
    private final RecyclerView recyclerView;
    /**
     * Computed once in the constructor; when true, the header gets margins that match the list
     * padding and is dropped once its sticky item moves past the start.
     */
    private final boolean hasPadding;
    private View headerView;
    private RecyclerView.ViewHolder headerViewHolder;
    /**
     * Must be ascending for findStickyPositionFor, and must be set before updateHeader runs with
     * allowPaddedChild false, because that path dereferences it.
     */
    private List stickyPositions;
    private int currentPosition = -1;
    private int orientation;
    /**
     * -1 means not yet computed; it is set once from stickyOffset on the first bind, and z is
     * animated only while it is not -1.
     */
    private float elevation = -1f;
    private StickyHeaderListener headerListener;
    /**
     * Set when a removal is posted; bindHeader clears it, so a removal that runs after a rebind
     * leaves the new header in place.
     */
    private boolean removalPending;
    private int stickyOffset = -1;

    StickyHeaderHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        hasPadding = hasPadding();
    }

    /**
     * -1 also clears elevation, which turns elevation off; any other value is stored but used only
     * while elevation is -1, so going from 5 to 8 keeps the elevation computed from 5.
     */
    void setStickyOffset(int stickyOffset) {
        if (stickyOffset != -1) {
            this.stickyOffset = stickyOffset;
        } else {
            elevation = -1f;
            this.stickyOffset = -1;
        }
    }

    void setStickyPositions(List stickyPositions) {
        this.stickyPositions = stickyPositions;
    }

    void setHeaderListener(StickyHeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    /**
     * Hides the header while content moves forward (dy > 0) and shows it otherwise; bindHeader
     * adds the header INVISIBLE, so this is what first shows it.
     */
    void onScrolled(int dy, int firstVisibleItem, Map stickyChildren,
                    ViewRetriever viewRetriever, boolean allowPaddedChild) {
        if (headerView != null) {
            if (dy > 0) headerView.setVisibility(View.INVISIBLE);
            else headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With allowPaddedChild true the position is -1 and any header goes. Example: with positions
     * [0] and first visible item 3, which isn't sticky, header is null, the scan returns 0, and
     * position 0 is bound if it isn't already.
     */
    void updateHeader(int firstVisibleItem, final Map stickyChildren,
                      final ViewRetriever viewRetriever, boolean allowPaddedChild) {
        View header = firstVisibleItem == -1 || allowPaddedChild ? null :
                (View) stickyChildren.get(firstVisibleItem);

        int nextPosition = allowPaddedChild ? -1 :
                findStickyPositionFor(firstVisibleItem, header);
        View nextChild = (View) stickyChildren.get(nextPosition);

        if (nextPosition != currentPosition) {
            // With padding, a sticky item past the start is visible itself, so the header is
            // removed instead of being drawn over it.
            if (nextPosition == -1 || (hasPadding && hasPassedStart(nextChild))) {
                removalPending = true;
                scheduleHeaderRemoval();
                currentPosition = -1;
            } else {
                currentPosition = nextPosition;
                bindHeader(viewRetriever.getViewHolderForPosition(nextPosition),
                        nextPosition);
            }
        } else {
            if (hasPadding && hasPassedStart(nextChild)) {
                removeHeaderView(currentPosition);
                currentPosition = -1;
            }
        }

        // The elevation check runs in a posted task, after the current layout or scroll call
        // returns.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateElevationState();
            }
        });
    }

    /**
     * The retriever reuses one holder per view type, so the same holder means its view is already
     * in the parent and only needs rebinding; observeLayoutChanges then corrects the shift if the
     * header's size changes.
     */
    void bindHeader(RecyclerView.ViewHolder holder, final int position) {
        if (headerViewHolder == holder) {
            notifyHeaderDetached(currentPosition);
            recyclerView.getAdapter().onBindViewHolder(headerViewHolder, position);
            headerViewHolder.itemView.requestLayout();
            observeLayoutChanges();
            notifyHeaderAttached(position);
            removalPending = false;
            return;
        }

        // A different holder: drop the old header, bind the new one and add its item view to the
        // parent, hidden until onScrolled shows it.
        removeHeaderView(currentPosition);
        headerViewHolder = holder;
        recyclerView.getAdapter().onBindViewHolder(headerViewHolder, position);
        headerView = headerViewHolder.itemView;
        notifyHeaderAttached(position);
        final Context context = headerView.getContext();
        computeElevation(context);
        headerView.setVisibility(View.INVISIBLE);
        headerView.setId(R.id.header_view);
        getParentGroup().addView(headerView);
        if (hasPadding) {
            applyHeaderMargins(headerView);
        }

        removalPending = false;
    }

    void releaseHeader() {
        removeHeaderView(currentPosition);
    }

    /**
     * The layout manager calls this before every updateHeader, so each refresh starts with a
     * posted removal; updateHeader cancels it by binding, or lets it remove the header when the
     * position is -1.
     */
    void setOrientation(int orientation) {
        this.orientation = orientation;
        currentPosition = -1;
        removalPending = true;
        scheduleHeaderRemoval();
    }

    private void notifyHeaderAttached(int position) {
        if (headerListener != null) {
            headerListener.headerAttached(headerView, position);
        }
    }

    private void notifyHeaderDetached(int position) {
        if (headerListener != null) {
            headerListener.headerDetached(headerView, position);
        }
    }

    private void applyHeaderMargins(View view) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        setHeaderMargins(layoutParams);
    }

    /**
     * A header at its resting translation gets the elevation; one shifted along the scroll axis is
     * lowered to z 0.
     */
    private void updateElevationState() {
        if (elevation != -1f && headerView != null) {
            if (orientation == LinearLayoutManager.VERTICAL &&
                    headerView.getTranslationY() == 0) {
                elevateHeader();
            } else if (orientation == LinearLayoutManager.HORIZONTAL &&
                    headerView.getTranslationX() == 0) {
                elevateHeader();
            } else {
                resetElevation();
            }
        }
    }

    private void shiftHeader(int amount) {
        if (headerView == null) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            headerView.setTranslationY(headerView.getTranslationY() + amount);
        } else {
            headerView.setTranslationX(headerView.getTranslationX() + amount);
        }
    }

    /**
     * size is read when the listener is created, before the requested relayout. On the next global
     * layout the listener removes itself and, if the header is shifted and its size changed,
     * shifts it by old minus new: 120 to 80 px with translation -30 moves it to 10.
     */
    private void observeLayoutChanges() {
        final View header = headerView;
        if (header == null) {
            return;
        }

        header.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    final int size = measureHeader();

                    @Override
                    public void onGlobalLayout() {
                        header.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (headerView != null) {
                            int newSize = measureHeader();
                            if (isShifted() && size != newSize) {
                                shiftHeader(size - newSize);
                            }
                        }
                    }
                }
        );
    }

    private int measureHeader() {
        if (headerView == null) {
            return 0;
        }

        return orientation == LinearLayoutManager.VERTICAL ?
                headerView.getHeight() :
                headerView.getWidth();
    }

    private void removeHeaderView(int position) {
        if (headerView == null) {
            return;
        }

        getParentGroup().removeView(headerView);
        notifyHeaderDetached(position);
        headerView = null;
        headerViewHolder = null;
    }

    /**
     * The tag marks an applied elevation, so repeated updates don't restart the z animation;
     * resetElevation clears it.
     */
    private void elevateHeader() {
        if (headerView.getTag() != null) {
            return;
        }

        headerView.setTag(true);
        headerView.animate().z(elevation);
    }

    private void resetElevation() {
        if (headerView.getTag() == null) {
            return;
        }

        headerView.setTag(null);
        headerView.animate().z(0);
    }

    /**
     * If the first visible child is a sticky item past the start, the previous sticky position
     * applies: with [0, 10, 20] and item 10 at y 5 this returns 0. Otherwise it returns the last
     * position not above the first visible item, such as 10 for item 15, or -1 when every position
     * is larger.
     */
    private int findStickyPositionFor(int firstVisibleItem, View firstChild) {
        if (isPastStart(firstChild)) {
            int startIndex = stickyPositions.indexOf(firstVisibleItem);
            if (startIndex > 0) {
                return (int) stickyPositions.get(startIndex - 1);
            }
        }

        int holderIndex = -1;
        Iterator iterator = stickyPositions.iterator();
        while (iterator.hasNext()) {
            int nextPosition = (int) iterator.next();
            if (nextPosition > firstVisibleItem) {
                break;
            } else {
                holderIndex = nextPosition;
            }
        }

        return holderIndex;
    }

    private void scheduleHeaderRemoval() {
        final int position = currentPosition;
        getParentGroup().post(new Runnable() {
            @Override
            public void run() {
                if (removalPending) {
                    removeHeaderView(position);
                }
            }
        });
    }

    private ViewGroup getParentGroup() {
        return (ViewGroup) recyclerView.getParent();
    }

    /**
     * Vertical lists test y and others test x; a null child counts as not passed.
     */
    private boolean hasPassedStart(View child) {
        if (child != null) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                return child.getY() > 0;
            }

            if (child.getX() > 0) {
                return true;
            }
        }

        return false;
    }

    private boolean isShifted() {
        if (headerView == null) {
            return false;
        }

        return orientation == LinearLayoutManager.VERTICAL ?
                headerView.getTranslationY() < 0 :
                headerView.getTranslationX() < 0;
    }

    private boolean isPastStart(View child) {
        if (child != null) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                return child.getY() > 0;
            }

            if (child.getX() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Vertical lists get their left and right padding as side margins and horizontal lists their
     * top padding; vertical padding 16 and 8 gives margins (16, 0, 8, 0).
     */
    private void setHeaderMargins(ViewGroup.MarginLayoutParams params) {
        params.setMargins(
                orientation == LinearLayoutManager.VERTICAL ? recyclerView.getPaddingLeft() : 0,
                orientation == LinearLayoutManager.VERTICAL ? 0 : recyclerView.getPaddingTop(),
                orientation == LinearLayoutManager.VERTICAL ? recyclerView.getPaddingRight() : 0,
                0
        );
    }

    private float dpToPx(Context context, int dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dps * scale;
    }

    private boolean hasPadding() {
        return recyclerView.getPaddingLeft() > 0 || recyclerView.getPaddingRight() > 0 ||
                recyclerView.getPaddingTop() > 0;
    }

    private void computeElevation(Context context) {
        if (stickyOffset != -1 && elevation == -1) {
            elevation = dpToPx(context, stickyOffset);
        }
    }
}
