/*
 * A ViewPager that ignores touch until paging is enabled and shifts every requested page by an
 * offset when an InfiniteCarouselPagerAdapter is attached. Every setCurrentItem call goes through
 * the two-argument override, including the call that setAdapter makes. That override adds
 * adapterCount * 100 and wraps the item by the adapter count. As a result, page 0 after setAdapter
 * lands at that offset rather than at index 0.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import carousel.InfiniteCarouselPagerAdapter

class CarouselViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * Flag that enables or disables touch events on the [CarouselViewPager].
     */
    private var pagingEnabled = false

    /**
     * Returns the starting offset: the count of the [InfiniteCarouselPagerAdapter] times 100, otherwise 0.
     */
    private fun getOffsetAmount(): Int {
        // A null adapter makes this comparison false, and it then falls through to the type check,
        // which also returns 0.
        if (adapter?.count == 0) return 0

        return if (adapter is InfiniteCarouselPagerAdapter) {
            (adapter as InfiniteCarouselPagerAdapter).adapterCount * 100
        } else 0
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events are passed on only when paging is on and the pointer's reported contact size is
        // positive.
        return if (pagingEnabled && event.size > 0) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Resetting to item 0 here goes through the overridden setCurrentItem, so a new adapter
        // starts at the offset page.
        setCurrentItem(0)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        when {
            // An empty adapter keeps the item unchanged, which avoids taking item % 0. A null
            // adapter matches neither branch, so the call does nothing.
            adapter?.count == 0 -> super.setCurrentItem(item, smoothScroll)

            adapter != null -> {
                // Example: with adapterCount 3 and item 2 smaller than count, the page becomes 300
                // + 2 = 302.
                super.setCurrentItem(getOffsetAmount() + (item % adapter!!.count), smoothScroll)
            }
        }
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }
}
