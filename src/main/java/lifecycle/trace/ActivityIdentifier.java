/*
 * Identifies an activity by its component class name plus the identity hash of that instance.
 */
package lifecycle.trace;

import android.app.Activity;
import android.content.ComponentName;

public class ActivityIdentifier implements ComponentIdentifier {

  @Override
  public ComponentIdentity identify (Object component) {
    // Throws ClassCastException for any component that is not an Activity.
    return identifyActivity ((Activity)component);
  }

  public ComponentIdentity identifyActivity (Activity activity) {
    ComponentName componentName = activity.getComponentName ();
    return new ComponentIdentity (
        componentName.getClassName (),
        System.identityHashCode (activity));
  }

}
