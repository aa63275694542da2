package reactive.queue;

import org.reactivestreams.Subscription;

/**
 * A Subscription that is also a QueueFuseable. 
 *
 * @param <T> the value type
 */

public interface QueueSubscription<T> extends QueueFuseable<T>, Subscription {

}
