/*
 * Stores a single capture whole as a full-screen replay frame, without comparing it to anything.
 * It loads the events from jobQueueEvents.json and the named image. It then saves the bitmap as
 * <timestamp>_0.jpg and appends a one-piece full-screen DiffSet to the session's diff sets,
 * starting a new list if none is stored. Finally it adds an image event at the capture's
 * timestamp. The events are written back on every run, whether or not the image was found.
 */
package com.mitetia.mobileReplay.jobQueue;

import android.app.Application;
import android.graphics.Bitmap;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.domain.DiffSet;
import com.mitetia.mobileReplay.domain.ImageDiff;
import com.mitetia.mobileReplay.domain.ImageEventData;
import com.mitetia.mobileReplay.domain.SessionEvent;
import com.mitetia.mobileReplay.domain.SessionEvents;
import com.mitetia.sdk.Logging;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageJob extends AbstractQueueableSessionJob {

    private String imageName;
    /**
     * Only recorded on the DiffSet. The bitmap is saved at the size it was loaded.
     */
    private float scaleFactor;

    public ImageJob(String groupId, String sessionId, String imageName, float scaleFactor) {
        super(groupId, sessionId);
        this.imageName = imageName;
        this.scaleFactor = scaleFactor;
    }

    public ImageJob()
    {

    }

    /**
     * %f prints the scale with six decimals, so 0.5 appears as 0.500000.
     */
    @Override
    public String getDescription() { return String.format("[imageName => %s, scaleFactor => %f]", this.imageName, this.scaleFactor); }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void execute(Application application, SessionRepository sessionRepository) {
        // Loaded first, so the new event can be appended and the whole list persisted once at the
        // end.
        SessionEvents sessionEvents = sessionRepository.retrieveSessionEvents(this.groupId, this.sessionId, "jobQueueEvents.json");
        Bitmap imageBitmap = sessionRepository.retrieveImage(this.groupId, this.sessionId, this.imageName);
        // Worked out even if the image is missing. A name like 1500.jpg gives 1500, and a name
        // that is not only digits before .jpg gives -1.
        long timestamp = getTimeStamp(this.imageName);

        if (imageBitmap != null) {
            //Starting with a full screen diff set. We can reuse the diffSet type though
            DiffSet diffSet = new DiffSet();
            diffSet.setScaleFactor(scaleFactor);
            diffSet.setWidth(imageBitmap.getWidth());
            diffSet.setHeight(imageBitmap.getHeight());
            diffSet.setTimestamp(timestamp);
            diffSet.setFullScreen(true);
            // Index 0 marks the only piece: timestamp 1500 is saved as 1500_0.jpg, the same naming
            // that ImageDiffJob uses for a baseline.
            String filename = String.format("%d_%d", timestamp, 0);
            String fileNameWithExtension = String.format("%s.jpg", filename);
            sessionRepository.saveImage(this.groupId, this.sessionId, imageBitmap, fileNameWithExtension);
            Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_JOB_QUEUE", String.format("Saved single image: %s.", fileNameWithExtension));
            // One piece from (0,0) covering the full width and height, so the diff set holds a
            // complete frame rather than a patch.
            ImageDiff fullScreenDiff = new ImageDiff(filename, 0, 0,
                    imageBitmap.getWidth(), imageBitmap.getHeight());
            diffSet.addDiff(fullScreenDiff);

            //Retrieve and update the diffSet collection
            List<DiffSet> diffSets = sessionRepository.retrieveDiffSets(this.groupId, this.sessionId);
            if (diffSets == null) {
                diffSets = new ArrayList<DiffSet>();
            }
            diffSets.add(diffSet);
            sessionRepository.persistDiffSets(this.groupId, this.sessionId, diffSets);
            //Add the event for the baseline full-screen image
            ImageEventData imageEventData = new ImageEventData();
            // The event carries a new ImageEventData with no fields set here and the same
            // timestamp as the DiffSet, which is what ties the two together.
            SessionEvent<ImageEventData> imageSessionEvent = new SessionEvent<ImageEventData>(imageEventData, timestamp);
            sessionEvents.getEvents(this.groupId, this.sessionId).add(imageSessionEvent);
        } else {
            // A missing image is only logged. No diff set is added, but the loaded events are
            // still written back below.
            Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_JOB_QUEUE", String.format("Image %s not found in %s/%s", this.imageName, this.groupId, this.sessionId));
        }
        sessionRepository.persistSessionEvents(this.groupId, this.sessionId, "jobQueueEvents.json", sessionEvents);
    }

    @Override
    public String getShortDescription() {
        return "Image job";
    }

    /**
     * Parses the name the same way as ImageDiffJob. The whole name must be digits, then any one
     * character, then jpg, or the result is -1.
     */
    private static long getTimeStamp(String fileName) {
        Pattern fileNamePattern = Pattern.compile("([\\d]*)(.jpg)");
        Matcher fileNameMatcher = fileNamePattern.matcher(fileName);
        fileNameMatcher.find();
        long timestamp = -1;
        if (fileNameMatcher.matches() && fileNameMatcher.groupCount() > 0) {
            String timestampString = fileNameMatcher.group(1);
            timestamp = Long.valueOf(timestampString);
        }
        return timestamp;
    }
}
