package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message: the recorded window changed size. No field of it is set by the code.
 */
public final class WindowResize {
  private WindowResize() {
  }

  public static WindowResizeBuilder newBuilder() {
    return new WindowResizeBuilder();
  }

  public static final class WindowResizeBuilder {
    private WindowResizeBuilder() {
    }

    public WindowResize build() {
      return new WindowResize();
    }
  }
}
