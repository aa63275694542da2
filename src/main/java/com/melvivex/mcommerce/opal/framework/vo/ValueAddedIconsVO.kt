/*
 * Pairs an icon url with its ada text, both non-null values that must be passed in.
 */
package com.melvivex.mcommerce.opal.framework.vo

data class ValueAddedIconsVO(
        val url: String,
        val ada: String
) : IValueObject
