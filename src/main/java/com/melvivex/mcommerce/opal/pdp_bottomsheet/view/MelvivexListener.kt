package com.melvivex.mcommerce.opal.pdp_bottomsheet.view

/**
 * Callbacks a PDP page answers for its host: a retry after a failed load, whether the sheet may be
 * dismissed now, and removal of a piece of data it shows.
 */
interface MelvivexListener {
    fun onRetryRequested()

    fun isBottomSheetDismissible(): Boolean

    fun onDataRemoved(dataID: Any?)
}
