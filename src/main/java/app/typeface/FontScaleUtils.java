/*
 * Reads the user's font-scale setting from an activity's configuration and applies one pixel text
 * size to several views.
 */
package app.typeface;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

public abstract class FontScaleUtils {
	public static boolean isLargeFont(Activity activity) {
		// Any scale above 1.0 counts as large; exactly 1.0 does not.
		return activity.getResources().getConfiguration().fontScale > 1f;
	}
	
	public static float getFontScale(Activity activity) {
		return activity.getResources().getConfiguration().fontScale;
	}
	
	public static void setTextSizes(float scaledPixelSize, TextView ... textViews) {
		for (TextView item : textViews) {
			// The size is in raw pixels, so callers must pass an already scaled value.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledPixelSize);
		}
	}
}
