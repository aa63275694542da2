/*
 * Shows a live camera preview, runs an ML Kit barcode scanner on its frames, and outlines a
 * detected code with yellow corner marks before handing it to the caller. The composable creates
 * Compose state plus a plain reference, and createPreviewView passes them to the analyzer
 * callback, onBarcodeResult, which writes the locked value, the barcode and its bounding box.
 * Setting the detected flag recomposes the composable, which draws corners around the box and,
 * after a delay, clears the flag and reports the stored barcode. The scanner client is closed when
 * the lifecycle owner is destroyed.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import barcode2.TransformedBarcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * This is the Composable function which handles code scanning and its functionality.
 * Here a lifecycle camera object is passed to display camera and scan codes.
 * onBarcodeDetected lambda function is the invoke point where the detected code is passed to parent.
 */
@Composable
fun ScannerScanCodeViewContent(
    cameraController: LifecycleCameraController,
    modifier: Modifier = Modifier,
    onBarcodeDetected: (TransformedBarcode) -> Unit,
) {
    // Holds the barcode captured with the locked value; the delayed report reads it.
    val barcode = remember { mutableStateOf<TransformedBarcode?>(null) }
    val qrCodeDetected = remember { mutableStateOf(false) }
    // A plain holder, not Compose state, so writing it from the analyzer triggers no
    // recomposition; it keeps the value the scan locked on.
    val displayValue = Ref.ObjectRef<String?>()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Bounding box in preview view coordinates, because the analyzer uses view-referenced
    // coordinates; null until a locked code is seen.
    val cornerRect = remember { mutableStateOf<android.graphics.Rect?>(null) }

    // The factory runs only when the view is created, so the analyzer and camera binding capture
    // the state objects from that composition.
    AndroidView(
        factory = { ctx ->
            createPreviewView(
                cameraController,
                lifecycleOwner,
                displayValue,
                barcode,
                qrCodeDetected,
                cornerRect,
                ctx
            )
        },
        modifier = modifier.fillMaxSize()
    )

    // Resetting the flag after the delay lets later frames set it again; if none does, this
    // block leaves composition.
    if (isQrCodeDetected(qrCodeDetected)) {
        LaunchedEffect(key1 = displayValue.element) {
            // The flag is cleared before the callback runs; the recomposition this causes comes
            // later, so the callback still runs, and the marks vanish unless a new frame sets the
            // flag again.
            delay(500)
            setQrCodeDetected(qrCodeDetected, false)
            onBarcodeDetected(getDetectedBarcode(barcode)!!)
        }
        DrawCorners(getCornerRect(cornerRect))
    }
}

/**
 * Draws nothing while no box is known; otherwise a full-size canvas overlays the preview at the
 * box's coordinates.
 */
@Composable
fun DrawCorners(rect: android.graphics.Rect?) {
    rect?.let {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCornerMarks(rect.toComposeRect(), this)
        }
    }
}

/**
 * Draws an L-shaped mark at each corner, two 10 px lines running inward from the corner point.
 */
private fun drawCornerMarks(rect: androidx.compose.ui.geometry.Rect, drawScope: DrawScope) {
    with(rect) {
        val strokeWidth = 10f
        // Each arm is a quarter of the shorter side, capped at 40 px: a 200 by 120 box gives
        // min(40, 50, 30) = 30, while 400 by 300 gives 40.
        val cornerSize = minOf(40f, minOf(width * 0.25f, height * 0.25f))

        // Top-left corner
        drawScope.apply {
            drawLine(
                color = Color.Yellow,
                start = Offset(left, top),
                end = Offset(left + cornerSize, top),
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color.Yellow,
                start = Offset(left, top),
                end = Offset(left, top + cornerSize),
                strokeWidth = strokeWidth
            )

            // Top-right corner
            drawLine(
                color = Color.Yellow,
                start = Offset(right, top),
                end = Offset(right - cornerSize, top),
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color.Yellow,
                start = Offset(right, top),
                end = Offset(right, top + cornerSize),
                strokeWidth = strokeWidth
            )

            // Bottom-left corner
            drawLine(
                color = Color.Yellow,
                start = Offset(left, bottom),
                end = Offset(left + cornerSize, bottom),
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color.Yellow,
                start = Offset(left, bottom),
                end = Offset(left, bottom - cornerSize),
                strokeWidth = strokeWidth
            )

            // Bottom-right corner
            drawLine(
                color = Color.Yellow,
                start = Offset(right, bottom),
                end = Offset(right - cornerSize, bottom),
                strokeWidth = strokeWidth
            )
            drawLine(
                color = Color.Yellow,
                start = Offset(right, bottom),
                end = Offset(right, bottom - cornerSize),
                strokeWidth = strokeWidth
            )
        }
    }
}

