/*
 * Shows the user's linked charge-card accounts in a swipeable pager and lets them unlink a card.
 * loadContent sends the linked card IDs to the account controller, and the controller reports back
 * through updateViewsOnSuccess or updateViewsOnFailure, which render the cards or show an alert.
 * Unlinking runs from onKccmDelinkCardClick through a confirmation dialog to proceedToUnlinkCard
 * and the delink controller. On success the activity switches to the charge fragment; on failure a
 * retry alert appears. Every alert here uses id 4001, and three ResultReceivers turn the alert's
 * result codes into dismiss, navigate or retry actions.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.fragment;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.BannerUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.factory.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentFactory;
import com.melvivex.mcommerce.opal.modules.controller.kccm.impl.KccmAccountController;
import com.melvivex.mcommerce.opal.modules.controller.kccm.impl.KccmDeLinkCardController;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmAccountCardAdapter;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmCardsVO;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmUtil;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmViewPager;
import com.melvivex.mcommerce.opal.wallet.util.WalletNetworkUtil;
import com.melvivex.wallet.model.request.kccm.KccmAccountRequest;
import com.melvivex.wallet.model.request.kccm.KccmDeLinkCardRequest;
import com.melvivex.wallet.model.response.kccm.Kcc;
import com.melvivex.wallet.model.response.kccm.KccmAccountResponse;
import com.melvivex.wallet.model.response.kccm.KccmDeLinkCardResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * @class KccmMultiAccountCardFragment
 * 
 * This class for rendering multiple KCCM accounts view pager screen
 * 
 */
public class KccmMultiAccountCardFragment extends KccmBaseFragment {

    /**
     * Created in initializeController. loadContent and the two summary retry receivers all send
     * their requests through it.
     */
    private KccmAccountController mKccmAccountController;
    private KccmViewPager mCardsViewPager;
    private KccmAccountCardAdapter mKccmAccountAdapter;
    private KccmCardsVO mKccmCardsVO;
    private LinearLayout mKccmResponseMsgLayout;
    /**
     * Set from the "is_from_card_validation" argument. When true, updateUI shows the success
     * message once, and the timer thread later resets it to false.
     */
    private Boolean mIsFromCardValidation = false;
    private KccmDeLinkCardController mKccmDeLinkCardController;
    /**
     * Holds a value only while the unlink confirmation dialog is open; both listener callbacks
     * clear it, and dismissDialog closes it if it is still showing.
     */
    private UnlinkCardDialogFragment mUnlinkCardDialog;
    /**
     * Taken from KccmCardsVO.getLinkedCards(). Only its keys are read here, as the card IDs sent
     * in summary requests.
     */
    private HashMap<String, String> mLinkedCardsIdAndNum;
    private String mSource;
    /**
     * Remembered by onKccmDelinkCardClick so that both the confirm path and the delink retry
     * receiver can build a request for the same card.
     */
    private String mCardID = null;
    private ProgressBar mProgressBar;
	/**
	 * Latest successful summary; updateUI reads its Kcc list and its partial-success flag from
	 * here.
	 */
	private KccmAccountResponse mAccountResponse;


    @Override
    protected int intializaLayoutId() {
        return R.layout.kccm_multi_account_summary;
    }


    @Override
    public boolean onBackPress() {
    	 return false;
    }


    @Override
    protected void updateViewsOnSuccess(Object mobileResponse) {
        // Dispatches on the response type. A summary renders the cards; a delink response hides
        // the progress bar, logs success and opens the charge fragment with an empty bundle.
        if (mobileResponse instanceof KccmAccountResponse) {
        	mAccountResponse = (KccmAccountResponse)mobileResponse;
            updateUI(mAccountResponse.getKcc());
        } else if (mobileResponse instanceof KccmDeLinkCardResponse) {

       		KccmUtil.hideDefaultProgressBar();
            // A null error code marks the delink analytics event as a success.
            sendAnalyticsForDelink(null);
            Bundle bundle = new Bundle();
            KccmDeLinkCardResponse kccmDeLinkCardResponse = (KccmDeLinkCardResponse) mobileResponse;
            if (kccmDeLinkCardResponse != null) {
               ((HomeActivity) getActivity()).attachMelvivexChargeFragment(bundle);
            }

        }
    }


