package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect

/**
 * [NodeScroller] interface provides the means to scroll a node page by page
 *
 * A typical scrolling is performed as follow:
 *      nodeScroller.startScrolling()
 *      try {
 *          do {
 *              val page = nodeScroller.scrollToNextPage()
 *              # do something with this page
 *          } while(!page.isLast)
 *      } finally {
 *          nodeScroller.endScrolling()
 *      }
 */
internal interface NodeScroller {
    /**
     * One page of a scroll pass. isFirst and isLast can both be true when everything fits in the
     * first page.
     */
    data class Page(
        // Is this rectangle the first one
        val isFirst: Boolean,

        // Is this rectangle the last one
        val isLast: Boolean,

        // The Rect representing the scrolled rectangle.
        val rect: Rect,

        // the amount of data represented by this rectangle.
        // this amount is expressed as a count of something, it can be a count of pages or a count of items
        // but progressCount and progressTotal have the same unit
        val progressCount: Int,

        // the total amount
        // progressCount / progressTotal gives the progression at a given time.
        val progressTotal: Int,
    )

    /**
     * Must run before the first scrollToNextPage. The shown implementations reset their paging
     * state here, so a scroller can be reused.
     */
    fun startScrolling()

    // Returns the view rect to be used for scrolling.
    fun getScrollRect(): Rect

    // Scrolls to the next page and returns it
    suspend fun scrollToNextPage(): Page

    /**
     * Called from finally, so it also runs when paging throws. Implementations return to the state
     * captured before scrolling.
     */
    suspend fun endScrolling()
}
