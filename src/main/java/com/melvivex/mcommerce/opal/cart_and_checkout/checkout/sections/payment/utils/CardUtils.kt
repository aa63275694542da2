package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.utils

import androidx.annotation.DrawableRes

import com.melvivex.mcommerce.opal.R

import java.util.Locale

/**
 * Prefix tables hold inclusive ranges. A one-element array is a single prefix. A two-element array
 * covers every integer from the first value to the last, and each one is tested as a leading-digit
 * string.
 */
abstract class CardUtils {
    companion object {
        private val mastercardPrefixes = arrayOf(
            intArrayOf(51, 55), // 51 - 55
            intArrayOf(222100, 272099) // 2221 - 2720
        )

        private val visaPrefixes = arrayOf(
            intArrayOf(4)
        )

        private val melvivexPrefixes = arrayOf(
            intArrayOf(468839),
            intArrayOf(464445)
        )

        private val caponePrefixes = arrayOf(
            intArrayOf(639305),
            intArrayOf(600430)
        )

        private val americanExpressPrefixes = arrayOf(
            intArrayOf(34),
            intArrayOf(37)
        )

        private val discoverRanges = arrayOf(
            intArrayOf(6011), // 6011
            intArrayOf(622126, 623796), // 622126 - 623796
            intArrayOf(644, 659), // 644 - 659
            intArrayOf(65), // 65
            intArrayOf(300, 305), // 300 - 305
            intArrayOf(3088, 3102), // 3088 - 3102
            intArrayOf(3112, 3120), // 3112 - 3120
            intArrayOf(3158, 3159), // 3158 - 3159
            intArrayOf(3337, 3349), // 3337 - 3349
            intArrayOf(3528, 3589), // 3528 - 3589
            intArrayOf(360, 369), // 360 - 369
            intArrayOf(380, 399), // 380 - 399
            intArrayOf(624, 626), // 624 - 626
            intArrayOf(6282, 6288), // 6282 - 6288
            intArrayOf(8100, 8171), // 8100 - 8171
        )

        /**
         * HashMap iteration order is unspecified, so prefix sets must not overlap. The only
         * overlap is Kohl's prefixes inside Visa's "4", and both paths return "melvivex".
         */
        private val cardPrefixMap: HashMap<String, Array<IntArray>> = hashMapOf(
            "visa" to visaPrefixes,
            "melvivex" to melvivexPrefixes,
            "capone" to caponePrefixes,
            "americanexpress" to americanExpressPrefixes,
            "discover" to discoverRanges,
            "mastercard" to mastercardPrefixes,
        )

        /**
         * Returns an array containing the month and year of the expiration date
         * @param expDate A representation of the expiration date as MMyy (0425 for April, 2025)
         * @return An array of string of the expiration date as [MM,YYYY] (ex: ["04", "2025"])
         */
        fun formatExpDate(expDate: String): Array<String> {
            // "0425" gives ["04", "2025"]. Any length other than 4 gives ["", ""].
            val day = expDate.run { if (length == 4) substring(0, 2) else "" }
            val year = expDate.run { if (length == 4) "20" + substring(2) else "" }
            return arrayOf(day, year)
        }

        /**
         * Returns the drawable image ID of the card type.
         */
        @DrawableRes
        fun getCardImageByTypes(cardType: String, cardSubType: String): Int {
            // Locale.ROOT keeps lowercasing the same on every device locale, so the keys below
            // always match.
            return when (cardType.lowercase(Locale.ROOT)) {
                "visa" -> {
                    when (cardSubType.lowercase(Locale.ROOT)) {
                        "melvivex" -> R.drawable.melvivex_reward_visa
                        else -> R.drawable.card_visa
                    }
                }
                "mastercard", "mc" -> R.drawable.master_card
                "paypal" -> R.drawable.paypal_cc_image
                "americanexpress", "amex" -> R.drawable.american_express
                "discover", "disc" -> R.drawable.discover
                "kohlscharge", "melvivex", "kl_chrg_card" -> {
                    when (cardSubType.lowercase(Locale.ROOT)) {
                        "capone" -> R.drawable.plcc_7_31_2024
                        else -> R.drawable.melvivex_cash_card
                    }
                }
                "venmo" -> R.drawable.venmo_cc_image
                else -> R.drawable.ic_credit_card_new
            }
        }

        /**
         * Returns the type of credit card -
         */
        fun getCardTypeByCardNum(cardNum: String): String {
            // Empty input or input longer than 16 characters is rejected. Any 12-character input
            // counts as a Kohl's charge card without a prefix check.
            if (cardNum.isEmpty() || cardNum.length > 16) return ""
            if (cardNum.length == 12) return "kohlscharge"
            cardPrefixMap.forEach { (cardType, cardPrefixArr) ->
                cardPrefixArr.forEach { cardPrefix ->
                    val start: Int = cardPrefix[0]
                    // For a single prefix, start equals end, so the loop runs once.
                    val end: Int = cardPrefix[cardPrefix.size - 1]
                    for (i in start..end) {
                        // indexOf == 0 means the number starts with this prefix. For example, the
                        // range 644..659 tests "644", "645" and so on up to "659".
                        if (cardNum.indexOf(i.toString()) == 0) {
                            if (cardType == "americanexpress") {
                                // This return exits the whole function, so no other card type is
                                // tried for this number.
                                if (cardNum.length > 15) return ""
                            } else if (cardType == "visa") {
                                // Check for Kohl's VISA, which needs to be identified
                                var isMelvivexCard = false
                                // The "melvivex" key is always present in cardPrefixMap, so the !!
                                // here cannot throw.
                                cardPrefixMap["melvivex"]!!.forEach { melvivexPrefix ->
                                    if (cardNum.startsWith(melvivexPrefix[0].toString())) isMelvivexCard = true
                                }
                                if (isMelvivexCard) return "melvivex"
                            }
                            return cardType
                        }
                    }
                }
            }

            // No prefix matched, so the card type is unknown.
            return ""
        }

        /**
         * For card input, validate if the name on the card is valid
         */
        fun validateNameOnCard(name: String): Boolean {
            // The range is inclusive: 2 and 90 characters both pass.
            return name.length in 2..90
        }

        fun isPlccOrCbcc(cardType: String, cardSubType: String): Boolean {
            val cardTypeString = cardType.lowercase(Locale.ROOT)
            val cardSubTypeString = cardSubType.lowercase(Locale.ROOT)
            return cardTypeString == "kohlscharge" || (cardTypeString == "visa" && cardSubTypeString == "melvivex")
        }

        /**
         * For card input, validate if card number given by user matches
         */
        fun validateCardNum(cardNum: String): Boolean {
            // The length gate is checked first. A 12-character number then always passes, because
            // it maps to "kohlscharge".
            return if (cardNum.length !in 12..16) {
                false
            } else {
                getCardTypeByCardNum(cardNum).isNotEmpty()
            }
        }

        /**
         * For card input, validate if credit card expiration date is valid
         * @param expDate Date entered in "MMyy" format
         */
        fun validateExpirationDate(expDate: String): Boolean {
            // matches() needs the whole string to fit, so "0425" passes while "04/25" and "425"
            // fail.
            val expDateRegex = "(0[1-9]|1[0-2])[2-9][0-9]".toRegex()
            return expDate.matches(expDateRegex)
        }

        /**
         * For card input, validate if CVV is valid
         */
        fun validateCvv(cvv: String): Boolean {
            return cvv.length in 3..4
        }

        /**
         * Kohl's charge cards need no valid expiration date or CVV
         */
        fun validateAllCardInfo(isNameCorrect: Boolean,
                                isCardNumCorrect: Boolean,
                                isExpDateCorrect: Boolean,
                                isCvvCorrect: Boolean,
                                cardType: String): Boolean {
            // A Kohl's charge card still needs a valid name and number. Only the expiration date
            // and CVV checks are skipped.
            return (isNameCorrect && isCardNumCorrect &&
                    (cardType.lowercase(Locale.ROOT) == "kohlscharge" || (isExpDateCorrect && isCvvCorrect)))
        }
    }
}
