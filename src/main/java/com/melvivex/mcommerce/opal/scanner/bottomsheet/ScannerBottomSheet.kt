/*
 * Hosts the barcode scanner inside a bottom sheet. A Compose view draws the camera UI and passes
 * each detected barcode to submitBarcode, which sorts it by length and validity into a product
 * lookup, a gift card, a 15-digit card or an offer. Product codes go through the fragment-scoped
 * PdpBottomSheetViewModel and end by dismissing the container. Card and offer codes go through
 * processScanData, which first requires a signed-in user. All steps share the activity-scoped
 * scanner view model, and most of them set its scannerActiveState flag to pause or resume
 * scanning, while camera and location permission are rechecked on every onResume.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.ScanValidator
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.scanner.view.ScanResultHandler
import com.melvivex.mcommerce.opal.scanner.view.WalletScannerUIHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import com.melvivex.mcommerce.opal.signinbottomsheet.SignInBottomSheetState
import analytics.apptentive.AnalyticsTracker
import barcode2.TransformedBarcode
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionChecker
import scan.ScanResult

/**
 * Navigation and dismissal go up the parent chain: this fragment sits in a NavHostFragment whose
 * own parent must be a ScannerBottomSheetContainer, or the casts in dismissContainer and
 * closeContainer throw.
 */
@AndroidEntryPoint
class ScannerBottomSheet : Hilt_ScannerBottomSheet() {

    /**
     * Scoped to the activity, so the scan data, active flag and pending scan it holds are shared
     * with the two helpers built in onCreate and outlive this fragment.
     */
    private val scannerViewModel: MelvivexScannerViewModel by activityViewModels()

    /**
     * Scoped to this fragment and used only for the product lookup of short codes.
     */
    private val pdpViewModel: PdpBottomSheetViewModel by viewModels()

    /**
     * Resolved lazily from the application singleton; here it holds the camera deny counter.
     */
    private val preferenceHelper: PreferenceHelper by lazy {
        MelvivexPhoneApplication.instance.preferenceHelper
    }

    /**
     * Assigned in onViewCreated; onResume and the Compose content read it, so neither may run
     * before that assignment.
     */
    private lateinit var scannerPermissionHelper: PermissionChecker

    /**
     * Registered while the fragment is constructed, since the Activity Result API needs
     * registration before the fragment is created; each result goes to onPermissionResult.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    /**
     * Store passed to the product lookup; a successful lookup replaces it with the saved or
     * scanned store.
     */
    var selectedStore: StoreLocatorVO.Payload.Store? = null

    /**
     * Stays -1 when no arguments were given, and submitBarcode acts only when it equals 1001.
     */
    private var scanRequestCode: Int = -1

    private var scanViewHelper: ScanResultHandler? = null

    /**
     * Label for wallet screens, set in submitBarcode from the scan type and read by
     * processScanData, onWalletResult and the delayed sign-in replay.
     */
    private var walletTitleText: String = ""

    private var walletHelper: WalletScannerUIHelper? = null

    companion object {
        /**
         * The bundle should carry the "scan_request" int read in onCreate; the same arguments are
         * later handed to LocationPermissionBottomSheet.
         */
        fun newInstance(bundle: Bundle) =
            ScannerBottomSheet().apply {
                this.arguments = bundle
            }
    }
    override fun injectDependencies() {
    }
    override fun getLayoutId() = R.layout.fragment_compose_ui

    override fun initViews() {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the key falls back to 1001.
            scanRequestCode = it.getInt("scan_request", 1001)
        }
        // Both helpers take the activity and the shared scanner view model, so they can only be
        // built once the fragment is attached.
        scanViewHelper = ScanResultHandler(requireActivity(), scannerViewModel)
        walletHelper = WalletScannerUIHelper(requireActivity(), scannerViewModel, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)

