package reactive.queue;

/**
 * An interface that expands the {@link SimpleQueue} interface with
 * the ability to negotiate a fusion mode.
 *
 */
public interface QueueFuseable<T> extends SimpleQueue<T> {
    /**
     * Requests a fusion mode.
     * @param requestedMode the mode to request
     * @return the established mode
     */
    int requestFusion(int requestedMode);
}
