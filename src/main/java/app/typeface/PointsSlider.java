package app.typeface;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.wallet.util.PointsIndicatorSeekBar;

/**
 Rewards Points slider widget. Displays points value as a read-only slider between the surrounding hundreds.
 */
public class PointsSlider {
	Typeface bookTypeface = FontLoader.getBookTypeface(MelvivexPhoneApplication.getInstance());
	Typeface boldTypeface = FontLoader.getBoldTypeface(MelvivexPhoneApplication.getInstance());

	public void bindPoints(View view, int rewardPoints) {
		PointsIndicatorSeekBar pointsIndicatorSeekBar = (PointsIndicatorSeekBar)view.findViewById(R.id.pointsindicator);
		if (pointsIndicatorSeekBar != null) {
			TextView currentPointsTv = (TextView)view.findViewById(R.id.current_point_label);

			TextView minPointsTv = (TextView)view.findViewById(R.id.min_point_label);
			TextView maxPointsTv = (TextView)view.findViewById(R.id.max_point_label);

			// slider only displays, touches are swallowed
			pointsIndicatorSeekBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			// Example: 250 points gives max 300, min 200 and progress 50; an exact hundred such as
			// 500 gives max 500, min 400 and a full bar.
			int maxPoints = roundUpToStep(100, rewardPoints);
			int minPoints = maxPoints - 100;

			// The bar spans exactly the 100 points between min and max, so progress is the points
			// above min.
			pointsIndicatorSeekBar.setMax(100);

			int progress = rewardPoints - minPoints;

			pointsIndicatorSeekBar.setProgress(progress);
			// Without a thumb only the filled track shows.
			pointsIndicatorSeekBar.setThumb(null);

			currentPointsTv.setText(rewardPoints + " " + view.getContext().getResources().getString(R.string.points_tag));

			if(minPointsTv !=null) {
				minPointsTv.setText(String.valueOf(minPoints));
			}
			if(maxPointsTv !=null) {
				maxPointsTv.setText(String.valueOf(maxPoints));
			}
		}
	}

	/** Add 100 to the start value until it is not below the points value; a zero start gives 100.
	 
	 example: points 501 with step 100 -> return 600
	 */
	public static int roundUpToStep(int step, int points) {
		// A zero step returns 100 whatever the points.
		if (step == 0) {
			return 100;
		}
		int multiple = step;
		// Steps by 100 whatever the step, so points at or below the step return the step itself.
		while (points > multiple)
			multiple += 100;
		return multiple;
	}
}
