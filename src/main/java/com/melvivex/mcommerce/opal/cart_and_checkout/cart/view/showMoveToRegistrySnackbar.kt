/*
 * Shows a short snackbar for a move-to-registry result and acts on how it closes. Both outcomes
 * clear the registry view model's state. Tapping the action also sends an undo, unless the UI
 * state is dismiss-only.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication

import babyregistryui.BabyRegistryUiState

suspend fun showMoveToRegistrySnackbar(
    snackbarHostState: SnackbarHostState,
    msg: String,
    moveToRegistryUiData: BabyRegistryUiState,
    babyRegistryViewModel: BabyRegistryViewModel
) {
    // Messages of 55 characters or more are cut to 55 and given an ellipsis, so 55 or 60
    // characters both become 58.
    val stringMsg =
        if (msg.length >= 55) "${msg.substring(0, 55)}..." else msg

    when (
        snackbarHostState.showSnackbar(
            message = stringMsg,
            actionLabel = if (moveToRegistryUiData.isDismissOnly()) "DISMISS" else "UNDO",
            duration = SnackbarDuration.Short,
        )
    ) {
        SnackbarResult.Dismissed -> {
            babyRegistryViewModel.clearState()
        }

        SnackbarResult.ActionPerformed -> {
            // In the dismiss-only case the action only closes the snackbar; otherwise the undo
            // uses the registry id from stored preferences.
            if (moveToRegistryUiData.isDismissOnly().not()) {
                val melvivexRegistryId =
                    MelvivexPhoneApplication.getInstance().preferenceHelper.registryId
                babyRegistryViewModel.undoMoveItemToBabyRegistry(
                    melvivexRegistryId,
                    moveToRegistryUiData.itemId(),
                    moveToRegistryUiData.filterEvent()
                )
            }
            babyRegistryViewModel.clearState()
        }
    }

}
