/*
 * Groups the mobile stack-trace message types under one outer class that cannot be instantiated.
 * ThreadReport and the Android Frame and JavaFrame carry fields and follow the same builder
 * pattern as Crash: private constructors, setters that reject null, and immutable fields. Every
 * other nested message has no field, so its builder's build just returns a new empty instance. The
 * nested types named Thread, Throwable and Exception hide the java.lang names inside their
 * enclosing class.
 */
package com.solraren.proto.mobilestacktrace.v1;

/**
 * Mobile stack-trace messages that stand nested in one outer class. Messages whose fields no DSL
 * wrapper sets carry only their message and builder types.
 */
public final class MobileStacktrace {
  /**
   * Private and never called, so the class serves only as a namespace.
   */
  private MobileStacktrace() {
  }

  /** Operating system a crash report comes from. */
  public enum OS {
    /**
     * Crash.Builder starts from this constant.
     */
    OS_UNSPECIFIED,
    ANDROID,
    IOS,
  }

  /** Report of the threads at the time of a crash. */
  public static final class ThreadReport {
    /**
     * Holds no thread; Crash.Builder returns it when no thread report was set.
     */
    private static final ThreadReport DEFAULT_INSTANCE = new ThreadReport(null);

    /**
     * Fully qualified: it names the package-level Thread message, not java.lang.Thread or the
     * Thread types nested in the report classes below. It is null in the default instance and
     * whenever setThread was not called.
     */
    private final com.solraren.proto.mobilestacktrace.v1.Thread thread;

    private ThreadReport(com.solraren.proto.mobilestacktrace.v1.Thread thread) {
      this.thread = thread;
    }

    public static ThreadReport getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private com.solraren.proto.mobilestacktrace.v1.Thread thread;

      private Builder() {
      }

      /**
       * Null is rejected up front, so thread stays null only when it was never set.
       */
      public Builder setThread(com.solraren.proto.mobilestacktrace.v1.Thread value) {
        if (value == null) throw new NullPointerException();
        thread = value;
        return this;
      }

