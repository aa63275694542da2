/*
 * StaticResource is an immutable record of two strings and a protobuf ByteString, set through
 * StaticResourceBuilder and copied by build(). Each setter throws NullPointerException on null,
 * and the defaults are empty strings and ByteString.EMPTY, so no getter returns null. ByteString
 * is immutable. A setter call after build() swaps the builder's reference and leaves built
 * resources unchanged.
 */
package com.solraren.proto.srm.v1;

import com.google.protobuf.ByteString;

/**
 * Static resource message: two strings naming the resource and its bytes.
 */
public final class StaticResource {
  private final String primaryString;
  private final String secondaryString;
  private final ByteString bytesValue;

  private StaticResource(StaticResourceBuilder builder) {
    primaryString = builder.primaryString;
    secondaryString = builder.secondaryString;
    bytesValue = builder.bytesValue;
  }

  public static StaticResourceBuilder newBuilder() {
    return new StaticResourceBuilder();
  }

  public String getPrimaryString() { return primaryString; }
  public String getSecondaryString() { return secondaryString; }
  public ByteString getBytesValue() { return bytesValue; }

  @Override
  public String toString() {
    // Prints the byte count rather than the content: a 3-byte value appears as bytesValue=3 bytes.
    return "StaticResource{primaryString=" + primaryString + ", secondaryString=" + secondaryString
        + ", bytesValue=" + bytesValue.size() + " bytes}";
  }

  public static final class StaticResourceBuilder {
    private String primaryString = "";
    private String secondaryString = "";
    /**
     * Starts at ByteString.EMPTY rather than null, so the size() call in toString always has an
     * object.
     */
    private ByteString bytesValue = ByteString.EMPTY;

    private StaticResourceBuilder() {
    }

    public StaticResourceBuilder setPrimaryString(String value) {
      if (value == null) throw new NullPointerException();
      primaryString = value;
      return this;
    }

    public StaticResourceBuilder setSecondaryString(String value) {
      if (value == null) throw new NullPointerException();
      secondaryString = value;
      return this;
    }

    public StaticResourceBuilder setBytesValue(ByteString value) {
      if (value == null) throw new NullPointerException();
      bytesValue = value;
      return this;
    }

    public StaticResource build() {
      return new StaticResource(this);
    }
  }
}
