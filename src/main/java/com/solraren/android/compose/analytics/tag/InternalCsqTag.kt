/*
 * Tag values that mark composables; the only value is ModalBottomSheetLayout.
 */
package com.solraren.android.compose.analytics.tag

internal enum class InternalCsqTag {
    ModalBottomSheetLayout,
}
