/*
 * Abstract holder whose static setFlag ignores its argument, so calling it changes nothing.
 */
package app.util2;

public abstract class FeatureFlags {
  public static final void setFlag(boolean value) {
    // do nothing.
  }
}
