/*
 * Holds one filter option with a selection flag; declared in the body, that flag is ignored by
 * equals, hashCode and copy.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

data class FilterItem(
    var title: String,
    var value: String,
    var valueCatalog: String
){
    var isSelected = false
}
