package reactive.queue;

import java.util.concurrent.Callable;

/**
 * Interface with slightly narrowed signature of the Callable.
 * 
 * @param <T> the value type
 */
public interface ScalarCallable<T> extends Callable<T> {
    /** {@inheritDoc} */
    @Override
    T call();
}
