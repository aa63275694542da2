package com.solraren.proto.norlavo.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnixTimestamp extends
    GeneratedMessageLite<UnixTimestamp, UnixTimestamp.Builder> implements
    MessageLiteOrBuilder {
  private UnixTimestamp() {
  }
  public static final int UNIX_TIMESTAMP_MS_FIELD_NUMBER = 1;
  private long unixTimestampMs_;
  /**
   * <pre>
   * timestamp in milliseconds since epoch
   * </pre>
   *
   * <code>int64 unix_timestamp_ms = 1;</code>
   * @param value The unixTimestampMs to set.
   */
  private void setUnixTimestampMs(long value) {
    
    unixTimestampMs_ = value;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UnixTimestamp();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "unixTimestampMs_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily create the parser with double-checked locking
        Parser<UnixTimestamp> parser = PARSER;
        if (parser == null) {
          synchronized (UnixTimestamp.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UnixTimestamp>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final UnixTimestamp DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UnixTimestamp();
    GeneratedMessageLite.registerDefaultInstance(UnixTimestamp.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<UnixTimestamp> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        UnixTimestamp, Builder> implements
      MessageLiteOrBuilder {
    // Construct using com.solraren.proto.norlavo.v1.UnixTimestamp.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * timestamp in milliseconds since epoch
     * </pre>
     *
     * <code>int64 unix_timestamp_ms = 1;</code>
     * @param value The unixTimestampMs to set.
     * @return This builder for chaining.
     */
    public Builder setUnixTimestampMs(long value) {
      copyOnWrite();
      instance.setUnixTimestampMs(value);
      return this;
    }
  }


}
