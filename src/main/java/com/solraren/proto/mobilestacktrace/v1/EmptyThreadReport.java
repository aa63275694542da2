package com.solraren.proto.mobilestacktrace.v1;

/**
 * Thread report that carries no thread. Only the message and builder
 * types are here: the DSL wrappers of this package take builders of them and set nothing yet.
 */
public final class EmptyThreadReport {
  private EmptyThreadReport() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public EmptyThreadReport build() {
      return new EmptyThreadReport();
    }
  }
}
