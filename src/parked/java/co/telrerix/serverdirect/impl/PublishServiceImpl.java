/*
 * Queues events in an EventStore and sends them one at a time from a background task, then retries
 * or drops each one according to the server response. publish adds an event and, when it is the
 * only one queued, starts a PublishTask. Each task checks the network, peeks the oldest event,
 * discards it if expired, refreshes device-id fields and hands it to the Sender. The Sender's
 * response or error callback then calls scheduleNext to chain the following task at once, after
 * the configured interval, or not at all. publishMode and the lock-guarded taskScheduled flag
 * decide whether a new task may start. Listener and server-body callbacks run on a separate
 * executor.
 */
package co.telrerix.serverdirect.impl;

import sdk.core.publish.Event;
import sdk.core.publish.Publisher;
import sdk.core.publish.PublishListener;
import sdk.core.publish.Response;

import sdk.core.util.Clock;
import sdk.core.util.CompositeNetworkCheck;
import sdk.core.util.DefaultClock;
import sdk.core.util.DeviceIdManager;
import sdk.core.util.Logger;
import sdk.core.util.NetworkCheck;
import sdk.core.util.NetworkTypeCheck;
import sdk.core.util.ReachabilityCheck;

import android.content.Context;

import co.telrerix.serverdirect.api.PublishConfig;
import co.telrerix.serverdirect.api.StandardField;
import co.telrerix.serverdirect.storage.EventStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PublishServiceImpl implements Publisher {

    /**
     * NOW chains the next task at once, WAIT chains it after the publish interval, and NONE ends
     * the chain.
     */
    enum SCHEDULE_MODE { NONE, NOW, WAIT }
    /**
     * STARTUP makes scheduleTask refuse work until the first task finishes; PAUSED stops the chain
     * unless publishing while paused is configured.
     */
    enum PUBLISH_MODE { STARTUP, PAUSED, RESUMED }


    /**
     * Runs every PublishTask and the onQueued notification from publish; when built by create it
     * has a single thread, so tasks never overlap.
     */
    private final ScheduledExecutorService scheduler;
    /**
     * Runs listener callbacks and server-body handling away from the task thread.
     */
    private final ExecutorService executor;
    private final PublishConfig config;
    private final Sender sender;
    private final EventStore eventStore;
    private final NetworkCheck networkChecker;
    private volatile PublishListener listener = null;
    private final Clock clock;
    private final Context context;
    /**
     * Payload keys whose values are recomputed before each send; the constructor fills it with the
     * names of the five device-id fields.
     */
    private final Set<String> deviceFieldNames = new HashSet<String>();
    private final EventCallback eventCallback;

    private volatile PUBLISH_MODE publishMode = PUBLISH_MODE.STARTUP;
    /**
     * True while a PublishTask is scheduled or running. Starts true for the task scheduled in
     * create(). Guarded by this.
     */
    private boolean taskScheduled = true;
    /**
     * failureCount counts transport errors and 502 to 504 replies; retryCount counts 500 and 501
     * replies for the current head event. Both reset after a 200 or 204, and their sum is passed
     * to the Sender.
     */
    private int failureCount = 0;
    private int retryCount = 0;

    PublishServiceImpl(final Context context,
                       final PublishConfig config,
                       final Clock clock,
                       final EventStore eventStore,
                       final NetworkCheck networkChecker,
                       final ScheduledExecutorService scheduler,
                       final ExecutorService executor,
                       final Sender sender,
                       final EventCallback eventCallback) {

        this.context = context;
        this.config = config;
        this.clock = clock;
        this.eventStore = eventStore;
        this.networkChecker = networkChecker;
        this.scheduler = scheduler;
        this.executor = executor;
        this.sender = sender;
        this.eventCallback = eventCallback;

        deviceFieldNames.add(StandardField.DeviceId.toString());
        deviceFieldNames.add(StandardField.DeviceIdMD5.toString());
        deviceFieldNames.add(StandardField.DeviceIdSHA1.toString());
        deviceFieldNames.add(StandardField.DeviceIdSHA256.toString());
        deviceFieldNames.add(StandardField.DeviceIdType.toString());
    }

    /* Publisher Implementation
     */

    /**
     * Marks the publisher as paused. Further publish attempts are only
     * scheduled if the configuration allows publishing while paused.
     */
    @Override
    public void onPause() {
        Logger.log("Signal", "Publisher paused");
        // Not synchronized: only the volatile mode changes, and the running chain stops at its
        // next scheduleNext unless publishing while paused is configured.
        publishMode = PUBLISH_MODE.PAUSED;
    }

    /**
     * Resumes event publication, starting a task right away if events are queued.
     */
    @Override
    public synchronized void onResume() {
        // If paused, lets resume it. In STARTUP state we'll wait.
        if (publishMode == PUBLISH_MODE.PAUSED)
            publishMode = PUBLISH_MODE.RESUMED;

        // The task is only requested when no chain is active. In STARTUP the initial task
        // started by create() takes over.
        if (!taskScheduled && eventStore.size() > 0) {
            Logger.log("Signal", "Publisher resumed - starting task");
            scheduleTask(0);
        } else {
            Logger.log("Signal", "Publisher resumed");
        }
    }

    @Override
    public long publish(final Event event) {

        Logger.logf("Signal", "Publishing request: %s", event);

        // add returns the queue size after the attempt; an id of -1 on the event afterwards means
        // the store did not keep it.
        final int queueSize = eventStore.add(event);

        // Capacity exceeded, the event was not stored
        if (event.getId() == -1) {
            Logger.logf("Store", "Message rejected, queue full: %d", queueSize);
            return event.getId();
        }

        // Newly added - lets start the publisher
        if (queueSize == 1) {
            // Only the step from an empty queue to one event starts a task here. During STARTUP
            // scheduleTask rejects the request, and the initial task from create picks the event
            // up.
            Logger.log("Signal", "Launching task");
            scheduleTask(0);
        }

        // Notify our listener asynchronously
        if (listener != null) {

            // onQueued runs on the scheduler thread, after any task already queued there.
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onQueued(queueSize);
                }
            });
        }

        return event.getId();
    }

    private boolean isNotExpired(Event event) {

        final long currentTimeMs = clock.now();
        // The cutoff is now minus the expiry window. With 3600 seconds and now at 10,000,000 ms,
        // events stamped before 6,400,000 ms count as expired. The 1000L keeps the product in long
        // arithmetic.
        final long expirationMs = currentTimeMs - (config.getEventExpirySeconds() * 1000L);

        if (event.getTimestamp() < expirationMs) {
            Logger.logf("Store", "Event has expired: %d > %d | id: %s | event: %s",
                    event.getTimestamp(), expirationMs, event.getId(), event.getName());
            return false;
        }

        return true;
    }

    public static Publisher create(final Context context,
                                   final PublishConfig config,
                                   final EventStore eventStore,
                                   final EventCallback eventCallback) {

        // Each executor has one thread, so tasks run strictly in order and listener callbacks
        // never run on the task thread.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        final ExecutorService executor = Executors.newSingleThreadExecutor();

        final DefaultClock clock = new DefaultClock();

        // Combines three readiness checks; PublishTask waits an interval and tries again while the
        // combined check is not ready.
        final CompositeNetworkCheck networkChecker = new CompositeNetworkCheck(
                ReachabilityCheck.create(context, config),
                NetworkTypeCheck.create(context, config),
                DeviceIdManager.init(context, clock, config));

        final PublishServiceImpl publisher = new PublishServiceImpl(context,
                config,
                clock,
                eventStore,
                networkChecker,
                scheduler,
                executor,
                Sender.create(config, clock),
                eventCallback);

        // Fire up the publisher after a short delay
        scheduler.schedule(publisher.new PublishTask(), 1, TimeUnit.SECONDS);

        // Returned while still in STARTUP: scheduleTask rejects requests until the delayed initial
        // task ends with scheduleNext, which switches the mode to RESUMED.
        return publisher;
    }

    private Event refreshDeviceFields(Event event) {
        final Map<String, Object> payload = event.getData();
        // Events without any device-id key are returned unchanged, skipping the copy.
        if (!containsAny(deviceFieldNames, payload.keySet())) return event;

        // It contains device fields - lets build a new event with updated values
        boolean updated = false;
        // Changes go into a copy because the payload map is being iterated.
        final Map<String, Object> copy = new HashMap<String, Object>(payload);

        for (Map.Entry<String, Object> entry : payload.entrySet()) {

            if (deviceFieldNames.contains(entry.getKey())) {

                // valueOf works because the set holds constant names taken from toString, which
                // StandardField does not override.
                final StandardField standardField = StandardField.valueOf(entry.getKey());
                final String newValue = standardField.getValue(context);

                // A stored value that is null or not a String is replaced by the new value. A
                // null new value differs from any non-null value and is stored as null.
                if (newValue == null ? entry.getValue() != null : !newValue.equals(entry.getValue())) {
                    copy.put(standardField.getName(), newValue);
                    updated = true;
                }
            }
        }

        // If updated, lets generate a new event
        if (updated) {
            // The rebuilt event keeps the id, type, name and timestamp, so the response still
            // matches the stored event by id. Only the sent copy carries the new values, because
            // nothing is written back to the store here.
            final EventBuilder.Builder builder = EventBuilder.builder();
            builder.id(event.getId());
            builder.type(event.getType());
            builder.name(event.getName());
            builder.data(copy);
            builder.timestamp(event.getTimestamp());

            event = builder.build();
        }
        return event;
    }

    /**
     * Sets taskScheduled before queuing, so onResume sees an active chain. A positive delay is in
     * seconds; zero or less runs as soon as the scheduler is free.
     */
    private synchronized void scheduleTask(long delay) {

        // Don't do anything if sdk not initialized
        if (publishMode == PUBLISH_MODE.STARTUP) {
            Logger.log("Signal", "Task rejected - SDK initializing");
            return;
        }

        taskScheduled = true;

        if (delay > 0)
            scheduler.schedule(new PublishTask(), delay, TimeUnit.SECONDS);
        else
            scheduler.execute(new PublishTask());
    }

    synchronized void scheduleNext(final SCHEDULE_MODE mode) {

        // Flag our init complete
        if (publishMode == PUBLISH_MODE.STARTUP) {
            // The first scheduleNext call comes from the initial task created in create, so it
            // ends the startup phase.
            Logger.log("Signal", "Publisher init complete");
            publishMode = PUBLISH_MODE.RESUMED;
        }

        switch (mode) {
            case NOW:
                // Continues only if publishing while paused is configured or the mode is not
                // PAUSED; otherwise taskScheduled is cleared so onResume can restart the chain.
                if (config.isPublishWhilePaused() || publishMode != PUBLISH_MODE.PAUSED) {
                    Logger.logf("Signal", "Scheduling next update: Now");
                    scheduleTask(0);
                } else {
                    Logger.logf("Signal", "Paused, or would schedule next update");
                    taskScheduled = false;
                }
                break;
            case WAIT:
                final long delay = config.getPublishIntervalSeconds();

                if (config.isPublishWhilePaused() || publishMode != PUBLISH_MODE.PAUSED) {
                    Logger.logf("Signal", "Scheduling next update: %d sec", delay);
                    scheduleTask(delay);
                } else {
                    Logger.logf("Signal", "Paused, or would schedule next update: %d sec", delay);
                    taskScheduled = false;
                }
                break;
            case NONE:
                Logger.logf("Signal", "Not scheduling next update");
                // Clearing the flag lets onResume start a new chain; publish starts one only when
                // the queue goes from empty to one event.
                taskScheduled = false;
                break;
            default:
        }
    }

    /**
     * Returns true on the first needle found; an empty needle set gives false.
     */
    private boolean containsAny(Set<String> needles, Set<String> haystack) {

        for (String needle : needles) {
            if (haystack.contains(needle)) return true;
        }
        return false;
    }

    class PublishTask implements Runnable, PublishListener {

        /**
         * The head event for this run; the expiry notification reads it, and it is replaced by its
         * refreshed copy before sending.
         */
        private Event pendingEvent;

        @Override
        public void run() {

            try {
                Logger.log("Signal", "PublishTask.run()");

                // Can we publish right now?
                if (!networkChecker.isReady()) {
                    // Not ready: try again after the publish interval without touching the queue.
                    scheduleNext(SCHEDULE_MODE.WAIT);
                    return;
                }

                // Before attempting publish, lets check for events
                pendingEvent = eventStore.peek();
                if (pendingEvent == null) {
                    Logger.logf("Store", "No events in queue");
                    scheduleNext(SCHEDULE_MODE.NONE);
                    return;
                }

                // Is it expired?
                if (!isNotExpired(pendingEvent)) {
                    // Expired, remove from queue
                    eventStore.remove(pendingEvent.getId());

                    // Process the next event immediately
                    scheduleNext(SCHEDULE_MODE.NOW);

                    // Notify listeners
                    if (listener != null) {
                        // Expired events are reported to the listener through onEventSent on the
                        // executor.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEventSent(pendingEvent);
                            }
                        });
                    }
                    return;
                }

                // Update any device fields
                pendingEvent = refreshDeviceFields(pendingEvent);

                // Send event, invoke callback listener
                final int activeCount = retryCount + failureCount;
                // This task is the PublishListener, so the Sender's reply arrives in onResponse or
                // onError, which schedule the next run; run itself schedules nothing after
                // sending.
                sender.send(pendingEvent, this, activeCount);

            } catch (Exception e) {
                // Any exception in the steps above is logged, and the task tries again after the
                // interval.
                Logger.log("Signal", "Task Failure", e);
                scheduleNext(SCHEDULE_MODE.WAIT);
            }
        }

        /**
         * onQueued and onEventSent belong to PublishListener but carry no work for the task.
         */
        @Override
        public void onQueued(int queueSize) {
            // Do nothing
        }

        @Override
        public void onEventSent(Event event) {
            // Do nothing
        }

        @Override
        public void onResponse(final Event event, final Response response) {

            Logger.logf("Signal", "Response received: %s", response);
            // NOW is the default, so an outcome that settles the event moves on to the next one at
            // once.
            SCHEDULE_MODE reschedule = SCHEDULE_MODE.NOW;

            switch (response.getResponseCode()) {
                case 200:
                case 204:
                {
                    // Success removes the event by the response id and clears both counters.
                    eventStore.remove(response.getId());
                    failureCount = 0;
                    retryCount = 0;
                    break;
                }
                case 500:
                case 501:
                {
                    // Compares before incrementing. With a limit of 3, counts 0, 1 and 2 retry
                    // after the interval, and the fourth 500 or 501 drops the event.
                    if (retryCount++ < config.getMaxRetries()) {
                        Logger.logf("Signal", "Retrying message: %d", response.getId());
                        reschedule = SCHEDULE_MODE.WAIT;
                    } else {
                        Logger.logf("Signal", "Request exceeded retry(%d): %d", config.getMaxRetries(), response.getId());

                        retryCount = 0;
                        eventStore.remove(response.getId());
                    }
                    break;
                }
                case 502:
                case 503:
                case 504:
                {
                    // Gateway errors keep the event and retry after the interval with no limit,
                    // raising failureCount each time.
                    failureCount++;
                    reschedule = SCHEDULE_MODE.WAIT;
                    break;
                }
                default:
                    Logger.logf("Signal", "Unexpected response: %d for %d",
                            response.getResponseCode(),
                            response.getId());
                    if (response.getResponseCode() >= 400 && response.getResponseCode() < 500
                            && response.getResponseCode() != 408 && response.getResponseCode() != 429) {
                        // A client error such as 400 or 404 will not change on a resend: the event
                        // is dropped and the next one is sent at once. A timeout (408) or too many
                        // requests (429) may pass later, so those are kept like other codes.
                        retryCount = 0;
                        eventStore.remove(response.getId());
                    } else {
                        // Any other code, including 3xx, 408, 429 and 5xx codes above 504, keeps
                        // the event and ends the chain; onResume restarts it while the queue is
                        // not empty.
                        reschedule = SCHEDULE_MODE.NONE;
                    }
            }

            // Runs before the callbacks are queued, so the next send does not wait for them.
            scheduleNext(reschedule);

            // A response body is passed to eventCallback on the executor, whatever the status
            // code.
            if (response.getBody() != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        eventCallback.handle(response.getBody());
                    }
                });
            }

            if (listener != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The listener first gets the queue size after any removal for this
                        // response, then the response itself.
                        listener.onQueued(eventStore.size());
                        listener.onResponse(event, response);
                    }
                });
            }
        }

        @Override
        public void onError(final Exception error, final Event event) {

            // Transport errors count as failures and always retry after the interval; the event
            // stays queued.
            failureCount++;

            Logger.logf("Signal", "Error occurred", error);
            scheduleNext(SCHEDULE_MODE.WAIT);

            if (listener != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error, event);
                    }
                });
            }
        }
    }
}
