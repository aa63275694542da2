package com.solraren.proto.norlavo.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NamedTimestamp extends
        GeneratedMessageLite<NamedTimestamp, NamedTimestamp.Builder> implements
        MessageLiteOrBuilder {
  private NamedTimestamp() {
  }
  public static final int NAME_FIELD_NUMBER = 1;
  private String name_ = "";

  public static final int UNIX_TIMESTAMP_MS_FIELD_NUMBER = 2;
  private long unixTimestampMs_;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NamedTimestamp();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "name_",
                "unixTimestampMs_",
        };
        String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily create the parser with double-checked locking
        Parser<NamedTimestamp> parser = PARSER;
        if (parser == null) {
          synchronized (NamedTimestamp.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<NamedTimestamp>(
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


  private static final NamedTimestamp DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new NamedTimestamp();
    GeneratedMessageLite.registerDefaultInstance(NamedTimestamp.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<NamedTimestamp> PARSER;

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  NamedTimestamp, Builder> implements
          MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }


}
