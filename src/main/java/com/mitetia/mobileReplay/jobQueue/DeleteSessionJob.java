/*
 * Queue job that removes one session's capture directory and event directory from storage. It uses
 * the group and session ids held by AbstractQueueableSessionJob.
 */
package com.mitetia.mobileReplay.jobQueue;

import android.app.Application;

import com.mitetia.mobileReplay.data.FileSystemHelper;
import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.sdk.Logging;

public class DeleteSessionJob extends AbstractQueueableSessionJob {
    public DeleteSessionJob(String groupId, String sessionId) {
        super(groupId, sessionId);
    }

    /**
     * This constructor leaves groupId and sessionId unset, and execute passes whatever values they
     * hold straight to FileSystemHelper.
     */
    public DeleteSessionJob() {

    }

    @Override
    public void execute(Application application, SessionRepository sessionRepository) {
        Logging.log(Logging.LogLevel.INFO, "FORESEE_DATA_CAPS" , "Deleting session data");
        // The capture directory is deleted first, then the event directory. The sessionRepository
        // argument is not used.
        FileSystemHelper.deleteCaptureDirectory(application, this.groupId, this.sessionId);
        FileSystemHelper.deleteEventDirectory(application, this.groupId, this.sessionId);
    }

    @Override
    public String getShortDescription() {
        return "Delete session";
    }

    @Override
    public String getDescription() {
        return String.format("[groupId => %s, sessionId => %s]", this.groupId, this.sessionId);
    }
}
