/*
 * Immutable list of asset hash strings built through a private builder; build takes a snapshot of
 * whatever the builder holds.
 */
package com.solraren.proto.norlavo.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Session-replay message: the hashes of the assets a screen loaded, in the order added.
 */
public final class AssetHashes {
  private final List<String> assetHashes;

  private AssetHashes(Builder builder) {
    // Copies into a new list and wraps it read-only, so adds to the builder after build never
    // reach this message, and callers of the getter cannot modify it.
    assetHashes = Collections.unmodifiableList(new ArrayList<>(builder.assetHashes));
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public List<String> getAssetHashesList() { return assetHashes; }

  @Override
  public String toString() {
    return "AssetHashes{assetHashes=" + assetHashes + "}";
  }

  public static final class Builder {
    private final List<String> assetHashes = new ArrayList<>();

    private Builder() {
    }

    /**
     * A read-only view of the builder's live list, so it shows later adds.
     */
    public List<String> getAssetHashesList() { return Collections.unmodifiableList(assetHashes); }

    /**
     * Values before a null stay added: ["a", null, "b"] keeps "a", throws NullPointerException and
     * never adds "b".
     */
    public Builder addAllAssetHashes(Iterable<String> values) {
      for (String value : values) {
        if (value == null) throw new NullPointerException();
        assetHashes.add(value);
      }
      return this;
    }

    public AssetHashes build() {
      return new AssetHashes(this);
    }
  }
}
