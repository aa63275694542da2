package com.mitetia.mobileReplay.data;

import android.graphics.Bitmap;

import com.mitetia.mobileReplay.domain.DiffSet;
import com.mitetia.mobileReplay.domain.SessionEvents;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Storage of the replay sessions' recorded data on the device.
 */
public interface SessionRepository {

    /** Deletes every stored session's data directories. */
    void deleteData();

    /** The session's capture file, or null when there is none. */
    File retrieveCaptureFile(String groupId, String sessionId) throws IOException;

    void removeCapturesDir(String groupId, String sessionId);

    /** The session's events as JSON ready to send, or null when there are none. */
    String retrieveSessionEventJsonForTransmission(String groupId, String sessionId);

    void removeEventsDir(String groupId, String sessionId);

    /** The session's events stored in the named file; empty when the file holds none. */
    SessionEvents retrieveSessionEvents(String groupId, String sessionId, String fileName);

    void persistSessionEvents(String groupId, String sessionId, String fileName, SessionEvents sessionEvents);

    /** The session's saved image of that name, or null when it is missing. */
    Bitmap retrieveImage(String groupId, String sessionId, String imageName);

    void saveImage(String groupId, String sessionId, Bitmap image, String fileName);

    List<DiffSet> retrieveDiffSets(String groupId, String sessionId);

    void persistDiffSets(String groupId, String sessionId, List<DiffSet> diffSets);

    /** The session's stored events as a JSON list, or null when none are stored. */
    String retrieveSessionEventJson(String groupId, String sessionId);

    /** Writes the events as the session's main events file. */
    void persistSessionEvents(String groupId, String sessionId, SessionEvents sessionEvents);

    /** Readies the session's captured images for submission. */
    void prepareSessionCaptures(String groupId, String sessionId);
}
