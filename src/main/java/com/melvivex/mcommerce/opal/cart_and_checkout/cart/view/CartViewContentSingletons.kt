/*
 * Supplies one snackbar composable, created once with the object, that renders the given snackbar
 * data with the app's background and text colors and keeps the action on the message line.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable

import colors.AppColors

internal object CartViewContentSingletons {

    val snackbar: @Composable (SnackbarData) -> Unit = { data: SnackbarData ->
        Snackbar(
            snackbarData = data,
            actionOnNewLine = false,
            backgroundColor = AppColors.snackbarBackgroundColor(),
            contentColor = AppColors.snackbarTextColor(),
            actionColor = AppColors.snackbarTextColor(),
        )
    }
}
