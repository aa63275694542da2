/*
 * Runs on an AsyncTask background thread and removes the stored capture files and event files of
 * one session, identified by its group id and session id. Both deletions are always attempted, in
 * that order, and then an info line is logged.
 */
package com.mitetia.mobileReplay.tasks;

import android.app.Application;
import android.os.AsyncTask;

import com.mitetia.mobileReplay.data.FileSystemHelper;
import com.mitetia.sdk.Logging;

/**
 * Takes no input, reports no progress and returns no result; the caller only starts it with
 * execute().
 */
public class DeleteSessionDataTask extends AsyncTask<Void, Void, Void> {
    private Application context;
    private String groupId;
    private String sessionId;

    public DeleteSessionDataTask(Application context, String groupId, String sessionId) {
        this.context = context;
        this.groupId = groupId;
        this.sessionId = sessionId;

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Capture data goes first, then event data; neither call's outcome is checked, so the log
        // line below is written either way.
        FileSystemHelper.deleteCaptureDirectory(this.context,groupId,sessionId);
        FileSystemHelper.deleteEventDirectory(this.context,groupId,sessionId);
        Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "Session deleted");
        return null;
    }
}
