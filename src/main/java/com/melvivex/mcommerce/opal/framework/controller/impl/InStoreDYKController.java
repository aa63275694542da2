/*
 * Requests CMS content for campaign "InstoreDYD" and page "didyouknow" through an AdapterHelper,
 * and hands the outcome back to a fragment that is held only weakly. getCMSData builds the request
 * and starts the task. The helper then calls onSuccess(String) with a raw response, which is
 * parsed by UtilityMethods.parseFeatureBrandResponse and passed to the fragment, or onFailure with
 * an Error, which is logged and posted to the UI thread. Every callback reads the weak reference
 * again, so a fragment that has been collected gets nothing.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.CMSAdapterPO;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IInStoreDYKController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Business/Controller Logic to get the Instore DYK Data 
 */
public class InStoreDYKController extends BaseControllerImpl implements IInStoreDYKController , AdapterValueListener {
	
	//Instance variable which holds the weak reference of the Fragment instance 
	private WeakReference<BaseFragment> mFragment ;
	
	
	/**
	 * Public Constructor to initialize the BaseFragment instance 
	 * @param fragment BaseFragment instance  
	 */
	public InStoreDYKController(WeakReference<BaseFragment> fragment){
		// The reference is stored as given and this class never creates or clears it, so whoever
		// builds the controller decides how long the fragment stays reachable.
		mFragment = fragment;
	}

	@Override
	public void getCMSData() {
		
		CMSAdapterPO cmsAdapterPO = new CMSAdapterPO();
		
		cmsAdapterPO.setCampaignName("InstoreDYD");
        cmsAdapterPO.setPageName("didyouknow");
        // This controller is passed as the AdapterValueListener, so the result comes back through
        // the onSuccess and onFailure methods below.
        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.CMS_INSTORE_DYK, cmsAdapterPO, this);
        adapterHelper.performTask();
    }


	@Override
	public void onSuccess(IValueObject valueObject) {

	}
	/**
	* This method gets called on failure from AdapterHelper
	* @param ex error returned by the AdapterHelper
	*/
	@Override
	public void onFailure(final Error ex) {
		Logger.debug("Error", ex.toString());
		if(mFragment !=  null && mFragment.get() != null && mFragment.get().getActivity() != null){
		     // The view update is posted to the activity's UI thread rather than run on the thread
		     // that delivered the failure.
		     mFragment.get().getActivity().runOnUiThread(new Runnable() {
		      @Override
		       public void run() {
		        // The fragment is checked again inside the Runnable because it can be collected,
		        // hidden or removed between posting and running. Only a visible fragment that is
		        // not being removed is notified.
		        if(mFragment.get()!= null && mFragment.get().isVisible() && !mFragment.get().isRemoving()){
		        	mFragment.get().notifyViewOnFailure(ex);
		        }
		       }
		     });
		    }
	}
	@Override
	public Error getPayloadError(IValueObject payload) {
		return null;
	}
	
	
	@Override
	public void onSuccess(String valueObject) {
		
		// This path calls the fragment directly on the calling thread and, unlike onFailure, does
		// not check visibility or removal.
		if(mFragment !=  null && mFragment.get() != null && mFragment.get().getActivity() != null)
			mFragment.get().notifyViewOnSuccess(UtilityMethods.parseFeatureBrandResponse(valueObject));
		
	}
		
		
	}
