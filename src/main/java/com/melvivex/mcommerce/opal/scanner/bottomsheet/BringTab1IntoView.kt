/*
 * Asks the composable attached to the given requester to be scrolled into view, suspending until
 * the request completes.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun bringTab1IntoView(
    bringIntoViewRequester: BringIntoViewRequester
) {
    bringIntoViewRequester.bringIntoView()
}
