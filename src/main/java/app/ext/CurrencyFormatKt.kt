/*
 * Formats amounts as US-dollar strings, building a new en-US currency formatter on each call.
 * Doubles and floats always show two decimals, while ints show none. formatCurrency picks the
 * float or int form depending on whether the value is whole.
 */
package app.ext

import java.text.NumberFormat
import java.util.Locale

fun formatDoubleCurrency(amount: Double): String {
    val currencyInstance = NumberFormat.getCurrencyInstance(Locale("en", "US"))
    currencyInstance.maximumFractionDigits = 2
    currencyInstance.minimumFractionDigits = 2
    return currencyInstance.format(amount)
}

fun formatFloatCurrency(amount: Float): String {
    val currencyInstance = NumberFormat.getCurrencyInstance(Locale("en", "US"))
    currencyInstance.maximumFractionDigits = 2
    currencyInstance.minimumFractionDigits = 2
    return currencyInstance.format(amount)
}

/**
 * Zero fraction digits drop the cents, so 1234 gives "$1,234".
 */
fun formatIntCurrency(amount: Int): String {
    val currencyInstance = NumberFormat.getCurrencyInstance(Locale("en", "US"))
    currencyInstance.maximumFractionDigits = 0
    currencyInstance.minimumFractionDigits = 0
    return currencyInstance.format(amount)
}

/**
 * A remainder of zero by 1 means there is no fraction: 5f goes to the int form as "$5", while 5.5f
 * keeps its cents as "$5.50".
 */
fun formatCurrency(amount: Float): String {
    return if(amount % 1 == 0f) formatIntCurrency(amount.toInt())
    else formatFloatCurrency(amount)
}

/** The receiver as dollars and cents, e.g. 5.5f gives "$5.50". */
@JvmName("formatFloatCurrencyOf")
fun Float.formatFloatCurrency(): String = formatFloatCurrency(this)

/** The receiver as dollars and cents, e.g. 5.5 gives "$5.50". */
@JvmName("formatDoubleCurrencyOf")
fun Double.formatDoubleCurrency(): String = formatDoubleCurrency(this)
