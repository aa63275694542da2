/*
 * Carries an error message, a title and an optional throwable; the secondary constructors fill in
 * the title "ERROR" and a null throwable when these are omitted.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

data class LookbookErrorModel (
    val errorMessage: String,
    val errorTitle: String,
    val throwable: Throwable?
){
    constructor(errorMessage: String): this(errorMessage, "ERROR", null)

    constructor(errorMessage: String, errorTitle: String): this(errorMessage, errorTitle, null)

    constructor(errorMessage: String, throwable: Throwable): this(errorMessage, "ERROR", throwable)
}
