/*
 * Runs the forgot-password step where the user confirms or enters a mobile number before a
 * one-time code is requested. readArguments takes an optional phone number and email, and
 * findViews binds the views and calls showMessages, which shows either the known number or an
 * entry field. The send button checks any typed number, stores the chosen number in phoneNumber
 * and passes it with the email to the controller's initiateOTP under progress dialog 4002.
 * handleSuccess and handleError both dismiss that dialog, then either move to the link-sent
 * screen, mark the number as not recognized, or open the customer-care screen. requestOtp relies
 * on readArguments and createController having already filled phoneNumber, email and
 * otpController.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordInitiateOTPPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordInitiateOTPController;
import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordInitiateOTPVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import app.controller.ControllerFactory;
import app.navigation.FragmentNavigator2;
import delivery.SpannableTextHelper;
import app.msp.MspUrls;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Forgot Password OTP
 */
public class ForgotPasswordOTPFragment extends BaseFragment
{
    private TextView verifyIdentityText;
    private TextView additionalActionText;
    private TextView verifyPhoneText, mobilePhoneErrorText, mobilePhoneNumberText,differentMobileNumberLink,customerServiceText,mobileNotRecognizedText, disclaimerText, privacyPolicyLink;
    private LinearLayout newMobileLayout;
    private ImageView cancelNewMobileIcon;
    private EditText newMobileField;
    private Button sendLinkButton, cancelButton;
    /**
     * Starts as the phoneNumber argument. Each valid send overwrites it with the typed digits when
     * the entry field is visible, and requestOtp sends whatever it holds.
     */
    private String phoneNumber;
    /**
     * Set only from the arguments and never changed. It is forwarded unchanged to the OTP request,
     * to the sign-in graph on cancel, and to the link-sent screen on success.
     */
    private String email;
    /**
     * Built in createController. requestOtp calls it after showing dialog 4002, and only
     * handleSuccess and handleError dismiss that dialog.
     */
    private  IForgotPasswordInitiateOTPController otpController;

    /**
     * Static accessors let the anonymous listeners below reach these private views through the
     * outer instance.
     */
    @SuppressWarnings("WeakerAccess")
    static EditText getNewMobileField(ForgotPasswordOTPFragment fragment){ return fragment.newMobileField; }

    @SuppressWarnings("WeakerAccess")
    static Button getSendLinkButton(ForgotPasswordOTPFragment fragment){ return fragment.sendLinkButton; }

    /**
     * Pressing Done on the keyboard clicks the send button, so it takes the same validation and
     * request path as a tap. Returning false leaves the editor's default Done handling in place.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener(){

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if(i == EditorInfo.IME_ACTION_DONE){
                getSendLinkButton(ForgotPasswordOTPFragment.this).performClick();
            }
            return false;
        }
    };
    /**
     * Keeps only digits, so a formatted entry such as "(555) 123-4567" becomes "5551234567", which
     * has 10 digits and passes the length check in onClick.
     */
    private String stripNonDigits(String s){
        return s.replaceAll("[^\\d]", "");
    }

    private void prepareViews() {


    }
    /**
     * The dialog id 4002 must match the id dismissed in handleSuccess and handleError, or the
     * dialog stays on screen.
     */
    private void requestOtp(){
        UtilityMethods.showProgressDialog(4002,null, getActivity().getString(R.string.please_wait), null, true, false, false, 0, getActivity());
        ForgotPasswordInitiateOTPPO otppo = new ForgotPasswordInitiateOTPPO();
        otppo.setPhoneNumber(this.phoneNumber);
        otppo.setEmail(this.email);
        this.otpController.initiateOTP(otppo);
    }

