package reactive.queue;

import subscription.StreamSubscription;

/**
 * A Subscription that is also a QueueFuseable. 
 *
 * @param <T> the value type
 */

public interface QueueSubscription<T> extends QueueFuseable<T>, StreamSubscription {

}
