package com.mitetia.mobileReplay.jobQueue;

/**
 * A queued job that works on one recorded session: it holds the session's group and session ids,
 * which the jobs read directly, and is identified by its session.
 */
public abstract class AbstractQueueableSessionJob implements QueueableJob {

    protected String groupId;

    protected String sessionId;

    public AbstractQueueableSessionJob(String groupId, String sessionId) {
        this.groupId = groupId;
        this.sessionId = sessionId;
    }

    /**
     * Leaves both ids unset until they are assigned elsewhere.
     */
    public AbstractQueueableSessionJob() {
    }

    @Override
    public String getGroupId() {
        return this.groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getIdentifier() {
        return this.sessionId;
    }
}