        // The lambdas route UI events back to this fragment: detected barcodes to submitBarcode,
        // close to dismissing the container, manual entry to the container's manual-entry screen,
        // and the two settings actions to the app details screen.
        composeView.setContent {

            ScannerBottomSheetViewContent(
                model = scannerViewModel,
                scannerPermissionHelper = scannerPermissionHelper,
                onBarcodeDetected = { barcode ->
                    submitBarcode(barcode)
                },
                onCloseClicked = {
                    dismissContainer()
                },
                onNavigateToManualEnter = {
                    closeContainer()
                },
                onOpenSettings = {
                    openSettingsAndDismiss(view)
                },
                onShareLocationClicked = {
                    openAppSettings()
                }
            )
        }

        // The shaped background plus clipToOutline rounds the sheet and clips the Compose content
        // to that outline.
        view.setBackgroundResource(R.drawable.bottom_sheet_custom_shape)
        view.clipToOutline = true
        return view
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a grant made in system settings reactivates scanning and
        // clears the deny counter.
        if (scannerPermissionHelper.hasCameraPermission()) {
            scannerViewModel.scannerActiveState().value = true
            preferenceHelper.cameraPermissionDenyCount = 0
        } else {
            checkCameraPermission()
        }

        // Location state is written as a plain boolean each time, in both directions.
        if (scannerPermissionHelper.hasLocationPermission()) {
            scannerViewModel.locationPermissionState().value = true
        } else {
            scannerViewModel.locationPermissionState().value = false

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Merges the arguments into the saved-state bundle next to what the superclass stored.
        arguments?.let {
            outState.putAll(it)
        }
    }

    override fun onClick(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here, after the view exists and before onResume reads it.
        scannerPermissionHelper = PermissionChecker(requireContext())
    }

