/*
 * Task that uploads a session's stored event JSON and reports the result through the supplied
 * callback. The repository supplies the JSON and the service client submits it. On success the
 * task may log a replay processing URL, then deletes the local events directory before signalling
 * success. Null or empty JSON is reported as a failure with retry set to false.
 */
package com.mitetia.mobileReplay.tasks;

import android.annotation.TargetApi;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.http.Callback;
import com.mitetia.mobileReplay.http.FsServiceClient;
import com.mitetia.sdk.Logging;
import com.mitetia.util.FsProperties;

/**
 * Message task for submitting session events.
 */

public class EventSubmissionTask extends AbstractSessionTask {

    /**
     * The no-argument constructor sets only the task type; the group and session ids are left
     * unset here.
     */
    public EventSubmissionTask() {
        this.type = SessionTaskType.EventSubmissionTask;
    }

    public EventSubmissionTask(String groupId, String sessionId) {
        super(groupId,sessionId);
        this.type = SessionTaskType.EventSubmissionTask;
    }

    /**
     * The annotation covers the String.isEmpty call below, which needs API level 9.
     */
    @TargetApi(9)
    @Override
    public Void execute(final Callback callback, FsServiceClient fsServiceClient, final SessionRepository repository) {


        String eventJson = repository.retrieveSessionEventJsonForTransmission(groupId,sessionId);
        if (eventJson != null && !eventJson.isEmpty()) {
            fsServiceClient.submitEvents(groupId, sessionId, eventJson, new Callback() {
                @Override
                public void onSuccess() {
                    Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "Session sent successfully");
                    String originalStr = FsProperties.instance().getUrlBase();
                    final String TO_REPLACE = "-rec";
                    // The URL is logged only when the base URL contains -rec; the domain's -rec is
                    // then swapped for -replay, so a domain such as x-rec.host becomes
                    // x-replay.host.
                    if (originalStr.contains(TO_REPLACE)) {
                        String replayUrl = FsProperties.instance().getUrlDomain().replace(TO_REPLACE, "-replay");
                        Logging.foreSeeLog(Logging.LogLevel.INFO,"FORESEE_CAPTURE", String.format("Process at https://%s/process/%s", replayUrl, groupId));
                    }

                    repository.removeEventsDir(groupId, sessionId);
                    callback.onSuccess();
                }

                @Override
                public void onFailure(boolean retry) {
                    callback.onFailure(retry);
                }
            });
        } else {
            Logging.log(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", String.format("Could not submit session events for %s/%s - no event  JSON found", groupId, sessionId));
            callback.onFailure(false);
        }
        return null;
    }
}
