/*
 * Three filter choices; reordering entries would change the ordinals noted beside each.
 */
package com.melvivex.mcommerce.opal.mystore.viewmodel

enum class FilterType {
    SEPHORA,    // 0
    BABY_R_US,  // 1
    ALL         // 2
}
