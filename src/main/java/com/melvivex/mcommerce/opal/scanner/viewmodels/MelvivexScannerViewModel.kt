package com.melvivex.mcommerce.opal.scanner.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.wallet.model.response.WalletResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import scan.ScanResult
import walletadd.AddItemController
import java.lang.ref.WeakReference

/**
 * State of the scanner sheets (camera scanner, manual entry, PIN entry), shared by the sheets of
 * one activity: what was scanned or typed, how it was classified, the error flags the screens
 * show, and the outcome of adding a scanned item to the wallet.
 */
class MelvivexScannerViewModel : ViewModel() {

    private val scannerActive = MutableStateFlow(false)
    private val locationPermission = MutableStateFlow(false)
    private val bottomBar = MutableStateFlow(true)
    private val bottomSheetShown = MutableStateFlow(true)

    /** True while the PIN entry sheet may be shown again (set back when it closes). */
    val isPinSheetVisible = MutableStateFlow(true)

    /** The store the user checked in to through a scan, if any. */
    var storeFromScan: StoreLocatorVO.Payload.Store? = null

    // Typed input and the flags the entry screens read while composing.
    @get:JvmName("barcodeInputValue") @set:JvmName("barcodeInputValue") private var barcodeInput by mutableStateOf("")
    @get:JvmName("pinInputValue") private var pinInput by mutableStateOf("")
    @set:JvmName("barcodeErrorValue") private var barcodeError by mutableStateOf(false)
    @set:JvmName("couponErrorValue") private var couponError by mutableStateOf(false)
    @set:JvmName("pinErrorValue") private var pinError by mutableStateOf(false)
    @set:JvmName("flashLightOnValue") private var flashLightOn by mutableStateOf(false)
    @set:JvmName("loadingValue") private var loading by mutableStateOf(false)

    private var scanType: String? = null
    private var scanSource: String? = null
    private var giftCard = false
    private var scanInProgress = false
    private var scannedCode: String? = null
    private var scanData: ScanResult? = null
    private var resultData: Map<String, String?>? = null
    private var walletItemAdded = false
    private var walletItemFailed = false

    private val onInputChanged: (String) -> Unit = { input ->
        barcodeInput = input
        barcodeError = false
    }
    private val onPinInputChanged: (String) -> Unit = { input -> pinInput = input }

    fun scannerActiveState(): MutableStateFlow<Boolean> = scannerActive
    fun locationPermissionState(): MutableStateFlow<Boolean> = locationPermission

    /** Whether the bottom bar (share location prompt) is shown. */
    fun bottomBarState(): StateFlow<Boolean> = bottomBar

    /** Whether the scanner sheet is shown; nothing of it is composed while false. */
    fun bottomSheetShownState(): StateFlow<Boolean> = bottomSheetShown

    fun getBarcodeInput(): String = barcodeInput
    fun setBarcodeInput(input: String) {
        barcodeInput = input
    }
    fun getOnInputChanged(): (String) -> Unit = onInputChanged
    fun getPinInput(): String = pinInput
    fun getOnPinInputChanged(): (String) -> Unit = onPinInputChanged

    fun isBarcodeError(): Boolean = barcodeError
    fun setBarcodeError(error: Boolean) {
        barcodeError = error
    }
    fun isCouponError(): Boolean = couponError
    fun setCouponError(error: Boolean) {
        couponError = error
    }
    fun isPinError(): Boolean = pinError
    fun setPinError(error: Boolean) {
        pinError = error
    }
    /** The PIN entry sheet shows its invalid-PIN message while the PIN error is set. */
    fun isPinInvalid(): Boolean = pinError

    fun resetPinState() {
        pinInput = ""
        pinError = false
    }

    fun isFlashLightOn(): Boolean = flashLightOn
    fun setFlashLightOn(on: Boolean) {
        flashLightOn = on
    }
    /** The torch is active while the flash light is switched on. */
    fun isFlashActive(): Boolean = flashLightOn

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    fun getScanType(): String? = scanType
    fun setScanType(type: String?) {
        scanType = type
    }
    fun getScanSource(): String? = scanSource
    fun setSource(source: String?) {
        scanSource = source
    }
    fun setGiftCard(isGiftCard: Boolean) {
        giftCard = isGiftCard
    }
    fun setScanInProgress(inProgress: Boolean) {
        scanInProgress = inProgress
    }
    fun setScannedCode(code: String?) {
        scannedCode = code
    }
    fun setScanData(result: ScanResult?) {
        scanData = result
    }
    fun setResultData(payload: Map<String, String?>?) {
        resultData = payload
    }

    /** The scan that waits to be handled (e.g. until the user has signed in). */
    fun getPendingScanData(): ScanResult? = scanData
    fun currentScanResult(): ScanResult? = scanData
    fun getScannedStore(): StoreLocatorVO.Payload.Store? = storeFromScan

    /** Forgets the last scan so the next one starts afresh. */
    fun resetScan() {
        scannedCode = null
        scanData = null
        resultData = null
        scanInProgress = false
    }

    /** Clears the scan, the typed input, the error flags and the outcome of the last wallet add. */
    fun clearScanState() {
        resetScan()
        barcodeInput = ""
        pinInput = ""
        barcodeError = false
        couponError = false
        pinError = false
        loading = false
        walletItemAdded = false
        walletItemFailed = false
    }

    fun setWalletItemAdded(added: Boolean) {
        walletItemAdded = added
    }
    fun setWalletItemFailed(failed: Boolean) {
        walletItemFailed = failed
    }
    /** True once the last wallet add succeeded. */
    fun isFlagSet(): Boolean = walletItemAdded
    fun shouldShowWalletConfirmation(): Boolean = walletItemAdded && !walletItemFailed
    fun canAddWallet(): Boolean = walletItemAdded && !walletItemFailed

    /**
     * Adds the scanned item to the signed-in user's wallet; exactly one of the callbacks runs.
     */
    fun addToWallet(
        scanData: ScanResult,
        activity: FragmentActivity,
        onSuccess: (WalletResponse) -> Unit,
        onFailure: (WalletResponse?) -> Unit
    ) {
        walletItemAdded = false
        walletItemFailed = false
        loading = true
        AddItemController().addItem(
            WeakReference<Any>(activity),
            scanData,
            { response, _ ->
                loading = false
                if (response != null) onSuccess(response) else onFailure(null)
            },
            { response ->
                loading = false
                onFailure(response)
            }
        )
    }
}
