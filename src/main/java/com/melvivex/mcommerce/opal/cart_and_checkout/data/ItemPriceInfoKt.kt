/*
 * Converts a display record's PriceColor to an AppColors value; a null receiver falls back to red.
 */
@file:JvmName("ItemPriceInfoKt")

package com.melvivex.mcommerce.opal.cart_and_checkout.data

import colors.AppColors

fun ItemPriceUIInfo?.getPriceColor(): Long {
    this?.apply {
        return when (this.priceColor) {
            PriceColor.RED -> AppColors.red()
            PriceColor.BLACK -> AppColors.black()
            PriceColor.PURPLE -> AppColors.purple()
        }
    }
    return AppColors.red()
}
