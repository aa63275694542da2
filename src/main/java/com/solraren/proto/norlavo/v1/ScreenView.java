/*
 * ScreenView is an immutable marker holding one timestamp, made through its nested Builder.
 * build() copies the value into a final field. The default instance, built from a fresh Builder,
 * has timestamp 0. Event.getScreenView returns it when no screen view was set.
 */
package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message marking that a screen was shown, at the given time.
 */
public final class ScreenView {
  private static final ScreenView DEFAULT_INSTANCE = new ScreenView(new Builder());

  private final long timestamp;

  private ScreenView(Builder builder) {
    timestamp = builder.timestamp;
  }

  public static ScreenView getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public long getTimestamp() { return timestamp; }

  @Override
  public String toString() {
    return "ScreenView{timestamp=" + timestamp + "}";
  }

  public static final class Builder {
    private long timestamp;

    private Builder() {
    }

    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }

    public ScreenView build() {
      return new ScreenView(this);
    }
  }
}
