/*
 * Passes a scanned result and the activity to the view model's addToWallet and turns its success
 * and error callbacks into a Result<Unit>, delivered either to a caller's callback or by resuming
 * a suspended coroutine. On either path the view model's added or failed flag is set before the
 * result is reported.
 */
package com.melvivex.mcommerce.opal.scanner.view

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import com.melvivex.wallet.model.response.WalletResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import scan.ScanResult

/**
 * Helper for coordinating wallet add operations.
 */
class WalletScannerUIHelper(
    val activity: FragmentActivity,
    val viewModel: MelvivexScannerViewModel,
    private val walletEnabled: Boolean
) {
    private val loadingStateHolder = mutableStateOf<Any?>(null)

    /**
     * Adds a scanned item to the wallet using existing viewmodel callbacks.
     */
    fun addWalletItem(
        scanData: ScanResult,
        onResult: (Result<Unit>) -> Unit
    ) {
        viewModel.addToWallet(
            scanData,
            activity,
            { response ->
                onWalletAdded(onResult, response)
            },
            { response ->
                onWalletError(onResult, response)
            }
        )
    }

    /**
     * Suspends until addToWallet calls one of its callbacks; if the coroutine was cancelled, the
     * empty onCancellation handler discards the result.
     */
    suspend fun addWalletItemSuspend(scanData: ScanResult): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            viewModel.addToWallet(
                scanData,
                activity,
                {
                    viewModel.setWalletItemAdded(true)
                    continuation.resume(Result.success(Unit), onCancellation = { })
                },
                { response ->
                    viewModel.setWalletItemFailed(true)
                    // The failure message is only the response's toString, so callers get text
                    // rather than a typed error.
                    continuation.resume(Result.failure(Throwable(response.toString()))) { }
                }
            )
        }

    private fun onWalletAdded(
        onResult: (Result<Unit>) -> Unit,
        @Suppress("UNUSED_PARAMETER") response: WalletResponse
    ) {
        viewModel.setWalletItemAdded(true)
        // The flag is already set here, so anything watching the view model sees it before the
        // callback runs.
        onResult(Result.success(Unit))
    }

    private fun onWalletError(
        onResult: (Result<Unit>) -> Unit,
        response: WalletResponse?
    ) {
        viewModel.setWalletItemFailed(true)
        // A null response gives the message "null", because Kotlin's toString on a null receiver
        // returns that text.
        onResult(Result.failure(Throwable(response.toString())))
    }
}
