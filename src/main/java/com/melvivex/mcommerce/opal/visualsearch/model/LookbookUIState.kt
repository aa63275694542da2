/*
 * The states a LookbookUIStateModel can report to the UI.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

enum class LookbookUIState{
    ERROR,
    DONE,
    INFO,
    LOADING,
    ERROR_SERIOUS
}
