package reactive.queue;

/**
 * A simplified queue interface.
 *
 */
public interface SimpleQueue<T> {
    /**
     * Offers an element into the queue.
     * @param value the value to offer to the queue
     * @return true if the value was accepted
     */
    boolean offer(T value);
    
    /**
     * Polls an element from the queue.
     *
     * @return the polled element
     */
    T poll();

    /**
     * Returns true if this queue has no elements.
     *
     * @return {@code true} if this queue has no elements
     */
    boolean isEmpty();

    /**
     * Clears the queue.
     */
    void clear();
}
