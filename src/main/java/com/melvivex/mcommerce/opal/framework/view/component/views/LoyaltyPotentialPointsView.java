/*
 * Shows a shopper's loyalty ID and potential points in an inflated layout. Callers pass both
 * strings to setViews, which shows or hides the whole section depending on whether an ID is
 * present. Every constructor runs the same init, so the child views are found once, before
 * setViews can use them.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melvivex.mcommerce.opal.R;

public class LoyaltyPotentialPointsView extends LinearLayout {
    private TextView mTextLoyaltyID;
    private TextView mTextPotentialPoint;
    private TextView mTextPointsDetails;
    private View mLoyaltyView;

    public LoyaltyPotentialPointsView(Context context) {
        super(context);
        init(context);
    }

    public LoyaltyPotentialPointsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoyaltyPotentialPointsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoyaltyPotentialPointsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates into this view itself, so the findViewById calls below search the newly added
     * children. setViews relies on these fields being non-null.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_loyalty_potential, this);
        mLoyaltyView = findViewById(R.id.ib_loaylty_view);
        mTextLoyaltyID = findViewById(R.id.txt_loyalty_id);
        mTextPotentialPoint = findViewById(R.id.txt_loyalty_potential_pt);
        mTextPointsDetails = findViewById(R.id.txt_loyalty_potential_details);
    }

    /**
     * A null or empty ID hides the whole section and leaves the texts untouched. With an ID but no
     * points, only the ID text is set, and the points text and details keep their earlier state.
     * Example: ("A1", "") sets the ID line only.
     */
    public void setViews(String loyaltyID, String potentialPoint) {
        if (!TextUtils.isEmpty(loyaltyID)) {
            mLoyaltyView.setVisibility(View.VISIBLE);
            mTextLoyaltyID.setText(String.format(getResources().getString(R.string.ib_loaytly_id), loyaltyID));
            if (!TextUtils.isEmpty(potentialPoint)) {
                mTextPotentialPoint.setText(potentialPoint);
                mTextPointsDetails.setVisibility(View.VISIBLE);
            }
        } else {
            mLoyaltyView.setVisibility(View.GONE);
        }
    }
}
