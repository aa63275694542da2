/*
 * Single callback receiving the x and y coordinates of a map touch-up event.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface MapTouchListener {
		public void onMapTouchUpEvent(float upx, float upy);
}