   @Override
    protected void updateViewsOnFailure(Object mobileResponse) {
		// Both values stay null unless the summary response carries errors, in which case
		// analytics sends no error.code.
		String errorCode = null;
		String errorMessage = null;
        if (mobileResponse instanceof KccmDeLinkCardResponse) {
    		KccmUtil.hideDefaultProgressBar();
            KccmDeLinkCardResponse kccmDeLinkCardResponse = (KccmDeLinkCardResponse) mobileResponse;
            // Only the first error's code is reported; with no errors, the still-null errorCode is
            // passed.
            sendAnalyticsForDelink(kccmDeLinkCardResponse.getErrors() != null && kccmDeLinkCardResponse.getErrors().size() > 0 ? kccmDeLinkCardResponse.getErrors().get(0).getErrorCode() : errorCode);
			// The alert is built only while the activity is alive and not finishing, because
			// showAlertDialog is given the activity.
			if (getActivity() != null &&!getActivity().isFinishing()) {
                UtilityMethods.showAlertDialog(4001,
                        mDelinkResultReceiver,
						getString(R.string.kccm_response_error_title),
						getString(R.string.kccm_response_error_msg), 0,
						getString(R.string.try_later),
						getString(R.string.try_again), "", false, true,getActivity());
            }

        } else if(mobileResponse instanceof KccmAccountResponse) {
        	// Closes any earlier 4001 alert and the unlink dialog before a new alert reuses the
        	// same id.
        	dismissDialog();
        	KccmAccountResponse kccmAccountResponse = (KccmAccountResponse) mobileResponse;
             if(kccmAccountResponse.getErrors() != null && kccmAccountResponse.getErrors().size() > 0){
            	 errorCode = kccmAccountResponse.getErrors().get(0).getErrorCode();
            	 errorMessage = kccmAccountResponse.getErrors().get(0).getMessage();
             }
             
            sendAnalyticsForAccountSummary(errorCode);
            if (getActivity() != null &&!getActivity().isFinishing()) {
            // If the first error code matches the kccm_response_2005 string (ignoring case) and
            // comes with a message, the server's message is shown with no title. Otherwise the
            // generic title and message are used.
            if(!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase(getString(R.string.kccm_response_2005)) && !TextUtils.isEmpty(errorMessage)){
				UtilityMethods.showAlertDialog(4001,
						mAccountSummaryFailureResultReceiver,
						null,
						errorMessage, 0,
						getString(R.string.try_later),
						getString(R.string.try_again), "", false, true,getActivity());
            }else
            {
                UtilityMethods.showAlertDialog(4001,
                        mAccountSummaryFailureResultReceiver,
						getString(R.string.kccm_response_error_title),
						getString(R.string.kccm_response_error_msg), 0,
						getString(R.string.try_later),
						getString(R.string.try_again), "", false, true,getActivity());
            }
          }

        }
        
        
        else {
        	// Any other response type sends the user to the guest screen with no arguments.
        	launchKccGuestScreen(getActivity(),null);
        }

    }


    private void updateUI(List<Kcc> kccList) {
    	// Logged with no error code, so the summary counts as a success even when the
    	// partial-success alert follows.
    	sendAnalyticsForAccountSummary(null);
    	if(getActivity() != null){
    		mProgressBar.setVisibility(View.GONE);
    	}
		// Cards are rendered only when the response has at least one Kcc; with an empty list the
		// pager gets no adapter.
		if(kccList != null && mAccountResponse != null && mAccountResponse.getKcc().size() > 0) {
    	    updateKccmAccountData(mAccountResponse.getKcc());
		}
        if(mIsFromCardValidation){
        	updateSucsessMsg();
        }
        
        // On partial success the cards that loaded stay on screen, and an alert with a single OK
        // button reports the rest. mAccountSummaryResultReceiver handles its result.
        if (mAccountResponse.isPartialSuccess() && getActivity() != null && !getActivity().isFinishing()) {
            UtilityMethods.showAlertDialog(4001, mAccountSummaryResultReceiver,
					getString(R.string.kccm_response_error_title),
					getString(R.string.kccm_response_error_msg),
					0, "",
					getString(R.string.ok),
					"", false, true, getActivity());
        }

    }
    
