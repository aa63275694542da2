/*
 * Immutable session-replay record of an asset's hash and url, built through a private builder
 * whose setters reject null.
 */
package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message: the hash of one asset and the url it was loaded from.
 */
public final class AssetHash {
  /**
   * Never null: both start as "" in the builder and the setters refuse null.
   */
  private final String hash;
  private final String url;

  private AssetHash(Builder builder) {
    hash = builder.hash;
    url = builder.url;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getHash() { return hash; }
  public String getUrl() { return url; }

  @Override
  public String toString() {
    return "AssetHash{hash=" + hash + ", url=" + url + "}";
  }

  public static final class Builder {
    private String hash = "";
    private String url = "";

    private Builder() {
    }

    public Builder setHash(String value) {
      if (value == null) throw new NullPointerException();
      hash = value;
      return this;
    }

    /**
     * Throws before assigning, so a null argument leaves the earlier url in place.
     */
    public Builder setUrl(String value) {
      if (value == null) throw new NullPointerException();
      url = value;
      return this;
    }

    /**
     * The builder stays usable: another build after more setter calls yields a second, independent
     * message.
     */
    public AssetHash build() {
      return new AssetHash(this);
    }
  }
}
