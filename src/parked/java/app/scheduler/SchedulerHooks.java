package app.scheduler;

import dk.h;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

import zj.q;

public abstract class SchedulerHooks {
    private static volatile h initHook;
    private static volatile h schedulerHook;

    /**
     * Any throwable from the hook goes through Exceptions.propagate, so checked exceptions surface
     * unchecked.
     */
    static Object applyHook(h hook, Object value) {
        try {
            return hook.apply(value);
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
    }

    /**
     * The hook receives the Callable itself, not its result, and a null scheduler from it is
     * rejected.
     */
    static q applyInitHook(h hook, Callable callable) {
        q scheduler = (q) applyHook(hook, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    /**
     * The NullPointerException thrown inside the try also goes through propagate, which rethrows
     * runtime exceptions unchanged.
     */
    static q callInitScheduler(Callable callable) {
        try {
            q scheduler = (q) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
    }

    public static q initScheduler(Callable callable) {
        if (callable == null) throw new NullPointerException("scheduler == null");
        // The volatile field is read once, so a concurrent change cannot swap hooks between the
        // null check and the call.
        h hook = initHook;
        if (hook == null) {
            return callInitScheduler(callable);
        }
        return applyInitHook(hook, callable);
    }

    public static q decorateScheduler(q scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        h hook = schedulerHook;
        if (hook == null) {
            return scheduler;
        }
        return (q) applyHook(hook, scheduler);
    }

}
