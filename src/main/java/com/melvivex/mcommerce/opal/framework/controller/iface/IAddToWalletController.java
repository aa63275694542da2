/*
 * Contract taking a set of string identifiers plus a from-favourites flag.
 */
package com.melvivex.mcommerce.opal.framework.controller.iface;

import java.util.Set;

public interface IAddToWalletController {
    public void addToWallet(Set<String> request, boolean isComingFmFavourites);
}
