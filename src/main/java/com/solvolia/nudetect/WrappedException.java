/*
 * Checked exception that only carries another throwable as its cause.
 */
package com.solvolia.nudetect;

final class WrappedException extends Exception {
   WrappedException(Throwable cause) {
      super(cause);
   }
}
