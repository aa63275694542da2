/*
 * Fetches one CMS page's content and hands the result to whichever receiver the controller was
 * built with: a fragment, an activity or a data listener. Each constructor sets just one of the
 * three fields, and the callbacks check them in that fixed order. getData builds the request and
 * passes this controller to AdapterHelper, so the result comes back through onSuccess or
 * onFailure. Success is delivered on the calling thread, while failures for a fragment or activity
 * are posted to the UI thread first.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.CMSAdapterPO;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IBraleRioSignUpController;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.listener.DataListener;

public class BraleRioHelpController extends BaseControllerImpl implements IBraleRioSignUpController
{
	/**
	 * Only the field set by the chosen constructor is non-null; the other two stay null for the
	 * controller's lifetime.
	 */
	private BaseFragment mFragment;
	private BaseActivityWithoutSlider mActivity;
	private DataListener mBaseListner;
	
	public BraleRioHelpController(BaseFragment fragment) {
		mFragment = fragment;
	}
	
	public BraleRioHelpController (BaseActivityWithoutSlider activity) {
		mActivity = activity;
	}
	
	public BraleRioHelpController (DataListener listner) {
		mBaseListner = listner;
	}

	public void getData() 
	{
		CMSAdapterPO braleRioHelpCmsPO = new CMSAdapterPO();
		braleRioHelpCmsPO.setCampaignName("miscCampaign");
		braleRioHelpCmsPO.setPageName("helpcontactus");
		
		// Passing this as the callback is what routes the adapter's outcome into onSuccess and
		// onFailure below.
		AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.CMS_HOME,
				braleRioHelpCmsPO, this);
		adapterHelper.performTask();
	}

	@Override
	public void onSuccess(IValueObject valueObject) 
	{	
		if(mFragment != null) {
			// A payload that is not a CMSResponseVO is dropped silently, and no receiver is
			// notified.
			if(valueObject instanceof CMSResponseVO)
			{
				CMSResponseVO braleRioHelpCmsVO = (CMSResponseVO) valueObject;
				mFragment.notifyViewOnSuccess(braleRioHelpCmsVO);
			}
			
		}else if(mActivity != null) {
			if(valueObject instanceof CMSResponseVO)
			{
				CMSResponseVO braleRioHelpCmsVO = (CMSResponseVO) valueObject;
				mActivity.notifyViewOnSuccess(braleRioHelpCmsVO);
			}
		}else if(mBaseListner != null) {
			if(valueObject instanceof CMSResponseVO)
			{
				CMSResponseVO braleRioHelpCmsVO = (CMSResponseVO) valueObject;
				mBaseListner.notifyViewOnSuccess(braleRioHelpCmsVO);
			}
		}
	}	

	@Override
	public void onFailure(final Error ex) 
	{
		Logger.debug("Error", ex.toString());
		// A fragment that is no longer attached to an activity is skipped, and the failure is only
		// logged.
		if(mFragment != null && mFragment.getActivity() != null)
		{
			mFragment.getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					// This is rechecked when the posted task runs, because the fragment may have
					// been hidden or removed since the failure arrived.
					if (mFragment != null && mFragment.isVisible() && !mFragment.isRemoving()){
						mFragment.notifyViewOnFailure(ex);
					}
				}
			});
		}else if(mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mActivity != null) {
						mActivity.notifyViewOnFailure(ex);
					}
				}
			});
		}else if(mBaseListner != null) {
			// No activity to post to; notify the listener directly, as onSuccess does.
			mBaseListner.notifyViewOnFailure(ex);
		}
	}

	@Override
	public Error getPayloadError(IValueObject payload) {
		// Always returns null, so no payload is reported as an error here.
		return null;
	}
}
