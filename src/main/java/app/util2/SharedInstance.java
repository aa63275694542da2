/*
 * Eagerly created singleton: INSTANCE is its only object because the constructor is private.
 */
package app.util2;

public final class SharedInstance {
  public static final SharedInstance INSTANCE = new SharedInstance();

  private SharedInstance() {}
}
