/*
 * Declares an empty class whose empty companion object holds no constants.
 */
package com.melvivex.mcommerce.opal.wallet.util

class WalletConstants {
    companion object
}
