/*
 * Single no-argument callback fired when an in-store animation ends.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface InStoreAnimationEndListener {
		public void onAnimationEnd();
}
