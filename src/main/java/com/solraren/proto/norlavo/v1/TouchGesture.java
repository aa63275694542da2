/*
 * TouchGesture is an immutable record of one gesture's touches, kept in three lists: start, move
 * and end. The Builder has no setters. Its getters hand out its own mutable ArrayLists, and
 * callers add touches to those. build() copies each list and wraps the copy unmodifiable. Later
 * changes to the builder's lists therefore don't reach built gestures. Changing a list returned by
 * the gesture's getters throws UnsupportedOperationException. The default instance has three empty
 * lists.
 */
package com.solraren.proto.norlavo.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Session-replay message: the touches of one gesture, split into start, move and end touches.
 */
public final class TouchGesture {
  private static final TouchGesture DEFAULT_INSTANCE = new TouchGesture(new Builder());

  private final List<SessionRecordingV1.Touch> startTouches;
  private final List<SessionRecordingV1.Touch> moveTouches;
  private final List<SessionRecordingV1.Touch> endTouches;

  private TouchGesture(Builder builder) {
    // Example: with 2 touches in the builder's start list, build() gives a gesture whose start
    // list has 2. Adding a third to the builder afterwards leaves that gesture at 2.
    startTouches = Collections.unmodifiableList(new ArrayList<>(builder.startTouches));
    moveTouches = Collections.unmodifiableList(new ArrayList<>(builder.moveTouches));
    endTouches = Collections.unmodifiableList(new ArrayList<>(builder.endTouches));
  }

  public static TouchGesture getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public List<SessionRecordingV1.Touch> getStartTouchesList() { return startTouches; }
  public List<SessionRecordingV1.Touch> getMoveTouchesList() { return moveTouches; }
  public List<SessionRecordingV1.Touch> getEndTouchesList() { return endTouches; }

  @Override
  public String toString() {
    return "TouchGesture{startTouches=" + startTouches + ", moveTouches=" + moveTouches
        + ", endTouches=" + endTouches + "}";
  }

  public static final class Builder {
    /**
     * The list objects are final, so references handed out by the getters stay live for the
     * builder's whole lifetime.
     */
    private final List<SessionRecordingV1.Touch> startTouches = new ArrayList<>();
    private final List<SessionRecordingV1.Touch> moveTouches = new ArrayList<>();
    private final List<SessionRecordingV1.Touch> endTouches = new ArrayList<>();

    private Builder() {
    }

    /** The builder's own list: touches added to it are part of the next build(). */
    public List<SessionRecordingV1.Touch> getStartTouchesList() { return startTouches; }
    public List<SessionRecordingV1.Touch> getMoveTouchesList() { return moveTouches; }
    public List<SessionRecordingV1.Touch> getEndTouchesList() { return endTouches; }

    public TouchGesture build() {
      return new TouchGesture(this);
    }
  }
}
