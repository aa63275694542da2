/*
 * Supplies a PurchaseHistoryService by asking the purchase history module's companion to build one
 * from the given Retrofit instance, then passing the result through Dagger's
 * checkNotNullFromProvides, which throws instead of returning a null service.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.di;

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class PurchaseHistoryServiceProvider implements Factory {
  public static PurchaseHistoryService providePurchaseHistoryService(Retrofit retrofit) {
    return (PurchaseHistoryService) Preconditions.checkNotNullFromProvides(PurchaseHistoryModule.Companion.providesPurchaseHistoryService(retrofit));
  }
}
