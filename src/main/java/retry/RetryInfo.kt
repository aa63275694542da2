/*
 * Pairs a retry count with an optional, nullable reason string.
 */
package retry

data class RetryInfo(val count: Int, val reason: String?)
