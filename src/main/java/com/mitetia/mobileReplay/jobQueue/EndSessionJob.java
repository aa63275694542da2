/*
 * Finishes a recorded session by merging two stores of its events and persisting the result. The
 * stored event JSON is parsed into a List<SessionEvent> by a Gson set up for the event types. The
 * events that the image jobs queued in jobQueueEvents.json are then appended, the merged
 * SessionEvents is persisted as the main session file, and prepareSessionCaptures runs. Any
 * exception along the way logs an error and deletes all of the session's data.
 */
package com.mitetia.mobileReplay.jobQueue;

import android.app.Application;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.domain.SessionEvent;
import com.mitetia.mobileReplay.domain.SessionEventData;
import com.mitetia.mobileReplay.domain.SessionEvents;
import com.mitetia.mobileReplay.tasks.DeleteSessionDataTask;
import com.mitetia.sdk.Logging;
import com.mitetia.sdk.json.CustomJsonProcessor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class EndSessionJob extends AbstractQueueableSessionJob {

    /**
     * The adapters for SessionEvents, SessionEvent and the whole SessionEventData hierarchy let
     * the event payloads be rebuilt from stored JSON as their own subtypes.
     */
    private static Gson gson = new GsonBuilder().
            registerTypeAdapter(SessionEvents.class, new SessionEvents.SessionEventsDeserializer()).
            registerTypeAdapter(SessionEvent.class, new SessionEvent.SessionEventDeserializer()).
            registerTypeHierarchyAdapter(SessionEventData.class, new CustomJsonProcessor()).
            create();
    /**
     * Filled by execute with the merged events whenever stored JSON exists. Otherwise it keeps
     * whatever the setter last put there.
     */
    private SessionEvents sessionEvents;

    public EndSessionJob(String groupId, String sessionId) {
        super(groupId, sessionId);
    }

    public EndSessionJob()
    {

    }

    public SessionEvents getSessionEvents() { return sessionEvents; }

    public void setSessionEvents(SessionEvents sessionEvents) { this.sessionEvents = sessionEvents; }

    @Override
    public void execute(Application application, SessionRepository sessionRepository) {

        try {
            String sessionEventJson = sessionRepository.retrieveSessionEventJson(groupId, sessionId);

            // With no stored JSON nothing is merged, persisted or prepared, and the session is
            // left as it is.
            if (sessionEventJson != null) {
                //The stored session events are a List<SessionEvent>
                Type type = new TypeToken<List<SessionEvent>>() { }.getType();
                List<SessionEvent> eventList = gson.fromJson(sessionEventJson, type);

                //Wrap the stored session events in a SessionEvents map
                this.sessionEvents = new SessionEvents();
                this.sessionEvents.setEvents(this.groupId, this.sessionId, eventList);

                //Retrieve the secondary session events file and merge it
                SessionEvents sessionEvents2 = sessionRepository.retrieveSessionEvents(this.groupId, this.sessionId, "jobQueueEvents.json");
                // The queued events are appended after the stored ones, so the merged list keeps
                // the stored events first and the image events from jobQueueEvents.json after
                // them.
                this.sessionEvents.getEvents(this.groupId, this.sessionId).addAll(sessionEvents2.getEvents(this.groupId, this.sessionId));

                //Update the main session file
                sessionRepository.persistSessionEvents(this.groupId, this.sessionId, this.sessionEvents);
                sessionRepository.prepareSessionCaptures(this.groupId, this.sessionId);
            }
        } catch (Exception e) {
            // Any exception in reading, parsing, merging or persisting counts as unrecoverable. It
            // is logged even when normal logging is off, and a DeleteSessionDataTask removes the
            // session's data.
            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_DATA_CAPS", "There was a problem saving the capture file. Session will be deleted", e);
            DeleteSessionDataTask deleteTask = new DeleteSessionDataTask(application, this.groupId, this.sessionId);
            deleteTask.execute();
        }
    }

    @Override
    public String getShortDescription() {
        return "End session";
    }

    @Override
    public String getDescription() { return String.format("[groupId => %s, sessionId => %s]", this.groupId, this.sessionId); }
}