    private fun submitBarcode(barcode: TransformedBarcode) {
        AnalyticsTracker.trackEventDelayed("submitUPCScan")

        // Format 256 marks the scan as an offer; an offer, or any request code other than 1001,
        // passes every branch below with no action.
        val isOffer = barcode.format == 256
        // rawValue must be non-null here, or the !! throws.
        var scannedCode = barcode.rawValue!!
        // Only 13-character codes lose leading zeros, e.g. "0012345678905" becomes "12345678905"
        // (11 characters), so the length checks below see the shortened value.
        if (scannedCode.length == 13) {
            scannedCode = scannedCode.trim().trimStart('0')
        }

        if (!isOffer && scanRequestCode == 1001) {
            // Branches are tried in order: a valid code of at most 13 characters is a product,
            // over 15 a gift card, exactly 15 the second card type; anything else, such as a valid
            // 14-character code or any code failing ScanValidator, is handled as an offer.
            if (scannedCode.length <= 13 && ScanValidator.isValid(scannedCode)) {
                // The scan is stored on the view model and marked no longer in progress before the
                // lookup starts.
                val result = ScanResult(true, scannedCode, null, null)
                scanViewHelper?.updateScanData(result)
                scannerViewModel.setScannedCode(result.code)
                scannerViewModel.setScanData(result)
                scannerViewModel.setScanInProgress(false)

                // Looks up the product by the scanned code and the current selectedStore; the
                // listener below receives the outcome.
                pdpViewModel.getInfo(
                    "",
                    "",
                    scannedCode,
                    selectedStore,
                    false,
                    false,
                    object : BarcodeResultListener {
                        // Pauses scanning, opens the not-found sheet whose state callback decides
                        // between resuming and manual entry, then clears the scan.
                        override fun onBarcodeErrorDetect() {
                            scannerViewModel.scannerActiveState().value = false
                            (activity as? HomeActivity)?.openScanBarcodeNotFoundBottomSheet {
                                handleBarcodeState(it)
                            }
                            scannerViewModel.resetScan()
                            AnalyticsHelper.sendAnalyticsOnScannerUnsuccessful("scanner:unsuccessfulbarcode")
                        }

                        // Runs when the product is found and always ends by dismissing the whole
                        // container.
                        override fun onBarcodeSuccessDetect() {
                            // Prefer the user's saved store, then the store held by the scanner
                            if (MelvivexPhoneApplication.instance.preferenceHelper.userStore != null) {
                                this@ScannerBottomSheet.selectedStore =
                                    MelvivexPhoneApplication.instance.preferenceHelper.userStore
                                scanViewHelper?.submitStoreSelection(true, selectedStore)
                            } else {
                                if (scannerViewModel.getScannedStore() != null) {
                                    this@ScannerBottomSheet.selectedStore =
                                        scannerViewModel.getScannedStore()
                                    scanViewHelper?.submitStoreSelection(
                                        true,
                                        selectedStore
                                    )
                                } else {
                                    // With neither store known, the selection is submitted as not
                                    // selected.
                                    scanViewHelper?.submitStoreSelection(false, null)
                                }
                            }
                            dismissContainer()
                            AnalyticsHelper.sendAnalyticsOnScannerSuccessful("ScannerBottomSheet")
                        }
                    }

                )
            } else if (scannedCode.length > 15 && ScanValidator.isValid(scannedCode)) {

                // The type is set before building the result so that the ScanResult and the label
                // below both read the new type.
                scannerViewModel.setGiftCard(true)
                scannerViewModel.setScanType("giftcard")
                val result = ScanResult(true, scannedCode, null, scannerViewModel.getScanType())
                scannerViewModel.setScannedCode(result.code)
                scannerViewModel.setScanData(result)
                // The type was just set to "giftcard", so the label here is "Gift Card".
                walletTitleText = when (scannerViewModel.getScanType()) {
                    "giftcard" -> "Gift Card"
                    "kohlscash" -> "Kohl's Cash"

                    "offer" -> "Coupon"
                    else -> {
                        "Coupon"
                    }
                }
                processScanData(result)
            } else if (scannedCode.length == 15 && ScanValidator.isValid(scannedCode)) {
                scannerViewModel.setGiftCard(false)
                // Fifteen-character codes get their own type with setGiftCard(false), yet take the
                // same pin-entry path as gift cards in processScanData.
                scannerViewModel.setScanType("kohlscash")
                val result = ScanResult(true, scannedCode, null, scannerViewModel.getScanType())
                scannerViewModel.setScannedCode(result.code)
                scannerViewModel.setScanData(result)
                walletTitleText = when (scannerViewModel.getScanType()) {
                    "giftcard" -> "Gift Card"
                    "kohlscash" -> "Kohl's Cash"

                    "offer" -> "Coupon"
                    else -> {
                        "Coupon"
                    }
                }
                processScanData(result)
            } else {
                scannerViewModel.setScanType("offer")
                val result = ScanResult(true, scannedCode, null, scannerViewModel.getScanType())
                scannerViewModel.setScannedCode(result.code)
                scannerViewModel.setScanData(result)
                // The type was set to "offer" just above, so this resolves to "Coupon".
                walletTitleText = when (scannerViewModel.getScanType()) {
                    "giftcard" -> "Gift Card"
                    "kohlscash" -> "Kohl's Cash"

                    "offer" -> "Coupon"
                    else -> {
                        "Coupon"
                    }
                }
                processScanData(result)
            }

        }

    }

    /**
     * Entered from submitBarcode and again after sign-in through delayedSignInScan; with no
     * signed-in user it only opens the sign-in sheet and leaves the scan on the view model.
     */
    private fun processScanData(result: ScanResult) {
        val authComponent = MelvivexPhoneApplication.instance.authComponent
        if (authComponent.isUserSignedIn()) {
            if (scannerViewModel.getScanType() == "giftcard" || scannerViewModel.getScanType() == "kohlscash") {
                scannerViewModel.setScanInProgress(false)
                // Card types skip the wallet helper and go straight to pin entry with the last
                // four characters, e.g. a code ending in "5678" passes "5678".
                notifyCardAdded(result.code.takeLast(4), walletTitleText)
            } else {
                // Offers are added through the wallet helper, which reports back through
                // onWalletResult.
                walletHelper?.addWalletItem(result) { result ->
                    onWalletResult(result)
                }
            }
        } else {
            showSignInSheet()
        }
    }

