/*
 * Enum with exactly two values, FILTER and SORT.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

enum class FilterTab { FILTER, SORT }
