/*
 * Result codes the link-account screen branches on after an email submit.
 */
package com.melvivex.mcommerce.opal.sephora.model

enum class BIHTTPRespCode {
    SUCCESS,
    ERROR_SEPHORA_AC_DONT_EXIST,
    ERROR_OTHER,
    NONE

}
