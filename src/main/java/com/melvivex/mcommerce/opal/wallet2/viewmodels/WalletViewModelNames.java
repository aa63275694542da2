/*
 * Holds a mutable static string with the fully qualified wallet view-model class name, identical
 * to the value in WalletViewModelAliases.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels;

public abstract class WalletViewModelNames {
    public static String walletViewModelClassName = "com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel";
}
