package com.solraren.proto.norlavo.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Session-replay message of an error the app reported itself (the obfuscated name its callers
 * import): its name, message and time, its attributes and when it was recorded.
 */
public final class e {
  private static final e DEFAULT_INSTANCE = new e(new Builder());

  private final String name;
  private final String message;
  private final long errorTime;
  private final Map<String, String> attributes;
  private final long timestamp;

  private e(Builder builder) {
    name = builder.name;
    message = builder.message;
    errorTime = builder.errorTime;
    attributes = Collections.unmodifiableMap(new LinkedHashMap<>(builder.attributes));
    timestamp = builder.timestamp;
  }

  public static e getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getName() { return name; }
  public String getMessage() { return message; }
  public long getErrorTime() { return errorTime; }
  public Map<String, String> getAttributesMap() { return attributes; }
  public long getTimestamp() { return timestamp; }

  @Override
  public String toString() {
    return "CustomError{name=" + name + ", message=" + message + ", errorTime=" + errorTime
        + ", attributes=" + attributes + ", timestamp=" + timestamp + "}";
  }

  public static final class Builder {
    private String name = "";
    private String message = "";
    private long errorTime;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long timestamp;

    private Builder() {
    }

    public Builder setName(String value) { name = checked(value); return this; }
    public Builder setMessage(String value) { message = checked(value); return this; }
    public Builder setErrorTime(long value) { errorTime = value; return this; }
    public Map<String, String> getAttributesMap() { return Collections.unmodifiableMap(attributes); }
    public Builder putAllAttributes(Map<String, String> values) {
      for (Map.Entry<String, String> entry : values.entrySet()) {
        attributes.put(checked(entry.getKey()), checked(entry.getValue()));
      }
      return this;
    }
    public Builder setTimestamp(long value) { timestamp = value; return this; }

    public e build() {
      return new e(this);
    }

    private static String checked(String value) {
      if (value == null) throw new NullPointerException();
      return value;
    }
  }
}
