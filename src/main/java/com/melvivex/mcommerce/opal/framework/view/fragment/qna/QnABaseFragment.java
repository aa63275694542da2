/*
 * Base class for Q&A fragments. When the host is a QnABaseActivity it keeps that host as the
 * action listener, and it calls onFragmentReady once the activity has been created.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.content.Context;
import android.os.Bundle;

import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.listner.QnAActionListner;

public abstract class QnABaseFragment extends BaseFragment {

	/**
	 * Stays null when the host activity is not a QnABaseActivity.
	 */
	protected QnAActionListner actionListener;
	
	public abstract void onFragmentReady();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onFragmentReady();
		
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			if(context instanceof QnABaseActivity) {
				actionListener = (QnAActionListner) context;
			}
		} 
		catch (ClassCastException e) {
			// A failed cast is rethrown with a message naming the context that lacks the
			// interface.
			throw new ClassCastException(context.toString() + " must implement QnAActionListner");
		}
	}
}
