package reactive.queue;

import io.reactivex.FlowableSubscriber;

/**
 * A subscriber that can try to consume an item and report whether it did.
 *
 * @param <T> the value type
 */
public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {

    /**
     * Try consuming an item.
     * @param t the item to try consuming
     * @return true if the item has been consumed
     */
    boolean tryOnNext(T t);
}
