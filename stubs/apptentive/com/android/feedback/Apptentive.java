// Stand-in for the Apptentive Kit's Apptentive facade (apptentive-kit-android is not served by any registry here): no feedback kit runs, nothing is shown or sent.
package apptentive.com.android.feedback;

public final class Apptentive {
    private Apptentive() {}

    /** Nothing to register with: no prompts are ever shown. */
    public static void registerApptentiveActivityInfoCallback(ApptentiveActivityInfo info) {}

    public static void unregisterApptentiveActivityInfoCallback() {}
}
