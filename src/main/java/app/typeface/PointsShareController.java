/*
 * Keeps a points amount in an EditText between a minimum and a maximum that the setters supply.
 * bindView wires the field's text watcher and the plus and minus buttons, and validatePoints
 * checks the final amount before sharing. Every error is shown by starting DisplayErrorDialog with
 * the message in the "ServerError" extra. bindView must run before validatePoints, because
 * validatePoints writes to the field that bindView looks up. The min and max values are read each
 * time an event fires, so they can be set before or after binding.
 */
package app.typeface;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ZoomButton;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.wallet.util.Constants;
import com.melvivex.mcommerce.opal.wallet.util.DisplayErrorDialog;
import com.melvivex.mcommerce.opal.wallet.util.ZoomControls;

/** Points share widget controller. */
public class PointsShareController {
	
	/**
	 * Read only once, in bindView, so setting it after binding does not change the field.
	 */
	private String pointsText;
	private EditText pointsField;
	/**
	 * True only while the over-max branch of the text watcher runs; that branch is skipped while
	 * it is set.
	 */
	private boolean sharing;
	
	private int minPoints;
	/**
	 * Never above 500 once set through setMaxPoints, and the same 500 threshold picks which
	 * over-limit message is shown.
	 */
	private int maxPoints;
	
	
	/** Bind view to textfield for shared points amount and attach a text change listener to it.
	 
	 supplies onclick listeners to +/- (plusbtn/minusbtn) controls that add or subtract 1 from points value.
	 */
	public void bindView(View layoutView, final Context context){
		pointsField = (EditText) layoutView.findViewById(R.id.pointstatus);
		pointsField.setText(pointsText);
		pointsField.setTypeface(FontLoader.getBoldTypeface(context));
		
		pointsField.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String pointsVal = getPointsField().getText().toString();
				try {
					// A non-numeric or overflowing entry such as "99999999999" makes parseInt
					// throw, and the catch below drops that edit silently; the over-max branch
					// leaves the typed value in the field.
					if(!TextUtils.isEmpty(pointsVal) && Integer.parseInt(pointsVal) > getMaxPoints() && !isSharing()){
						setSharing(true);
						// The intent is started from the application context, which requires
						// FLAG_ACTIVITY_NEW_TASK.
						Intent intent=new Intent(context.getApplicationContext(),DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						// The setter caps the value at 500, so a maximum below 500 came from the
						// caller. For example, setMaxPoints(120) shows EXCEEDED_BALANCE_POINTS,
						// while setMaxPoints(800) becomes 500 and shows EXCEEDED_MAX_POINTS.
						String errorMessage = getMaxPoints() < 500 ? Constants.EXCEEDED_BALANCE_POINTS : Constants.EXCEEDED_MAX_POINTS;
						intent.putExtra("ServerError", errorMessage);
						context.startActivity(intent);
						hideKeyboardFor(context);
						setSharing(false);
					}else if(!TextUtils.isEmpty(pointsVal) && Integer.parseInt(pointsVal) <= 0){
						hideKeyboardFor(context);
						// Replacing the text from inside afterTextChanged runs this watcher again
						// with the new value.
						getPointsField().setText(String.valueOf(getMinPoints()));
						// Puts the cursor after the last character of the replaced text.
						getPointsField().setSelection(getPointsField().getText().toString().length(), getPointsField().getText().toString().length());
						Intent intent=new Intent(context.getApplicationContext(),DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("ServerError", "You can not share 0 points");
						context.startActivity(intent);
					}
				} catch (Exception e) {
					// Nothing to do
				}
			}
		});
		// Creating plus and minus controls
		ZoomButton minusButton = (ZoomButton) layoutView.findViewById(R.id.minusbtn);
		ZoomButton plusButton = (ZoomButton) layoutView.findViewById(R.id.plusbtn);
		ZoomControls zoomControls = new ZoomControls(context);
		zoomControls.setZoomInButton(plusButton);
		zoomControls.setZoomOutButton(minusButton);
		
