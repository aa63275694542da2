/*
 * Computes the screen rectangles to mask for one view and compares mask sets between frames. The
 * view is held weakly, so every step first checks whether it is still alive. getRects asks
 * getClippingRect for the area of the nearest scrolling ancestor, or of the parent if there is
 * none. It asks getRectForView for the view's own padded rectangle in root coordinates and trims
 * it with getRectInsideBounds. maskSetsAreDifferent then reports whether two frames' rectangles
 * still line up.
 */
package com.mitetia.mobileReplay.recorder;

import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

abstract class Mask<T extends View>
{
	/**
	 * Pixels added outward on every side of each rectangle from getRectForView, including the
	 * clipping rectangle, so both the mask and its clip grow together.
	 */
	protected int maskPadding;
	/**
	 * Held weakly so a mask does not keep its view alive; getView returns null once the view has
	 * been collected.
	 */
	protected final WeakReference<T> viewReference;

	Mask(T view)
	{
		this.viewReference = new WeakReference<>(view);
	}
	
	@Nullable @SuppressWarnings("unchecked")
	protected T getView() {
		return this.viewReference.get();
	}
	
	/**
	 * No-op by default; the argument is ignored here.
	 */
	protected void update(Mask<T> comparableClass)
	{
		return;
	}

	/**
	 * The parent's rectangle is the clip unless an ancestor below the root scrolls. In that case
	 * the first one found walking upward replaces it.
	 */
	protected Rect getClippingRect(final View view){
		View rootView = view.getRootView();
		ViewGroup parent = (ViewGroup) view.getParent();
		Rect clipping = getRectForView(parent);

		// Clip to the nearest scrolling ancestor below the root, if there is one
		for (; parent != rootView && parent != null; parent = (ViewGroup) parent.getParent()) {
			// The exact class check means a subclass of ScrollView matches only if it also
			// implements NestedScrollingParent.
			if (parent.getClass().equals(ScrollView.class) || parent.getClass().equals(HorizontalScrollView.class)
					|| parent instanceof NestedScrollingParent) {
				clipping = getRectForView(parent);
				break;
			}
		}

		return clipping;
	}

	/**
	 * Returns a one-element array whose slot stays null when the view is gone, not shown, or lies
	 * wholly outside its clip; otherwise it holds the clipped rectangle.
	 */
	Rect[] getRects(Paint p)
	{
		Rect[] result = new Rect[1];
		if (getView() == null) {
			return result;
		}
		Rect scrollBounds = getClippingRect(getView());
		Rect absoluteRect = getRectForView(getView());

		if (getView() != null && getView().isShown() && absoluteRect != null) {
			Rect rect = getRectInsideBounds(absoluteRect, scrollBounds);
			if (rect != null) {
				result[0] = rect;
			}
		}
		return result;
	}
	
	/**
	 * Writes the view's position relative to the root view, minus its top and left margins, into
	 * array. Example: root on screen at (0,50), view at (10,150), margins 4 and 8 give (6,92).
	 */
	protected static void getLocationInRoot(View view, int[] array) {
		int[] rootLocation = new int[2];
		view.getRootView().getLocationOnScreen(rootLocation);
		view.getLocationOnScreen(array);

		int leftMargin = 0, topMargin = 0;
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			leftMargin = marginLayoutParams.leftMargin;
			topMargin = marginLayoutParams.topMargin;
		}
		array[0] -=  rootLocation[0] + leftMargin;
		array[1] -=  rootLocation[1] + topMargin;
	}
	
	/**
	 * The rectangle covers the view's content area inside its padding, grown by maskPadding. The
	 * margin offset cancels the margins removed in getLocationInRoot. Example: view at (10,100) in
	 * the root, 200x50, padding 5, maskPadding 2 gives (13,103,207,147).
	 */
	protected Rect getRectForView(View view) {
		int[] array = new int[2];
		getLocationInRoot(view, array);
		Rect rect = new Rect(
				array[0] + view.getPaddingLeft() - maskPadding,
				array[1] + view.getPaddingTop() - maskPadding,
				array[0] + view.getWidth() - view.getPaddingRight() + maskPadding,
				array[1] + view.getHeight() - view.getPaddingBottom() + maskPadding);
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			rect.offset(
					marginLayoutParams.leftMargin,
					marginLayoutParams.topMargin);
		}
		return rect;
	}

	/**
	 * Intersects rect with bounds by changing rect itself and returning it, or returns null when
	 * they do not overlap; touching edges count as no overlap. Example: (0,0,100,100) inside
	 * (50,20,300,80) becomes (50,20,100,80).
	 */
	protected Rect getRectInsideBounds(Rect rect, Rect bounds) {
		Rect result = rect;
		if (rect.bottom > bounds.top && rect.top < bounds.bottom && rect.left < bounds.right && rect.right > bounds.left)
		{
			rect.top = Math.max(bounds.top, rect.top);
			rect.left = Math.max(bounds.left, rect.left);
			rect.right = Math.min(bounds.right, rect.right);
			rect.bottom = Math.min(bounds.bottom, rect.bottom);
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	 * True when the lengths differ or a non-null entry of maskSet differs by coordinates from the
	 * comparand's entry at the same index. Null entries in maskSet are skipped, so [A,null]
	 * against [A,B] gives false.
	 */
	public static boolean maskSetsAreDifferent(List<Rect> maskSet, List<Rect> comparand)
	{
		boolean result = true;
		if (maskSet.size() != comparand.size()) {
			Logging.log(Logging.LogLevel.INFO, "FORESEE_DEBUG", "Skipping frame: Mask sets are different in length");
		} else {
			for(int i = 0; i < maskSet.size(); i++)
			{
				Rect beforeMask = maskSet.get(i);
				Rect afterMask = comparand.get(i);
				// We don't do the check if the previous mask was not present
				if (beforeMask != null && !beforeMask.equals(afterMask)) {
					Logging.log(Logging.LogLevel.INFO, "FORESEE_DEBUG", "Skipping frame: Before/after masks are offset");
					// result is still true here.
					return result;
				}
			}
			result = false;
		}
		return result;
	}
	
	/**
	 * Wraps both arrays as fixed-size list views and compares them as above.
	 */
	public static boolean maskSetsAreDifferent(Rect[] a, Rect[] b) {
		return maskSetsAreDifferent(Arrays.asList(a), Arrays.asList(b));
	}
		
	/**
	 * Any two masks are equal when they wrap equal views, or when both views are gone, whatever
	 * their concrete subclasses.
	 */
	@Override
	public boolean equals(Object o)
	{
		boolean result = true;
		if (this != o) {
			if (!(o instanceof Mask)) {
				result = false;
			} else {
				Mask<?> that = (Mask<?>) o;
				result = getView() != null ? getView().equals(that.getView()) : that.getView() == null;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Derived from the view, or 0 once the view is gone.
		return getView() != null ? getView().hashCode() : 0;
	}
}
