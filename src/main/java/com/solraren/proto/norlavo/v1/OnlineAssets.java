package com.solraren.proto.norlavo.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Session-replay message listing the URLs of the assets a web view page loaded, in order. */
public final class OnlineAssets {
  private static final OnlineAssets DEFAULT_INSTANCE = new OnlineAssets(new Builder());

  private final List<String> urls;

  private OnlineAssets(Builder builder) {
    urls = Collections.unmodifiableList(new ArrayList<>(builder.urls));
  }

  public static OnlineAssets getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public List<String> getUrlsList() { return urls; }

  byte[] toByteArray() {
    return Wire.encode(out -> {
      for (String url : urls) out.writeString(1, url);
    });
  }

  @Override
  public String toString() {
    return "OnlineAssets{urls=" + urls + "}";
  }

  public static final class Builder {
    private final List<String> urls = new ArrayList<>();

    private Builder() {
    }

    public List<String> getUrlsList() { return Collections.unmodifiableList(urls); }
    public Builder addUrls(String value) {
      if (value == null) throw new NullPointerException();
      urls.add(value);
      return this;
    }

    public OnlineAssets build() {
      return new OnlineAssets(this);
    }
  }
}
