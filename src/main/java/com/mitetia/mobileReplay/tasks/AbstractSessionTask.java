package com.mitetia.mobileReplay.tasks;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.http.Callback;
import com.mitetia.mobileReplay.http.FsServiceClient;

/**
 * A task on the data of one session (group id and session id); subclasses set their type and
 * report the outcome of execute through the callback.
 */
public abstract class AbstractSessionTask {

    protected String groupId;

    protected String sessionId;

    protected SessionTaskType type;

    public AbstractSessionTask() {
    }

    public AbstractSessionTask(String groupId, String sessionId) {
        this.groupId = groupId;
        this.sessionId = sessionId;
    }

    public abstract Void execute(Callback callback, FsServiceClient fsServiceClient, SessionRepository repository);
}
