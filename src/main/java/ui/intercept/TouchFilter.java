package ui.intercept;

import android.view.View;
import android.view.ViewGroup;

/** Decides whether touches on a view inside a view group are intercepted. */
public interface TouchFilter {

  /**
   * Returns whether the given view within the given view group should be intercepted.
   */
  public boolean shouldIntercept(View v, ViewGroup vGroup);
}