/**
 * The JvmName annotations keep these accessors from clashing with the private getBarcode and
 * setBarcode functions, which have the same JVM signatures.
 */
@get:JvmName("getBarcodeValue") @set:JvmName("setBarcodeValue")
private var MutableState<TransformedBarcode?>.barcode: TransformedBarcode?
    get() = getBarcode(this)
    set(value) = setBarcode(this, value)

private fun getBarcode(state: MutableState<TransformedBarcode?>) =
    state.value

private fun setBarcode(
    state: MutableState<TransformedBarcode?>,
    value: TransformedBarcode?
) {
    state.value = value
}

private fun getDetectedBarcode(state: MutableState<TransformedBarcode?>) =
    state.barcode

private fun isQrCodeDetected(state: MutableState<Boolean>) =
    state.value

private fun setQrCodeDetected(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}

private fun getCornerRect(state: MutableState<Rect?>): Rect? {
    return state.value
}

private fun setCornerRect(state: MutableState<Rect?>, value: Rect?) {
    state.value = value
}

/**
 * Creates the scanner client, installs an analyzer that runs it on each frame, binds the
 * controller to the lifecycle owner and attaches the controller to the new view.
 */
private fun createPreviewView(
    cameraController: LifecycleCameraController,
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    displayValue: Ref.ObjectRef<String?>,
    barcode: MutableState<TransformedBarcode?>,
    qrCodeDetected: MutableState<Boolean>,
    cornerRect: MutableState<Rect?>,
    context: android.content.Context
): PreviewView {
    val previewView = PreviewView(context)

    // Code formats the scanner accepts
    val scannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(1, 1024, 512, 64, 32)
        .build()
    val scanner: BarcodeScanner = BarcodeScanning.getClient(scannerOptions)
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
            scanner.close()
        }
    })

    // Both executors are the main thread, so onBarcodeResult writes Compose state on the main
    // thread.
    cameraController.setImageAnalysisAnalyzer(
        ContextCompat.getMainExecutor(context),
        MlKitAnalyzer(
            listOf(scanner),
            COORDINATE_SYSTEM_VIEW_REFERENCED,
            ContextCompat.getMainExecutor(context)
        ) { result ->
            onBarcodeResult(
                scanner,
                displayValue,
                barcode,
                qrCodeDetected,
                cornerRect,
                result
            )
        }
    )
    cameraController.bindToLifecycle(lifecycleOwner)

    previewView.controller = cameraController
    return previewView
}

/**
 * Handles one analyzed frame; a null result, or one with no barcodes for this scanner, leaves all
 * state unchanged.
 */
private fun onBarcodeResult(
    scanner: BarcodeScanner,
    displayValue: Ref.ObjectRef<String?>,
    barcode: MutableState<TransformedBarcode?>,
    qrCodeDetected: MutableState<Boolean>,
    cornerRect: MutableState<Rect?>,
    result: MlKitAnalyzer.Result?
) {
    // Only the first barcode of a frame is used below.
    val results = result?.getValue(scanner)?.map { TransformedBarcode(it, null) }
    if (!results.isNullOrEmpty()) {
        // The first non-empty value locks the scan, and later frames do not replace the stored
        // barcode; a barcode whose value is null or empty locks nothing, so the next frame can
        // still take its place.
        if (displayValue.element.isNullOrEmpty()) {
            displayValue.element = results.first().displayValue
            barcode.barcode = results.first()
        }
        // Set for any barcode, even one with a different value than the locked one, so a different
        // code can show the overlay again and trigger another report of the stored barcode.
        setQrCodeDetected(qrCodeDetected, true)
        // The corners follow only the locked code: with "A" locked, a frame whose first code is
        // "B" leaves the marks where "A" was last seen.
        if (displayValue.element == results.first().displayValue) {
            setCornerRect(cornerRect, results.first().boundingBox)
        }
    }
}
