/*
 * Turns the question-and-answer detail screen into a search results screen. It reuses the parent's
 * layout, controllers, adapter and merge logic, and adds a search controller. It hides the sort
 * spinner and shows a no-results message when a search returns no questions.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.os.Bundle;
import android.view.View;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnASearchController;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHelper;

import adapter.QnASearchController;
import app.controller.ControllerFactory;

public class QnASearchFragment extends QnADetailFragment {

	private IQnASearchController searchController;
	private GothamBookTextView noResultView;

	public IQnASearchController getSearchController() {
		return searchController;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void readArguments() {
		super.readArguments();
		noResultView = (GothamBookTextView) getView().findViewById(
				R.id.qna_detail_no_search_result);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initControllers() {
		super.initControllers();
		searchController = (QnASearchController) ControllerFactory
				.createQnASearchController(QnASearchFragment.this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getLayoutId() {
		return super.getLayoutId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initViews(Bundle savedInstancesState) {
		super.initViews(savedInstancesState);
		// Search results offer no sorting, so the spinner is hidden after the parent has built the
		// header.
		headerView.hideSortSpinner();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadData() {
		// Unlike the parent, every load runs the search again with the key from the arguments
		// instead of reusing held data.
		String searchKey = getArguments().getString("search_key");
		headerView.setSearchViewValue(searchKey);
		searchController.searchQAForProduct(categoryId, searchKey);
	}

	@Override
	public void onFragmentReady() {

	}

	@Override
	public boolean onBackPressed() {
		if (getActivity() != null) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
		return true;
	}

	@Override
	protected void onFailure(Object error) {
		super.onFailure(error);
	}

	@Override
	protected void onSuccess(Object result) {
		// The parent applies the result first, so detailVO is current when its questions are
		// counted.
		super.onSuccess(result);
		int questionCount = QnADetailHelper.getQuestionCount(detailVO);
		if (questionCount == 0) {
			noResultView.setText(getString(R.string.qna_no_search_result));
			noResultView.setVisibility(View.VISIBLE);
			// Zero matches also hides load more, which the parent's refresh may have shown.
			footerView.hideLoadMore();
		} else {
			noResultView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstancesState) {
		super.onCreate(savedInstancesState);
		setRetainInstance(true);
	}

}
