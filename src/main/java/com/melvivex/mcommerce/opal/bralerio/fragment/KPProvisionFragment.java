/*
 * Shows the payment cards passed in this fragment's arguments, lets the user pick one (with a CVV
 * for some card types) and sends a request to provision it. Pressing confirm shows the loader and
 * calls provisionCurrentCard, which picks one of three paths: a provisioning request with the CVV,
 * a contact-details lookup when there is no "kp_devicetag" argument, or a direct provisioning
 * request. Results come back through the listener methods this class implements. They lead to the
 * CVV, contact-detail, offer or fraud-error screens, or to error dialogs. Those methods share the
 * cards list, selectedPosition, cobrandCvv, fingerprintStatus and errorCount.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPContactDetailsListener;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.framework.listener.NotifyHighRisk;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintDialog;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioPurchaseHistoryActivity;
import com.melvivex.mcommerce.opal.bralerio.listener.SelectedPositionListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPStatus;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;

import app.wallet2.CardAdapter;
import adapter.ContactDetailsController;
import app.controller.ControllerFactory;
import app.typeface.MessageProvider;
import app.navigation.FragmentNavigator2;
import session.SessionManager;
import app.toast.ToastHelper;
import app.devicetag.BraleRioUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements the controller, adapter and dialog listener interfaces so that it can pass itself as
 * the callback for each request, the card list and its own alert dialogs.
 */
