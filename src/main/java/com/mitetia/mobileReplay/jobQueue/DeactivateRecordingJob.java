/*
 * Queue job that deletes stored recording data through SessionRepository.deleteData. It carries
 * only a group id, which also serves as its identifier and as its description text.
 */
package com.mitetia.mobileReplay.jobQueue;

import android.app.Application;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.sdk.Logging;

public class DeactivateRecordingJob implements QueueableJob {

    private String groupId;

    @Override
    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getDescription() {
        return String.format("[groupId => %s]", this.groupId);
    }

    @Override
    public void execute(Application application, SessionRepository sessionRepository)
    {
        Logging.log(Logging.LogLevel.INFO, "FORESEE_JOB_QUEUE", "Deleting data directories");
        // The application argument is not used; all deletion goes through the repository.
        sessionRepository.deleteData();
    }

    @Override
    public String getShortDescription() {
        return "Deactivate recording";
    }

    @Override
    public String getIdentifier() { return this.groupId; }
}
