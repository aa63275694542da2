/*
 * Runs a card-verification screen. It reads a remedy error from the hosting activity's intent,
 * lists its challenge's payment types in a recycler, and lets the user type the full number of the
 * chosen card. On Continue the number is checked for an exact length, stored on the selected
 * payment type, and the challenge is pushed to registered RemedyFlowController observers through
 * the inner Observable while a progress dialog shows. Results come back through update(): null
 * finishes the activity, and a RemedyError redraws the screen and dismisses the dialog. When
 * fingerprinting and the remedy wallet feature are both on, fraud listeners are registered in
 * onResume and unregistered in onPause.
 */
package com.melvivex.mcommerce.opal.remedy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.fraud.NuDataManager;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.remedy.adapter.CardRecyclerAdapter;
import com.melvivex.mcommerce.opal.remedy.model.RemedyError;
import com.melvivex.mcommerce.opal.remedy.util.RemedyFlowController;
import com.melvivex.wallet.model.common.RemedyPaymentType;
import com.solvolia.nudetect.NuDetectListener;

import app.toast.ToastHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Events flow both ways: it receives flow results as an Observer and sends submissions and
 * teardown through its own notifier, plus it receives card taps from the adapter.
 */
public class VerifyCardFragment extends BaseFragment implements CardRecyclerAdapter.OnCardSelectedListener, Observer {

    private TextView helpText, errorText, privacyText;
    private Button continueButton;
    private EditText cardNumberInput;
    private RecyclerView cardRecycler;
    /**
     * Set in loadData from the intent extras, then replaced or patched in update().
     */
    private RemedyError remedyError;
    /**
     * Stays null until a card is tapped; while null, Continue clicks do nothing.
     */
    private RemedyPaymentType selectedPaymentType;
    /**
     * Outgoing channel; observers join only through addRemedyObserver.
     */
    private final CardStateObservable notifier = new CardStateObservable();
    /**
     * Created only when the feature gate below holds, so it may be null; onPause checks for that.
     */
    private NuDetectListener nuDetectListener;

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        if(NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled() && config != null &&  config.isFeatureRemedyWalletEnabled()){
            nuDetectListener = new NuDetectListener();
        }

        View view = getFragmentView();

