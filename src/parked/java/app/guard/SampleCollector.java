/*
 * Observes a MotionSensorMonitor and stores each SensorSample it sends, up to 128. It calls the
 * callback's onComplete once, when a sample arrives while 16 are already stored. When an update
 * arrives at the 128 cap, it stops observing and starts ResultTask on a one-thread executor.
 * computeResult copies up to n samples into ten float series, summarizes each with Statistics,
 * joins the text parts and sums the numeric parts. The computing flag lets only one computation
 * run at a time. getResult takes the background result or falls back to computing inline.
 */
package app.guard;

import android.app.Application;
import android.os.SystemClock;
import android.util.Pair;

import app.analytics.ErrorLogger;
import stats.SampleWindow;
import stats.Statistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects motion samples and computes statistical summaries over them.
 */
public class SampleCollector implements Observer {

    private MotionSensorMonitor source;
    /**
     * Holds SensorSample objects in arrival order; update stops adding once 128 are stored.
     */
    private ArrayList samples;
    private long startTime;
    /**
     * Set once onComplete has been sent; reset does not clear it.
     */
    private boolean warned;
    private IntegrityCallback listener;
    private boolean observing;
    private Future pendingTask;
    /**
     * Claimed with compareAndSet by computeResult, so a second caller gets null instead of running
     * alongside.
     */
    private AtomicBoolean computing;
    /**
     * Pairs of sample index and measured gap, added for samples whose own interval replaced that
     * gap.
     */
    private ArrayList gaps;

