package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message: a view was inserted into the tree under the parent with the given id, at
 * the given index among its children (either unset, 0, when unknown).
 */
public final class InsertionMutation {
  private static final InsertionMutation DEFAULT_INSTANCE = new InsertionMutation(new Builder());

  private final long parentId;
  private final int index;
  private final long timestamp;
  private final SessionRecordingV1.View view;

  private InsertionMutation(Builder builder) {
    parentId = builder.parentId;
    index = builder.index;
    timestamp = builder.timestamp;
    view = builder.view;
  }

  public static InsertionMutation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public long getParentId() { return parentId; }
  public int getIndex() { return index; }
  public long getTimestamp() { return timestamp; }
  public SessionRecordingV1.View getView() {
    return view != null ? view : SessionRecordingV1.View.getDefaultInstance();
  }

  byte[] toByteArray() {
    return Wire.encode(out -> {
      out.writeInt64(1, parentId);
      out.writeInt32(2, index);
      out.writeInt64(3, timestamp);
      if (view != null) out.writeByteArray(4, view.toByteArray());
    });
  }

  @Override
  public String toString() {
    return "InsertionMutation{parentId=" + parentId + ", index=" + index + ", timestamp=" + timestamp
        + ", view=" + view + "}";
  }

  public static final class Builder {
    private long parentId;
    private int index;
    private long timestamp;
    private SessionRecordingV1.View view;

    private Builder() {
    }

    public long getParentId() { return parentId; }
    public Builder setParentId(long value) { parentId = value; return this; }
    public int getIndex() { return index; }
    public Builder setIndex(int value) { index = value; return this; }
    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }
    public SessionRecordingV1.View getView() {
      return view != null ? view : SessionRecordingV1.View.getDefaultInstance();
    }
    public Builder setView(SessionRecordingV1.View value) {
      if (value == null) throw new NullPointerException();
      view = value;
      return this;
    }

    public InsertionMutation build() {
      return new InsertionMutation(this);
    }
  }
}
