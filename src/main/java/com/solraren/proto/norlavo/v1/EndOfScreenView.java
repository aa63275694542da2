/*
 * EndOfScreenView is an immutable marker holding one timestamp, made through Builder.build(). The
 * constructor copies the builder's value. The default instance, built from a fresh Builder, has
 * timestamp 0. It is what Event.getEndOfScreenView returns when none was set.
 */
package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message marking the end of the current screen view, at the given time.
 */
public final class EndOfScreenView {
  private static final EndOfScreenView DEFAULT_INSTANCE = new EndOfScreenView(new Builder());

  private final long timestamp;

  private EndOfScreenView(Builder builder) {
    timestamp = builder.timestamp;
  }

  public static EndOfScreenView getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public long getTimestamp() { return timestamp; }

  @Override
  public String toString() {
    return "EndOfScreenView{timestamp=" + timestamp + "}";
  }

  public static final class Builder {
    private long timestamp;

    private Builder() {
    }

    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }

    public EndOfScreenView build() {
      return new EndOfScreenView(this);
    }
  }
}
