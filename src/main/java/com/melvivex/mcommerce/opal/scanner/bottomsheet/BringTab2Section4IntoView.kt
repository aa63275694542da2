/*
 * Requests that the composable bound to this requester be brought into view, suspending until that
 * request finishes.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun bringTab2Section4IntoView(
    bringIntoViewRequester: BringIntoViewRequester
) {
    bringIntoViewRequester.bringIntoView()
}
