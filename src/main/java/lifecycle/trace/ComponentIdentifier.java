package lifecycle.trace;

/**
 * Interface used for identifying a component instance by name and unique identifier.
 */
public interface ComponentIdentifier {
  /**
   * Implementations may cast the argument; ActivityIdentifier accepts only Activity instances.
   */
  ComponentIdentity identify (Object component);
}
