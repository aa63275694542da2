/*
 * Holds session, profile and correlation ids, each nullable and mutable.
 */
package com.melvivex.mcommerce.opal.common.po

class WalletTokenPO(
        var xSessionId: String?,
        var xProfileId: String?,
        var correlationId: String?
)