		// Increasing value of shared points
		zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// add 1 point, unless, incremented value exceeds maxPoints
					int currentPoints = Integer.valueOf(getPointsField().getText().toString());
					// Adds 1 only while below the maximum. With max 500, "499" becomes "500" and
					// "500" stays unchanged.
					if(currentPoints < getMaxPoints()){
						int updPoints = currentPoints + 1;
						getPointsField().setText(String.valueOf(updPoints));
					}
				} catch (Exception e) {
					// Reached for empty or non-numeric text, which restarts the count at "1"
					// whatever the minimum is.
					getPointsField().setText("1");
					getPointsField().setSelection(getPointsField().getText().toString().length(), getPointsField().getText().toString().length());
				}
			}
		});
		
		// decreasing value of shared points
		zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					int currentPoints = Integer.valueOf(getPointsField().getText().toString());
					// Subtracts 1 only while above the minimum. With min 1, "2" becomes "1" and
					// "1" stays.
					if(currentPoints >getMinPoints()){
						getPointsField().setText(String.valueOf(currentPoints - 1));
					}
				} catch (Exception e) {
					getPointsField().setText("1");
					getPointsField().setSelection(getPointsField().getText().toString().length(), getPointsField().getText().toString().length());
				}
			}
		});
	}
	/** Set maximum points that can be shared, ceiling of 500 is enforced no matter what is passed in. */
	public void setMaxPoints(int maxPoints){
		// For example, 800 becomes 500 and 120 stays 120; negative values are not clamped.
		this.maxPoints = maxPoints > 500 ? 500 : maxPoints;
	}
	/** Set minimum points that can be shared. */
	public void setMinPoints(int minPoints){
		this.minPoints = minPoints;
	}
	/** Set initial text of the points field. */
	public void setPointsText(String pointsText){
		this.pointsText = pointsText;
	}
	
	/** Confirm the points to share, or show an error dialog and return false. */
	public boolean validatePoints(final Context context, final String pointsToShare){
		// Hide keyboard as soon as share is selected
		hideKeyboard(context);
		//Check for valid input
		if(TextUtils.isEmpty(pointsToShare)){
			Intent intent=new Intent(context.getApplicationContext(),DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("ServerError", "Some information is missing or invalid.");
			context.startActivity(intent);
			return false;
		}
		// Removes one leading character from the field's current text, not from pointsToShare, so
		// "007" leaves "07" in the field; the checks below still parse the original string.
		if (pointsToShare.length() > 1 && pointsToShare.charAt(0) == '0') {
            pointsField.setText(pointsField.getText().toString().substring(1));
        }
		try {
			// Parsed only to validate the string, and an out-of-range number also throws
			// NumberFormatException.
			Integer.parseInt(pointsToShare);
		} catch (NumberFormatException e) {
			Intent intent=new Intent(context.getApplicationContext(),DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("ServerError", "Some information is missing or invalid.");
			context.startActivity(intent);
			return false;
		}
		//check btw 0 and maxPoints
		if (Integer.parseInt(pointsToShare) <= 0) {
			pointsField.setText(String.valueOf(minPoints));
			pointsField.setSelection(pointsField.getText().toString().length(), pointsField.getText().toString().length());
			
			Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("ServerError", "You can not share 0 points");
			context.startActivity(intent);
			return false;
		}
		
		if (Integer.parseInt(pointsToShare) > maxPoints) {
			// An amount above the maximum also resets the field to the minimum, not to the
			// maximum.
			pointsField.setText(String.valueOf(minPoints));
			pointsField.setSelection(pointsField.getText().toString().length(), pointsField.getText().toString().length());
			
			Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			String errorMessage = maxPoints < 500 ? Constants.EXCEEDED_BALANCE_POINTS : Constants.EXCEEDED_MAX_POINTS;
			intent.putExtra("ServerError", errorMessage);
			context.startActivity(intent);
			return false;
		}
		return true;
	}
	
	// keyboard and sharing state
	private void hideKeyboardFor(Context context){
		hideKeyboard(context);
	}
	private void hideKeyboard(Context context) {
		// The context must be a FragmentActivity or this cast throws; when no view has focus,
		// nothing is hidden.
		View view = ((FragmentActivity)context).getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	private boolean isSharing() {
		return sharing;
	}
	private void setSharing(boolean sharing) {
		this.sharing = sharing;
	}
	
	// handle points
	private EditText getPointsField() {
		return pointsField;
	}
	private int getMaxPoints() {
		return maxPoints;
	}
	private int getMinPoints() {
		return minPoints;
	}
}