    /**
     * Fills the views with the server messages and shows either the known phone number or the new number field
     */
    private void showMessages()
    {
        additionalActionText.setText(ServerMessagesVO.getProperties().getFraudOTPAdditionalActionNeeded());
        verifyIdentityText.setText(ServerMessagesVO.getProperties().getFraudOTPVerifyIdentityMessage());
        AnalyticsHelper.sendAnalyticsForAdditionalActionNeeded();
        // With a known number, the formatted number is shown and the entry layout is hidden. The
        // link to enter a different number appears only when the app-config flag is on; otherwise
        // the user can only confirm the known number.
        if(!TextUtils.isEmpty(this.phoneNumber)){
            verifyPhoneText.setVisibility(View.VISIBLE);
            verifyPhoneText.setText(UtilityMethods.formatPhoneNumber(this.phoneNumber));
            newMobileLayout.setVisibility(View.GONE);
            if(MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getFeatureFraudOtpEnterNewPhoneEnabled()){
                differentMobileNumberLink.setVisibility(View.VISIBLE);
                // The different-number link and the cancel icon get click listeners only here.
                // Their branches in onClick therefore run only when a known number exists and the
                // flag is on.
                differentMobileNumberLink.setOnClickListener(this);
                cancelNewMobileIcon.setOnClickListener(this);
                differentMobileNumberLink.setPaintFlags(differentMobileNumberLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }else {
            // Without a known number, the entry field is the only choice. Its cancel icon is
            // hidden because there is no known number to return to.
            differentMobileNumberLink.setVisibility(View.GONE);
            verifyPhoneText.setVisibility(View.GONE);
            newMobileLayout.setVisibility(View.VISIBLE);
            cancelNewMobileIcon.setVisibility(View.GONE);
            AnalyticsHelper.sendAnalyticsForEnterMobileNo();
        }
        // The customer-service line is made clickable with the configured phone number only when
        // that number is non-empty; otherwise the view keeps its layout text.
        if(!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getFraudOtpPhoneNumber())){
            String textMessage = ServerMessagesVO.getProperties().getFraudOTPCallCustomerServiceMsg();
            SpannableTextHelper.setClickableText(getActivity(),customerServiceText, textMessage, MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getFraudOtpPhoneNumber());
        }
        differentMobileNumberLink.setText(ServerMessagesVO.getProperties().getFraudOTPDifferentMobileNumber());
        mobilePhoneNumberText.setText(ServerMessagesVO.getProperties().getFraudOTPMobilePhoneNumber());
        mobilePhoneErrorText.setText(ServerMessagesVO.getProperties().getFraudOTPValidPhoneNumberAlert());
        disclaimerText.setText(ServerMessagesVO.getProperties().getFraudOTPDisclaimerMessage());
        if(!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getFraudOtpPhoneNumber())){
            // The server message uses "%@" placeholders, which are rewritten to "%s" so that
            // String.format can insert the configured number. For example, "Call %@" becomes "Call
            // %s" and then "Call " followed by the number.
            String textMessage = String.format(ServerMessagesVO.getProperties().getFraudOTPNotRecognizedMobileNumber().replaceAll("%@","%s"),MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getFraudOtpPhoneNumber());
            mobileNotRecognizedText.setText(textMessage);
        }
    }

