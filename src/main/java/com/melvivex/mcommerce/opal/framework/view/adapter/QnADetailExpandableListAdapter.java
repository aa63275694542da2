/*
 * Shows a Q&A detail payload as an expandable list in which each group is one question. A group's
 * first child row shows that question again in its own view, and each later child row shows the
 * answer that QnADetailHelper returns for that group and child position. Counts and items all come
 * from QnADetailHelper queries against the one detail object. Row views come from
 * QnADetailViewFactory: 3 is the group question view, 1 the child question view, and 2 the answer
 * view. Calling setDetail swaps the payload and makes the list query it again.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import app.qna.factory.QnADetailViewFactory;

import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnABaseView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailChildAnswerView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailChildQuestionView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailQuestionView;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

public class QnADetailExpandableListAdapter extends BaseExpandableListAdapter {

	private final QnADetailFragment fragment;
	/**
	 * Sole data source for every count and item lookup, so it can only be replaced through
	 * setDetail, which also notifies the list.
	 */
	private QnADetailVO detail; 

	public QnADetailExpandableListAdapter(QnADetailFragment fragment,QnADetailVO detail) {
		this.fragment = fragment;
		this.detail = detail;
	}
	
	/**
	 * Assigns before notifying, so the list's re-query of counts and items already sees the new
	 * payload.
	 */
	public void setDetail(QnADetailVO detail){
		this.detail = detail;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return QnADetailHelper.getAnswer(detail, groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
    /**
     * Child 0 of every group is the question row and all other children are answer rows, so an
     * answer list at child 3 uses type 1.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (childPosition == 0)
            return 0;
        // return 0 to represent "question" layout
        else
            return 1; // return 1 for "answer" layout
    }

	   /**
	    * Must stay equal to the number of distinct values getChildType returns (0 and 1), because
	    * the list keeps one pool of recycled views for each type.
	    */
	   @Override
	    public int getChildTypeCount() {
	        return 2;
	    }
	   
	/**
	 * A child of type 0 is bound to the group's question object, not to getChild, while a child of
	 * type 1 is bound to getChild for the same positions.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		QnABaseView itemView = null;
		
		Object itemData = null;

	      // On a new row the child type picks both the data and the factory view type; for
	      // example, group 2 child 0 gets getGroup(2) in view type 1.
	      if (convertView == null) {
	            // view type 1 is the child question view, 2 the answer view
	            if (getChildType(groupPosition, childPosition) == 0) {
	                itemData = getGroup(groupPosition);
	                itemView = QnADetailViewFactory.createView(fragment, 1);
	                convertView = itemView;
	            } else if (getChildType(groupPosition, childPosition) == 1) {
	               itemData = getChild(groupPosition, childPosition);
	                itemView = QnADetailViewFactory.createView(fragment, 2);
	                convertView = itemView;
	            }
	        } else {
	            // Otherwise, recycle existing view
	            if (convertView instanceof QnADetailChildQuestionView) {
	            	// Recycled rows are routed by their view class instead of by child type; a
	            	// recycled view of any other class leaves itemView null and is returned
	            	// unbound.
	            	itemData = getGroup(groupPosition);
	                itemView = (QnABaseView) convertView;
	            } else if (convertView instanceof QnADetailChildAnswerView) {
	            	itemData = getChild(groupPosition, childPosition);
	                itemView = (QnABaseView) convertView;
	            }
	        }
		
		// Binds only when both a view and its data were found, so a null answer or question leaves
		// the row's previous content in place.
		if (itemView != null && itemData != null) {
			itemView.setLastChild(isLastChild);
			itemView.updateView(itemData);
		}
		
		return convertView;
	}

	/**
	 * Includes the leading question row, since getChildView treats child 0 as that row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return QnADetailHelper.getAnswerCount(detail, groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return QnADetailHelper.getQuestion(detail, groupPosition);
	}

	@Override
	public int getGroupCount() {
		return QnADetailHelper.getQuestionCount(detail);
	}

	/**
	 * Ids are just positions, yet stable ids are reported, so expanded state is tracked by group
	 * position and is carried to whichever question ends up at that position after setDetail.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// The question is looked up before the view, and the cast expects getGroup to return a
		// payload question for this position.
		View groupView = null;
		
		QnADetailQuestionView questionView = null;
		
		QnADetailVO.Payload.Question question = (QnADetailVO.Payload.Question) getGroup(groupPosition);
		
		if(convertView == null) {
			
			// view type 3 is the group question view
			convertView = QnADetailViewFactory.createView(fragment, 3);
			
			questionView = (QnADetailQuestionView) convertView;
			
			groupView = convertView;

		}
		else {
			
			// Assumes any recycled group view was created by this method, because the cast accepts
			// only QnADetailQuestionView.
			questionView = (QnADetailQuestionView) convertView;
			
			groupView = convertView;
			
		}
		
		// The expanded flag is set before updateView, so the view can draw from the new data with
		// the current expansion state.
		questionView.setIsExpanded(isExpanded);
		questionView.updateView(question);
		
		return groupView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
