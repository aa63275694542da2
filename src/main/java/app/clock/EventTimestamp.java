package app.clock;

/**
 * When an event happened: its timestamp and a sequence number that orders events sharing the same
 * timestamp (read once by app.lifecycle2.LifecycleEvent).
 */
public interface EventTimestamp {

  long getTimestamp();

  int getSequenceNumber();
}
