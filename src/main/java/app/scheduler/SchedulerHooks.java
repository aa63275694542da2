/*
 * Creates and decorates RxJava schedulers through optional hook functions held in two volatile
 * fields. initScheduler builds a scheduler from a Callable, either calling it directly or handing
 * the Callable to the init hook. decorateScheduler passes an existing scheduler through the
 * scheduler hook. A null hook means pass-through; null inputs and null results throw
 * NullPointerException.
 */
package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;


public abstract class SchedulerHooks {
    private static volatile Function initHook;
    private static volatile Function schedulerHook;

    /**
     * Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps checked
     * ones in a RuntimeException, so callers need no throws clause.
     */
    static Object applyHook(Function hook, Object value) {
        try {
            return hook.apply(value);
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
    }

    static Scheduler applyInitHook(Function hook, Callable callable) {
        Scheduler scheduler = (Scheduler) applyHook(hook, callable);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    /**
     * The NullPointerException thrown inside the try is caught and passed back out unchanged by
     * propagate.
     */
    static Scheduler callInitScheduler(Callable callable) {
        try {
            Scheduler scheduler = (Scheduler) callable.call();
            if (scheduler != null) {
                return scheduler;
            }
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
    }

    public static Scheduler initScheduler(Callable callable) {
        if (callable == null) throw new NullPointerException("scheduler == null");
        Function hook = initHook;
        if (hook == null) {
            return callInitScheduler(callable);
        }
        return applyInitHook(hook, callable);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) throw new NullPointerException("scheduler == null");
        Function hook = schedulerHook;
        if (hook == null) {
            return scheduler;
        }
        return (Scheduler) applyHook(hook, scheduler);
    }

}
