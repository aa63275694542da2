/*
 * Renders a clickable birthday card that greets the user by first name and shows a gift-redemption
 * message, with a birthday icon and a trailing arrow. The card's state comes from the view model's
 * cartFlow and is read while composing. Clicks are passed straight to the caller's onCardClick.
 * Inside the card, a Box stacks a two-row text Column and an arrow Column on top of each other.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens

import com.melvivex.mcommerce.opal.R

import colors.AppShapes

import theme2.InterFonts

/**
 * The Material Card overload that takes onClick is experimental, so this opt-in is required for it
 * to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HappyBirthdaySectionCompose(
	happyBirthdayCardViewModel: CartFlowViewModel,
	onCardClick: () -> Unit,
) {
	// The greeting below reads state.value, so this composable recomposes with a new name whenever
	// cartFlow emits a profile change.
	val state = happyBirthdayCardViewModel.cartFlow.collectValueAsStateLifecycleAware()

	Card(
		onClick = { onCardClick() },
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				start = Dimens.paddingStart,
				top = Dimens.paddingTop,
				end = Dimens.paddingEnd,
				bottom = Dimens.paddingBottom
			),
		shape = AppShapes.shapes().medium,
		backgroundColor = Color.White,
		elevation = Dimens.cardElevation,
	) {
		// Both Columns are drawn in the same Box slot, overlapping rather than side by side.
		Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
			Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.absolutePadding(
							left = Dimens.paddingLarge,
							top = Dimens.paddingSmall,
							right = Dimens.paddingSmall,
							bottom = Dimens.paddingMedium
						),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {

					Image(
						painter = painterResource(id = R.drawable.ic_birthday_icon),
						contentDescription = "ic_birthday_icon",
						modifier = Modifier
							.padding(horizontal = Dimens.paddingLarge, vertical = 0.dp)
					)

					// String.format substitutes firstName into the resource's format placeholder;
					// a resource with more placeholders than arguments throws
					// MissingFormatArgumentException at composition.
					val happyBirthdayText = stringResource(id = R.string.happy_birthday_text)
					// A null profile or first name becomes an empty string, so the greeting shows
					// no name rather than the text "null".
					val firstName = state.value.profile?.firstName.orEmpty()
					val happyBirthdayFormattedText = String.format(happyBirthdayText, firstName)

					Text(
						happyBirthdayFormattedText,
						modifier = Modifier.fillMaxWidth(),
						fontWeight = FontWeight.Medium,
						textAlign = TextAlign.Left,
						style = InterFonts.melvivexInterTypography().subtitle1
					)
				}
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.absolutePadding(
							left = Dimens.paddingSmall,
							top = Dimens.paddingLarge,
							right = Dimens.paddingSmall,
							bottom = Dimens.paddingSmall
						),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top

				) {
					Text(
						stringResource(id = R.string.redeem_your_shephora_gift_msg),
						modifier = Modifier.fillMaxWidth(),
						fontWeight = FontWeight.Medium,
						textAlign = TextAlign.Left,
						style = InterFonts.melvivexInterTypography().caption
					)
				}

			}
			// This Column fills the full width with End alignment, which pins the arrow to the
			// right edge over the text.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.absolutePadding(
						left = Dimens.paddingStart,
						right = Dimens.paddingEnd,
					),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.End,
			) {

				// An empty contentDescription leaves the arrow without a spoken label.
				Image(
					painter = painterResource(id = R.drawable.forward_arrow),
					contentDescription = "",
				)
			}

		}
	}
}