        cardNumberInput = view.findViewById(R.id.edt_txt_card_number);
        privacyText = view.findViewById(R.id.tv_verify_card);
        continueButton = view.findViewById(R.id.btn_continue);
        errorText=view.findViewById(R.id.tv_error);
        // Clicks go to this fragment's onClick, which filters on R.id.btn_continue.
        View continueBtn = view.findViewById(R.id.btn_continue);
        continueBtn.setOnClickListener(this);
        cardNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /*Nothing To Do*/
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /*Nothing To Do*/
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming keeps whitespace-only input from enabling Continue; "  " becomes ""
                // with length 0.
                String text = editable.toString().trim();
                updateSubmitEnabled(text);
            }
        });

        cardRecycler = view.findViewById(R.id.recyclerview_card_item);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        cardRecycler.setLayoutManager(mLayoutManager);

        helpText = view.findViewById(R.id.tv_contact_us);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_card_view;
    }

    @Override
    protected void loadData() {
        // Reads the activity's intent, not fragment arguments; with no extras remedyError stays
        // null and the list is never filled.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            remedyError = extras.getParcelable("key_remedy_object");
            showRemedyError();
        }
    }

    @Override
    public boolean handleBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked once per fragment creation, not on every resume.
        trackPageView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when the fingerprint or feature gate was off in initializeViews.
        if(nuDetectListener != null){
            nuDetectListener.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        if(NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled() && config != null &&  config.isFeatureRemedyWalletEnabled()) {
            Set<NuDetectListener.ListenerType> mSet = new HashSet<>();
            mSet.add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS);
            mSet.add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD);
            mSet.add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH);
            nuDetectListener.register(getActivity(), mSet);
        }

        // Mirrors the controller's state so the dialog survives pause and resume:
        // "state_remedy_loading" shows dialog 4002 and "state_remedy_loaded" dismisses it. Any
        // other state leaves it as it is. Id 4002 is the same dialog shown in onClick and
        // dismissed in update.
        if (RemedyFlowController.getState().equals("state_remedy_loading")) {
            UtilityMethods.showProgressDialog(4002, null, "loading...", null, false, true, false, 0, getActivity());
        } else if (RemedyFlowController.getState().equals("state_remedy_loaded")) {
            UtilityMethods.dismissProgressDialog(4002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends Boolean true, unlike the challenge object sent from onClick, so observers can tell
        // teardown from a submission.
        notifier.notifyChanged(true);
    }

    @Override
    public void onClick(View view) {
        // Must pair with onClick_EXIT, which the finally block runs even if the body throws.
        Callback.onClick_ENTER(view);
        try {
            if (view.getId() == R.id.btn_continue) {
                // With no card selected the click is ignored silently.
                if (null != selectedPaymentType) {
                    if (isCardNumberValid()) {
                        // The typed number is stored on the payment type before the challenge is
                        // checked.
                        selectedPaymentType.setKeyedInCardNumber(getCardNumber());
                        if (null != remedyError.getChallenge()) {
                            remedyError.getChallenge().setUserPaymentTypeSelected(selectedPaymentType);
                            // Observers receive the challenge with the chosen payment type
                            // attached; the dialog shown next is dismissed in update once a
                            // RemedyError returns.
                            notifier.notifyChanged(remedyError.getChallenge());
                            UtilityMethods.showProgressDialog(4002, null, "loading...", null, false, true, false, 0, getActivity());
                        } else {
                            Toast.makeText(getActivity(), "No payment mode selected", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        ToastHelper.showToastAtActionBar(getString(R.string.valid_card_text));
                    }
                }
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    protected void initializeListeners() {
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void onFailure(Object data) {
    }

    @Override
    protected void onSuccess(Object data) {
    }

    @Override
    public void onCardSelected(RemedyPaymentType mRemedyPaymentType) {
        // Switching to a card with a different ID (compared case-insensitively) clears the typed
        // number; tapping the same card again keeps it.
        if(mRemedyPaymentType != null){
            if(selectedPaymentType != null){
                if(!mRemedyPaymentType.getCardID().equalsIgnoreCase(selectedPaymentType.getCardID())){
                    cardNumberInput.setText("");
                    updateSubmitEnabled("");
                }
            }
        }
        // A null tap clears the selection, and updateSubmitEnabled then disables Continue.
        selectedPaymentType = mRemedyPaymentType;
        if(selectedPaymentType != null) {
            // The input cap matches isCardNumberValid: 12 characters for "melvivex" cards, 16 for any
            // other type.
            if ("melvivex".equalsIgnoreCase(selectedPaymentType.getCardType())) {
                setCardLengthLimit(12);
            } else {
                setCardLengthLimit(16);
            }
        }
        // Re-checks the button after any clearing, using the current text.
        updateSubmitEnabled(getCardNumber());
    }

    private void updateSubmitEnabled(String cardNumber){
        // Needs only one character plus a selection; the exact length is checked on click. For
        // example, "1234" with a card selected enables Continue, and clicking it shows the
        // valid_card_text toast.
        boolean enabled = cardNumber.length() >= 1 && selectedPaymentType != null;
        continueButton.setEnabled(enabled);
    }

    private void showRemedyError() {
        if(remedyError != null && remedyError.getChallenge() != null) {
            // update() can call this again, so an existing adapter is reused with the new list
            // instead of being replaced.
            CardRecyclerAdapter mCardRecyclerAdapter = (CardRecyclerAdapter) cardRecycler.getAdapter();
            List<RemedyPaymentType> mRemedyPaymentTypeList = remedyError.getChallenge().getPaymentTypes();
            if (mRemedyPaymentTypeList != null) {
                if (mCardRecyclerAdapter == null) {
                    mCardRecyclerAdapter = new CardRecyclerAdapter(getActivity(), mRemedyPaymentTypeList, this);
                    cardRecycler.setAdapter(mCardRecyclerAdapter);
                } else {
                    mCardRecyclerAdapter.setCards(mRemedyPaymentTypeList);
                    mCardRecyclerAdapter.notifyDataSetChanged();
                }
                String message = ServerMessagesVO.getProperties().getRemedyHelpMessage();
                // Falls back to the local string when the server message is null or empty.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.unable_to_verify);
                }
                helpText.setText(message);

                String code = remedyError.getCode();
                // WALLET8001 shows the error, draws a red border and clears the input. If its
                // message is empty, errorText keeps whatever text it had before.
                if(code != null && code.equalsIgnoreCase("WALLET8001")) {
                    errorText.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(remedyError.getMessage())){
                        errorText.setText(remedyError.getMessage());
                    }
                    cardNumberInput.setBackground(getResources().getDrawable(R.drawable.card_num_red_border));
                    // setText("") also fires the watcher, which disables Continue again with the
                    // same result.
                    updateSubmitEnabled("");
                    cardNumberInput.setText("");
                }else{
                    // Any other code hides the error and restores the normal border.
                    errorText.setVisibility(View.GONE);
                    cardNumberInput.setBackground(getResources().getDrawable(R.drawable.card_num_border));
                }

                // Exactly one card gets the singular privacy wording; zero or several get the
                // plural.
                if (mRemedyPaymentTypeList.size() == 1) {
                    privacyText.setText(getString(R.string.your_privacy_text_for_single_card));
                } else {
                    privacyText.setText(getString(R.string.your_privacy_text));
                }
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Events from any other Observable are ignored.
        if (observable instanceof RemedyFlowController) {
            if (o == null) {
                finishActivity();
            } else if (o instanceof RemedyError) {
                RemedyError tempObj = ((RemedyError) o);
                // WALLET8000 replaces the whole object, including its challenge and card list.
                // Other codes only overwrite the code and message on the current object, which
                // keeps its existing cards.
                if ("WALLET8000".equalsIgnoreCase(tempObj.getCode())) {
                    remedyError = (RemedyError)o;
                } else {
                    remedyError.setCode(tempObj.getCode());
                    remedyError.setMessage(tempObj.getMessage());
                }
                showRemedyError();
                UtilityMethods.dismissProgressDialog(4002);
            }
        }
    }

    public void addRemedyObserver(RemedyFlowController controller) {
        // The controller then receives every notifyChanged call from this fragment.
        notifier.addObserver(controller);
    }

    public void removeRemedyObserver(RemedyFlowController controller) {
        notifier.deleteObserver(controller);
    }

    /**
     * setChanged is protected in Observable, so this subclass exposes it. Without setChanged,
     * notifyObservers would send nothing.
     */
    class CardStateObservable extends Observable {
        void notifyChanged(Object obj) {
            setChanged();
            notifyObservers(obj);
        }
    }

    private void setCardLengthLimit(int limit){
        // Replaces all existing filters with this single length filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(limit);
        cardNumberInput.setFilters(FilterArray);
    }

    private void finishActivity(){
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, so finish is skipped then.
        if(activity != null){
            activity.finish();
        }
    }

    private String getCardNumber() {
        if (cardNumberInput.getText() == null) {
            return "";
        } else {
            return cardNumberInput.getText().toString().trim();
        }
    }

    private boolean isCardNumberValid() {
        boolean isValid = false;
        String cardNumber = getCardNumber();

        // selectedPaymentType is non-null here because onClick checks it before calling.
        String cardType = selectedPaymentType.getCardType();
        // A missing card type is never valid. The length must match exactly; for example, 15
        // characters on a non-"melvivex" card fails.
        if (!TextUtils.isEmpty(cardType)) {
            if (cardType.equalsIgnoreCase("melvivex")) {
                if (cardNumber.trim().length() == 12) {
                    isValid = true;
                }
            } else {
                if (cardNumber.trim().length() == 16) {
                    isValid = true;
                }
            }
        }
        return isValid;
    }

    private void trackPageView() {
        HashMap<String, String> trackingData = new HashMap<String, String>();
        // Uses the next interaction number; a safe value of 2 gives "productmerch3".
        trackingData.put("&&products", "productmerch" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        trackingData.put("page.name", ScreenNames.REMEDY_MODAL_CARD_VALIDATION.getTrackState());
        trackingData.put("page.siteSection", "remedy modal|card validation");
        trackingData.put("page.type", ScreenNames.REMEDY_MODAL_CARD_VALIDATION.getPageType());
        trackingData.put("actions.merchInstance", "1");

        // The same track-state name serves as the state key and as page.name in the data.
        AnalyticsTracker.trackState(ScreenNames.REMEDY_MODAL_CARD_VALIDATION.getTrackState(), trackingData, true);
    }
}
