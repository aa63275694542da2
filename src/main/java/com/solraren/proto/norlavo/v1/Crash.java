/*
 * Crash is an immutable value built through its nested Builder. Setters on the Builder fill
 * mutable fields, and build() copies them into a new Crash through the private constructor. The
 * Builder keeps its values afterwards, so it can build again. The shared default instance comes
 * from a fresh Builder, so it holds three zeros and an empty error source.
 */
package com.solraren.proto.norlavo.v1;

/**
 * Session-replay crash message: when the crash was recorded, its id, its time relative to the
 * session start and where the error came from.
 */
public final class Crash {
  /**
   * Event.getCrash returns this instance when no crash was set, so readers get zeros rather than
   * null.
   */
  private static final Crash DEFAULT_INSTANCE = new Crash(new Builder());

  private final long timestamp;
  private final long crashId;
  private final long relativeTime;
  private final String errorSource;

  /**
   * Copies the builder's current values, so setter calls on that builder after build() leave this
   * Crash unchanged.
   */
  private Crash(Builder builder) {
    timestamp = builder.timestamp;
    crashId = builder.crashId;
    relativeTime = builder.relativeTime;
    errorSource = builder.errorSource;
  }

  public static Crash getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public long getTimestamp() { return timestamp; }
  public long getCrashId() { return crashId; }
  public long getRelativeTime() { return relativeTime; }
  public String getErrorSource() { return errorSource; }

  @Override
  public String toString() {
    return "Crash{timestamp=" + timestamp + ", crashId=" + crashId + ", relativeTime=" + relativeTime
        + ", errorSource=" + errorSource + "}";
  }

  public static final class Builder {
    private long timestamp;
    private long crashId;
    private long relativeTime;
    /**
     * Starts empty rather than null, and setErrorSource rejects null, so a built Crash never has a
     * null error source.
     */
    private String errorSource = "";

    private Builder() {
    }

    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }
    public long getCrashId() { return crashId; }
    public Builder setCrashId(long value) { crashId = value; return this; }
    public long getRelativeTime() { return relativeTime; }
    public Builder setRelativeTime(long value) { relativeTime = value; return this; }
    public String getErrorSource() { return errorSource; }
    public Builder setErrorSource(String value) {
      if (value == null) throw new NullPointerException();
      errorSource = value;
      return this;
    }

    /**
     * Each call makes a new Crash from the current fields without resetting them.
     */
    public Crash build() {
      return new Crash(this);
    }
  }
}
