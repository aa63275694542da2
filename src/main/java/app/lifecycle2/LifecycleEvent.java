package app.lifecycle2;

import app.clock.EventTimestamp;

/**
 * Lifecycle event with a type, a timestamp and a sequence number.
 */
public class LifecycleEvent {

  // The type of an event.
  private final Enum eventType;

  /**
   * The timestamp of the event.
   */
  private final long timestamp;

  /**
   * A sequence number to order events with the same timestamp.
   */
  private final int sequenceNumber;

  /**
   * Copies the timestamp and sequence number out of eventDetails once; the event keeps no
   * reference to it.
   */
  public LifecycleEvent(Enum eventType, EventTimestamp eventDetails) {
    this.eventType = eventType;
    this.timestamp = eventDetails.getTimestamp();
    this.sequenceNumber = eventDetails.getSequenceNumber();
  }

  public Enum getEventType() {
    return eventType;
  }

  public int getSequenceNumber() {
    return sequenceNumber;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The getClass check means a subclass instance never equals a plain LifecycleEvent.
    if (o == null || getClass() != o.getClass()) return false;

    LifecycleEvent that = (LifecycleEvent) o;

    if (timestamp != that.timestamp) return false;
    if (sequenceNumber != that.sequenceNumber) return false;
    return eventType == that.eventType;

  }

  @Override
  public int hashCode() {
    int result = eventType.hashCode();
    // Folds the 64-bit timestamp the way Long.hashCode does: 0x100000002 becomes 1 ^ 2 = 3.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    result = 31 * result + sequenceNumber;
    return result;
  }

  @Override
  public String toString() {
    return "LifecycleEvent{" +
        "eventType=" + eventType +
        ", timestamp=" + timestamp +
        ", sequenceNumber=" + sequenceNumber +
        '}';
  }
}
