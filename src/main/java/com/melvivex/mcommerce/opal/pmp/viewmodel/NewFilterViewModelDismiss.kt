/*
 * Emits a single Dismiss event on the view model's events stream.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

internal suspend fun NewFilterViewModel.dismiss() {
    _events.emit(FilterAction.Dismiss)
}
