/*
 * Declares an empty final class with no constants or members.
 */
package app.reminder;

public final class ReminderOverlayConstants {
}
