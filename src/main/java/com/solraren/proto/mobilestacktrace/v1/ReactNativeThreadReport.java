package com.solraren.proto.mobilestacktrace.v1;

/**
 * Crash report of a React Native thread. Only the message and builder types are here: the DSL
 * wrappers of this package take builders of them and set nothing yet.
 */
public final class ReactNativeThreadReport {
  private ReactNativeThreadReport() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Application of the report. */
  public static final class AppInfo {
    private AppInfo() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private Builder() {
      }

      public AppInfo build() {
        return new AppInfo();
      }
    }
  }

  /** The JavaScript exception. */
  public static final class Exception {
    private Exception() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private Builder() {
      }

      public Exception build() {
        return new Exception();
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

    public ReactNativeThreadReport build() {
      return new ReactNativeThreadReport();
    }
  }
}
