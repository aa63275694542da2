// Stand-in for the Apptentive Kit's ApptentiveActivityInfo (apptentive-kit-android is not served by any registry here).
package apptentive.com.android.feedback;

import android.app.Activity;

/** Implemented by screens that can host the feedback kit's prompts. */
public interface ApptentiveActivityInfo {
    Activity getApptentiveActivityInfo();
}
