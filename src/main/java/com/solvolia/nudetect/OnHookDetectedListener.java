/*
 * Callback interface with one method, onHookDetected, that takes no arguments and returns nothing.
 */
package com.solvolia.nudetect;

public interface OnHookDetectedListener {
   void onHookDetected();
}
