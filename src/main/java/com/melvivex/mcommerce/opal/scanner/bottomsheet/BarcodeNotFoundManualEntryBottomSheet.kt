/*
 * Shows a bottom sheet telling the user that a barcode matched nothing, with a close icon as its
 * only control. The fragment's view is a ComposeView, so the whole body is drawn by
 * BarcodeNotFoundManualEntrySheet. The fragment passes itself down so that the icon's callback can
 * call dismiss on it. Nothing is stored: the text is fixed and tapping close is the only
 * interaction.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import colors.primaryTextColor
import colors.secondaryTextColor
import theme2.InterFonts.interTypography

@AndroidEntryPoint
class BarcodeNotFoundManualEntryBottomSheet : Hilt_BarcodeNotFoundManualEntryBottomSheet() {

	/**
	 * Binds the sheet's onClose callback to dismissing the given fragment, so the top-level
	 * composable stays free of any fragment reference.
	 */
	@Composable
	private fun BarcodeNotFoundContent(sheet: BarcodeNotFoundManualEntryBottomSheet) {
		BarcodeNotFoundManualEntrySheet { sheet.dismiss() }
	}

	/**
	 * Overriding the dialog theme makes the sheet's window use the rounded style rather than the
	 * default bottom sheet theme.
	 */
	override fun getTheme() = R.style.RoundedBottomSheetDialog

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// requireContext throws if the fragment is not attached, which cannot happen here because
		// onCreateView runs only while it is attached.
		return ComposeView(requireContext()).apply {
			setContent {
				BarcodeNotFoundContent(this@BarcodeNotFoundManualEntryBottomSheet)
			}
		}
	}
}

/**
 * GrabBar and the Box are emitted as siblings with no wrapping Column, so their placement relative
 * to each other is left to whatever layout hosts this composable.
 */
@Composable
fun BarcodeNotFoundManualEntrySheet(onClose: () -> Unit) {
    GrabBar()
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(12.dp)) {
        // Aligned to TopCenter inside the full-width Box, the column stays centred while the close
        // icon overlaps its top-right corner.
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Hmm, we couldn\u2019t find a match",
                color = primaryTextColor(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = interTypography().subtitle1
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "This barcode may be incorrect or unsupported.",
                color = primaryTextColor(),
                textAlign = TextAlign.Center,
                style = interTypography().body1
            )

            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Make sure the barcode was entered correctly and is supported by Examplemart.",
                color = secondaryTextColor(),
                textAlign = TextAlign.Center,
                style = interTypography().body2
            )
            // The trailing 24dp spacer is the only gap below the last line of text, since the Box
            // adds just 12dp of padding.
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Drawn after the Column, the icon sits on top of it at TopEnd; clickable comes before
        // padding, so the 12dp top padding is part of the tappable area.
        Image(
            painter = painterResource(R.drawable.ic_bottom_sheet_standard_close),
            contentDescription = "Close",
            modifier = Modifier
                .clickable { onClose() }
                .padding(top = 12.dp)
                .align(Alignment.TopEnd)
        )
    }
}
