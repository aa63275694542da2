/*
 * Provides access to one generated component object, returned untyped.
 */
package app.di4;

public interface ComponentProvider {
  public Object generatedComponent();
}
