/*
 * Runs a subclass's doInBackground one time on the shared BackgroundExecutor. The constructor
 * wraps workerCallable in a FutureTask. execute moves status from PENDING to RUNNING, hands the
 * params to the callable and submits the task. The callable sets FINISHED when the work returns or
 * throws. Because status never goes back to PENDING, each instance can be executed only once, and
 * a second call throws.
 */
package com.mitetia.sdk.common.threading;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threading class similar to AsyncTask that runs its work once on a background executor.
 */
public abstract class SequentialAsyncTask<Param> {

    private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<>();

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "SequentialAsyncTask #" + mCount.getAndIncrement());
        }
    };

    private FutureTask futureTask;
    public enum Status{
        PENDING,
        RUNNING,
        FINISHED;
    }

    /**
     * Volatile so that a status written by execute is seen on other threads.
     */
    private volatile Status status = Status.PENDING;

    public SequentialAsyncTask(){
        // Field initializers run before the constructor body, so workerCallable is already set
        // here even though it is declared below.
        this.futureTask = new FutureTask<>(workerCallable);
    }

    private WorkerCallable<Param> workerCallable = new WorkerCallable<Param>() {
        @Override
        public Void call() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            try {
                doInBackground(params);
            }catch (final RuntimeException e){
                // rethrow on the main thread so the failure is not swallowed by the executor
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        throw e;
                    }
                });
            }
            // Reached whether doInBackground returned or threw a RuntimeException, so a failed
            // task also ends as FINISHED.
            status = Status.FINISHED;
            return null; //empty, not interested in results
        }
    };

    public final void execute(Param... params){
        // Any state but PENDING is refused, so calling execute on a task that is running or done
        // throws IllegalArgumentException instead of queuing it again.
        if( status != Status.PENDING ){
            String err;
            switch (status){
                case RUNNING:
                    err =  "Cannot execute task: the task is already running";
                    break;
                case FINISHED:
                    err =  "Cannot execute task: the task is has already been executed";
                    break;
                default:
                    err =  "Cannot execute task: " + status;
                    break;
            }
            throw new IllegalArgumentException(err);
        }
        status = Status.RUNNING;
        // Set before submission: actions taken before handing a task to an Executor happen-before
        // it runs, so the worker thread sees these params.
        workerCallable.params = params;

        BackgroundExecutor.getExecutor().execute(this.futureTask);
    }
    protected abstract void doInBackground(Param... params);

    private static abstract class WorkerCallable<Params> implements Callable{
        Params[] params;
    }

}
