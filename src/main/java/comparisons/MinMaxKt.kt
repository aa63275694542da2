/*
 * Picks the largest or smallest of its arguments. The vararg Float and Int overloads fold
 * kotlin.math max or min over the extra values, starting from the first. The generic two-value
 * overloads choose by compareTo.
 */
@file:JvmName("ComparisonsKt")
@file:JvmMultifileClass

package comparisons

import kotlin.math.max
import kotlin.math.min

fun maxOf(a: Float, vararg other: Float): Float {
    var result = a
    for (e in other) {
        result = max(result, e)
    }
    return result
}

fun maxOf(a: Int, vararg other: Int): Int {
    var result = a
    for (e in other) {
        result = max(result, e)
    }
    return result
}

/**
 * On a tie, both generic overloads return a.
 */
fun <T : Comparable<T>> maxOf(a: T, b: T): T = if (a.compareTo(b) >= 0) {
    a
} else {
    b
}

fun minOf(a: Float, vararg other: Float): Float {
    var result = a
    for (e in other) {
        result = min(result, e)
    }
    return result
}

fun <T : Comparable<T>> minOf(a: T, b: T): T = if (a.compareTo(b) <= 0) {
    a
} else {
    b
}
