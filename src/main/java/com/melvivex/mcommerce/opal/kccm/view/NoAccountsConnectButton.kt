package com.melvivex.mcommerce.opal.kccm.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

/**
 * Button content for when the user has NOT connected their charge card accounts:
 * the connect-my-card label.
 */
object NoAccountsConnectButton {

	// Button composable method has access to the row scope where the function is invoked
	val connectMyCardContent: @Composable RowScope.() -> Unit = {
		ConnectMyCardContent()
	}

	/**
	 * Declared on RowScope so it can be called from the button's RowScope content lambda. The body
	 * itself uses no RowScope members.
	 */
	@Composable
	private fun RowScope.ConnectMyCardContent() {
		// Text colour comes from AppColors here rather than a fixed white.
		Text(
			text = stringResource(R.string.connect_my_card),
			color = AppColors.buttonTextColor(),
			style = InterFonts.melvivexInterTypography().caption,
			fontWeight = FontWeight.Bold,
			textAlign = TextAlign.Center
		)
	}
}
