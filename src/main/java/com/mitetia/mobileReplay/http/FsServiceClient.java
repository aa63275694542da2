package com.mitetia.mobileReplay.http;

import java.io.File;

/**
 * Client of the recording service: sends a session's capture file and its events JSON, and reports
 * the outcome through the callback.
 */
public interface FsServiceClient {

    void submitCapture(String groupId, String sessionId, File captureFile, Callback callback, String cid);

    void submitEvents(String groupId, String sessionId, String eventJson, Callback callback);
}
