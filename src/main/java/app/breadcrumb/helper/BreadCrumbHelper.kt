package app.breadcrumb.helper

/**
 * Tells the breadcrumb list how to show its items: with the "dot" strategy the second item stands
 * for the ones collapsed between the first and the last and shows the ellipsis.
 */
class BreadCrumbHelper(private val strategy: String) {

    fun getStrategy(): String = strategy
}
