package reactive.queue;

import io.reactivex.disposables.Disposable;

/**
 * A QueueFuseable that is also a Disposable.
 */
public interface FuseableDisposable extends QueueFuseable, Disposable {
}
