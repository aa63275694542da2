package com.mitetia.mobileReplay.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The changed regions of one captured screen against the previous one, or the whole screen when
 * fullScreen is set; persisted with the session's other diff sets for replay.
 */
public class DiffSet {

    private float scaleFactor;
    private int width;
    private int height;
    private long timestamp;
    private boolean fullScreen;
    private final List<ImageDiff> diffs = new ArrayList<ImageDiff>();

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void addDiff(ImageDiff diff) {
        diffs.add(diff);
    }
}
