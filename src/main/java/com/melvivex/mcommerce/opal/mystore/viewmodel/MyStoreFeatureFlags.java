/*
 * Reports a store feature switch that is fixed on: isEnabled always returns true.
 */
package com.melvivex.mcommerce.opal.mystore.viewmodel;

public abstract class MyStoreFeatureFlags
{
   public static boolean isEnabled()
   {
      return true;
   }
}