      /**
       * Unlike Crash, nothing substitutes a default here: a report built without setThread has the
       * same content as the default instance.
       */
      public ThreadReport build() {
        return new ThreadReport(thread);
      }
    }
  }

  /** Crash report of an Android thread: error stack trace, frames and threads. */
  public static final class AndroidThreadReport {
    /**
     * No fields: each build yields a new empty instance.
     */
    private AndroidThreadReport() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    /** Stack trace of the error. */
    public static final class ErrorStacktrace {
      private ErrorStacktrace() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      /** One throwable of the cause chain. */
      public static final class Throwable {
        /**
         * Inside ErrorStacktrace the simple name Throwable means this class, so code added there
         * must write java.lang.Throwable in full.
         */
        private Throwable() {
        }

        public static Builder newBuilder() {
          return new Builder();
        }

        public static final class Builder {
          private Builder() {
          }

          public Throwable build() {
            return new Throwable();
          }
        }
      }

      public static final class Builder {
        private Builder() {
        }

        public ErrorStacktrace build() {
          return new ErrorStacktrace();
        }
      }
    }

    /** One stack frame; a Java frame when set. */
    public static final class Frame {
      /**
       * Never null: the builder's getter substitutes JavaFrame's default instance when none was
       * set.
       */
      private final JavaFrame javaFrame;

      private Frame(Builder builder) {
        // Reading through getJavaFrame rather than the field is what applies that default.
        javaFrame = builder.getJavaFrame();
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public JavaFrame getJavaFrame() { return javaFrame; }

      @Override
      public String toString() {
        return "Frame{javaFrame=" + javaFrame + "}";
      }

      public static final class Builder {
        private JavaFrame javaFrame;

        private Builder() {
        }

        /**
         * A builder with no frame set reports the default JavaFrame, whose line number is 0.
         */
        public JavaFrame getJavaFrame() { return javaFrame != null ? javaFrame : JavaFrame.getDefaultInstance(); }
        public Builder setJavaFrame(JavaFrame value) {
          if (value == null) throw new NullPointerException();
          javaFrame = value;
          return this;
        }

        public Frame build() {
          return new Frame(this);
        }
      }
    }

    /** A Java stack frame: its line number. */
    public static final class JavaFrame {
      /**
       * Built from an empty builder, so its lineNumber is 0; every Frame built without a Java
       * frame shares it.
       */
      private static final JavaFrame DEFAULT_INSTANCE = new JavaFrame(new Builder());

      /**
       * 0 both for the default and for an explicitly set 0, so the two cannot be told apart.
       */
      private final int lineNumber;

      private JavaFrame(Builder builder) {
        lineNumber = builder.lineNumber;
      }

      public static JavaFrame getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public int getLineNumber() { return lineNumber; }

      @Override
      public String toString() {
        return "JavaFrame{lineNumber=" + lineNumber + "}";
      }

      public static final class Builder {
        private int lineNumber;

        private Builder() {
        }

        public int getLineNumber() { return lineNumber; }
        /**
         * Any int is accepted, including 0 and negative numbers.
         */
        public Builder setLineNumber(int value) { lineNumber = value; return this; }

        public JavaFrame build() {
          return new JavaFrame(this);
        }
      }
    }

    /** One thread of the report. */
    public static final class Thread {
      /**
       * Within AndroidThreadReport, Thread names this class, hiding java.lang.Thread and the
       * package-level Thread message.
       */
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

    /**
     * Takes no input, so the report it builds carries nothing.
     */
    public static final class Builder {
      private Builder() {
      }

      public AndroidThreadReport build() {
        return new AndroidThreadReport();
      }
    }
  }

  /** Crash report of an iOS thread; the Android app only carries the message types. */
  public static final class IOSThreadReport {
    /**
     * No type under IOSThreadReport has a field; each builder's build only returns a new instance.
     */
    private IOSThreadReport() {
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    /** Application that crashed. */
    public static final class ApplicationInfo {
      private ApplicationInfo() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public static final class Builder {
        private Builder() {
        }

        public ApplicationInfo build() {
          return new ApplicationInfo();
        }
      }
    }

    /** A binary image loaded in the process. */
    public static final class Binary {
      private Binary() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public static final class Builder {
        private Builder() {
        }

        public Binary build() {
          return new Binary();
        }
      }
    }

    /** The exception raised. */
    public static final class Exception {
      /**
       * Within IOSThreadReport, Exception names this class, so java.lang.Exception must be written
       * in full there.
       */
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
      /**
       * Its nested BinaryInformation and SourceLocation follow the same empty builder pattern.
       */
      private Frame() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      /** Binary the frame belongs to. */
      public static final class BinaryInformation {
        private BinaryInformation() {
        }

        public static Builder newBuilder() {
          return new Builder();
        }

        public static final class Builder {
          private Builder() {
          }

          public BinaryInformation build() {
            return new BinaryInformation();
          }
        }
      }

      /** Source file and line of the frame. */
      public static final class SourceLocation {
        private SourceLocation() {
        }

        public static Builder newBuilder() {
          return new Builder();
        }

        public static final class Builder {
          private Builder() {
          }

          public SourceLocation build() {
            return new SourceLocation();
          }
        }
      }

      public static final class Builder {
        private Builder() {
        }

        public Frame build() {
          return new Frame();
        }
      }
    }

    /** Machine the process ran on. */
    public static final class MachineInfo {
      private MachineInfo() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public static final class Builder {
        private Builder() {
        }

        public MachineInfo build() {
          return new MachineInfo();
        }
      }
    }

    /** The crashed process. */
    public static final class ProcessInfo {
      private ProcessInfo() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public static final class Builder {
        private Builder() {
        }

        public ProcessInfo build() {
          return new ProcessInfo();
        }
      }
    }

    /** Processor of the machine. */
    public static final class Processor {
      private Processor() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public static final class Builder {
        private Builder() {
        }

        public Processor build() {
          return new Processor();
        }
      }
    }

    /** Signal that ended the process. */
    public static final class Signal {
      /**
       * Nests MachException the same way Frame nests its parts.
       */
      private Signal() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      /** Mach exception behind the signal. */
      public static final class MachException {
        private MachException() {
        }

        public static Builder newBuilder() {
          return new Builder();
        }

        public static final class Builder {
          private Builder() {
          }

          public MachException build() {
            return new MachException();
          }
        }
      }

      public static final class Builder {
        private Builder() {
        }

        public Signal build() {
          return new Signal();
        }
      }
    }

    /** Operating system of the machine. */
    public static final class SystemInfo {
      private SystemInfo() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      public static final class Builder {
        private Builder() {
        }

        public SystemInfo build() {
          return new SystemInfo();
        }
      }
    }

    /** One thread of the report. */
    public static final class Thread {
      /**
       * Within IOSThreadReport, Thread names this class rather than the package-level Thread
       * message that ThreadReport holds.
       */
      private Thread() {
      }

      public static Builder newBuilder() {
        return new Builder();
      }

      /** A register value of the thread. */
      public static final class Register {
        private Register() {
        }

        public static Builder newBuilder() {
          return new Builder();
        }

        public static final class Builder {
          private Builder() {
          }

          public Register build() {
            return new Register();
          }
        }
      }

      public static final class Builder {
        private Builder() {
        }

        public Thread build() {
          return new Thread();
        }
      }
    }

    /**
     * Reached only through newBuilder, since its constructor is private.
     */
    public static final class Builder {
      private Builder() {
      }

      public IOSThreadReport build() {
        return new IOSThreadReport();
      }
    }
  }
}
