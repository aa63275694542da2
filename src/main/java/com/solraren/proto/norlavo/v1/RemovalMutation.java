/*
 * RemovalMutation is an immutable record of a timestamp and a node id, built through its nested
 * Builder. build() copies both longs into final fields, so later setter calls leave built messages
 * alone. The default instance, made from a fresh Builder, has both fields 0. Event.getRemoval
 * returns it when no removal was set.
 */
package com.solraren.proto.norlavo.v1;

/**
 * Session-replay message: the view with the given node id was removed from the tree.
 */
public final class RemovalMutation {
  private static final RemovalMutation DEFAULT_INSTANCE = new RemovalMutation(new Builder());

  private final long timestamp;
  private final long nodeId;

  private RemovalMutation(Builder builder) {
    timestamp = builder.timestamp;
    // Both values are copied primitives, so the builder and the message share no state.
    nodeId = builder.nodeId;
  }

  public static RemovalMutation getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public long getTimestamp() { return timestamp; }
  public long getNodeId() { return nodeId; }

  @Override
  public String toString() {
    return "RemovalMutation{timestamp=" + timestamp + ", nodeId=" + nodeId + "}";
  }

  public static final class Builder {
    private long timestamp;
    private long nodeId;

    private Builder() {
    }

    public long getTimestamp() { return timestamp; }
    public Builder setTimestamp(long value) { timestamp = value; return this; }
    public long getNodeId() { return nodeId; }
    public Builder setNodeId(long value) { nodeId = value; return this; }

    public RemovalMutation build() {
      return new RemovalMutation(this);
    }
  }
}
