package window.touch;

/**
 * Per-window listener component that a {@link TouchListenerProvider} hands out next to its touch
 * listener; WindowInstaller only asks for it and declares nothing it calls.
 */
public interface KeyEventListener {
}
