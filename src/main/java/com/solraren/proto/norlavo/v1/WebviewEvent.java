package com.solraren.proto.norlavo.v1;

/** Session-replay message of an event a web view page reported: its name and when it happened. */
public final class WebviewEvent {
  private static final WebviewEvent DEFAULT_INSTANCE = new WebviewEvent(new Builder());

  private final String event;
  private final long timestamp;

  private WebviewEvent(Builder builder) {
    event = builder.event;
    timestamp = builder.timestamp;
  }

  public static WebviewEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getEvent() { return event; }
  public long getTimestamp() { return timestamp; }

  byte[] toByteArray() {
    return Wire.encode(out -> {
      out.writeString(1, event);
      out.writeInt64(2, timestamp);
    });
  }

  @Override
  public String toString() {
    return "WebviewEvent{event=" + event + ", timestamp=" + timestamp + "}";
  }

  public static final class Builder {
    private String event = "";
    private long timestamp;

    private Builder() {
    }

    public String getEvent() { return event; }
    public Builder setEvent(String value) {
      if (value == null) throw new NullPointerException();
      event = value;
      return this;
    }
    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }

    public WebviewEvent build() {
      return new WebviewEvent(this);
    }
  }
}
