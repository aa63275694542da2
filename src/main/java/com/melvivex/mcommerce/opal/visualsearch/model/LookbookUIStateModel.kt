/*
 * Pairs a LookbookUIState with a payload; when no payload is given, as in loading(), model holds a
 * placeholder string.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

data class LookbookUIStateModel(
    val state: LookbookUIState,
    val model: Any = "Default value"
){
    companion object{
        fun loading(): LookbookUIStateModel{
            return LookbookUIStateModel(LookbookUIState.LOADING)
        }
    }
}
