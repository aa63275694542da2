/*
 * Two-value enum choosing between grid and list presentation.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

enum class DisplayMode { GRID, LIST }
