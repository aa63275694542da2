package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melvivex.mcommerce.opal.R
import payment.AccountPayment

class PaymentUtils {
    companion object {
        /**
         * This method will return the api card type and the original value property of the card item for rest of the cards.
         * */
        fun getApiCardType(originalCardType: String, originalCardSubType:String): String {
            // Matching is case-sensitive, so "MasterCard" is returned as given. Unlisted types
            // such as "visa" also pass through unchanged.
            return when (originalCardType) {
                "mastercard" -> "mc"

                "kohlscharge" -> "melvivex"

                "americanexpress" -> "amex"

                "discover" -> "disc"

                else -> originalCardType
            }
        }

        /**
         * This method will return the Display Card type based on the card type.
         * */
        @Composable
        fun getPaymentText(card: AccountPayment): String {
            // The type is lowercased first, so both full names and the short codes from
            // getApiCardType match. A null or unknown type yields an empty label.
            val paymentTypeCustomLabel = when ((card.type.orEmpty()).lowercase()) {
                "mastercard" ->
                    stringResource(id = R.string.acc_payment_master_card_text)

                "kohlscharge" ->
                    stringResource(id = R.string.acc_payment_melvivex_cash_card_text)

                "americanexpress" ->
                    stringResource(id = R.string.acc_payment_ae_card_text)

                "discover" ->
                    stringResource(id = R.string.acc_payment_discover_card_text)

                "visa" -> {
                    // A null subType becomes "", which shows the plain Visa label.
                    val cardSubType = (card.subType.orEmpty()).lowercase()
                    if (cardSubType == "melvivex") {
                        stringResource(id = R.string.acc_payment_melvivex_co_branded_card_text)
                    } else {
                        stringResource(id = R.string.acc_payment_visa_card_text)
                    }
                }

                "mc" ->
                    stringResource(id = R.string.acc_payment_master_card_text)

                "amex" ->
                    stringResource(id = R.string.acc_payment_ae_card_text)

                "melvivex" ->
                    stringResource(id = R.string.acc_payment_melvivex_cash_card_text)

                "disc" ->
                    stringResource(id = R.string.acc_payment_discover_card_text)

                else -> ""
            }

            return paymentTypeCustomLabel
        }

        /**
         * This method will check all the required field validations and return the value accordingly.
         * */
        fun validateAllAccountPaymentInfo(
            isNameCorrect: Boolean,
            isCardNumCorrect: Boolean,
            isExpDateCorrect: Boolean,
            isCvvCorrect: Boolean,
            cardType: String
        ): Boolean {
            // Only the short code "melvivex", in any letter case, waives expiry and CVV.
            // "kohlscharge" still needs both, and name and card number are always required.
            if(isNameCorrect &&
                isCardNumCorrect &&
                (cardType.lowercase() == "melvivex" ||
                        (isExpDateCorrect && isCvvCorrect)
                        ))
            {
                return true
            }
            return false
        }

    }
}
