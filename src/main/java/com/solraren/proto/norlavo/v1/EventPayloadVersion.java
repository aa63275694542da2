package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message naming the payload format version; no field of it is set by the code.
 */
public final class EventPayloadVersion {
  private EventPayloadVersion() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public EventPayloadVersion build() {
      return new EventPayloadVersion();
    }
  }
}