    static String logTag;
    static String initMessage;
    static String durationPrefix;
    static String startFailedMessage;
    static String updateErrorMessage;
    static String resultErrorMessage;
    static String durationSuffix;
    static String computeErrorMessage;
    static String sampleCountPrefix;
    static String futureErrorPrefix;
    static String formatErrorMessage;
    // Guard value; the checks against it only diverge once it has been changed
    public static int flowState = 5599;
    static {
        decodeStrings(false);    }
    /**
     * With true it runs the false pass first and then assigns every field again.
     */
    public static void decodeStrings(boolean flag) {
        if (flag) {
        decodeStrings(false);
        }
        logTag = ResultStore.decodeString("");
        initMessage = ResultStore.decodeString("");
        durationPrefix = ResultStore.decodeString("");
        startFailedMessage = ResultStore.decodeString("");
        updateErrorMessage = ResultStore.decodeString("");
        resultErrorMessage = ResultStore.decodeString("");
        durationSuffix = ResultStore.decodeString("");
        computeErrorMessage = ResultStore.decodeString("");
        sampleCountPrefix = ResultStore.decodeString("");
        futureErrorPrefix = ResultStore.decodeString("");
        formatErrorMessage = ResultStore.decodeString("");
    }
    /**
     * Runs computeResult on the executor thread started by startTask.
     */
    class ResultTask implements Callable {
        @Override
        public sm.SampleResult call() {
            return computeResult();
        }
    }
    public SampleCollector(Application context, IntegrityCallback callback) {
        samples = new ArrayList();
        gaps = new ArrayList();
        computing = new AtomicBoolean(false);
        sm.Logger.debug(logTag, initMessage);
        // startTime is the base for the first sample's gap; reset moves it.
        startTime = SystemClock.uptimeMillis();
        source = new MotionSensorMonitor(context, callback);
        listener = callback;
    }
    /**
     * Does nothing if the buffer is full or a computation is running. If source.start fails it
     * logs and returns without registering this observer.
     */
    public void startObserving() {
        if (samples.size() >= 128 ||
                computing.get()) {
            return;
        }
        if (!source.start()) {
            sm.Logger.error(logTag, startFailedMessage);
            return;
        }
        observing = true;
            source.addObserver(this);
    }
    public void stopObserving() {
            // deleteObservers removes every observer of the source, not only this one.
            source.stop();
            source.deleteObservers();
    }
    /**
     * Clears both lists and cancels any queued or running task, so the next batch starts from a
     * new base time.
     */
    public void reset() {
        startTime = SystemClock.uptimeMillis();
        samples.clear();
        cancelTask();
        gaps.clear();
    }
    /**
     * Blocks on the background task if one exists. A cancelled task throws CancellationException,
     * which the outer catch logs, and null is returned. Without a task result it stops observing
     * and computes inline. If the inline call returns null because another computation holds the
     * flag, it waits on the task again.
     */
    public sm.SampleResult getResult() {
        sm.SampleResult result = null;
        try {
            Future task = pendingTask;
            if (task != null) {
                try {
                    result = (sm.SampleResult) task.get();
                } catch (InterruptedException e) {
                    sm.Logger.warn(logTag, futureErrorPrefix + e.getMessage());
                } catch (ExecutionException e) {
                    sm.Logger.warn(logTag, futureErrorPrefix + e.getMessage());
                }
            }
            if (result == null) {
                stopObserving();
                result = computeResult();
                if (result == null) {
                    Future retryTask = pendingTask;
                    if (retryTask != null) {
                        try {
                            result = (sm.SampleResult) retryTask.get();
                        } catch (InterruptedException e) {
                            sm.Logger.warn(logTag, futureErrorPrefix + e.getMessage());
                        } catch (ExecutionException e) {
                            sm.Logger.warn(logTag, futureErrorPrefix + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            sm.Logger.error(logTag, resultErrorMessage, e);
            ErrorLogger.logException(e);
        }
        return result;
    }
    public boolean isObserving() {
        return observing;
    }
    public boolean isSourceActive() {
        return source.isCalibrated();
    }
    public long getSampleCount() {
        return samples.size();
    }
    /**
     * Returns an empty string when there are no gaps, or after an exception.
     */
    public String formatGaps() {
        try {
            StringBuilder sb = new StringBuilder();
            Iterator it = gaps.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                sb.append(pair.first);
                sb.append("");
                sb.append(pair.second);
                sb.append("");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        } catch (Exception e) {
            sm.Logger.error(logTag, formatErrorMessage, e);
            ErrorLogger.logException(e);
            return "";
        }
    }
    @Override
    public void update(Observable observable, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            // The update that arrives at the cap only triggers the background computation and is
            // not stored, so at most 128 samples are kept.
            if (samples.size() >= 128) {
                com.lormeto.cyfsecurity.c_2.q().d0();
                stopObserving();
                startTask();
                return;
            }
            // Fires while 16 are already stored, that is, on the 17th sample, which is then added
            // as well.
            if (samples.size() >= 16 && !warned) {
                warned = true;
                listener.onComplete();
            }
            SensorSample sample = (SensorSample) obj;
            samples.add(sample);
        } catch (Exception e) {
            sm.Logger.warn(logTag, updateErrorMessage, e);
            ErrorLogger.logException(e);
        }
    }
    /**
     * With one sample or none it returns an empty result without taking the flag. It returns null
     * only when another computation already holds the flag.
     */
    private sm.SampleResult computeResult() {
        if (samples.size() <= 1) {
            return new sm.SampleResult(new Pair("", ""), 0L, 0L);
        }
        if (!computing.compareAndSet(false, true)) {
            return null;
        }
        try {
            long startTs = SystemClock.uptimeMillis();
            int n = (int) SampleWindow.sizeFor(samples.size());
            float[] noise = new float[n];
            float[] sx = new float[n];
            float[] sy = new float[n];
            float[] sz = new float[n];
            float[] zrot = new float[n];
            float[] roll = new float[n];
            float[] pitch = new float[n];
            float[] pressure = new float[n];
            float[] altitude = new float[n];
            float[] timingJitter = new float[n];
            long lastTimestamp = startTime;
            int count = 0;
            Iterator it = samples.iterator();
            while (it.hasNext()) {
                SensorSample entry = (SensorSample) it.next();
                noise[count] = entry.getNoise();
                sx[count] = entry.getX();
                sy[count] = entry.getY();
                sz[count] = entry.getZ();
                zrot[count] = entry.getZRotation();
                roll[count] = entry.getRoll();
                pitch[count] = entry.getPitch();
                pressure[count] = entry.getPressure();
                altitude[count] = entry.getAltitude();
                // The gap is never negative, and the first sample's gap is measured from
                // startTime. Example: startTime 1000 and timestamps 1040 then 1090 give 40 and 50.
                long gap = Math.max(0L, entry.getTimestamp() - lastTimestamp);
                // A sample carrying its own interval replaces the measured gap, which is recorded separately
                if (entry.hasIntervalOverride() && count != 0) {
                    gap = Math.max(0L, entry.getInterval());
                    gaps.add(new Pair(Integer.valueOf(count), Long.valueOf(entry.getTimestamp() - lastTimestamp)));
                }
                timingJitter[count] = (float) gap;
                SystemClock.uptimeMillis();
                entry.getTimestamp();
                lastTimestamp = entry.getTimestamp();
                count++;
                // Stops after n entries, the window size SampleWindow derives from the sample
                // count.
                if (count >= n) break;
            }
            Pair resultA = Statistics.summarize(noise);
            Pair resultB = Statistics.summarize(sx);
            Pair resultC = Statistics.summarize(sy);
            Pair resultD = Statistics.summarize(sz);
            Pair resultE = Statistics.summarize(zrot);
            Pair resultF = Statistics.summarize(roll);
            Pair resultG = Statistics.summarize(pitch);
            Pair resultH = Statistics.summarize(pressure);
            Pair resultI = Statistics.summarize(altitude);
            Pair resultJ = Statistics.summarizeWithFloor(timingJitter, 0.0f);
            StringBuilder fmt = new StringBuilder();
            fmt.append((String) resultA.first);
            fmt.append("");
            fmt.append((String) resultB.first);
            fmt.append("");
            fmt.append((String) resultC.first);
            fmt.append("");
            fmt.append((String) resultD.first);
            fmt.append("");
            fmt.append((String) resultE.first);
            fmt.append("");
            fmt.append((String) resultF.first);
            fmt.append("");
            fmt.append((String) resultG.first);
            fmt.append("");
            fmt.append((String) resultH.first);
            fmt.append("");
            fmt.append((String) resultI.first);
            // The nine text summaries go in one joined string; the timing summary is kept apart as
            // the second element.
            Pair aggregate = new Pair(fmt.toString(), (String) resultJ.first);
            // The chain reuses checksumE and checksumF, and the final checksumE is the sum of the
            // nine Long parts from A through I. The timing summary's Long is not included.
            long checksumA = (Long) resultA.second;
            long checksumB = checksumA + (Long) resultB.second;
            long checksumC = checksumB + (Long) resultC.second;
            long checksumD = checksumC + (Long) resultD.second;
            long checksumE = checksumD + (Long) resultE.second;
            long checksumF = checksumE + (Long) resultF.second;
            checksumE = checksumF + (Long) resultG.second;
            checksumF = checksumE + (Long) resultH.second;
            checksumE = checksumF + (Long) resultI.second;
            // From here startTs holds the elapsed milliseconds of the computation.
            startTs = SystemClock.uptimeMillis() - startTs;
            sm.Logger.debug(logTag, sampleCountPrefix + n + "" + samples.size());
            sm.Logger.debug(logTag, durationPrefix + startTs + durationSuffix);
            return new sm.SampleResult(aggregate, checksumE, (long) n);
        } catch (Exception e) {
            sm.Logger.warn(logTag, computeErrorMessage, e);
            ErrorLogger.logException(e);
        } finally {
            // Released even after an exception, which then falls through to the empty result
            // below.
            computing.set(false);
        }
        // Guard: only entered once flowState has been altered
        if ((flowState ^ 0x15df) != 0) {
            while (true) {
                int probe = flowState + 91;
                if (probe != 4) {
                    if (probe != 175) {
                        continue;
                    }
                    while (true) {
                        flowState = (flowState ^ 0x6da) % 82 ^ 0x542;
                    }
                }
                while (true) {
                    flowState = (flowState ^ 0x14ee) % 89;
                }
            }
        }
        return new sm.SampleResult(new Pair("", ""), 0L, 0L);
    }
    /**
     * Starts a task only if none is queued or running. shutdown after submit lets the task finish
     * and the pool thread exit.
     */
    private void startTask() {
        try {
            if (pendingTask == null || pendingTask.isCancelled() || pendingTask.isDone()) {
                ExecutorService executor = Executors.newFixedThreadPool(1);
                pendingTask = executor.submit(new ResultTask());
                executor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }
    private void cancelTask() {
        if (pendingTask != null) {
            // Guard: only entered once flowState has been altered
            if ((flowState ^ 0x15df) != 0) {
                int snapshot;
                do {
                    snapshot = flowState;
                } while (snapshot + 52 != 75);
                while (true) {
                    flowState = flowState + snapshot ^ 0x65c;
                }
            }
            if (!pendingTask.isCancelled() && !pendingTask.isDone()) {
                // cancel(true) interrupts the worker. computeResult does not check for interrupts,
                // so it runs to its end and only then clears the computing flag.
                pendingTask.cancel(true);
            }
            // Cleared so the next startTask submits a new task.
            pendingTask = null;
        }
    }
}
