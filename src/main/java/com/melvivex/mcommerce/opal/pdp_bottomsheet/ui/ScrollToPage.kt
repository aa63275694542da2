package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Programmatically scrolls the pager to the current page
 * @param pagerState Pager state
 * @param currentPage Current page index
 */
internal suspend fun scrollToPage(pagerState: PagerState, currentPage: Int) {
    // Jumps straight to the page without animating and suspends until the pager is on it.
    pagerState.scrollToPage(currentPage)
}
