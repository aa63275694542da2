/*
 * Declares four comparison keys, in ordinal order IMAGE, PRICE, RATING, INGREDIENTS.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.similar

enum class ComparisonCategoryKey { IMAGE, PRICE, RATING, INGREDIENTS }