    /**
     * Called for a not-recognized error. If the user had typed a new number, the field gets a red
     * border and the error labels; otherwise those labels are hidden. In both cases the
     * not-recognized text is shown.
     */
    public void showNumberNotRecognized(){
        if(this.newMobileLayout.getVisibility() == View.VISIBLE)
        {
            this.mobilePhoneErrorText.setVisibility(View.VISIBLE);
            this.mobilePhoneNumberText.setVisibility(View.VISIBLE);
            this.newMobileLayout.setBackground(getResources().getDrawable(R.drawable.card_num_red_border));
        }else{
            this.mobilePhoneErrorText.setVisibility(View.GONE);
            this.mobilePhoneNumberText.setVisibility(View.GONE);
        }
        this.mobileNotRecognizedText.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the view arguments
     *
     * @return void
     * @throws Nothing
     */
    @Override
    protected void readArguments()
    {
        // With no arguments, phoneNumber and email stay null. showMessages then treats the phone
        // number as empty and shows the entry field.
        if (getArguments() != null)
        {
            this.phoneNumber = getArguments().getString("phoneNumber");
            this.email = getArguments().getString("email");


        }
    }

    /**
     * Creating forgot password OTP controller
     *
     * @return void
     * @throws Nothing
     */
    @Override
    protected void createController()
    {
        // The controller holds this fragment only through a WeakReference, which by itself does
        // not keep the fragment reachable.
        this.otpController = ControllerFactory.createForgotPasswordInitiateOTPController(new WeakReference<>(this));
    }

    /**
     * This method will find the views and set up their listeners
     *
     * @param savedInstanceState has the option values saved by the saved instance stat
     * @return void
     * @throws Nothing
     */
    @Override
    protected void findViews(Bundle savedInstanceState)
    {
        this.additionalActionText =getRootView().findViewById(R.id.id_additional_action_needed);
        this.verifyIdentityText =getRootView().findViewById(R.id.id_verify_identity);
        this.verifyPhoneText =getRootView().findViewById(R.id.id_verify_phone);
        this.newMobileField =getRootView().findViewById(R.id.id_new_mobile);
        this.newMobileLayout =getRootView().findViewById(R.id.id_new_mobile_layout);
        this.mobileNotRecognizedText =getRootView().findViewById(R.id.id_mobile_no_not_recognized);
        this.cancelNewMobileIcon =getRootView().findViewById(R.id.id_cancel_new_mobile);
        this.disclaimerText =getRootView().findViewById(R.id.id_disclaimer_text);
        this.privacyPolicyLink =getRootView().findViewById(R.id.id_privacy_policy);
        this.mobilePhoneErrorText =getRootView().findViewById(R.id.id_mobile_phone_err);
        this.mobilePhoneNumberText =getRootView().findViewById(R.id.id_mobile_phone_no);
        this.differentMobileNumberLink =getRootView().findViewById(R.id.id_different_mobile_number);
        this.customerServiceText =getRootView().findViewById(R.id.id_customer_service_contact);
        this.sendLinkButton =getRootView().findViewById(R.id.id_send_link);
        this.cancelButton =getRootView().findViewById(R.id.id_cancel);
        // Send, cancel and privacy-policy listeners are always set here. The different-number link
        // and the cancel icon are wired conditionally in showMessages.
        this.sendLinkButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.privacyPolicyLink.setOnClickListener(this);
        this.privacyPolicyLink.setPaintFlags(privacyPolicyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.newMobileField.setOnEditorActionListener(this.editorActionListener);
        // The watcher inserts US-style formatting characters while the user types, which is why
        // onClick strips non-digits before counting.
        this.newMobileField.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        // Touching the field shows the placeholder hint. Returning false lets normal touch
        // handling, such as focus and cursor placement, continue.
        this.newMobileField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                getNewMobileField(ForgotPasswordOTPFragment.this).setHint("(___)-___-____");
                return false;
            }
        });
        // showMessages dereferences every view found above, so it must run after the lookups.
        prepareViews();
        showMessages();
    }

    /**
     * To get the layout resource of the fragment
     *
     * @return int - layout resource id of the fragment
     * @throws Nothing
     */
    @Override
    protected int getLayoutResId()
    {
        return R.layout.frag_forgot_password_otp_required;
    }

    /**
     * Click item handlers
     *
     * @param view is the view for the parent which is clicked
     * @return void
     * @throws Nothing
     */
    @Override
    public void onClick(final View view)
    {
        // ENTER and EXIT are paired through finally, so the exit is recorded even if a branch
        // throws.
        Callback.onClick_ENTER(view);
        try {
            if (view.getId() == R.id.id_send_link)
            {
                // The length check applies only while the entry layout is visible. For example,
                // "555-12" strips to 5 digits and fails: the error labels and red border are shown
                // and no request is made. Entries of 10 or more digits pass.
                if(this.newMobileLayout.getVisibility() == View.VISIBLE && stripNonDigits(this.newMobileField.getText().toString()).length() < 10){
                    mobilePhoneErrorText.setVisibility(View.VISIBLE);
                    mobilePhoneNumberText.setVisibility(View.VISIBLE);
                    this.newMobileLayout.setBackground(getResources().getDrawable(R.drawable.card_num_red_border));
                    AnalyticsHelper.sendAnalyticsForInvalidMobileFormat();
                }else{
                    mobilePhoneErrorText.setVisibility(View.GONE);
                    mobilePhoneNumberText.setVisibility(View.GONE);
                    this.newMobileLayout.setBackground(getResources().getDrawable(R.drawable.button_border));
                    // Typed digits are used while the entry layout is visible; otherwise the
                    // original argument is read again. This undoes a typed number stored by an
                    // earlier send if the user has since returned to the known number with the
                    // cancel icon.
                    if(this.newMobileLayout.getVisibility() == View.VISIBLE){
                        this.phoneNumber = stripNonDigits(this.newMobileField.getText().toString());
                    }
                    else if(getArguments() != null){
                        this.phoneNumber = getArguments().getString("phoneNumber");
                    }
                    mobileNotRecognizedText.setVisibility(View.GONE);
                    requestOtp();
                }
            }
            else if(view.getId() == R.id.id_different_mobile_number){
                // Switches to entry mode. It hides the known number, the link and any error or
                // not-recognized text, and clears the field so old input is not resent.
                this.newMobileLayout.setVisibility(View.VISIBLE);
                mobileNotRecognizedText.setVisibility(View.GONE);
                this.newMobileLayout.setBackground(getResources().getDrawable(R.drawable.button_border));
                differentMobileNumberLink.setVisibility(View.GONE);
                mobilePhoneErrorText.setVisibility(View.GONE);
                mobilePhoneNumberText.setVisibility(View.GONE);
                verifyPhoneText.setVisibility(View.GONE);
                this.newMobileField.setText("");
            }
            else if(view.getId() == R.id.id_cancel_new_mobile){
                // Returns to the known-number view: it hides the entry layout and its messages,
                // shows the link and the number again, and clears and unfocuses the field.
                this.newMobileLayout.setVisibility(View.GONE);
                this.newMobileLayout.setBackground(getResources().getDrawable(R.drawable.card_num_red_border));
                differentMobileNumberLink.setVisibility(View.VISIBLE);
                mobilePhoneErrorText.setVisibility(View.GONE);
                mobileNotRecognizedText.setVisibility(View.GONE);
                mobilePhoneNumberText.setVisibility(View.GONE);
                verifyPhoneText.setVisibility(View.VISIBLE);
                this.newMobileField.setText("");
                this.newMobileField.clearFocus();
            }
            else if (view.getId() == R.id.id_cancel){
                // Returns to the sign-in graph with a flag and the email, which the sign-in screen
                // can use to recognise this return.
                if(getFragmentManager() != null){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("GSI_IS_FROM_FORGOT_PASSWORD_SMS_OTP",true);
                    bundle.putString("GSI_FORGOT_PASSWORD_SMS_OTP_EMAIL",this.email);
                    Navigation.findNavController(view).navigate(R.id.main_sign_in_graph, bundle);
                }
            }
            else if (view.getId() == R.id.id_privacy_policy){
                // The privacy-policy page URL is built from a relative path and opened through
                // UtilityMethods.
                String url = MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp");
                UtilityMethods.openUrl(url, getActivity());
            }
        }
        finally {
            Callback.onClick_EXIT();
        }

    }

    @Override
    protected void onDataReady()
    {

    }

    @Override
    public boolean onBackPressed(){
        // Only records an analytics event; returning false does not consume the back press here.
        AnalyticsHelper.sendAnalyticsForActionNeededCancel();
        return false;
    }

    @Override
    protected void handleError(Object errorObject) {
        // The dialog is dismissed before the error is inspected, so it closes whatever kind of
        // error arrives.
        UtilityMethods.dismissProgressDialog(4002);
        if(errorObject != null && errorObject instanceof com.melvivex.mcommerce.opal.helper.error.Error){
            com.melvivex.mcommerce.opal.helper.error.Error error = (com.melvivex.mcommerce.opal.helper.error.Error)errorObject;
            // Only this exact code, compared ignoring case, keeps the user on this screen with the
            // not-recognized message. Any other non-null code opens the customer-care screen with
            // that code. A null code or a non-Error object does nothing beyond dismissing the
            // dialog.
            if(error.getErrorCode() != null && error.getErrorCode().equalsIgnoreCase("PROF4011")){
                HashMap<String,String> analyticsData = new HashMap<>();
                analyticsData.put("error.code","PROF4011");
                AnalyticsHelper.sendAnalyticsForNumberNotRecognized(analyticsData);
                showNumberNotRecognized();
            }else if(error.getErrorCode() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("error_code", error.getErrorCode());
                CallCustomerCareFragment fragment = new CallCustomerCareFragment();
                FragmentNavigator2.replaceOptionalBackStack(new WeakReference<>(getActivity()), fragment, bundle, CallCustomerCareFragment.class.getSimpleName(), false);
            }
        }
    }

    @Override
    protected void handleSuccess(Object responseObject) {
        UtilityMethods.dismissProgressDialog(4002);
        // The next screen receives the transaction id and the phone number from the response
        // rather than the local field, plus the stored email. Any other response type only
        // dismisses the dialog.
        if(responseObject != null && responseObject instanceof ForgotPasswordInitiateOTPVO){
            ForgotPasswordInitiateOTPVO forgotPasswordInitiateOTPVO = (ForgotPasswordInitiateOTPVO)responseObject;
            ForgotPasswordLinkSentFragment fragment = new ForgotPasswordLinkSentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("transactionID",forgotPasswordInitiateOTPVO.getTransactionId());
            bundle.putString("phoneNumber",forgotPasswordInitiateOTPVO.getPhoneNumber());
            bundle.putString("email",this.email);
            FragmentNavigator2.replaceOptionalBackStack(new WeakReference<>(getActivity()), fragment, bundle, ForgotPasswordLinkSentFragment.class.getSimpleName(), true);
        }
    }
}
