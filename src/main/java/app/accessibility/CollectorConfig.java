package app.accessibility;

import java.util.Set;

/**
 * Settings a behaviour collector runs with: how long to sample, when to give up, which input fields
 * it tracks, watches, monitors or must leave out, and whether the session is over.
 */
public interface CollectorConfig {

    long getSampleDuration();

    long getTimeout();

    Set<String> getSensitiveFields();

    Set<String> getTrackedFields();

    Set<String> getWhitelistFields();

    Set<String> getMonitoredFields();

    Set<String> getExcludedFields();

    boolean isCompleted();

    boolean isSessionEnded();
}
