/*
 * Draws a rating given in half-icon steps as a horizontal row of ImageViews. Each constructor
 * calls init, which reads the rating and three icon resource ids from XML attributes and then
 * builds the row through addImages. setRatingIcons and updateRating change that same state and
 * rebuild the row the same way. addImages reads the shared fields mTFRating and the three icon ids
 * and rewrites TOTAL_IMAGES, so those fields must be set before each rebuild. Each rebuild clears
 * all children, adds the icons, then inflates tf_rating_view into the view.
 */
package com.zaldenex.sdk.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldenex.sdk.android.R;

/**
 * Row of rating icons built from full, half and empty icons.
 */
public class TFRatingView extends LinearLayout {
    /**
     * Fallback drawables, used when the XML leaves the matching TFIcon attribute unset;
     * setRatingIcons can replace them later.
     */
    private static final int ICON_EMPTY = R.drawable.ic_tficonempty;
    private static final int ICON_HALF = R.drawable.ic_tficonhalf;
    private static final int ICON_FULL = R.drawable.ic_tficon;

    int mTFCTAColor;
    int mTFMessageColor;
    float mTFFontSize;
    private int mFullIcon;
    private int mHalfIcon;
    private int mEmptyIcon;

    /**
     * Number of icons the last addImages call built: 5 for ratings 1 to 10 and 1 otherwise. It is
     * rewritten on every rebuild, so its initial value only holds before the first one.
     */
    private int TOTAL_IMAGES = 1;

    /**
     * init overwrites this with the TFRating attribute, which falls back to 0 when the attribute
     * is absent.
     */
    private int mTFRating = -1;

    /**
     * Runs from each constructor after super, so getContext is already available.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TFRatingView, defStyle, 0);

        try {
            mTFRating = a.getInt(R.styleable.TFRatingView_TFRating, 0);
            mEmptyIcon = a.getResourceId(R.styleable.TFRatingView_TFIcon_Empty, ICON_EMPTY);
            mHalfIcon = a.getResourceId(R.styleable.TFRatingView_TFIcon_Half, ICON_HALF);
            mFullIcon = a.getResourceId(R.styleable.TFRatingView_TFIcon_Full, ICON_FULL);

            // Clearing first keeps a rebuild from adding icons next to those already there.
            removeAllViews();
            addImages();
            invalidate();
            requestLayout();
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws; every value
            // needed afterwards has already been copied into fields.
            a.recycle();
        }

        // Inflating with this view as root attaches the layout's content after the icons, so it
        // ends up at the end of the row.
        LayoutInflater.from(getContext()).inflate(R.layout.tf_rating_view, this);
    }

    public TFRatingView(Context context) {
        super(context);
        init(null, 0);
    }

    public TFRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TFRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Appends icons without clearing, so callers remove the old children first. A rating r from 1
     * to 10 gives r/2 full icons, one half icon when r is odd, then empty icons up to five. For
     * example, 7 gives full, full, full, half, empty.
     */
    public void addImages(){
        int image1;
        int image2 = mEmptyIcon;
        int image3 = mEmptyIcon;
        int image4 = mEmptyIcon;
        int image5 = mEmptyIcon;

        // Each rating step is half an icon, up to five icons
        switch(mTFRating) {
            case 1:
                image1 = mHalfIcon;
                TOTAL_IMAGES = 5;
                break;
            case 2:
                image1 = mFullIcon;
                TOTAL_IMAGES = 5;
                break;
            case 3:
                image1 = mFullIcon;
                image2 = mHalfIcon;
                TOTAL_IMAGES = 5;
                break;
            case 4:
                image1 = mFullIcon;
                image2 = mFullIcon;
                TOTAL_IMAGES = 5;
                break;
            case 5:
                image1 = mFullIcon;
                image2 = mFullIcon;
                image3 = mHalfIcon;
                TOTAL_IMAGES = 5;
                break;
            case 6:
                image1 = mFullIcon;
                image2 = mFullIcon;
                image3 = mFullIcon;
                TOTAL_IMAGES = 5;
                break;
            case 7:
                image1 = mFullIcon;
                image2 = mFullIcon;
                image3 = mFullIcon;
                image4 = mHalfIcon;
                TOTAL_IMAGES = 5;
                break;
            case 8:
                image1 = mFullIcon;
                image2 = mFullIcon;
                image3 = mFullIcon;
                image4 = mFullIcon;
                TOTAL_IMAGES = 5;
                break;
            case 9:
                image1 = mFullIcon;
                image2 = mFullIcon;
                image3 = mFullIcon;
                image4 = mFullIcon;
                image5 = mHalfIcon;
                TOTAL_IMAGES = 5;
                break;
            case 10:
                image1 = mFullIcon;
                image2 = mFullIcon;
                image3 = mFullIcon;
                image4 = mFullIcon;
                image5 = mFullIcon;
                TOTAL_IMAGES = 5;
                break;
            // Covers 0, negative values and anything above 10. The row then shows a single full
            // icon, because a TOTAL_IMAGES of 1 skips icons two to five.
            default:
                image1 = mFullIcon;
                image2 = mEmptyIcon;
                image3 = mEmptyIcon;
                image4 = mEmptyIcon;
                image5 = mEmptyIcon;
                TOTAL_IMAGES = 1;
                break;
        }

        // One params object is shared by all icons: the width wraps the drawable and the height
        // fills the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView icon1 = new ImageView(getContext());
        icon1.setImageResource(image1);
        // The 10-pixel right padding spaces each icon from the next one.
        icon1.setPadding(0,0,10,0);
        icon1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon1.setLayoutParams(layoutParams);
        addView(icon1);
        // Icons two to five are added together, so the row holds either one icon or five.
        if(TOTAL_IMAGES > 1){
            ImageView icon2 = new ImageView(getContext());
            icon2.setImageResource(image2);
            icon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon2.setLayoutParams(layoutParams);
            icon2.setPadding(0,0,10,0);
            addView(icon2);

            ImageView icon3 = new ImageView(getContext());
            icon3.setImageResource(image3);
            icon3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon3.setLayoutParams(layoutParams);
            icon3.setPadding(0,0,10,0);
            addView(icon3);

            ImageView icon4 = new ImageView(getContext());
            icon4.setImageResource(image4);
            icon4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon4.setLayoutParams(layoutParams);
            icon4.setPadding(0,0,10,0);
            addView(icon4);

            ImageView icon5 = new ImageView(getContext());
            icon5.setImageResource(image5);
            icon5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon5.setLayoutParams(layoutParams);
            icon5.setPadding(0,0,10,0);
            addView(icon5);
        }
    }

    /**
     * Changes take effect immediately by rebuilding the icons in place of the old ones.
     */
    public void setRatingIcons(int empty, int half, int full){
        // The three ids take the place of both the XML attributes and the defaults. The current
        // rating is kept and redrawn with the new icons.
        mEmptyIcon = empty;
        mHalfIcon = half;
        mFullIcon = full;
        removeAllViews();
        addImages();
        LayoutInflater.from(getContext()).inflate(R.layout.tf_rating_view, this);
    }

    public void updateRating(int rating){
        // Any int is accepted; values outside 1 to 10 fall to the default case in addImages.
        mTFRating = rating;
        removeAllViews();
        addImages();
        LayoutInflater.from(getContext()).inflate(R.layout.tf_rating_view, this);
        // These calls ask the view to redraw and remeasure after its children were swapped.
        invalidate();
        requestLayout();
    }
}
