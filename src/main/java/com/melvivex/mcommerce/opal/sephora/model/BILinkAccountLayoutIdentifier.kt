/*
 * Selects which layout and navigation flow the link-account screen uses.
 */
package com.melvivex.mcommerce.opal.sephora.model

enum class BILinkAccountLayoutIdentifier {
    SOLO,
    Registration
}
