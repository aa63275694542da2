package com.solraren.proto.mobilestacktrace.v1;

/**
 * Crash report of a Flutter thread. Only the message and builder
 * types are here: the DSL wrappers of this package take builders of them and set nothing yet.
 */
public final class FlutterThreadReport {
  private FlutterThreadReport() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Application of the report. */
  public static final class FlutterAppInfo {
    private FlutterAppInfo() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private Builder() {
      }

      public FlutterAppInfo build() {
        return new FlutterAppInfo();
      }
    }
  }

  /** The Dart exception. */
  public static final class FlutterException {
    private FlutterException() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private Builder() {
      }

      public FlutterException build() {
        return new FlutterException();
      }
    }
  }

  /** One stack frame. */
  public static final class Frame {
    private Frame() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private Builder() {
      }

      public Frame build() {
        return new Frame();
      }
    }
  }

  /** One thread of the report. */
  public static final class Thread {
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

  public static final class Builder {
    private Builder() {
    }

    public FlutterThreadReport build() {
      return new FlutterThreadReport();
    }
  }
}
