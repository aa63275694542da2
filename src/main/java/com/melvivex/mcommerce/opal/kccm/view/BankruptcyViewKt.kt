/*
 * Shows a bankruptcy notice as one horizontal row: a small exclamation image in a narrow left
 * column beside a tinted, bordered box holding a localized message. The two columns split the
 * row's width by weight, and both align their content to the top start.
 */
package com.melvivex.mcommerce.opal.kccm.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel

import theme2.InterFonts

/**
 * This provides bankruptcy view information
 *
 * @param kccmViewModel KCCMViewModel instance
 */
@Composable
fun showBankruptcyView(kccmViewModel: KCCMViewModel) {
	Row(
		modifier = Modifier
			.padding(15.dp)
			.fillMaxWidth()
			.testTag("ic_noBankruptcyRowTestTag"),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		// Weights 0.10 and 1.9 sum to 2.0, so this column gets 0.10 / 2.0 = 5% of the row's width.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.weight(0.10F),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Box(
				contentAlignment = Alignment.TopStart,
			) {
				// A null contentDescription makes the image decorative to accessibility services,
				// and Crop fills the 14×16 dp area by clipping any overflow.
				Image(
					painter = painterResource(id = R.drawable.bankruptcy_exclamation),
					contentDescription = null,
					modifier = Modifier
						.height(16.dp)
						.width(14.dp),
					contentScale = ContentScale.Crop
				)
			}
		}
		// Takes the other 1.9 / 2.0 = 95% of the width for the message.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.weight(1.9F),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Modifiers apply in order, so the background and border cover the whole box and the 5
			// dp padding then insets the text inside the border.
			Box(
				modifier = Modifier
					.background(color = Color(0xFFFFEDEB))
					.border(2.dp, color = Color(0xFFFCD5D3))
					.padding(5.dp),
				contentAlignment = Alignment.TopStart
			) {
				// Filling the box width lets long translations wrap within it while the text stays
				// start-aligned.
				Text(
					text = stringResource(R.string.kccm_bankruptcy_message),
					modifier = Modifier
						.fillMaxWidth(),
					fontSize = 14.sp,
					fontFamily = InterFonts.melvivexInterNormal(),
					textAlign = TextAlign.Start
				)
			}
		}
	}
}
