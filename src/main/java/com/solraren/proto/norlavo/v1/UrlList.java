package com.solraren.proto.norlavo.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

/**
 * Protobuf message holding a repeated list of URLs.
 */
public final class UrlList extends GeneratedMessageLite implements MessageLiteOrBuilder {

    public static final int URLS_FIELD_NUMBER = 1;

    private static final UrlList DEFAULT_INSTANCE = new UrlList();

    private Internal.ProtobufList urls_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(UrlList.class, DEFAULT_INSTANCE);
    }

    private UrlList() {}

    /**
     * Appends a URL to the given message; used by the builder.
     */
    static void appendUrl(
        com.solraren.proto.norlavo.v1.UrlList it_,
        java.lang.String value_) {
        it_.addUrl(value_);
    }

    static UrlList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UrlList.Builder newBuilder() {
      return (UrlList.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public List getUrlsList() {
      return this.urls_;
    }

    private void addUrl(java.lang.String value) {
        value.getClass();
        ensureUrlsIsMutable();
        this.urls_.add(value);
    }

    /**
     * Replaces the list with a mutable copy if it cannot be modified.
     */
    private void ensureUrlsIsMutable() {
        Internal.ProtobufList urls = this.urls_;
        if (!urls.isModifiable()) {
            this.urls_ = GeneratedMessageLite.mutableCopy(urls);
        }
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object argumentOne,
            Object argumentTwo) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UrlList();
            }
            case NEW_BUILDER: {
              return new UrlList.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] local_var_Object = new Object[] {
                  "urls_",
                };
                String local_var_String = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021A";
                return newMessageInfo(DEFAULT_INSTANCE, local_var_String, local_var_Object);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser local_var_Parser = PARSER;
                if (local_var_Parser == null) {
                  synchronized (UrlList.class) {
                    local_var_Parser = PARSER;
                    if (local_var_Parser == null) {
                        PARSER = local_var_Parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                  }
                }
                return local_var_Parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        default:
            throw new UnsupportedOperationException();
      }
    }

    /**
     * Builder for {@link UrlList}.
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(UrlList.defaultInstance());
        }

        public UrlList.Builder addUrl(java.lang.String value) {
            copyOnWrite();
            appendUrl(
                (UrlList) instance,
                value);
            return this;
        }

        public List getUrlsList() {
            return java.util.Collections.unmodifiableList(
            ((UrlList) instance).getUrlsList());
        }
    }

    private static volatile Parser PARSER;
}
