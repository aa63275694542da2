/*
 * Builds comparators and compares values through an ordered list of selector functions, with null
 * ranking below any non-null value. compareBy and compareValuesBy both reject an empty selector
 * array with IllegalArgumentException. Both then delegate to compareBySelectors, which calls
 * compareValues once per selector and stops at the first non-zero result.
 */
@file:JvmName("ComparisonsKt")
@file:JvmMultifileClass

package comparisons

fun <T> compareBy(vararg selectors: Function1<T, Comparable<*>?>): Comparator<T> {
    if (selectors.size <= 0) {
        throw IllegalArgumentException("Failed requirement.")
    }
    return Comparator<T> { a, b -> a.compareBySelectors(b, selectors) }
}

fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
    // Identical references, including two nulls, compare as equal before either null check runs.
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

fun <T> compareValuesBy(a: T, b: T, vararg selectors: Function1<T, Comparable<*>?>): Int {
    if (selectors.size <= 0) {
        throw IllegalArgumentException("Failed requirement.")
    }
    return a.compareBySelectors(b, selectors)
}

// Compares both values selector by selector; the first non-equal result wins.
private fun <T> T.compareBySelectors(b: T, selectors: Array<out Function1<T, Comparable<*>?>>): Int {
    for (selector in selectors) {
        // With selectors length then first char, "ab" and "cd" tie on length 2, so the first-char
        // comparison decides the result.
        val diff = compareValues(selector.invoke(this), selector.invoke(b))
        if (diff != 0) {
            return diff
        }
    }
    return 0
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
