/*
 * Wraps an executor so that after shutdown it hands over no new tasks and skips queued tasks that
 * have not started yet; the delegate keeps running, and shutdown cannot be undone.
 */
package vision;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShutdownAwareExecutor implements Executor {
    private final AtomicBoolean isShutdown = new AtomicBoolean();
    private final Executor delegate;

    public ShutdownAwareExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    private void runIfActive(Runnable command) {
        // This is checked again at run time because shutdown may happen while a task waits in the
        // delegate's queue.
        if (!this.isShutdown.get()) {
            command.run();
        }

    }

    public void execute(Runnable command) {
        if (!this.isShutdown.get()) {
            this.delegate.execute(() -> {
                this.runIfActive(command);
            });
        }

    }

    public void shutdown() {
        this.isShutdown.set(true);
    }
}
