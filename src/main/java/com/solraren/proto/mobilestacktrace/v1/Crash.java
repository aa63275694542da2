/*
 * Immutable crash report built through a private builder. Message fields left unset are filled
 * with their types' default instances when the report is built. A Crash therefore never holds a
 * null Context or ThreadReport, and its os starts as OS_UNSPECIFIED.
 */
package com.solraren.proto.mobilestacktrace.v1;

/**
 * Mobile crash report: its context, when it happened, on which OS, the crashed thread's id and
 * the thread report. Unset messages read as their default instance.
 */
public final class Crash {
  private final Context context;
  private final long timestamp;
  private final MobileStacktrace.OS os;
  private final long threadId;
  private final MobileStacktrace.ThreadReport threadReport;

  private Crash(Builder builder) {
    // Reads through the builder's getters rather than its fields, which is what swaps a null
    // context or thread report for the default instance.
    context = builder.getContext();
    timestamp = builder.timestamp;
    os = builder.os;
    threadId = builder.threadId;
    threadReport = builder.getThreadReport();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public String toString() {
    return "Crash{context=" + context + ", timestamp=" + timestamp + ", os=" + os + ", threadId=" + threadId
        + ", threadReport=" + threadReport + "}";
  }

  public static final class Builder {
    /**
     * Null here means unset; only getContext reads it directly.
     */
    private Context context;
    /**
     * Zero until set, like threadId; no unit or range is checked.
     */
    private long timestamp;
    /**
     * A report whose OS was never set shows OS_UNSPECIFIED, not null.
     */
    private MobileStacktrace.OS os = MobileStacktrace.OS.OS_UNSPECIFIED;
    private long threadId;
    private MobileStacktrace.ThreadReport threadReport;

    private Builder() {
    }

    public Context getContext() { return context != null ? context : Context.getDefaultInstance(); }
    public Builder setContext(Context value) {
      // Null is rejected, so once a context is set on a builder it cannot be cleared; only a new
      // builder starts unset again.
      if (value == null) throw new NullPointerException();
      context = value;
      return this;
    }
    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }
    public MobileStacktrace.OS getOs() { return os; }
    public Builder setOs(MobileStacktrace.OS value) {
      if (value == null) throw new NullPointerException();
      os = value;
      return this;
    }
    public long getThreadId() { return threadId; }
    public Builder setThreadId(long value) { threadId = value; return this; }
    public MobileStacktrace.ThreadReport getThreadReport() {
      // Falls back to the default ThreadReport, whose thread is null.
      return threadReport != null ? threadReport : MobileStacktrace.ThreadReport.getDefaultInstance();
    }
    public Builder setThreadReport(MobileStacktrace.ThreadReport value) {
      if (value == null) throw new NullPointerException();
      threadReport = value;
      return this;
    }

    public Crash build() {
      return new Crash(this);
    }
  }
}
