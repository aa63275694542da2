/*
 * The two outcomes tagged onto LookbookInterMediateStateModel payloads.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

enum class LookbookIntermediateState {
    ERROR,
    DONE
}
