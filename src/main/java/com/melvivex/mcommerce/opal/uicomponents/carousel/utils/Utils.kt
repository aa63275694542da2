/*
 * Static carousel helpers: converting dp to pixels with the system display density, parsing HTML
 * in legacy mode, and moving an infinite-pager carousel one item forward or back.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.utils

import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import carousel.InfiniteCarouselPagerAdapter
import com.melvivex.mcommerce.opal.uicomponents.carousel.view.CarouselView

abstract class Utils {

    companion object {
        private val SWIPE_FORWARD = 1

        fun dpToPx(dp: Int): Int {
            // Example: density 2.75 and 10 dp give 27.5, truncated to 27 px.
            val density = Resources.getSystem().displayMetrics.density
            return (dp * density).toInt()
        }

        fun fromHtml(source: String): Spanned {
            return Html.fromHtml(
                source, Html.FROM_HTML_MODE_LEGACY
            )
        }

        /**
         * A type of 1 moves forward and any other value moves back; the view does nothing unless
         * its pager's adapter is an InfiniteCarouselPagerAdapter.
         */
        fun swipeToPosition(type: Int, mCarouselView: CarouselView?) {
            if ((mCarouselView?.getViewPager()?.adapter is InfiniteCarouselPagerAdapter)) {
                val adapter = mCarouselView?.getViewPager()?.adapter as InfiniteCarouselPagerAdapter

                // Map the infinite pager index back to a real item position
                val position = mCarouselView.getViewPager()?.currentItem!! % adapter.adapterCount

                // Example: with 5 items and pager index 12, position is 2, so forward moves to 3
                // and back moves to 1.
                if (type == SWIPE_FORWARD) {
                    mCarouselView.getViewPager()!!.setCurrentItem(position + 1, true)
                } else {
                    mCarouselView.getViewPager()!!.setCurrentItem(position - 1, true)
                }
            }
            (mCarouselView?.getViewPager()?.adapter as InfiniteCarouselPagerAdapter).notifyDataSetChanged()

        }
    }

}
