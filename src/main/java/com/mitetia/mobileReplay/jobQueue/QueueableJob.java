package com.mitetia.mobileReplay.jobQueue;

import android.app.Application;

import com.mitetia.mobileReplay.data.SessionRepository;

/**
 * A unit of background work of the replay job queue, run against the session repository.
 */
public interface QueueableJob {

    String getGroupId();

    void setGroupId(String groupId);

    /** Identifies the job in the queue. */
    String getIdentifier();

    /** Short name of what the job does, for logs. */
    String getShortDescription();

    /** The job's parameters, for logs. */
    String getDescription();

    void execute(Application application, SessionRepository sessionRepository);
}
