/*
 * Task that uploads a session's stored capture file and reports the outcome through the supplied
 * callback. The repository locates the file, the service client submits it along with the cid, and
 * the local captures directory is deleted only after a successful upload.
 */
package com.mitetia.mobileReplay.tasks;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.http.Callback;
import com.mitetia.mobileReplay.http.FsServiceClient;
import com.mitetia.sdk.Logging;

import java.io.File;
import java.io.IOException;

/**
 * Message task for submitting session captures.
 */

public class CaptureSubmissionTask  extends AbstractSessionTask {

    private String cid;

    public CaptureSubmissionTask() {}
    public CaptureSubmissionTask(String groupId, String sessionId, String cid) {
        super(groupId,sessionId);
        this.cid = cid;
        this.type = SessionTaskType.CaptureSubmissionTask;
    }

    @Override
    public Void execute(final Callback callback, FsServiceClient fsServiceClient, final SessionRepository repository) {

        try {
            File captureFile = repository.retrieveCaptureFile(groupId,sessionId);

            // A null or absent file, or an IOException from the repository, is reported as a
            // failure with retry set to false.
            if (captureFile != null && captureFile.exists()) {
                fsServiceClient.submitCapture(groupId, sessionId, captureFile, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Captures are removed before the outer callback hears of success, so
                        // success is signalled only after local cleanup runs.
                        repository.removeCapturesDir(groupId,sessionId);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(boolean retry) {
                        // The service client's retry flag passes through unchanged, and the
                        // capture stays on disk for any later attempt.
                        callback.onFailure(retry);
                    }
                }, cid);
            } else {
                Logging.log(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", String.format("No capture file found for session %s/%s", groupId, sessionId));
                callback.onFailure(false);
            }
        } catch (IOException ex) {
            callback.onFailure(false);
        }
        // Always returns null; the result is delivered only through the callback.
        return null;
    }


    public String getCid() {
        return this.cid;
    }
    public void setCid(String cid) { this.cid = cid;}




}
