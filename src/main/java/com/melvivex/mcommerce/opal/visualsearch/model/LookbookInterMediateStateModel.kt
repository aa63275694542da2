/*
 * Pairs a LookbookIntermediateState with an untyped payload; done stores the data and error stores
 * the Throwable, so readers check state before casting model.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

data class LookbookInterMediateStateModel(
    val state: LookbookIntermediateState,
    val model: Any
){
    companion object{
        /**
         * JvmStatic exposes these factories as static methods to Java callers.
         */
        @JvmStatic
        fun done(data: Any): LookbookInterMediateStateModel
                = LookbookInterMediateStateModel(LookbookIntermediateState.DONE, data)

        @JvmStatic
        fun error(thr: Throwable): LookbookInterMediateStateModel
                = LookbookInterMediateStateModel(LookbookIntermediateState.ERROR, thr)
    }
}
