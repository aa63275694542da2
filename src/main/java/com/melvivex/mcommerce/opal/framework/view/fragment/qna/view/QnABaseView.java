package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;

/**
 * Base for the QnA detail rows. Each subclass inflates its layout into itself and then finds and
 * wires its child views.
 */
public abstract class QnABaseView extends RelativeLayout implements IQnABaseView {

    protected FragmentActivity activity;

    protected QnADetailFragment detailFragment;
    protected boolean lastChild;

    protected final String positiveValue = "positive";
    protected final String negativeValue = "negative";
    protected final String undoValue = "undo";
    protected final String inappropriateValue = "inappropriate";
    protected final String helpfulnessValue = "helpfulness";
    protected final String questionValue = "question";
    protected final String lastApprovedSortValue = "LastApprovedAnswerSubmissionTime:desc";
    protected final String staffBadge = "Staff";
    protected final String bestAnswerBadge = "bestAnswer";

    /**
     * Constructor to initialize the properties of this class
     * @param fragment - QnA list of fragment
     * @param layoutId - Layout id for the particular view
     */
    public QnABaseView(QnADetailFragment fragment, int layoutId){
        // The fragment must be attached to an activity here, since both the context and the
        // activity field come from getActivity().
        super(fragment.getActivity());
        this.activity = fragment.getActivity();
        this.detailFragment = fragment;

        // attachToRoot is true, so the layout's children become children of this view. This must
        // run before initViews, which finds them with findViewById.
        LayoutInflater.from(activity).inflate(layoutId, this, true);
        // Both hooks run inside this super constructor, before any subclass field initializer or
        // constructor body. Subclass fields assigned after super() are still null inside initViews
        // and bindListeners.
        initViews();
        // Runs after initViews because the listeners are attached to the views it finds.
        bindListeners();
    }

    protected void showPleaseWait(FragmentActivity context){
        String aMessage = context.getString(R.string.please_wait);
        UtilityMethods.showMessageDialog(4002, null, aMessage,null,true,false,false,0, context);
    }


    /**
     * Initalizes all the views
     */
    protected abstract void initViews();

    /**
     * Implements the onclick and text change events for the view items
     */
    protected abstract void bindListeners();

    /**
     * Returns if this is the last child or not
     * @return true if it is the last child else false
     */
    public boolean isLastChild() {
        return lastChild;
    }

    /**
     * Set if this is the lastchild or not
     * @param lastChild - true if it is the last child, else false
     */
    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }
}
