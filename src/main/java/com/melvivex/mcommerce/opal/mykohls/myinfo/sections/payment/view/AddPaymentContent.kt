package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils.CardUtils
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AddPaymentViewModel

/**
 * The add-card form of the payment sheet: name on card, card number and expiration (MMYY; not
 * asked for a store charge card), and whether the card becomes the default. Every edit re-runs the
 * view model's field checks; Add is enabled once all of them pass and sends the card. [onClick]
 * closes the sheet: with true once the card was added, with false on Cancel.
 */
@Composable
fun AddPaymentContent(
    model: AddPaymentViewModel,
    onClick: (focusManager: FocusManager, didSuccessfullyComplete: Boolean) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val nameOnCard = rememberSaveable { mutableStateOf("") }
    val cardNumber = rememberSaveable { mutableStateOf("") }
    val expDate = rememberSaveable { mutableStateOf("") }
    val preferred = rememberSaveable { mutableStateOf(false) }
    val cardType = CardUtils.getCardTypeByCardNum(cardNumber.value)
    val asksExpDate = cardType != "kohlscharge"

    if (model.loadingState.value) {
        ShowProgressDialog()
    }
    LaunchedEffect(model.succeededState.value) {
        if (model.succeededState.value) {
            nameOnCard.value = ""
            cardNumber.value = ""
            expDate.value = ""
            preferred.value = false
            onClick(focusManager, true)
        }
    }
    val revalidate = { model.validateAllCardInfo(CardUtils.getCardTypeByCardNum(cardNumber.value)) }
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        if (model.hasErrorState.value) {
            ErrorBannerCompose(errorMessage = model.errorMessageState.value)
        }
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = nameOnCard.value,
            onValueChange = {
                nameOnCard.value = it
                model.onNameOnCardChanged(it)
                revalidate()
            },
            label = { Text(stringResource(R.string.acc_payment_name_on_card)) },
            singleLine = true
        )
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = cardNumber.value,
            onValueChange = { typed ->
                cardNumber.value = typed.filter { it.isDigit() }.take(16)
                model.onCardNumChanged(cardNumber.value)
                revalidate()
            },
            label = { Text("Card number") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        if (asksExpDate) {
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = expDate.value,
                onValueChange = { typed ->
                    expDate.value = typed.filter { it.isDigit() }.take(4)
                    model.onExpDateChanged(expDate.value)
                    revalidate()
                },
                label = { Text(stringResource(R.string.acc_payment_main_exp_date)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = preferred.value, onCheckedChange = { preferred.value = it })
            Text(stringResource(R.string.acc_payment_set_as_default_text))
        }
        Button(
            modifier = Modifier.fillMaxWidth(),
            enabled = model.allCardInfoValidState.value && !model.loadingState.value,
            onClick = {
                model.addCreditCard(
                    nameOnCard = nameOnCard.value,
                    cardNum = cardNumber.value,
                    cardType = cardType,
                    cardSubtype = "",
                    expDate = expDate.value,
                    preferredPayment = preferred.value
                )
            }
        ) {
            Text(stringResource(R.string.acc_payment_add_card_button_text))
        }
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = { onClick(focusManager, false) }) {
            Text(stringResource(R.string.cancel))
        }
    }
}
