package app.inject;

import android.app.Activity;

import component.ActivityComponent;

public interface ActivityComponentBuilder {
  ActivityComponentBuilder activity(Activity activity);

  ActivityComponent build();
}
