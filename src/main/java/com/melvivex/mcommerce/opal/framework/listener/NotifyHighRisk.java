/*
 * Single no-argument callback raised to signal a high-risk condition.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface NotifyHighRisk {
   void notifyRisk();
}
