/*
 * Enum naming four error categories: network, server, empty response and unknown.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

enum class ErrorType { NETWORK, SERVER, EMPTY_RESPONSE, UNKNOWN }