    private fun notifyCardAdded(last4Digits: String, cardType: String) {
        // Scanning is paused while the activity shows the pin entry.
        scannerViewModel.scannerActiveState().value = false
        (activity as? HomeActivity)?.showScannerPinEntry(last4Digits, cardType)
    }

    /**
     * A Result is either a success or a failure, so exactly one of the two blocks below runs.
     */
    private fun onWalletResult(result: Result<Unit>) {
        if (result.isSuccess) {
            scannerViewModel.resetScan()
            scannerViewModel.scannerActiveState().value = false
            // The view model decides whether the confirmation sheet shows; it receives the label
            // under the title key.
            if (scannerViewModel.shouldShowWalletConfirmation()) {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    WalletAddedConfirmationBottomSheet()
                        .apply {
                            arguments = Bundle().apply {
                                putString("wallet_confirmation_title_text_key", walletTitleText)
                            }
                        }.show(fragmentManager, "WalletAddedConfirmationBottomSheet")
                }
            }
            AnalyticsHelper.sendAnalyticsOnScannerSuccessful("ScannerBottomSheet")
        }
        if (result.exceptionOrNull() != null) {
            (activity as? HomeActivity)?.openScanBarcodeNotFoundBottomSheet {
                handleWalletState(it)
            }
            scannerViewModel.resetScan()
            AnalyticsHelper.sendAnalyticsOnScannerUnsuccessful("scanner:unsuccessfulcoupongc")
        }

    }

    /**
     * Error and hidden states resume scanning; the shown state switches the container to manual
     * entry.
     */
    private fun handleWalletState(it: ScannerSheetState) {

        when (it) {
            is ScannerSheetState.ErrorState -> {
                scannerViewModel.scannerActiveState().value = true
            }
            is ScannerSheetState.ShownState -> {
                closeContainer()
            }
            is ScannerSheetState.HiddenState -> {
                scannerViewModel.scannerActiveState().value = true
            }
        }
    }

    /**
     * Used for the product path's not-found sheet, with the same state mapping as
     * handleWalletState.
     */
    private fun handleBarcodeState(targetState: ScannerSheetState) {

        when (targetState) {
            is ScannerSheetState.ErrorState -> {
                scannerViewModel.scannerActiveState().value = true
            }
            is ScannerSheetState.ShownState -> {
                closeContainer()
            }
            is ScannerSheetState.HiddenState -> {
                scannerViewModel.scannerActiveState().value = true
            }
        }
    }


    override fun isCancelable() = true

    override fun onFirstShow() {
    }

    override fun onStateChanged(state: Any?) {
    }

    override fun onEventReceived(event: Any?) {
    }

    private fun checkCameraPermission() {
        // Returns early so no request is made while the permission is already held.
        if (scannerPermissionHelper.hasCameraPermission()) return
        requestCameraPermission()
    }

    /**
     * Reaches the container two levels up, through the NavHostFragment, and dismisses the whole
     * sheet.
     */
    private fun dismissContainer() {
        (parentFragment as NavHostFragment).parentFragment.let {
            (it as ScannerBottomSheetContainer).dismiss()
        }
    }

    /**
     * Asks the container two levels up to navigate to manual entry; the sheet itself stays open.
     */
    private fun closeContainer() {
        (parentFragment as NavHostFragment).parentFragment.let {
            (it as ScannerBottomSheetContainer).navigateToManualEnter()
        }
    }

    /**
     * Dismisses first, then starts the app details screen with the view's context rather than the
     * fragment's.
     */
    private fun openSettingsAndDismiss(view: View) {
        dismissContainer()
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", view.context.packageName, null)
        }
        view.context.startActivity(intent)
    }

    /**
     * Opens the same app details screen without dismissing, so on return onResume rereads location
     * permission.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    /**
     * When the system would show a rationale, scanning stays active; with no rationale and a zero
     * deny count, as on first launch, scanning pauses and the system dialog opens; with no
     * rationale and a nonzero count, scanning stays active and no dialog is launched.
     */
    private fun requestCameraPermission() {
        val shouldShowRationale =
            scannerPermissionHelper.shouldShowCameraRationale(requireActivity())

        val deniedCount = preferenceHelper.cameraPermissionDenyCount
        when {
            shouldShowRationale -> {
                scannerViewModel.scannerActiveState().value = true
            }

            !shouldShowRationale && deniedCount == 0 -> {
                scannerViewModel.scannerActiveState().value = false

                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }

            else -> {
                scannerViewModel.scannerActiveState().value = true

            }
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // Applies only when three or more denials were already recorded; the when below sets the
        // state again anyway.
        if (!isGranted && preferenceHelper.cameraPermissionDenyCount >= 3) {
            scannerViewModel.scannerActiveState().value = true
        }

        val shouldShowRationale =
            scannerPermissionHelper.shouldShowCameraRationale(requireActivity())
        // A grant clears the counter and, if location is missing, posts the location sheet to the
        // main looper so it shows after this callback returns; a denial raises the counter, e.g. 2
        // to 3, and reactivates scanning when no rationale would show.
        when {
            isGranted -> {
                scannerViewModel.scannerActiveState().value = true
                preferenceHelper.cameraPermissionDenyCount = 0

                if (!scannerPermissionHelper.hasLocationPermission()) {

                    Handler(Looper.getMainLooper()).post {
                        showLocationPermissionSheet()
                    }
                }
            }

            else -> {
                // Increment deny count
                preferenceHelper.cameraPermissionDenyCount++

                if (!shouldShowRationale) {
                    // Permission denied with "don't ask again"

                    scannerViewModel.scannerActiveState().value = true
                }
            }
        }
    }

    private fun showLocationPermissionSheet() {
        // The sheet gets this fragment's arguments; requireArguments throws if there are none.
        activity?.supportFragmentManager?.let { fragmentManager ->
            LocationPermissionBottomSheet.newInstance(requireArguments()).show(
                fragmentManager,
                "LocationPermissionBottomSheet"
            )
        }
    }

    private fun showSignInSheet() {
        // Pauses scanning while the sign-in sheet is up.
        scannerViewModel.scannerActiveState().value = false
        val homeActivity = (activity as? HomeActivity)
        // The callback result is cast to SignInBottomSheetState; any other type throws.
        homeActivity?.showSignInBottomSheet("SIGN_IN_BOTTOM_SHEET_SCANNER_FLOW") { result ->
            onSignInResult(result as SignInBottomSheetState)
        }
    }

    private fun onSignInResult(result: SignInBottomSheetState) {
        // Only the Empty state is handled; any other state leaves the scanner unchanged.
        when (result) {

            is SignInBottomSheetState.Empty -> {

                val homeActivity = (activity as? HomeActivity)
                homeActivity?.dismissSignInSheet()
                val authComponent = MelvivexPhoneApplication.instance.authComponent
                // Signed in means scanning resumes and the pending scan is replayed; otherwise the
                // stored scan is reset.
                if (authComponent.isUserSignedIn()) {
                    scannerViewModel.scannerActiveState().value = true
                    (activity as? HomeActivity)?.lifecycleScope?.launch {
                        // Launched in the activity's lifecycle scope, so the replay is tied to the
                        // activity rather than to this fragment.
                        delayedSignInScan()
                    }
                } else {
                    scannerViewModel.scannerActiveState().value = true
                    scannerViewModel.resetScan()
                }
            }

        }

    }

    private suspend fun delayedSignInScan() {
        // Waits 500 ms before replaying; when the view model holds no pending scan data, nothing
        // happens.
        delay(500)
        scannerViewModel.getPendingScanData()?.let {
            processScanData(it)
        }
    }
}
