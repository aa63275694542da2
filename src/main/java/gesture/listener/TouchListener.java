package gesture.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Interface which allows to listen to certain touch events
 */
public interface TouchListener {
  void onTouch (View view, MotionEvent event);
  /**
   * Carries no MotionEvent, only the view that was released.
   */
  void onRelease(View view);
}
