package com.mitetia.mobileReplay.domain;

/**
 * Marks in the session's events that a new screen image (a DiffSet) was recorded at the event's
 * timestamp, so replay shows it at that moment.
 */
public class ImageEventData implements SessionEventData {
}
