/*
 * Feeds an ExpandableListView from a QnADetailVO: each group is a question, and its rows are read
 * through QnADetailHelper lookups on the same object. Child row 0 of every group is typed as a
 * question row and shows the group's question in a child-question view. Later rows show answers
 * taken from getChild. Views come from QnAViewFactory by a numeric code and are recycled, so each
 * bind pushes fresh data through updateView. setData swaps the whole data object and triggers a
 * redraw.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnABaseView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailChildAnswerView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailChildQuestionView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailQuestionView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnAViewFactory;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

public class QnAExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Child type codes returned by getChildType; the list keeps one recycle pool per code, so they
     * must stay below CHILD_TYPE_COUNT. They are not the codes passed to QnAViewFactory.
     */
    private static final int CHILD_TYPE_QUESTION = 0;

    private static final int CHILD_TYPE_ANSWER = 1;

    private static final int CHILD_TYPE_COUNT = 2;

    /**
     * Current data source, replaced only through setData; every count and item lookup reads it
     * through QnADetailHelper.
     */
    private QnADetailVO mQnaDetail;
    private QnADetailFragment mQnADetailFragment;

    public QnAExpandListAdapter(QnADetailFragment fragment, QnADetailVO qnADetailVO) {
        mQnADetailFragment = fragment;
        mQnaDetail = qnADetailVO;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is passed through unchanged, so how a row index maps to an answer is
        // decided by QnADetailHelper.
        return QnADetailHelper.getAnswer(mQnaDetail, groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so with hasStableIds true an id belongs to a slot rather than to a
        // particular question or answer.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View contentView, ViewGroup parent) {
        QnABaseView pageView = null;
        Object value = null;
        // Fresh view: the child type decides both which factory view is built and which object it
        // shows, the group's question for row 0 and an answer for the others.
        if (contentView == null) {
            // view types: 1 = child question, 2 = child answer
            if (getChildType(groupPosition, childPosition) == CHILD_TYPE_QUESTION) {
                value = getGroup(groupPosition);
                pageView = QnAViewFactory.createView(mQnADetailFragment, 1);
                contentView = pageView;
            } else if (getChildType(groupPosition, childPosition) == CHILD_TYPE_ANSWER) {
                value = getChild(groupPosition, childPosition);
                pageView = QnAViewFactory.createView(mQnADetailFragment, 2);
                contentView = pageView;
            }
        } else {
            // Recycled view: the list only hands back a view from the pool of the same child type,
            // so the view's class is enough to pick the data source again.
            if (contentView instanceof QnADetailChildQuestionView) {
                value = getGroup(groupPosition);
                pageView = (QnABaseView) contentView;
            } else if (contentView instanceof QnADetailChildAnswerView) {
                value = getChild(groupPosition, childPosition);
                pageView = (QnABaseView) contentView;
            }
        }

        // If the recycled view is of neither class, or a helper lookup returns null, the row is
        // returned without being rebound.
        if (pageView != null && value != null) {
            pageView.setLastChild(isLastChild);
            pageView.updateView(value);
        }

        return contentView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Sets how many times getChildView is called for an expanded group; positions 0 to count
        // minus 1 are passed back in.
        return QnADetailHelper.getAnswerCount(mQnaDetail, groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return QnADetailHelper.getQuestion(mQnaDetail, groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return QnADetailHelper.getQuestionCount(mQnaDetail);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Position 0 of every group is the question row, e.g. a group with 3 children yields
        // question, answer, answer.
        if(childPosition==0){
            return CHILD_TYPE_QUESTION;
        }
        else {
            return CHILD_TYPE_ANSWER;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View contentView, ViewGroup parent) {
        // The cast requires getQuestion to return a Question for every valid group position.
        QnADetailVO.Payload.Question qna = (QnADetailVO.Payload.Question)getGroup(groupPosition);
        QnADetailQuestionView pageView = null;
        if(contentView == null){
            // view type 3 = group question
            pageView = (QnADetailQuestionView) QnAViewFactory.createView(mQnADetailFragment, 3);
            contentView = pageView;
        }else{
            pageView = (QnADetailQuestionView) contentView;
        }
        // A recycled header is rebound with both the expanded state and the question on every
        // call.
        pageView.setIsExpanded(isExpanded);
        pageView.updateView(qna);
        return contentView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(QnADetailVO qnaDetail) {
        mQnaDetail = qnaDetail;
        // notifyDataSetChanged makes the list query group and child counts again from the new
        // object.
        notifyDataSetChanged();
    }
}
