package com.melvivex.mcommerce.opal.wallet.kccm.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

/**
 * Custom View Pager For KCCM
 */
public class KccmViewPager extends ViewPager {

    /**
     * Sizes itself to the first child plus the current fragment's view, so it can wrap content
     * instead of filling the parent.
     */
    public KccmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Without children, the first measurement stands.
        if (getChildCount() <= 0) {
            return;
        }

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST means the parent lets this view choose its height up to a limit.
        boolean heightNotKnown = mode == MeasureSpec.AT_MOST;
        int width = getMeasuredWidth();
        View firstChild = getChildAt(0);
        int currentChildHeight = firstChild.getMeasuredHeight();

        // Add the height of the current page's fragment view
        currentChildHeight += (getAdapter() != null && getAdapter().instantiateItem(this, getCurrentItem()) != null) ?
                measureFragment(((Fragment) getAdapter().instantiateItem(this, getCurrentItem())).getView()) : 0;

        if (heightNotKnown) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        }

        // The 20dp in pixels is added to the packed spec's size part, so the limit becomes the
        // summed height plus 20dp, e.g. 300px plus 40px at density 2 gives 340px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentChildHeight, MeasureSpec.AT_MOST)
                + (int) UtilityMethods.convertDpToPixel(20.0F, getContext());

        // Remeasures with the new limit so children and the pager's measured height match it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Determine the height of the Fragment view as it measures itself
     *
     * @param view , the fragments view
     * @return measured heigth of the fragments view
     */
    public int measureFragment(View view) {
        if (view == null)
            return 0;

        // The pager's content width with unspecified height gives the view's natural height as
        // it wraps at that width.
        int widthSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

}
