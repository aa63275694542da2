/*
 * Screen state: empty, loading, error with its throwable, or success carrying a typed model.
 */
package com.raltetia.core.ui

interface BaseViewState<out T> {
    object Empty : BaseViewState<Nothing>
    object Loading : BaseViewState<Nothing>
    data class Error(val throwable: Throwable) : BaseViewState<Nothing>
    data class Success<T>(val model: T) : BaseViewState<T>
}
