package reactive.queue;

/**
 * A {@link SimpleQueue} that redeclares {@link #poll()}.
 *
 */
public interface PollableQueue<T> extends SimpleQueue<T> {
    /**
     * Polls an element from the queue.
     * @return the polled element
     */
    @Override
    T poll();
}
