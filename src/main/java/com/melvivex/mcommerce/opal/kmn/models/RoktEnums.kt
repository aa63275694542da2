/*
 * Ties each constant to a fixed string label, read through value.
 */
package com.melvivex.mcommerce.opal.kmn.models

enum class RoktEnums(val value: String) {
    VIEW_ITEM_EVENT("View Item"),
    VIEW_ITEM_DETAIL("View Item Detail"),
    SKU("skuId")
}
