/*
 * Turns a pair of screen captures into a replay step. If there is no base image, the comparand is
 * saved whole as a full-screen baseline. Otherwise an ImageDiffer finds the changed rectangles,
 * and each one is cropped from the comparand and saved as its own JPEG. Either way, a DiffSet
 * describing the saved pieces is appended to the session's stored diff sets, and an image event
 * with the comparand's timestamp is added to the events in jobQueueEvents.json. That file is
 * written back at the end of every run. The timestamp comes from the digits before .jpg in the
 * comparand's file name.
 */
package com.mitetia.mobileReplay.jobQueue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.mitetia.mobileReplay.data.SessionRepository;
import com.mitetia.mobileReplay.domain.DiffSet;
import com.mitetia.mobileReplay.domain.ImageDiff;
import com.mitetia.mobileReplay.domain.ImageEventData;
import com.mitetia.mobileReplay.domain.SessionEvent;
import com.mitetia.mobileReplay.domain.SessionEvents;
import com.mitetia.mobileReplay.imageDiff.ImageDiffer;
import com.mitetia.sdk.Logging;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageDiffJob extends AbstractQueueableSessionJob {

    private String baseImageName;
    private String comparandImageName;
    /**
     * Only copied onto each DiffSet. The job never scales the bitmaps itself.
     */
    private float scaleFactor;
    /**
     * Built fresh on every run from diffTolerance and regionSize, so new values from the setters
     * take effect on the next execution.
     */
    private ImageDiffer differ;
    private int diffTolerance;
    private int regionSize;

    /**
     * A null baseImageName marks the first capture. The job then stores the comparand as a
     * baseline instead of diffing it.
     */
    public ImageDiffJob(String groupId, String sessionId, String baseImageName,
                        String comparandImageName, float scaleFactor, int diffTolerance, int regionSize)
    {
        super(groupId, sessionId);
        this.baseImageName = baseImageName;
        this.comparandImageName = comparandImageName;
        this.scaleFactor = scaleFactor;
        this.diffTolerance = diffTolerance;
        this.regionSize = regionSize;
    }

    public ImageDiffJob() {

    }

    public String getBaseImageName() {
        return this.baseImageName;
    }

    public void setBaseImageName(String baseImageName) {
        this.baseImageName = baseImageName;
    }

    public String getComparandImageName() {
        return this.comparandImageName;
    }

    public void setComparandImageName(String comparandImageName) {
        this.comparandImageName = comparandImageName;
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void execute(Application application, SessionRepository sessionRepository) {
        // The Application is not used. All reading and writing goes through the repository.
        executeDiff(sessionRepository);
    }

    @Override
    public String getShortDescription() {
        return "Image diff";
    }

    @Override
    public String getDescription() {
        return String.format("[baseImageName => %s, comparandImageName => %s]", this.baseImageName, this.comparandImageName);
    }

    public int getDiffTolerance() {
        return diffTolerance;
    }

    public void setDiffTolerance(int diffTolerance) { this.diffTolerance = diffTolerance; }

    public int getRegionSize() {
        return regionSize;
    }

    public void setRegionSize(int regionSize) {
        this.regionSize = regionSize;
    }

    private void executeDiff(SessionRepository sessionRepository) {
        this.differ = new ImageDiffer(this.diffTolerance, this.regionSize);
        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_JOB_QUEUE", String.format("Executing diff on %s" +
                        " and %s. Region size = %d",
                this.baseImageName, this.comparandImageName, this.regionSize));

        // Loaded before either branch, so a new image event can be appended and the list written
        // back once at the end.
        SessionEvents sessionEvents = sessionRepository.retrieveSessionEvents(this.groupId, this.sessionId, "jobQueueEvents.json");

        // Without both names no diff is possible. Only a present comparand is saved as a baseline.
        // If both names are null, the job just rewrites the loaded events.
        if(this.baseImageName == null || this.comparandImageName == null) {
            //This is the first diff, so make this the baseline
            if(this.comparandImageName != null) {
                Bitmap comparand = sessionRepository.retrieveImage(this.groupId, this.sessionId, this.comparandImageName);
                // For a name such as 1500.jpg this gives 1500, and the name of every piece saved
                // below starts with it.
                long timestamp = getTimeStamp(this.comparandImageName);
                if(comparand != null) {
                    //Starting with a full screen diff set. We can reuse the diffSet type though
                    String filename = String.format("%d_%d", timestamp, 0);
                    String fileNameWithExtension = String.format("%s.jpg", filename);
                    sessionRepository.saveImage(this.groupId, this.sessionId, comparand, fileNameWithExtension);
                    ImageDiff fullScreenDiff = new ImageDiff(filename, 0, 0,
                            comparand.getWidth(), comparand.getHeight());
                    // When no collection is stored yet, a new list is started, since the baseline
                    // may be the session's first diff set.
                    List<DiffSet> diffSets = sessionRepository.retrieveDiffSets(this.groupId, this.sessionId);
                    if (diffSets == null) {
                        diffSets = new ArrayList<DiffSet>();
                    }
                    DiffSet diffSet = new DiffSet();
                    diffSet.setScaleFactor(scaleFactor);
                    diffSet.setWidth(comparand.getWidth());
                    diffSet.setHeight(comparand.getHeight());
                    diffSet.setTimestamp(timestamp);
                    diffSet.setFullScreen(true);
                    diffSet.addDiff(fullScreenDiff);
                    diffSets.add(diffSet);
                    sessionRepository.persistDiffSets(this.groupId, this.sessionId, diffSets);
                    //Add the event for the baseline full-screen image
                    ImageEventData imageEventData = new ImageEventData();
                    // The event carries a new ImageEventData with no fields set here. It is tied
                    // to the DiffSet only through the shared timestamp.
                    SessionEvent<ImageEventData> imageSessionEvent = new SessionEvent<ImageEventData>(imageEventData, timestamp);
                    sessionEvents.getEvents(this.groupId, this.sessionId).add(imageSessionEvent);
                }
            }
        } else {
            Bitmap baseBitmap = sessionRepository.retrieveImage(this.groupId, this.sessionId, this.baseImageName);
            Bitmap comparand = sessionRepository.retrieveImage(this.groupId, this.sessionId, this.comparandImageName);
            long timestamp = getTimeStamp(this.comparandImageName);

            // If either image fails to load, each missing one is logged and no diff runs. The
            // loaded events are still persisted below.
            if(baseBitmap == null || comparand == null) {
                if(baseBitmap == null) {
                    Logging.foreSeeLog(Logging.LogLevel.WARN, "FORESEE_JOB_QUEUE", String.format("Couldn't load %s", baseImageName));
                }
                if(comparand == null) {
                    Logging.foreSeeLog(Logging.LogLevel.WARN, "FORESEE_JOB_QUEUE", String.format("Couldn't load %s", comparandImageName));
                }
            } else {
                DiffSet diffSet = new DiffSet();
                diffSet.setScaleFactor(scaleFactor);
                diffSet.setWidth(comparand.getWidth());
                diffSet.setHeight(comparand.getHeight());
                diffSet.setTimestamp(timestamp);
                diffSet.setFullScreen(false);
                // Each rectangle marks a region of the comparand that differs from the base, as
                // judged with the tolerance and region size given to the differ.
                Rect[] diffs = differ.diff(baseBitmap, comparand);
                Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_JOB_QUEUE",
                        String.format("%d diffs identified", diffs.length));
                int imageCount = 0;
                for(Rect rect : diffs) {
                    // Each changed region is cropped from the comparand. Crops are numbered in the
                    // order the rectangles come back: three rectangles at timestamp 1500 are saved
                    // as 1500_0.jpg, 1500_1.jpg and 1500_2.jpg.
                    Bitmap diffBitmap = Bitmap.createBitmap(comparand, rect.left, rect.top, rect.width(), rect.height());
                    String filename = String.format("%d_%d", timestamp, imageCount);
                    String fileNameWithExtension = String.format("%s.jpg", filename);
                    sessionRepository.saveImage(this.groupId, this.sessionId, diffBitmap, fileNameWithExtension);
                    ImageDiff diff = new ImageDiff(filename, rect.left, rect.top, rect.width(), rect.height());
                    diffSet.addDiff(diff);
                    imageCount++;
                }
                // With no differences, no diff set or event is added, so a frame identical to its
                // base leaves no trace in replay data.
                if(diffs.length > 0) {
                    //Only add this diffSet if differences were found
                    //Retrieve and update the diffSet collection
                    List<DiffSet> diffSets = sessionRepository.retrieveDiffSets(this.groupId, this.sessionId);
                    // Unlike the baseline branch, a missing collection is only logged here. The
                    // diff set and event are dropped, while the crops already saved stay in
                    // storage.
                    if (diffSets == null){
                        Logging.foreSeeLog(Logging.LogLevel.WARN, "FORESEE_JOB_QUEUE", "Diff sets not found.");
                    }
                    else {
                        diffSets.add(diffSet);
                        sessionRepository.persistDiffSets(this.groupId, this.sessionId, diffSets);
                        //Add an ImageEventData session event to facilitate replay
                        ImageEventData imageEventData = new ImageEventData();
                        SessionEvent<ImageEventData> imageSessionEvent = new SessionEvent<ImageEventData>(imageEventData, timestamp);
                        sessionEvents.getEvents(this.groupId, this.sessionId).add(imageSessionEvent);
                    }
                }
            }
        }
        // Runs on every path, even when nothing was added, writing back the events loaded at the
        // start.
        sessionRepository.persistSessionEvents(this.groupId, this.sessionId, "jobQueueEvents.json", sessionEvents);
    }

    /**
     * matches() tests the whole name again after find(), so a number comes back only when the name
     * is digits, then any one character, then jpg. So 1500.jpg gives 1500. Names such as
     * img1500.jpg or 1500_0.jpg give -1.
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
