/*
 * Renders a payment section with Jetpack Compose. PaymentViewContent reads the loading flag and
 * card list from the view model and passes them as plain values to PaymentViewUIContent, which
 * lays out the section. That composable shows a progress indicator while loading. Otherwise it
 * shows a title row and then either the first saved card or an add link followed by a divider.
 * Tapping the add link or the card row calls a private helper that navigates through the given
 * NavController.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.CircularProgressIndicator
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel

import app.ui.dimens.Dimens

import colors.AppColors

import payment.AccountPayment

import theme2.InterFonts

@Composable
fun PaymentViewContent(accountPaymentViewModel: AccountPaymentViewModel, navController: NavController) {
    // The view model is unpacked here, so the composable below depends only on a Boolean, a list
    // and the NavController and never touches the view model itself.
    PaymentViewUIContent(
        accountPaymentViewModel.loadingState.value,
        accountPaymentViewModel.cards,
        navController = navController
    )

}

@Composable
fun PaymentViewUIContent(
    isLoading: Boolean, payments: List<AccountPayment>, navController: NavController
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // While loading, only the indicator is drawn: no title, no card and no add link.
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.startPadding(),
                        top = Dimens.verticalPadding(),
                        end = Dimens.endPadding()
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets the title take all width the add link does not use, so the link
                // sits at the end of the row.
                Text(
                    text = stringResource(R.string.acc_payment_main_title),
                    modifier = Modifier.weight(1f),
                    style = InterFonts.interTypography().subtitle1
                )
                // The add link appears only when no card is saved. With one or more cards, the row
                // holds just the title.
                if (payments.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.acc_add_text),
                        modifier = Modifier
                            .clickable { navigateToAddPayment(navController) },
                        color = AppColors.linkColor(),
                        fontWeight = FontWeight.SemiBold,
                        style = InterFonts.interTypography().body2
                    )
                }
            }
            // Only the first entry is shown, however long the list is. For example, with three
            // cards only payments[0] is drawn, and tapping it opens the edit flow.
            if (payments.isNotEmpty()) {
                CardRow(payments[0]) {
                    navigateToEditPayment(navController)
                }
            } else {
                // The divider is drawn here only in the empty case, because CardRow draws its own
                // divider after the card.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = Dimens.verticalPadding()
                        )
                )
            }

        }
    }
}

/**
 * Draws one tappable card row (brand image, card number, optional expiry and a trailing arrow),
 * followed by a full-width divider.
 */
@Composable
fun CardRow(card: AccountPayment, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.itemSpacing(),
                end = Dimens.endPadding(),
                bottom = Dimens.verticalPadding()
            )
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The brand image is chosen from the card's type and subType, and a null value is passed
        // as an empty string.
        Image(
            painter = painterResource(
                id = CardUtils.getCardImageByTypes(
                    card.type ?: "",
                    card.subType ?: ""
                )
            ),
            contentDescription = null,
            modifier = Modifier
                .size(60.dp, 38.dp)
                .padding(end = Dimens.itemSpacing()),
            contentScale = ContentScale.Fit
        )
        // weight(1f) makes the text column fill the space between the brand image and the arrow,
        // which keeps the arrow at the far end.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = card.displayCardNumber.toString(),
                color = AppColors.textPrimary(),
                style = InterFonts.interTypography().body2
            )
            // The expiry line appears only when both month and year are non-null. For example, a
            // month of "04" with a null year shows no expiry line at all.
            if (card.expiryMonth != null && card.expiryYear != null) {
                Text(
                    text = stringResource(
                        id = R.string.acc_payment_main_exp_date,
                        card.expiryMonth ?: "00", card.expiryYear ?: "0000"
                    ),
                    color = AppColors.textPrimary(),
                    style = InterFonts.interTypography().body2
                )
            }

        }
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

    }
    // The divider sits outside the padded, clickable Row, so it spans the full width and is not
    // part of the tap target.
    Divider()
}

private fun navigateToAddPayment(navController: NavController) {
    // This function is used to navigate to add payment
    navController.navigate(
        R.id.action_myInfoFragment_to_paymentDetailFragment
    )
}

private fun navigateToEditPayment(navController: NavController) {
    // This function is used to navigate to edit payment
    navController.navigate(
        R.id.action_myInfoFragment_to_paymentDetailFragment
    )
}
