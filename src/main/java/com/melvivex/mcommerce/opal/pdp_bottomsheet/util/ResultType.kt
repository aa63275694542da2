/*
 * Defines three plain status constants for success, failure and unknown results.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.util

enum class ResultType {
    SUCCESS_STATUS_RESULTS,
    FAILURE_STATUS_RESULT,
    UNKNOWN_STATUS_RESULT,
}