public class KPProvisionFragment extends BraleRioFragment implements NotifyHighRisk, KPProvisionListener, SelectedPositionListener,
	DialogInterface.OnClickListener, KPCreateDeviceTagListener, KPContactDetailsListener {

    private TextView cancelButton;

    private TextView retryButton;

    private Button confirmButton;

    private TextView transactionHistoryButton;

    private RecyclerView cardRecyclerView;

    /**
     * When the arguments set this flag, the temp-id layout is shown and no card list is built, so
     * cards stays null.
     */
    private boolean hasTempCards;

    private RecyclerView.Adapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Raw list of Payments filtered from the "kp_card_data" argument. Many methods index it with
     * selectedPosition without a null check, so they assume a card list was supplied.
     */
    private List cards;

    /**
     * Index into cards, defaulting to 0. The card adapter sets it, and the high-risk handling
     * resets it.
     */
    private int selectedPosition;

    /**
     * When true, verifyFingerprintAndProceed skips the fingerprint dialog. Its value is also
     * forwarded to the offer fragment.
     */
    private boolean fingerprintStatus;

    /**
     * Passed to the device-tag retry dialog and incremented each time that dialog is shown.
     * onDeviceTaggedFailure resets it to 0.
     */
    private int errorCount;

    private ViewGroup loaderLayout;

    private ViewGroup tempIdLayout;

    private ViewGroup bravoRootLayout;

    private Handler handler;

    /**
     * Continues to the offer screen without the success overlay. attachOfferFragment and onDestroy
     * remove it from the handler, so a queued run cannot attach the screen again.
     */
    private final Runnable pendingProvisionRunnable=new Runnable(){
        @Override
        public void run(){
            verifyFingerprintAndProceed(false);
        }
    };

    /**
     * Set by the adapter's cobrand selection callback. onClick accepts it only at exactly three
     * characters, and it is then sent with the request.
     */
    private String cobrandCvv;

    /**
     * Adds the selected card's payment id as the "cardId" extra only when a card exists and its id
     * is non-empty. Otherwise the history screen opens with no card filter.
     */
    private void openTransactionHistory(){
        Payments selectedCard=null;
        if(cards!=null&&!cards.isEmpty()){
            selectedCard=(Payments)cards.get(selectedPosition);
        }
        Intent i=new Intent(getActivity(),BraleRioPurchaseHistoryActivity.class);
        if(selectedCard!=null&&!TextUtils.isEmpty(selectedCard.getPaymentId())){
            i.putExtra("cardId",selectedCard.getPaymentId());
        }
        startActivity(i);
    }

    /**
     * Returns the first card not marked high risk, falling back to 0 when every card is high risk.
     * For example, [high, high, low] gives 2 and [high, high] gives 0. cards must not be null.
     */
    private int findFirstLowRiskIndex(){
        for(int i=0;i<cards.size();i++){
            if(!((Payments)cards.get(i)).getHighRisk()){
                return i;
            }
        }
        return 0;
    }

    /**
     * getActivity can be null once the fragment is detached, for example when a dialog callback
     * arrives late.
     */
    private void finishActivity(){
        Activity activity=getActivity();
        if(activity!=null){
            activity.finish();
        }
    }

    /**
     * The CVV path takes priority. Only when it sends nothing does the device-tag argument decide
     * between a contact lookup and a direct request.
     */
    private void provisionSelectedCard(Payments payments){

        if(!provisionCobrandCard(payments)){
            // Without a device tag, contact details are fetched first, and the answer arrives in
            // onContactDetailsRetrievalSuccess or onContactDetailsRetrievalFailure.
            if(getArguments()==null||TextUtils.isEmpty(getArguments().getString("kp_devicetag"))){
                new ContactDetailsController(this)
                    .requestContactDetails(
                    		new KPContactDetailsPO(SessionManager.getInstance(getActivity()).getUserId(),
                    				payments.getPaymentId(),SessionManager.getInstance(getActivity()).getSessionToken()));
            }
            else{
                // With a device tag, the card is provisioned directly with a masked number and no
                // CVV.
                KPProvisionPO poObj=KPProvisionPO.withCvv(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserId(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWalletId(),
                    payments.getPaymentId(),UtilityMethods.maskCardNumber(payments.getDisplayCardNumber()),
                    null,KPStatus.PROVISIONED.getStringStatus(),null);
                    ControllerFactory.createKPProvisionController(this,"").provisionBraleRio(poObj);
            }
        }
    }

    /**
     * Returns true only after sending the request, and only for type "visa", or "melvivex" with
     * subtype "capone", when a CVV has been entered.
     */
    private boolean provisionCobrandCard(Payments payments){
        if((payments.getType().equalsIgnoreCase("visa")||
                (payments.getType().equalsIgnoreCase("melvivex")&&!TextUtils.isEmpty(payments.getSubType())&&payments.getSubType().equalsIgnoreCase("capone")))&&
                !TextUtils.isEmpty(cobrandCvv)){
            KPProvisionPO poObj=KPProvisionPO.withCvv(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserId(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().getWalletId(),
                    payments.getPaymentId(),UtilityMethods.maskCardNumber(payments.getDisplayCardNumber()),
                    null,KPStatus.PROVISIONED.getStringStatus(),cobrandCvv);
            ControllerFactory.createKPProvisionController(this,"").provisionBraleRio(poObj);
            return true;
        }
        return false;
    }

    /**
     * Reads "kp_version" from getArguments, so the arguments must be non-null here. The selected
     * card may be null when the list is empty.
     */
    private void attachOfferFragment(boolean showBraleRioOverlay){
        // Drops any queued pendingProvisionRunnable so the offer fragment is attached only once
        // from here.
        handler.removeCallbacks(pendingProvisionRunnable);
        Payments selectedCard=null;
        if(cards!=null&&!cards.isEmpty()) selectedCard=(Payments)cards.get(selectedPosition);
        Bundle bundle=new Bundle();
        bundle.putSerializable("kp_provisioned_card_data",selectedCard);
        bundle.putDouble("kp_version",getArguments().getDouble("kp_version"));
        bundle.putBoolean("kp_fingerprintstatus",fingerprintStatus);
        if(cards!=null) bundle.putSerializable("kp_card_data",(Serializable)cards);
        bundle.putBoolean("kp_provisioned_card_show_success",showBraleRioOverlay);
        fragmentHost.attachFragment(bundle,"kp_offer_view_fragment",true);
    }

    /**
     * Skips provisioning entirely when there are no cards, leaving the loader as it was.
     */
    private void provisionCurrentCard(){
        if(cards!=null&&!cards.isEmpty()){
            Payments selectedCard=(Payments)cards.get(selectedPosition);
            if(selectedCard!=null) provisionSelectedCard(selectedCard);
        }
    }

    /**
     * The offer fragment is attached on dismissal of the fingerprint dialog, so the flow goes on
     * whatever the dialog's outcome. If fingerprint is disabled or already done, or the SDK
     * returns no dialog, it is attached at once.
     */
    private void verifyFingerprintAndProceed(boolean showBraleRioOverlay){
        if(FingerPrintUtils.isFingerPrintEnabled(getActivity())&&!fingerprintStatus){
            FingerPrintDialog fingerPrintDialog=FingerPrintUtils.startFingerPrintSDK(getActivity(),1);
            if(fingerPrintDialog!=null){
                fingerPrintDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

                    @Override
                    public void onDismiss(DialogInterface dialog){
                        attachOfferFragment(showBraleRioOverlay);
                    }
                });
            }else{
                attachOfferFragment(showBraleRioOverlay);
            }
        }else{
            attachOfferFragment(showBraleRioOverlay);
        }
    }

    /**
     * Retry comes back through onClick(DialogInterface, int) as a confirm click, and cancel
     * finishes the activity.
     */
    private void showProvisioningError(){
        UtilityMethods
                .showAlertDialog(getActivity(),getString(R.string.kp_provisioning_error_text),getString(R.string.retry),getString(R.string.cancel_caps),this)
                .show();
    }

    private void setLoaderVisible(boolean visible){
        if(loaderLayout!=null) loaderLayout.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

    /**
     * Also returns true for an empty list, because the loop never finds a low-risk card.
     */
    private boolean allCardsHighRisk(){
        for(Payments payment:(List<Payments>)cards){
            if(!payment.getHighRisk()) return false;
        }
        return true;
    }

    @Override
    protected void onFragmentStart(){}

    @Override
    protected void onFragmentStop(){}


    /**
     * Views are looked up in the host activity rather than this fragment's own view. The card list
     * and adapter are built only when there are no temp cards.
     */
    @Override
    protected void onViewCreated(Bundle savedInstanceState){

        super.onViewCreated(savedInstanceState);
        if(getActivity() instanceof BaseActivityWithoutSlider){
            ((BaseActivityWithoutSlider)getActivity()).getActionBarHelper().showActionBarBraleRioScreen(this);
            ((BaseActivityWithoutSlider)getActivity()).getActionBarHelper().getBackButtonView().setOnClickListener(this);
        }
        cardRecyclerView=(RecyclerView)getActivity().findViewById(R.id.kp_card_recycler_view);

        confirmButton=(Button)getActivity().findViewById(R.id.kp_confirn_btn);
        transactionHistoryButton=(TextView)getActivity().findViewById(R.id.kp_transaction_history_btn);
        cardRecyclerView=(RecyclerView)getActivity().findViewById(R.id.kp_card_recycler_view);
        loaderLayout=(ViewGroup)getActivity().findViewById(R.id.kc_loader);
        bravoRootLayout=(ViewGroup)getActivity().findViewById(R.id.kp_bravo_root_layout);
        tempIdLayout=(ViewGroup)getActivity().findViewById(R.id.kp_temp_id_layout);
        tempIdLayout.setOnClickListener(this);
        bravoRootLayout.setOnClickListener(this);
        cancelButton=(TextView)getActivity().findViewById(R.id.kp_error_cancel_btn);
        retryButton=(TextView)getActivity().findViewById(R.id.kp_error_retry_btn);
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setLayoutManager(layoutManager=new LinearLayoutManager(getActivity()));
        confirmButton.setOnClickListener(this);
        transactionHistoryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        handler=new Handler();
        if(getArguments()!=null){
            hasTempCards=getArguments().getBoolean("kp_has_tempcards");
            if(hasTempCards){
                tempIdLayout.setVisibility(View.VISIBLE);
            }else{
                tempIdLayout.setVisibility(View.GONE);
                if(getArguments()!=null&&getArguments().get("kp_card_data")!=null){
                    // The adapter reports selections back through onKPCardSelected and
                    // onKPCobrandCardSelected.
                    cards=BraleRioUtils.filterUsablePayments((List)getArguments().get("kp_card_data"));
                    adapter=new CardAdapter(cards,getActivity(),cardRecyclerView,this);
                    cardRecyclerView.setAdapter(adapter);
                }
            }
        }
        // Screen analytics are sent only for the card-confirmation variant, not the temp-id one.
        if(!hasTempCards) BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_CONFIRM_CARD,"melvivex pay|sign-up");
    }

    /**
     * Called through the notifier registered in onContactDetailsRetrievalSuccess. It marks the
     * current card high risk and moves the selection to the first low-risk card.
     */
    @Override
    public void notifyRisk(){
        ((Payments)cards.get(selectedPosition)).setHighRisk(Boolean.TRUE);
        selectedPosition=findFirstLowRiskIndex();
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.melvivex_pay_provision_fragment;
    }

    @Override
    public void onClick(View clickedView){
        switch(clickedView.getId()){
        // Visa cards, and "melvivex" cards with subtype "capone", need a three-character CVV
        // first. For example, CVV "12" shows the toast, while "123" goes on to provisioning. Other
        // card types go ahead whatever the CVV.
        case R.id.kp_confirn_btn:{
            Payments selectedCard=(Payments)cards.get(selectedPosition);
            if(selectedCard!=null&&
                    (selectedCard.getType().equalsIgnoreCase("visa")||(selectedCard.getType().equalsIgnoreCase("melvivex")&&!TextUtils.isEmpty(selectedCard.getSubType())&&selectedCard.getSubType().equalsIgnoreCase("capone")))
                    &&(TextUtils.isEmpty(cobrandCvv)||cobrandCvv.length()!=3)){
                ToastHelper.forceShowToastAtActionBar("For Acme Cobrand cards a correct CVV value is required");
            }else{
                setLoaderVisible(true);
                provisionCurrentCard();
            }
            break;
        }
        case R.id.kp_transaction_history_btn:
            openTransactionHistory();
            break;
        // Tapping the root layout skips provisioning and goes straight to the offer screen without
        // the overlay.
        case R.id.kp_bravo_root_layout:
            verifyFingerprintAndProceed(false);
            break;
        // Both action-bar list ids close the whole activity.
        case R.id.id_actionBar_list_icon_layout:
        case R.id.id_actionBar_list_icon:
            finishActivity();
            break;
        default:

        }
    }

    @Override
    public void onContactDetailsRetrievalFailure(Error error){
        // The loader and dialog work is posted to the UI thread. If the fragment is already
        // detached, nothing runs.
        if(getActivity()!=null) getActivity().runOnUiThread(new Runnable(){
            @Override
            public void run(){
                setLoaderVisible(false);
                BraleRioUtils.showMessageDialog(getActivity(),getString(R.string.kp_bad_request_msg));
            }
        });
    }

    /**
     * Writes the selected card and list into this fragment's own argument bundle, which must be
     * non-null, and hands that bundle to the next screen. The host activity is cast to
     * BraleRioActivity.
     */
    @Override
    public void onContactDetailsRetrievalSuccess(KPContactDetailsVO details){
        Payments selectedCard=(Payments)cards.get(selectedPosition);
        Bundle bundle=getArguments();
        bundle.putSerializable("kp_selected_card",selectedCard);
        bundle.putSerializable("kp_card_data",(Serializable)cards);
        if(getActivity()!=null) ((BraleRioActivity)getActivity()).setHighRiskNotifier(this);
        // The CVV screen is chosen only when details exist, the CVV feature is configured on and
        // the account is not tenured. Otherwise the contact-detail screen receives the details and
        // the provision-flow flag.
        if(details!=null&&MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().isFeatureBraleRioCVVEnabled()
                &&!details.isAccountTenured()){
            fragmentHost.attachFragment(bundle,"kp_enter_cvv_fragment",true);
        }else{
            bundle.putBoolean("key_kp_provision_flow",true);
            bundle.putSerializable("contacts",details);
            fragmentHost.attachFragment(bundle,"kp_contact_detail_fragment",true);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(handler!=null) handler.removeCallbacks(pendingProvisionRunnable);
    }

    /**
     * Resets the retry counter, then closes the activity once the error dialog is dismissed. If no
     * dialog is returned, the activity stays open.
     */
    @Override
    public void onDeviceTaggedFailure(Error error){
        errorCount=0;
        Dialog alertDialog=BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
        if(alertDialog!=null) alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog){
                finishActivity();
            }
        });
    }

    /**
     * Once tagging succeeds, provisioning of the current card is attempted again with the loader
     * shown.
     */
    @Override
    public void onDeviceTaggedSuccess(KPDeviceTagVO deviceTagVO){
        setLoaderVisible(true);
        provisionCurrentCard();
    }

    @Override
    public void onKPCardSelected(int position){
        selectedPosition=position;
    }

    /**
     * The CVV is stored before the selection changes, so the next confirm click validates that
     * card's value.
     */
    @Override
    public void onKPCobrandCardSelected(int position,String cvv){
        cobrandCvv=cvv;
        onKPCardSelected(position);
    }

    /**
     * err becomes the analytics label. An error type's description takes precedence over an error
     * code, and the default message is used when neither exists. For example, code "1001" shows
     * the bad-request dialog and reports "1001".
     */
    @Override
    public void onKPProvisionStatusFailure(Error error){
        setLoaderVisible(false);
        String err;
        if(error!=null){
            if(error.getErrorType()!=null){
                err=error.getErrorType().getErrorDescription();
                // Of the error types, only NO_NETWORK and AUTH_ERROR trigger UI here. Other types
                // are only reported, unless their description is empty.
                if(error.getErrorType().equals(Error.ErrorType.NO_NETWORK)){
                    showConnectivityFailure();
                }else if(error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)){
                    BraleRioUtils.skipFingerprintEnrollment(getActivity());
                }
            }else if(error.getErrorCode()!=null){
                err=error.getErrorCode();
                switch(err){
                case "500":
                case "provision01":
                    showProvisioningError();
                    break;
                case "1001":
                case "1002":
                    BraleRioUtils.showMessageDialog(getActivity(),getString(R.string.kp_bad_request_msg));
                    break;
                case "1007":
                    BraleRioUtils.skipFingerprintEnrollment(getActivity());
                    break;
                case "1006":
                    UtilityMethods
                            .getAlertDialog(
                                    getActivity(),getString(R.string.kp_service_timeou),getActivity().getString(R.string.ok),null,
                                    new DialogInterface.OnClickListener(){
                                        @Override
                                        public void onClick(DialogInterface dialog,int which){
                                            dialog.dismiss();
                                        }
                                    })
                            .show().setCanceledOnTouchOutside(false);
                    break;
                // Any dismissal of this dialog, including the one done by its Retry button,
                // finishes the activity.
                case "1016":
                    UtilityMethods
                            .getAlertDialog(
                                    getActivity(),getString(R.string.kp_provisioning_error_text),getString(R.string.retry),getString(R.string.cancel_caps),
                                    this)
                            .show().setOnDismissListener(new DialogInterface.OnDismissListener(){
                                @Override
                                public void onDismiss(DialogInterface dialogInterface){
                                    if(getActivity()!=null) getActivity().finish();
                                }
                            });
                    // falls through: both codes also retry with the device tag dialog
                case "1023":{
                    // The retry dialog gets this fragment as its device-tag listener, so its
                    // outcome returns through onDeviceTaggedSuccess or onDeviceTaggedFailure.
                    // errorCount grows only when the dialog is shown.
                    List cards=this.cards;
                    if(cards!=null&&!cards.isEmpty()){
                        BraleRioUtils.showDeviceNotTaggedDialogWithRetry(
                                errorCount,getActivity(),
                                (Payments)this.cards.get(selectedPosition),this);
                    errorCount++;
                    }
                    break;
                }
                case "1024":{
                    List cards=this.cards;
                    if(cards!=null&&!cards.isEmpty())
                        BraleRioUtils
                                .showDeviceNotTaggedDialog(getActivity(),(Payments)this.cards.get(selectedPosition));
                    break;
                }
                case "1025":
                    BraleRioUtils.showMessageDialog(getActivity(),ServerMessagesVO.getProperties().getKpInvalidCVVMessage());
                    break;
                // With more than one card, the selected card is marked high risk and the selection
                // moves on. For example, with three cards, selecting index 0 moves to index 1 if
                // that card is low risk. The fraud screen receives the card count and, for
                // multiple cards, whether all of them are now high risk.
                case "1027":
                    Bundle bundle=new Bundle();
                    bundle.putInt("card_count",cards.size());
                    if(cards.size()>1){
                        ((Payments)cards.get(selectedPosition)).setHighRisk(Boolean.TRUE);
                        selectedPosition=findFirstLowRiskIndex();
                        bundle.putBoolean("all_high_risk",allCardsHighRisk());
                    }

                    FragmentNavigator2.replaceOptionalBackStack(
                            new WeakReference(getActivity()),
                            new KPFraudErrorFragment(),bundle,null,true);
                    break;
                case "1028":
                    BraleRioUtils.showMessageDialog(getActivity(),ServerMessagesVO.getProperties().getKpCVVFlowLockedMessage());
                    break;
                default:
                    BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
                    break;
                }
            }else{
                err=null;
            }
            // An empty label gets the default dialog and the default key, so the analytics call
            // below always receives a non-empty label.
            if(TextUtils.isEmpty(err)){
                setLoaderVisible(false);
                BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
                err="defaultHttpErrorMessage";
            }
        }else{
            BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
            err="defaultHttpErrorMessage";
        }
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_SIGNUP_ERROR,"melvivex pay|sign-up",err);
    }

    /**
     * fingerprintStatus is assigned after the check, so the dialog decision uses the earlier
     * value. A bundle built later, when the dialog is dismissed, reads the new value.
     */
    @Override
    public void onKPProvisionStatusSuccess(boolean showBraleRioOverlay){
        setLoaderVisible(false);
        verifyFingerprintAndProceed(true);
        fingerprintStatus=showBraleRioOverlay;

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Pushes the current selection back into the adapter, for example after the high-risk handling
     * moved it while another screen was shown.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(adapter!=null){
            ((CardAdapter)adapter).setSelectedIndex(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostResume(){}

    /**
     * Back always closes the whole activity and reports the event as handled.
     */
    @Override
    public boolean onBackPressed(){
        finishActivity();
        return true;
    }

    /**
     * Hides the loader and offers retry or cancel through the shared provisioning-error dialog.
     */
    @Override
    protected void onProvisionError(Object returnData){
        setLoaderVisible(false);
        showProvisioningError();
    }

    @Override
    protected void onProvisionSuccess(Object returnData){}

    /**
     * Handles the buttons of the provisioning-error dialogs. Retry simulates a confirm click, so
     * the CVV check runs again, cancel finishes the activity, and neutral does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog,int which){
        switch(which){

        case DialogInterface.BUTTON_POSITIVE:
            dialog.dismiss();
            confirmButton.performClick();
            break;

        case DialogInterface.BUTTON_NEGATIVE:
            dialog.dismiss();
            finishActivity();
            break;

        case DialogInterface.BUTTON_NEUTRAL:
            break;
        }

    }


}
