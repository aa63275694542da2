package com.melvivex.mcommerce.opal.kccm.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts

/**
 * Button content for when the user has connected their charge card accounts:
 * the pay-bill label followed by an external link icon.
 */
object HasAccountsPayBillButton {

	// Button composable method has access to the row scope where the function is invoked
	val payBillButtonContent: @Composable RowScope.() -> Unit = {
		PayBillButtonContent()
	}

	@Composable
	private fun RowScope.PayBillButtonContent() {
		// Nested Row keeps the label and icon together and vertically centred.
		Row(
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			Text(
				text = stringResource(R.string.mykohls_kccm_pay_my_bill),
				color = Color.White,
				fontWeight = FontWeight.Medium,
				style = InterFonts.melvivexInterTypography().body1,
			)
			// The spoken description joins the pay-bill label and the external-link disclaimer, so
			// screen readers hear both. No separator is inserted between the two strings.
			Icon(
				modifier = Modifier
					.padding(horizontal = 5.dp)
					.background(Color.Black)
					.size(20.dp),
				painter = painterResource(id = R.drawable.ic_external_link),
				contentDescription = stringResource(R.string.mykohls_kccm_pay_my_bill) +
						stringResource(R.string.kccm_capital_one_external_link_disclaimer),
				tint = Color.White,
			)
		}
	}
}