    private void updateSucsessMsg(){
    	mKccmResponseMsgLayout.setVisibility(View.VISIBLE);
		// Clearing the argument means initializeAttributes reads false if the fragment
		// re-initializes from the same arguments, so the message is not shown twice.
		getArguments().putBoolean("is_from_card_validation",false);
		// Hide the success message again after 8 seconds
		Thread thread =new Thread() {
 			@Override
 			public void run() {
 				try {
 					Thread.sleep(8000);
                    // The activity may have gone away during the 8000 ms sleep; in that case
                    // nothing is hidden.
                    if ( getActivity() != null ) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if(mKccmResponseMsgLayout != null) {
                                    mKccmResponseMsgLayout.setVisibility(View.GONE);
                                    mIsFromCardValidation = false;
                                }
                            }
                        });
                    }

 				} catch (InterruptedException e) {
 					// If the thread is interrupted, the message stays visible and the flag keeps
 					// its value.
 					e.printStackTrace();
 				}
 			}
		};
 		thread.start();
 	}
            

    private void updateKccmAccountData(List<Kcc> kccmSummaryList) {
        // A new adapter is built from the Kcc list and the shared KccmCardsVO. It is also
        // registered as the pager's page-change listener, so it is told when the page changes.
        mKccmAccountAdapter = new KccmAccountCardAdapter(this,
				retrieveFragmentManager(), mCardsViewPager, kccmSummaryList, mKccmCardsVO);
        mCardsViewPager.setAdapter(mKccmAccountAdapter);
		mCardsViewPager.addOnPageChangeListener(mKccmAccountAdapter);

    }


    @Override
    protected void initializeAttributes() {
        if (getArguments() != null) {
        	// The fragment expects a "kccmCardsVO" argument, because getLinkedCards is called on
        	// it straight away.
        	mKccmCardsVO = (KccmCardsVO) getArguments().getSerializable(
					"kccmCardsVO");
            mLinkedCardsIdAndNum = mKccmCardsVO.getLinkedCards();
            mIsFromCardValidation = getArguments().getBoolean(
                    "is_from_card_validation",false);
            mSource = getArguments().getString("kccm_account_summary_source");
        }
    }


    @Override
    protected void initializeController() {
        // The controllers get a WeakReference, so they do not hold the fragment strongly.
        mKccmAccountController = ControllerFactory
				.provideAccountController(new WeakReference<>(this));
        mKccmDeLinkCardController = ControllerFactory
                .provideDeLinkCardController(new WeakReference<>(this));
    }


    @Override
    protected void initializeViews(Bundle savedInstanceState) {
    	// These views are looked up in the activity's view hierarchy, not in the fragment's own
    	// root view.
    	mKccmResponseMsgLayout = (LinearLayout)getActivity().findViewById(R.id.id_kccm_response_msg_layout);
    	mProgressBar = (ProgressBar) getActivity().findViewById(R.id.id_kccm_progress_bar);
    	initializeViewPager();
    }

	private void initializeViewPager() {
	    mCardsViewPager = (KccmViewPager) getActivity().findViewById(R.id.id_kccm_accounts_cards_pager);
		// With clip-to-padding off, pages can draw into the pager's padding area.
		mCardsViewPager.setClipToPadding(false);
	}

    @Override
    protected void loadContent() {
        KccmAccountRequest request = new KccmAccountRequest();
        // With no linked-card map, the request is sent without a card ID list.
        if(mLinkedCardsIdAndNum != null){
            Set<String> linkedCards = mLinkedCardsIdAndNum.keySet();
            request.setLinkedCardsIds(new ArrayList<String>(linkedCards));
        }
        mKccmAccountController.requestAccountSummary(request);
    }


	@Override
	public void onDetach() {
		// Closes the 4001 alert and the unlink dialog so neither stays open once the fragment is
		// detached.
		dismissDialog();
		super.onDetach();
	}

    @Override
    public void onClick(View v) {

    }

    private void dismissDialog(){
        UtilityMethods.dismissAlertDialog(4001);
		if(mUnlinkCardDialog != null && mUnlinkCardDialog.getDialog() != null){
            mUnlinkCardDialog.getDialog().dismiss();
        }
    }

    public void onKccmDelinkCardClick(String cardId){
        mCardID = cardId;

       // Connectivity is checked before the dialog opens and checked again in proceedToUnlinkCard,
       // since it can change while the dialog is open.
       if(WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
           if ( getActivity() != null && !getActivity().isFinishing() ) {
               sendAnalyticsOnUnlinkCard();
               mUnlinkCardDialog = new UnlinkCardDialogFragment();
               mUnlinkCardDialog.setListener(new UnlinkCardDialogFragment.UnlinkCardListener() {
                   @Override
                   public void onConfirm() {
                       // The reference is cleared before the request goes out, so dismissDialog no
                       // longer tries to close a dialog that has already been answered.
                       mUnlinkCardDialog = null;
                       proceedToUnlinkCard();
                   }

                   @Override
                   public void onCancel() {
                       mUnlinkCardDialog = null;
                   }
               });
               mUnlinkCardDialog.show(getFragmentManager(), UnlinkCardDialogFragment.FRAG_TAG);
           }

       }else{
           UtilityMethods.showToast(getActivity(),getResources().getString(R.string.network_problem),Toast.LENGTH_LONG);
       }
    }

    private void proceedToUnlinkCard(){
		if(WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
			KccmUtil.showDefaultProgressBar(getActivity());
			KccmDeLinkCardRequest request = new KccmDeLinkCardRequest();
			request.setCardID(mCardID);
			// Every delink request, including retries from mDelinkResultReceiver, sends this
			// status together with mCardID.
			request.setKccmStatus("Un-Linked");
			mKccmDeLinkCardController.requestDeLink(request);
		}else{
			UtilityMethods.showToast(getActivity(),getResources().getString(R.string.network_problem),Toast.LENGTH_LONG);
		}
	}

    public void onRightArrowclick(int wheretoScroll) {
       		// Moves one page forward from the given position with a smooth scroll; for example,
       		// position 2 goes to page 3.
       		mCardsViewPager.setCurrentItem(wheretoScroll+1, true);
    }

    public void onLeftArrowclick(int wheretoScroll)  {
        // Moves one page back with a smooth scroll; for example, position 2 goes to page 1.
        mCardsViewPager.setCurrentItem(wheretoScroll-1, true);
    }

	/**
	 * Handles the partial-success alert: code 4008 closes it, and 4007 re-requests the summary
	 * with a progress bar. It reads mLinkedCardsIdAndNum directly, so the map must be set by then.
	 * With a null Handler, onReceiveResult runs on the thread that calls send.
	 */
	private final ResultReceiver mAccountSummaryResultReceiver = new ResultReceiver(null){
		@Override
		protected void onReceiveResult(int resultCode, Bundle bundle) {
			if(resultCode == 4008){
				dismissDialog();
			} else if(resultCode == 4007){

				if(WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
					KccmUtil.showDefaultProgressBar(getActivity());
					KccmAccountRequest request = new KccmAccountRequest();
					request.setLinkedCardsIds(new ArrayList<String>(mLinkedCardsIdAndNum.keySet()));
					mKccmAccountController.requestAccountSummary(request);
				}else{
					UtilityMethods.showToast(getActivity(), getResources().getString(R.string.network_problem), Toast.LENGTH_LONG);
				}
			}
		}
	};

	/**
	 * Handles the summary failure alert, where the codes act the other way round: 4007 dismisses
	 * the alert and returns to the home fragment, and 4008 retries the summary. Unlike the
	 * receiver above, it skips the ID list when no map is set.
	 */
	private final ResultReceiver mAccountSummaryFailureResultReceiver = new ResultReceiver(null){
		@Override
		protected void onReceiveResult(int resultCode, Bundle bundle) {
			if(resultCode == 4007){
				dismissDialog();
				((HomeActivity) getActivity()).attachHomeFragment(null, false);
			} else if(resultCode == 4008){

				if(WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
					KccmUtil.showDefaultProgressBar(getActivity());
					KccmAccountRequest request = new KccmAccountRequest();
					if(mLinkedCardsIdAndNum != null){
						request.setLinkedCardsIds(new ArrayList<String>(mLinkedCardsIdAndNum.keySet()));
					}
					mKccmAccountController.requestAccountSummary(request);
				}else{
					UtilityMethods.showToast(getActivity(), getResources().getString(R.string.network_problem), Toast.LENGTH_LONG);
				}
			}
		}
	};

    /**
     * Handles the delink failure alert: 4007 dismisses it, and 4008 resends the delink for the
     * stored mCardID after a connectivity check.
     */
    private final ResultReceiver mDelinkResultReceiver = new ResultReceiver(null){
        @Override
        protected void onReceiveResult(int resultCode, Bundle bundle) {
            if(resultCode == 4007){
                dismissDialog();
            } else if(resultCode == 4008){
                if(WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
					KccmUtil.showDefaultProgressBar(getActivity());
                    KccmDeLinkCardRequest request = new KccmDeLinkCardRequest();
                    request.setCardID(mCardID);
					request.setKccmStatus("Un-Linked");
                    mKccmDeLinkCardController.requestDeLink(request);
                }else{
                    UtilityMethods.showToast(getActivity(),getResources().getString(R.string.network_problem),Toast.LENGTH_LONG);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Tells the app's authentication utilities that this screen is in the foreground; onStop
        // reports the matching stop.
        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().onScreenResumed(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().onScreenStopped();
    }

    @Override
    public void updateActionBar() {
    }

    private void launchKccGuestScreen(FragmentActivity activity, Bundle args){
    	FragmentFactory.openGuestScreen(activity, args);
    }
    
    private void sendAnalyticsOnUnlinkCard(){

        // Logged as an action, not a state, when the unlink dialog is about to open.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page.type", ScreenNames.MELVIVEX_CHARGE_CARD_UNLINK.getPageType());
        map.put("page.siteSection", "acme charge|manage");
        map.put("actions.merchInstance", "1");
        // The products value is ";product" plus the next interaction number; for example, a
        // current count of 4 gives ";product5".
        map.put("&&products", ";product" + (MelvivexPhoneApplication.getInstance().getAnalytics().getInteractionNumber() +1));

        AnalyticsTracker.trackAction(ScreenNames.MELVIVEX_CHARGE_CARD_UNLINK.getTrackState(),
                map, false);
    }


    private void sendAnalyticsForAccountSummary(String errorCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page.type", ScreenNames.KCCM_ACCOUNT_SUMMARY.getPageType());
        map.put("page.siteSection", "acme charge|account summary");
        map.put("actions.merchInstance", "1");
        map.put("page.name", ScreenNames.KCCM_ACCOUNT_SUMMARY.getTrackState());
        map.put("&&products", ";product" + (MelvivexPhoneApplication.getInstance().getAnalytics().getInteractionNumber() +1));
        if(!TextUtils.isEmpty(errorCode)){
            map.put("error.code", errorCode);
        }
        // Only one of the two elite flags is added, and only when elite messaging is enabled; the
        // maintain message takes priority.
        if(BannerUtils.isEliteMessagingEnabled()){
            if(BannerUtils.isEliteMaintainMessage()){
                map.put("actions.eliteMaintainMsg", "1");
            }else if(BannerUtils.isNonEliteMessage()){
                map.put("actions.nonEliteMsg", "1");
            }

        }
        
        // An extra banner key is added with value "1" whenever BannerUtils returns a non-empty key
        // for the current message type.
        String msgKey = BannerUtils.getAnalyticsKey(BannerUtils.getMessageType(false));
            if(!TextUtils.isEmpty(msgKey)){
                map.put(msgKey, "1");
        }
        AnalyticsTracker.trackState(ScreenNames.KCCM_ACCOUNT_SUMMARY.getTrackState(), map, true);
    }

	private void sendAnalyticsForDelink(String errorCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Success and failure both log the same delink page; only the optional error.code tells
		// them apart.
		map.put("page.type", ScreenNames.KCCM_DELINK_SUCCESS.getPageType());
		map.put("page.siteSection", "acme charge|de-link");
		map.put("actions.merchInstance", "1");
		map.put("page.name", ScreenNames.KCCM_DELINK_SUCCESS.getTrackState());
        map.put("&&products", ";product" + (MelvivexPhoneApplication.getInstance().getAnalytics().getInteractionNumber() +1));
		if(!TextUtils.isEmpty(errorCode)){
			map.put("error.code", errorCode);
		}
		AnalyticsTracker.trackState(ScreenNames.KCCM_DELINK_SUCCESS.getTrackState(), map, true);
	}
  
}
