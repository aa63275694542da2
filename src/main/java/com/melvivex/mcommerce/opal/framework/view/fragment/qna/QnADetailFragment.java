/*
 * Shows a product's questions and answers as an expandable list, with a header view that shows
 * counts and sorting and a footer view that offers loading more. The base-class hooks read the
 * category id and counts from the arguments, create the detail, sort and like/dislike controllers,
 * and wire the list, header and footer. loadData asks the detail controller for data, or reuses
 * data already held. Each successful result goes through applyDetail, which either replaces or
 * merges into detailVO. refreshList then pushes detailVO into the adapter and decides whether the
 * footer shows load more.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailSortController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnALikeDislikeController;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.adapter.QnADetailExpandableListAdapter;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailFooterView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHeaderView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHelper;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import app.controller.ControllerFactory;
import app.qna.factory.QnADetailViewFactory;

public class QnADetailFragment extends QnABaseFragment {
	private IQnADetailController detailController;
	private IQnADetailSortController sortController;
	private IQnALikeDislikeController likeDislikeController;

	/**
	 * Filled from the fragment arguments; these stay null or zero when there is no arguments
	 * bundle.
	 */
	protected String categoryId;
	protected int questionCount;
	protected int answerCount;

	/**
	 * Holds the loaded questions and answers. It is set on the first result, then replaced or
	 * extended by applyDetail, and it survives configuration changes because the instance is
	 * retained.
	 */
	protected QnADetailVO detailVO;
	protected QnADetailHeaderView headerView;
	protected QnADetailFooterView footerView;
	protected QnADetailExpandableListAdapter adapter;
	protected ExpandableListView listView;
	protected ActionBarHelper actionBarHelper;

	@Override
	protected void readArguments() {
		Bundle qnaInputBundle = getArguments();
		if (qnaInputBundle != null) {
			categoryId = qnaInputBundle.getString("key_category_id");
			questionCount = qnaInputBundle.getInt("QNA_QUESTION_COUNT");
			answerCount = qnaInputBundle.getInt("QNA_ANSWER_COUNT");
		}
	}

	@Override
	protected void initControllers() {
		detailController = ControllerFactory
				.createQnADetailController(QnADetailFragment.this);
		sortController = ControllerFactory
				.createQnADetailSortController(QnADetailFragment.this);
		likeDislikeController = ControllerFactory
				.createQnALikeDislikeController(QnADetailFragment.this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.qna_detail_layout;
	}

	@Override
	protected void initViews(Bundle savedInstancesState) {

		// actionBarHelper is set only when the host is a QnABaseActivity; otherwise it stays null.
		if (getActivity() instanceof QnABaseActivity) {
			((QnABaseActivity) getActivity()).setCurrentFragment(this);
			actionBarHelper = actionListener.getActionBarHelper();
		}

		listView = (ExpandableListView) getView().findViewById(
				R.id.id_qna_detail_q_and_a_list);

		// The search subclass skips this default read analytics event.
		if (!(this instanceof QnASearchFragment)) {
			String analyticsCall = "bazaarvoice^askandanswer^action^read^default";
			AnalyticsHelper.sendAnalyticsForQNA(analyticsCall, categoryId,
					ScreenNames.TAP_N_OPEN_QNA_SEC);
		}
		headerView = QnADetailViewFactory.createHeaderView(QnADetailFragment.this);
		footerView = QnADetailViewFactory.createFooterView(QnADetailFragment.this);
		// The header is added here, before setupAdapter later attaches an adapter to the list.
		listView.addHeaderView(headerView);
		listView.setOnGroupClickListener((new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				ImageView arrow = (ImageView) v
						.findViewById(R.id.qna_question_list_item_arrow);
				// Flips the row arrow between 0 and 90 degrees. Returning false leaves expanding
				// and collapsing the group to the list itself.
				if (arrow.getRotation() == 0.0f) {
					arrow.setRotation(90.0f);
				} else {
					arrow.setRotation(0.0f);
				}
				return false;
			}

		}));
		((RelativeLayout) getView().findViewById(R.id.id_qna_detail_layout))
				.addView(footerView);
	}

	@Override
	protected void loadData() {
		// A retained instance that already holds data rebuilds the list from memory and hides the
		// spinner itself. Otherwise the request's result arrives later in onSuccess.
		if (detailVO == null) {
			detailController.getQAForProduct(categoryId);
		} else {
			refreshList(detailVO);
			getView().findViewById(R.id.qna_progress_bar)
					.setVisibility(View.GONE);
		}
	}

	private void setupAdapter(QnADetailVO detail) {
		adapter = new QnADetailExpandableListAdapter(this, detail);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		// The header counts come from the launch arguments, not from the loaded detail.
		headerView.setResultCounts(questionCount, answerCount);
	}

	private void refreshList(QnADetailVO detail) {
		// Counts the questions already in detailVO, after any merge. It positions the list and
		// decides the footer: with 20 loaded of 35 total, load more is shown; with 35 of 35, it is
		// hidden.
		final int oldQuestionCount = QnADetailHelper
				.getQuestionCount(detailVO);
		// The first call builds the adapter; later calls swap the new data into the existing one.
		if (listView.getAdapter() == null) {
			setupAdapter(detailVO);
		} else {
			if (detailVO != null && detailVO.getPayload() != null) {
				adapter.setDetail(detailVO);
				// Sorted results reorder the groups, so earlier expansions are collapsed.
				if (detailVO.isFormSort()) {
					collapseAllGroups();
				}
				// Posting defers the selection until the list has laid out the new data. It then
				// moves to the last loaded question, at index count minus one.
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.setSelectedGroup(oldQuestionCount - 1);
					}
				});
			}
		}
		int totalCount = QnADetailHelper.getTotalResults(detailVO);
		
		if (oldQuestionCount < totalCount) {
			footerView.showLoadMore();
		} else {
			footerView.hideLoadMore();
		}
	}

	private void collapseAllGroups() {
		if (adapter != null) {
			int groupCount = adapter.getGroupCount();
			for (int i = 0; i < groupCount; i++) {
				listView.collapseGroup(i);
			}
		}

	}

	@Override
	public boolean onBackPressed() {
		// Back closes the whole host activity.
		getActivity().finish();
		return false;
	}

	@Override
	public void onFragmentReady() {

	}

	@Override
	protected void onFailure(Object error) {
		View v = getContentView();
		v.findViewById(R.id.qna_progress_bar).setVisibility(View.GONE);
		UtilityMethods.trackEvent(4002);
	}

	/**
	 * Result of getting QnADetail will be notified here
	 */
	@Override
	protected void onSuccess(Object result) {
		View v = getContentView();
		v.findViewById(R.id.qna_progress_bar).setVisibility(View.GONE);
		if (result != null) {
			if (result instanceof QnADetailVO) {
				QnADetailVO detail = (QnADetailVO) result;
				applyDetail(detail);
				UtilityMethods.trackEvent(4002);
			}
		}
	}

	/**
	 * Decide whether to append or refresh in-memory data
	 */
	private void applyDetail(QnADetailVO detail) {
		// Two condition that we will refresh the list from the beginning
		// 1. Form sort
		// 2. Form search
		if (detailVO == null || detail.isFormSort() || detail.isFormSearch()) {
			// A first load, a sort or a search replaces the held data; only a plain later page is
			// merged in.
			detailVO = detail;
			if (detail.isFormSort()) {
				String analyticsCall = "bazaarvoice^askandanswer^action^read^sort";
				AnalyticsHelper.sendAnalyticsForQNA(analyticsCall, categoryId,
						ScreenNames.SORT_QNA);
			}
		} else {
			// Condition that we need to merge lists
			detailVO.setIsFormSort(false);
			// The sort flag is cleared before merging so that refreshList does not collapse the
			// groups when a page is appended.
			QnADetailHelper.mergeDetails(detailVO, detail);
		}
		refreshList(detailVO);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstancesState) {
		super.onCreate(savedInstancesState);
		// Retaining the instance across configuration changes keeps detailVO, which loadData then
		// reuses instead of fetching again.
		setRetainInstance(true);
	}

	public IQnADetailController getDetailController() {
		return detailController;
	}

	public QnADetailVO getDetailVO() {
		return detailVO;
	}

	public IQnALikeDislikeController getLikeDislikeController() {
		return likeDislikeController;
	}

	public IQnADetailSortController getSortController() {
		return sortController;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public String getSelectedSort() {
		// Returns null until initViews has created the header.
		if (headerView != null) {
			return headerView.getSelectedSortValue();
		}
		return null;
	}

	public String getCategoryId() {
		return categoryId;
	}
}
