/*
 * Reports a feature switch that is fixed on: isEnabled returns true on every call.
 */
package com.melvivex.mcommerce.opal.mylists.viewmodel;

public abstract class FeatureFlags
{
   public static boolean isEnabled()
   {
      return true;
   }
}
