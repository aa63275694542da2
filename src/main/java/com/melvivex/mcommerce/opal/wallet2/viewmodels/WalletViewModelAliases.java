/*
 * Holds a mutable static string naming the wallet view-model class by its fully qualified name.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels;

public abstract class WalletViewModelAliases {
    public static String walletViewModelClassName = "com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel";
}
