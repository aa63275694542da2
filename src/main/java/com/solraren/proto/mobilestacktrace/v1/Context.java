/*
 * Immutable crash-report context built through a private builder. The builder collects two strings
 * and three ints, build copies them into a new Context, and the shared default instance is what an
 * empty builder yields.
 */
package com.solraren.proto.mobilestacktrace.v1;

/**
 * Context values of a crash report: two strings and three numbers, each read back as set.
 */
public final class Context {
  /**
   * Built from a fresh builder, so its strings are "" and its ints 0.
   */
  private static final Context DEFAULT_INSTANCE = new Context(new Builder());

  private final String stringValueA;
  private final int intValueA;
  private final int intValueB;
  private final String stringValueB;
  private final int intValueC;

  /**
   * Copies the builder's values, so changing the builder after build leaves this message as it
   * was.
   */
  private Context(Builder builder) {
    stringValueA = builder.stringValueA;
    intValueA = builder.intValueA;
    intValueB = builder.intValueB;
    stringValueB = builder.stringValueB;
    intValueC = builder.intValueC;
  }

  public static Context getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public String toString() {
    // The only read-back on the message itself; while building, the builder's getters expose the
    // values.
    return "Context{stringValueA=" + stringValueA + ", intValueA=" + intValueA + ", intValueB=" + intValueB
        + ", stringValueB=" + stringValueB + ", intValueC=" + intValueC + "}";
  }

  public static final class Builder {
    /**
     * Strings start empty rather than null and their setters reject null, so a built Context never
     * holds a null string.
     */
    private String stringValueA = "";
    private int intValueA;
    private int intValueB;
    private String stringValueB = "";
    private int intValueC;

    private Builder() {
    }

    public String getStringValueA() { return stringValueA; }
    public Builder setStringValueA(String value) {
      // Throws before assigning, so the previous value survives a null argument.
      if (value == null) throw new NullPointerException();
      stringValueA = value;
      return this;
    }
    public int getIntValueA() { return intValueA; }
    public Builder setIntValueA(int value) { intValueA = value; return this; }
    public int getIntValueB() { return intValueB; }
    public Builder setIntValueB(int value) { intValueB = value; return this; }
    public String getStringValueB() { return stringValueB; }
    public Builder setStringValueB(String value) {
      if (value == null) throw new NullPointerException();
      stringValueB = value;
      return this;
    }
    public int getIntValueC() { return intValueC; }
    public Builder setIntValueC(int value) { intValueC = value; return this; }

    public Context build() {
      return new Context(this);
    }
  }
}
