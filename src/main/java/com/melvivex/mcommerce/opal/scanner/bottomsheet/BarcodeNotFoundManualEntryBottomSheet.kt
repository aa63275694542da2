package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Bottom sheet that hosts BarcodeNotFoundManualEntrySheet. The sheet's only callback dismisses
 * this fragment.
 */
@AndroidEntryPoint
class BarcodeNotFoundManualEntryBottomSheet : Hilt_BarcodeNotFoundManualEntryBottomSheet() {

	@Composable
	private fun BarcodeNotFoundContent(sheet: BarcodeNotFoundManualEntryBottomSheet) {
		BarcodeNotFoundManualEntrySheet { sheet.dismiss() }
	}

	override fun getTheme() = R.style.RoundedBottomSheetDialog

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// The content is a ComposeView built in code, with no inflated layout.
		return ComposeView(requireContext()).apply {
			setContent {
				BarcodeNotFoundContent(this@BarcodeNotFoundManualEntryBottomSheet)
			}
		}
	}
}
