package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message of a JavaScript error in a web view (the obfuscated name its callers
 * import): the message, the script file, the page, the line and column, where the error came
 * from, when it happened and when it was recorded.
 */
public final class j {
  private static final j DEFAULT_INSTANCE = new j(new Builder());

  private final String message;
  private final String fileName;
  private final String pageUrl;
  private final int lineNumber;
  private final int columnNumber;
  private final String errorSource;
  private final long errorTime;
  private final long timestamp;

  private j(Builder builder) {
    message = builder.message;
    fileName = builder.fileName;
    pageUrl = builder.pageUrl;
    lineNumber = builder.lineNumber;
    columnNumber = builder.columnNumber;
    errorSource = builder.errorSource;
    errorTime = builder.errorTime;
    timestamp = builder.timestamp;
  }

  public static j getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getMessage() { return message; }
  public String getFileName() { return fileName; }
  public String getPageUrl() { return pageUrl; }
  public int getLineNumber() { return lineNumber; }
  public int getColumnNumber() { return columnNumber; }
  public String getErrorSource() { return errorSource; }
  public long getErrorTime() { return errorTime; }
  public long getTimestamp() { return timestamp; }

  @Override
  public String toString() {
    return "JsError{message=" + message + ", fileName=" + fileName + ", pageUrl=" + pageUrl
        + ", lineNumber=" + lineNumber + ", columnNumber=" + columnNumber + ", errorSource="
        + errorSource + ", errorTime=" + errorTime + ", timestamp=" + timestamp + "}";
  }

  public static final class Builder {
    private String message = "";
    private String fileName = "";
    private String pageUrl = "";
    private int lineNumber;
    private int columnNumber;
    private String errorSource = "";
    private long errorTime;
    private long timestamp;

    private Builder() {
    }

    public Builder setMessage(String value) { message = checked(value); return this; }
    public Builder setFileName(String value) { fileName = checked(value); return this; }
    public Builder setPageUrl(String value) { pageUrl = checked(value); return this; }
    public Builder setLineNumber(int value) { lineNumber = value; return this; }
    public Builder setColumnNumber(int value) { columnNumber = value; return this; }
    public Builder setErrorSource(String value) { errorSource = checked(value); return this; }
    public Builder setErrorTime(long value) { errorTime = value; return this; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }

    public j build() {
      return new j(this);
    }

    private static String checked(String value) {
      if (value == null) throw new NullPointerException();
      return value;
    }
  }
}
