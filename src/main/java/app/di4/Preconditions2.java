package app.di4;

/**
 * Static methods to check validity of input parameters.
 */
public abstract class Preconditions2 {

  /** Ensures that an object reference passed as a parameter to the calling method is not null. */
  public static <T> T requireNonNullClass(T clazz) {
    // Calling getClass on null throws NullPointerException, so this line is the null check.
    clazz.getClass();
    return clazz;
  }

  /** Ensures that an return value not null. */
  public static <T> T checkNotNull(T instance, String message) {
    if (instance == null) {
      throw new NullPointerException(message);
    }

    return instance;
  }

  public static void checkState(boolean condition, String template, Object... args) {

    if (!condition) {

      // The template is formatted only on failure. A template that does not fit args throws a
      // formatting exception instead.
      throw new IllegalStateException(String.format(template, args));
    }
  }
}
