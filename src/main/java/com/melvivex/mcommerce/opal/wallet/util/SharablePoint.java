/*
 * Backs a points-sharing entry field: a numeric EditText with plus and minus buttons, kept between
 * minLimit and a maxLimit that is the point balance capped at MAX_POINTS_TO_SHARE.
 * setSelectedPoint must run before prepareView, which copies that value into the field. The limits
 * are read on each event, so they only need to be set before the user edits. Out-of-range typing
 * launches DisplayErrorDialog, and validateInput repeats the same checks on a submitted string.
 * The Context passed in must be an Activity, because hideKeyboard casts it.
 */
package com.melvivex.mcommerce.opal.wallet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ZoomButton;

import com.melvivex.mcommerce.opal.R;

import app.typeface.FontLoader;

public class SharablePoint {
    private int maxLimit;
    private int minLimit;
    private EditText pointStatus;
    public static final int MAX_POINTS_TO_SHARE = 500;
    private boolean isShowingError;
    private String selectedPoint;

    public void setMinLimit(int minLimit) {
        this.minLimit = minLimit;
    }

    /**
     * Caps the balance at the share maximum: a balance of 320 gives 320, and a balance of 800
     * gives 500. The error messages test maxLimit < MAX_POINTS_TO_SHARE, so the 320 case reports
     * the balance message and the 800 case reports the maximum message.
     */
    public void setMaxLimit(int pointBalance) {
        this.maxLimit = pointBalance > MAX_POINTS_TO_SHARE ? MAX_POINTS_TO_SHARE : pointBalance;
    }

    public void setSelectedPoint(String selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    public void prepareView(View rootView, final Context context) {
        pointStatus = (EditText)rootView.findViewById(R.id.pointstatus);
        pointStatus.setText(this.selectedPoint);
        final Typeface type = FontLoader.getBoldTypeface(context);
        pointStatus.setTypeface(type);

        // Validate the value while the user edits the text
        pointStatus.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not an int makes parseInt throw, such as a lone minus sign or a
                // value beyond Integer.MAX_VALUE, and the empty catch leaves the text as typed.
                String pointStr = pointStatus.getText().toString();
                try {
                    if (!TextUtils.isEmpty(pointStr)
                            && Integer.parseInt(pointStr) > maxLimit
                            && ! isShowingError) {
                        isShowingError = true;
                        Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ServerError", maxLimit < MAX_POINTS_TO_SHARE ? Constants.EXCEEDED_BALANCE_POINTS : Constants.EXCEEDED_MAX_POINTS);
                        context.startActivity(intent);
                        hideKeyboard(context);
                        isShowingError = false;
                    } else if (! TextUtils.isEmpty(pointStr)
                            && Integer.parseInt(pointStr) <= 0) {
                        // A zero or negative entry is replaced by minLimit, with the cursor moved
                        // to the end. That setText fires this watcher again, and the second pass
                        // changes nothing while minLimit is positive.
                        hideKeyboard(context);
                        pointStatus.setText(String.valueOf(minLimit));
                        pointStatus.setSelection(pointStatus.getText().toString().length(), pointStatus.getText().toString().length());
                        Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ServerError", "You can not share 0 points");
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                }
            }
        });

        ZoomButton plusButton = (ZoomButton) rootView.findViewById(R.id.plusbtn);
        ZoomButton minusButton = (ZoomButton) rootView.findViewById(R.id.minusbtn);
        ZoomControls zoomControls = new ZoomControls(context);
        zoomControls.setZoomInButton(plusButton);
        zoomControls.setZoomOutButton(minusButton);
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Empty or non-numeric text throws here, and the catch restarts the field at
                    // 1. A valid value climbs by one until it equals maxLimit; with maxLimit 500,
                    // a value of 500 stays 500.
                    int actualValue = Integer.valueOf(pointStatus.getText().toString());

                    if (actualValue < maxLimit) {
                        actualValue++;
                        pointStatus.setText(String.valueOf(actualValue));
                    }
                } catch (Exception e) {
                    pointStatus.setText(String.valueOf("1"));
                    pointStatus.setSelection(pointStatus.getText().toString().length(), pointStatus.getText().toString().length());
                }

            }
        });
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Mirrors the plus button: it decrements only while the value is above
                    // minLimit, so with minLimit 1 the value stops at 1. Unparsable text also
                    // resets to 1.
                    int actualValue = Integer.valueOf(pointStatus.getText().toString());
                    if (actualValue > minLimit) {
                        actualValue--;
                        pointStatus.setText(String.valueOf(actualValue));
                    }
                } catch (Exception e) {
                    pointStatus.setText(String.valueOf("1"));
                    pointStatus.setSelection(pointStatus.getText().toString().length(), pointStatus.getText().toString().length());
                }
            }
        });
    }

    /**
     * Runs the checks in order (empty, not positive, above maxLimit) and stops at the first
     * failure after showing its dialog. The keyboard is hidden first on every path. A ptStatus
     * that is not an int reaches parseInt uncaught, and the exception goes to the caller.
     */
    public boolean validateInput(Context context, final String ptStatus) {
        boolean toret=true;
        hideKeyboard(context);
        if(TextUtils.isEmpty(ptStatus)){
            Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ServerError", "Some information is missing or invalid.");
            context.startActivity(intent);
            toret = false;
            return toret;
        }
        // drop a leading zero from the shown value
        if(ptStatus.length() > 1 && ptStatus.charAt(0) == '0'){
            String ptStr = pointStatus.getText().toString().substring(1);
            pointStatus.setText(ptStr);
        }
        if(Integer.parseInt(ptStatus) <= 0){
            pointStatus.setText(String.valueOf(minLimit));
            pointStatus.setSelection(pointStatus.getText().toString().length(), pointStatus.getText().toString().length());
            Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ServerError", "You can not share 0 points");
            context.startActivity(intent);
            toret = false;
            return toret;
        }
        // Reached only with a positive value. The field is reset to minLimit, not maxLimit, and
        // the message again depends on whether the balance capped the limit.
        if(Integer.parseInt(ptStatus) > maxLimit) {
            pointStatus.setText(String.valueOf(minLimit));
            pointStatus.setSelection(pointStatus.getText().toString().length(), pointStatus.getText().toString().length());
            Intent intent = new Intent(context.getApplicationContext(), DisplayErrorDialog.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ServerError", maxLimit < MAX_POINTS_TO_SHARE ? Constants.EXCEEDED_BALANCE_POINTS : Constants.EXCEEDED_MAX_POINTS);
            context.startActivity(intent);
            toret = false;
            return toret;
        }else {
            toret = true;
        }
        return toret;
    }
    // hide Virtual keyboard
    private void hideKeyboard(Context context) {
        // Check if no view has focus:
        View view = ((Activity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager mImMan = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mImMan.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
