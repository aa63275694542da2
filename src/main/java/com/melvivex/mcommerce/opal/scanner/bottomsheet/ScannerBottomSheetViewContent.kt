/*
 * Composes the scanner bottom sheet. It draws nothing while the view model reports the sheet
 * hidden. With camera permission granted it shows the camera scan view with top and bottom bars;
 * without it, a permission dialog appears instead. Barcode, close, manual-entry, settings and
 * location-sharing actions are handed straight to the caller's lambdas. The flashlight toggle
 * drives the torch on the same remembered camera controller that the scan view uses.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.Manifest
import androidx.camera.view.LifecycleCameraController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import barcode2.TransformedBarcode
import app.ext.collectValueAsStateLifecycleAware
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import permission.PermissionChecker

@OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
@Composable
fun ScannerBottomSheetViewContent(
    model: MelvivexScannerViewModel,
    scannerPermissionHelper: PermissionChecker,
    onBarcodeDetected: (TransformedBarcode) -> Unit,
    onCloseClicked: () -> Unit,
    onNavigateToManualEnter: () -> Unit,
    onOpenSettings: () -> Unit,
    onShareLocationClicked: () -> Unit
) {
    // Only the permission status is read here; this function never launches a permission request.
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    val context = LocalContext.current
    // Remembered so a single controller survives recomposition and is shared by the torch toggle
    // and the scan view.
    val controller = remember { LifecycleCameraController(context) }
    val snackbarHostState = remember { SnackbarHostState() }

    val isBtmSheetShown = model.bottomSheetShownState().collectValueAsStateLifecycleAware()

    // The early return comes after the remember calls, so the controller and snackbar state keep
    // their identity while the sheet is hidden and shown again.
    if (!isBtmSheetShown.value) return

    // Only the top two corners are rounded; the bottom corners stay square.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Does nothing while the controller has no camera control. The analytics event is sent
        // only when enableTorch returns without throwing. A failure is logged at debug level and
        // leaves the torch as it was.
        fun setTorch(enabled: Boolean) {
            controller.cameraControl?.let { camera ->
                try {
                    camera.enableTorch(enabled)
                    AnalyticsHelper.sendAnalyticsOnScannerInteraction("scanner:flashlight")
                } catch (e: Exception) {
                    AppLogger.logDebug("ScannerBottomSheetViewContent", "Error toggling torch: ${e.message}")
                }
            }
        }

        // This check runs again on each recomposition, so granting the permission later swaps the
        // dialog for the scanner.
        if (cameraPermissionState.status.isGranted) {
            Scaffold(
                topBar = {
                    ScannerTopBar(
                        viewModel = model,
                        onClose = onCloseClicked,
                        onToggleFlashLight = { enabled ->
                            setTorch(enabled)
                        }
                    )
                },
                bottomBar = {
                    ScannerBottomBarViewContent(
                        scannerPermissionHelper = scannerPermissionHelper,
                        melvivexScannerViewModel = model,
                        onShareLocationClicked = {
                            onShareLocationClicked.invoke()
                        }
                    )
                },
                snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
            ) { paddingValues ->
                Box(
                    modifier = Modifier.padding(paddingValues),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The scan view is drawn first and the header is layered over it at the top
                    // start. Both sit inside the Scaffold's padding, so the bars do not cover
                    // them.
                    ScannerScanCodeViewContent(
                        cameraController = controller,
                        onBarcodeDetected = { barcode -> onBarcodeDetected.invoke(barcode) }
                    )

                    ScannerBottomSheetHeaderViewContent(
                        onNavigateToManualEnter = onNavigateToManualEnter
                    )
                }
            }
        } else {
            // Replaces the whole Scaffold, so no camera view, bars or snackbar host exist until
            // the permission is granted.
            CameraPermissionsAlertDialog(
                onNavigateToManualEnter = onNavigateToManualEnter,
                onOpenSettings = onOpenSettings
            )
        }
    }
}
