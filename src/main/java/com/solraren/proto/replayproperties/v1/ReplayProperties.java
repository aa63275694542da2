/*
 * ReplayProperties is an immutable record of four numbers and a string, made through its Builder.
 * build() copies the builder's current values into final fields and can be called repeatedly on
 * one builder. The builder has setters only, so values are read back from the built message.
 * Numbers default to 0 and the string to empty. setValue rejects null, so getValue never returns
 * null.
 */
package com.solraren.proto.replayproperties.v1;

/**
 * Replay properties message: a format version, flag bits, a time, a kind code and a string value.
 */
public final class ReplayProperties {
  private final int version;
  private final int flags;
  private final long timestampMs;
  private final int kind;
  private final String value;

  private ReplayProperties(Builder builder) {
    version = builder.version;
    flags = builder.flags;
    timestampMs = builder.timestampMs;
    kind = builder.kind;
    value = builder.value;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public int getVersion() { return version; }
  public int getFlags() { return flags; }
  public long getTimestampMs() { return timestampMs; }
  public int getKind() { return kind; }
  public String getValue() { return value; }

  @Override
  public String toString() {
    return "ReplayProperties{version=" + version + ", flags=" + flags + ", timestampMs=" + timestampMs
        + ", kind=" + kind + ", value=" + value + "}";
  }

  public static final class Builder {
    private int version;
    private int flags;
    private long timestampMs;
    private int kind;
    private String value = "";

    private Builder() {
    }

    public Builder setVersion(int value) { version = value; return this; }
    public Builder setFlags(int value) { flags = value; return this; }
    public Builder setTimestampMs(long value) { timestampMs = value; return this; }
    public Builder setKind(int value) { kind = value; return this; }

    /**
     * The parameter shadows the field, so the assignment needs this.value. A plain value = value
     * would leave the field unchanged.
     */
    public Builder setValue(String value) {
      if (value == null) throw new NullPointerException();
      this.value = value;
      return this;
    }

    public ReplayProperties build() {
      return new ReplayProperties(this);
    }
  }
}
