/*
 * String constants for wallet item type codes, which WalletUtil.getWalletKCGCData matches ignoring
 * case, plus validation and payload-required keys.
 */
package com.melvivex.wallet.model.common

class WalletConstant {
    companion object {
        const val VALIDATE_KC = "validateKC"
        const val VALIDATE_GC = "validateGC"
        const val TYPECODE_KOHLSCASH = "kohlscash"
        const val REWARD_KOHLSCASH_TYPECODE = "rewardkohlscash"
        const val LOYALTY_TYPECODE = "loyalty"
        const val TYPECODE_OFFER = "offer"
        const val IS_PAYLOAD_REQUIRED = "isPayloadRequired"
        const val GIFTCARD_TYPECODE = "giftcard"
        const val MERCHANDISE_CREDIT_TYPECODE = "kmrc"
    }
}
