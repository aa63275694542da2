/*
 * A LinearLayout that inserts an inflated header as child 0 and shows or hides every later child
 * when that header is clicked. Construction reads the starting expanded state and header text from
 * XML attributes, inflates the header and sets the arrow icon's rotation to match. On the first
 * measure pass, each non-header child's own visibility is recorded, and the child is set GONE if
 * the section starts collapsed. collapse and expand then save and restore those recorded values in
 * childVisibilities, so a child that was already hidden on its own stays hidden after expanding.
 * expand also calls an optional StateChangeListener before and after it restores the children.
 */
package com.melvivex.mcommerce.opal.common.ui.components;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.R;

import java.util.HashMap;

public class ExpandableSectionLayout extends LinearLayout implements View.OnClickListener {

    public @Nullable String headerText;
    public ImageView expandStateIcon;
    public TextView headerTextView;

    public boolean expanded;
    /**
     * Guards the snapshot in onMeasure so it runs only on the first measure, after the XML
     * children have been added.
     */
    private boolean initialized = false;
    /**
     * Raw map from child View to its saved visibility, boxed as an Integer.
     */
    private final HashMap childVisibilities = new HashMap();
    private StateChangeListener stateChangeListener;

    public ExpandableSectionLayout(Context context) {
        super(context);
        initialize(context, null);
    }

    public ExpandableSectionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ExpandableSectionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Save visibility of child views during initial measurement.
        if(!initialized) {
            // The loop starts at index 1 because initialize puts the header at index 0, ahead of
            // any children added from XML.
            int childCount = getChildCount();
            if(childCount > 1) {
                for(int i = 1; i < childCount; i++) {
                    View childAt = getChildAt(i);
                    childVisibilities.put(childAt, childAt.getVisibility());

                    // if un-expanded, hide the view
                    if(!expanded) {
                        if (childAt.getVisibility() != GONE) {
                            childAt.setVisibility(GONE);
                        }
                    }
                }
            }

            initialized = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpandStateIcon(@DrawableRes int icon) {
        expandStateIcon.setImageResource(icon);
    }

    public void setSectionHeaderText(@Nullable String headerText) {
        this.headerText = headerText;
        headerTextView.setText(headerText);
    }

    public void collapse(boolean animate) {
        // wasExpanded decides whether hideChildren takes a fresh snapshot. If the section is
        // already collapsed, the children are GONE, and re-reading them would overwrite the saved
        // values with GONE.
        boolean wasExpanded = expanded;
        expanded = false;

        // The icon rotates from 180 to 0 on every call, whether or not animate is set.
        ObjectAnimator rotationAnimator = createRotationAnimator(expandStateIcon, 180, 0, false);
        rotationAnimator.start();

        if(animate) {
            // TODO: animate collapsing of child views
            hideChildren(wasExpanded);
        } else {
            hideChildren(wasExpanded);
        }
    }

    private void hideChildren(boolean wasExpanded) {
        int childCount = getChildCount();

        if(childCount > 1) {
            // hide all the children except the header
            for(int i = 1; i < childCount; i++) {
                View childAt = getChildAt(i);
                // The child's current visibility is saved only if the section was open, or if the
                // child appeared after the snapshot. For example, a child saved as INVISIBLE keeps
                // that value across repeated collapses.
                if(wasExpanded || !childVisibilities.containsKey(childAt))
                    childVisibilities.put(childAt, childAt.getVisibility());
                if(childAt.getVisibility() != GONE)
                    childAt.setVisibility(GONE);
            }
        }
    }

    public void expand() {
        expanded = true;
        notifyStateChange(true);

        ObjectAnimator rotationAnimator = createRotationAnimator(expandStateIcon, 0, 180, true);
        rotationAnimator.start();

        int childCount = getChildCount();
        if(childCount > 1) {
            for(int i = 1; i < childCount; i++) {
                View childAt = getChildAt(i);
                // The saved visibility is restored if there is one. A child with no entry, added
                // after the last snapshot, becomes VISIBLE. The cast unboxes the Integer that the
                // raw map returns as an Object.
                childAt.setVisibility((int) (childVisibilities.get(childAt) != null ? childVisibilities.get(childAt) : VISIBLE));
            }
        }

        notifyStateChange(false);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        // Collapsing through toggle always passes animate = true.
        if(expanded) collapse(true); else expand();
    }

    public void onClick(View v) {

		  int id = v.getId();
		  // The header registers this class as its click listener in initialize. Only a click
		  // whose view id is fl_section_header toggles the section.
		  if (id == R.id.fl_section_header) {
		   toggle();
		  }
		 
    }

    private ObjectAnimator createRotationAnimator(View view, float from, float to, final boolean expanding) {
        // Animates the view's "rotation" property over 200 ms, easing in and out.
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        headerAnimator.setDuration(200);
        headerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        return headerAnimator;
    }

    private void initialize(Context context, AttributeSet attrs) {
        if(attrs != null) {
            // The indices follow the attribute order in the expandableSectionLayout styleable:
            // index 1 is the header text, and index 0 is the expanded flag, which defaults to
            // true. recycle returns the TypedArray to the system once the values are read.
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.expandableSectionLayout, 0, 0);
            headerText = styledAttributes.getString(1);
            expanded = styledAttributes.getBoolean(0, true);
            styledAttributes.recycle();
        }

        // create the header from the layout and add it as the first child
        LayoutInflater inflater = LayoutInflater.from(context);
        // The header is inflated without attaching, so that addView can place it at index 0,
        // before every XML child.
        final View headerLayout = inflater.inflate(R.layout.pdp_section_expandable_layout, this, false);
        headerLayout.setOnClickListener(this);
        headerTextView = headerLayout.findViewById(R.id.tv_section_header);
        headerTextView.setText(headerText);
        expandStateIcon = headerLayout.findViewById(R.id.iv_section_expand_state);
        expandStateIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
        // 180 matches the end angle of expand's animation, and 0 matches collapse's.
        expandStateIcon.setRotation(expanded ? 180 : 0);

        addView(headerLayout, 0, generateDefaultLayoutParams());
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * true calls onPreExpand and false calls postExpand. expand is the only caller.
     */
    private void notifyStateChange(boolean isBeforeCompletion) {
        if(stateChangeListener != null) {
            if(isBeforeCompletion) {
                stateChangeListener.onPreExpand(this);
            } else {
                stateChangeListener.postExpand(this);
            }
        }
    }

    public interface StateChangeListener {
        void postExpand(View expandedView);
        void onPreExpand(View expandedView);
    }
}
