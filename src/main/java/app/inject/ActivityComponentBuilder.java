/*
 * Builder for a Hilt ActivityComponent: set the activity, then call build.
 */
package app.inject;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentBuilder {
  ActivityComponentBuilder activity(Activity activity);

  ActivityComponent build();
}
