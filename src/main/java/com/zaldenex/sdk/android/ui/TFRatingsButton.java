/*
 * Compound view that pairs an icon with a text label, both taken from the inflated
 * tf_ratings_button layout. Each constructor stores the context and then calls init. init inflates
 * the layout, looks up the two child views and applies the styled attributes. The public setters
 * change those same children directly, so they depend on init having run first.
 */
package com.zaldenex.sdk.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldenex.sdk.android.R;

public class TFRatingsButton extends LinearLayout {
    /**
     * Set in each constructor before init, because init uses it to get the LayoutInflater.
     */
    Context mContext;
    ImageView mTFButtonImageView;
    TextView mTFButtonTextView;

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TFRatingsButton, defStyle, 0);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.tf_ratings_button, this);
        mTFButtonImageView = view.findViewById(R.id.tf_button_imageview);
        mTFButtonTextView = view.findViewById(R.id.tf_button_textview);

        // All attributes are read inside one try, so an exception on any line leaves every later
        // line unapplied, and the exception is caught and ignored. getText returns null when
        // TFMessage is absent, and toString on it throws, so the color, size and icon then keep
        // the layout's values.
        try {
            String message = a.getText(R.styleable.TFRatingsButton_TFMessage).toString();
            // Falls back to the TFSecondaryFontColor resource when TFColor is unset.
            int color = a.getInt(R.styleable.TFRatingsButton_TFColor, getContext().getResources().getColor(R.color.TFSecondaryFontColor));
            int icon = a.getResourceId(R.styleable.TFRatingsButton_TFIcon, R.drawable.ic_tficon);
            // A size of 0 or less, including the default, keeps the layout's own text size.
            float fontSize = a.getFloat(R.styleable.TFRatingsButton_TFButtonFontSize, 0);

            mTFButtonTextView.setTextColor(color);
            if(!message.isEmpty()) mTFButtonTextView.setText(message);
            if(fontSize > 0) mTFButtonTextView.setTextSize(fontSize);
            mTFButtonImageView.setImageDrawable(getResources().getDrawable(icon));
        } catch (Exception e){} finally {
            a.recycle();
        }

    }

    public TFRatingsButton(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public TFRatingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public TFRatingsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    public void setImageIcon(int resourceIcon){
        mTFButtonImageView.setImageDrawable(getResources().getDrawable(resourceIcon));
    }

    public void setText(String text){
        mTFButtonTextView.setText(text);
    }

    public void setTextColor(int color){
        mTFButtonTextView.setTextColor(color);
    }

    public void setTextSize(float textSize){
        mTFButtonTextView.setTextSize(textSize);
    }
}
