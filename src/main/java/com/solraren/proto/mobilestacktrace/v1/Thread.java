package com.solraren.proto.mobilestacktrace.v1;

/**
 * One thread of a mobile crash report, as a thread report carries it. Only the message and
 * builder types are here: no DSL wrapper sets a field of it yet.
 */
public final class Thread {
  private Thread() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public Thread build() {
      return new Thread();
    }
  }
}
