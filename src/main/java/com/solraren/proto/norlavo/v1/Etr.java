package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message of the event time reference; no field of it is set by the code.
 */
public final class Etr {
  private Etr() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private Builder() {
    }

    public Etr build() {
      return new Etr();
    }
  }
}
