/*
 * Shows a confirmation screen after a question or an answer is submitted, taking its title and
 * description from the confirmation-flow argument. When hosted in a QnABaseActivity, back press
 * finishes the activity at root level. Otherwise it pops the back stack up to and including the
 * ask or answer form entry, so the user lands on the screen before the form.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;

public class QnAConfirmationFragment extends QnABaseFragment {

	private GothamBookTextView titleText;
	private GothamBookTextView descText;
	private ActionBarHelper actionBarHelper;
	private boolean isConfirmationFlow;
	private boolean isRootLevel;
	
	@Override
	protected void readArguments() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			isRootLevel = bundle.getBoolean("root level screen");
			// When the argument is missing it defaults to false, which selects the answer texts.
			isConfirmationFlow = bundle.getBoolean("confirmation flow", false);
		}
	}

	@Override
	protected void initController() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.qna_confirmation_screen;
	}

	@Override
	protected void initViews(Bundle bundle) {
		if (getActivity() instanceof QnABaseActivity) {
			((QnABaseActivity) getActivity()).setCurrentFragment(this);
		}
		titleText = (GothamBookTextView) getContentView().findViewById(R.id.id_confirm_title_txt);
		descText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_confirm_desc_txt);
		if (isConfirmationFlow) {
			titleText.setText(getString(R.string.qna_qus_confirm_title_txt));
			descText.setText(R.string.qna_qus_confirm_desc_txt);
		}
		else {
			titleText.setText(R.string.qna_ans_confirm_title_txt);
			descText.setText(R.string.qna_ans_confirm_desc_txt);
		}
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		Callback.onClick_EXIT();
	}

	@Override
	protected void setupActionBar() {
		if (getActivity() instanceof QnABaseActivity) {
			// The action bar helper is taken only when hosted by a QnABaseActivity, because only
			// then is actionListener set.
			actionBarHelper = actionListener.getActionBarHelper();
		}
	}

	@Override
	public boolean handleBackPress() {
		if (getActivity() instanceof QnABaseActivity) {
			return navigateBack();
		}
		else {
			// Outside a QnABaseActivity, back press is reported as handled without any navigation.
			return true;
		}
	}
	
	private boolean navigateBack() {
		if (isRootLevel) {
			getActivity().finish();
		}
		else {
			if (isConfirmationFlow) {
				// POP_BACK_STACK_INCLUSIVE also removes the named form entry, so the preview and
				// the form are both left behind.
				getFragmentManager().popBackStack("qna ask a ques frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			else {
				getFragmentManager().popBackStack("qna answer a ques frag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
		return true;
	}

	@Override
	protected void onFailure(Object response) {}

	@Override
	protected void onSuccess(Object response) {}

	@Override
	public void onFragmentReady() {}
}
