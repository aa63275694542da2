/*
 * Animates the pager to the page at index, suspending until the scroll animation ends.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
suspend fun scrollPagerToIndex(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(
        index
    )
}
