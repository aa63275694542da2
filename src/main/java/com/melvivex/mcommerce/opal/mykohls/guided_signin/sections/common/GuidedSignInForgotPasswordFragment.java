/*
 * Collects an email address, checks it, and sends a forgot-password request through the
 * controller. On success it either moves to an OTP screen or swaps the form for a success message
 * with tappable phone links. When device fingerprinting and the fraud-OTP flag are both on, a
 * NuDetect listener is created in findViews, registered on each resume and unregistered on each
 * pause, and the request carries fingerprint data. Controller results come back through
 * handleSuccess and handleError, which read the same email field and progress bar that findViews
 * looked up.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.controller.ControllerFactory;
import app.navigation.FragmentNavigator2;
import app.toast.ToastHelper;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordController;
import com.melvivex.mcommerce.opal.framework.view.fragment.ForgotPasswordOTPFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordVO;
import com.melvivex.mcommerce.opal.fraud.NuDataManager;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.solvolia.nudetect.NuDetectListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class GuidedSignInForgotPasswordFragment extends BaseFragment {
    /**
     * The same key goes to NuDataManager both when it is initialized and when the payload is
     * built, so both calls refer to one placement.
     */
    private static final String CLASS_NAME = GuidedSignInForgotPasswordFragment.class.getName();

    private EditText emailField;
    private TextView emailErrorView;
    private Button sendButton;
    private Button cancelButton;
    private ProgressBar progressBar;
    /**
     * Notified at the end of showTemporaryPasswordSent; the call is skipped while this is null.
     */
    private PasswordChangedListener passwordChangedListener;
    /**
     * Built with a weak reference to this fragment; its results return through handleSuccess and
     * handleError.
     */
    private IForgotPasswordController forgotPasswordController;

    public GuidedSignInForgotPasswordFragment() {
    }

    /**
     * Stays null unless both fraud flags held when initNuDetect ran, which is why onPause checks
     * it before unregistering.
     */
    private NuDetectListener nuDetectListener;

    /**
     * Listens for focus, keyboard and touch events on the activity. It checks the same two flags
     * as initNuDetect, so it only runs when that method would have created the listener.
     */
    private void registerNuDetect() {
        if (NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled() &&
                MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureFraudOtpForgotPasswordEnabled()) {
            Set<NuDetectListener.ListenerType> listeners = new HashSet<NuDetectListener.ListenerType>();
            listeners.add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS);
            listeners.add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD);
            listeners.add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH);
            nuDetectListener.register(getActivity(), listeners);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nuDetectListener != null) {
            nuDetectListener.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume pairs with the unregister in onPause, so listening happens
        // only while the fragment is in the foreground.
        registerNuDetect();
    }

    private void initNuDetect() {
        if (NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled()
                && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureFraudOtpForgotPasswordEnabled()) {
            nuDetectListener = new NuDetectListener();
            // Passes the configured forgot-password placement type and this class name, the same
            // name that submitWithNuData later gives to createPayload.
            NuDataManager.INSTANCE.initializeNuDetect(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getNuDataForgotPasswordPlacementType(), CLASS_NAME, 1);
        }
    }

    @Override
    protected void readArguments() {
    }

    @Override
    protected void createController() {
        forgotPasswordController = ControllerFactory.createForgotPasswordController(new WeakReference<>(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gsi_forgot_password_ui;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // The prefilled email falls back to an empty string both when there are no arguments and
        // when the key is absent.
        final Bundle b = getArguments();
        String email = "";
        if (b!= null) {
            email = b.getString("GSI_FORGOT_PASSWORD_EMAIL", "");
        }

        emailField = (EditText) getRootView().findViewById(R.id.id_recoverPassword_EmailEditText);
        emailErrorView = (TextView) getRootView().findViewById(R.id.id_recoverPassword_emailEditTextError);
        sendButton = (Button) getRootView().findViewById(R.id.id_recoverPassword_sendButton);
        cancelButton = (Button) getRootView().findViewById(R.id.id_cancel);
        progressBar = (ProgressBar) getRootView().findViewById(R.id.loading);
        final TextWatcher emailFieldWatcher = new EmailFieldWatcher();
        // The text is set before the watcher is attached, so prefilling the field does not reach
        // EmailFieldWatcher.
        emailField.setText(email);
        emailField.addTextChangedListener(emailFieldWatcher);
        emailField.setOnEditorActionListener(editorActionListener);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // registerNuDetect in onResume can only register a listener after this call has created
        // it.
        initNuDetect();

        AnalyticsHelper.sendAnalyticsForEnterEmail();
    }

    @Override
    protected void onDataReady() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Handles both buttons that findViews wired to this fragment; cancel leaves through the
        // activity's back handling.
        if(id == R.id.id_cancel) {
            getActivity().onBackPressed();
        } else if (id == R.id.id_recoverPassword_sendButton) {
            submitForgotPassword();
        }
    }

    /**
     * Any old error is hidden and progress is shown before validation. If validation fails,
     * progress is hidden again and validateEmail has already shown the inline error, so no request
     * is sent. For example, "abc" leaves the error visible and the spinner gone.
     */
    public void submitForgotPassword() {
        setErrorVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        final String email = emailField.getText().toString();
        if (validateEmail(email)) {
            // Uses the same flag pair as initNuDetect. When both hold, submitWithNuData reads the
            // field again and sends fingerprint data; otherwise only the plain email goes to
            // callForgotPassword.
            if (NuDataManager.INSTANCE.isDeviceFingerPrintingEnabled() &&
                    MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureFraudOtpForgotPasswordEnabled()) {
                submitWithNuData();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("key_email", email);
                forgotPasswordController.callForgotPassword(email);
            }
            // The keyboard is hidden only after a valid submit, so the user can keep editing an
            // invalid address.
            UtilityMethods.hideKeyboard(getActivity(), sendButton);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a request object with the field's email, the current or new NuData session id, and the
     * device payload, then hands it to the controller.
     */
    private void submitWithNuData() {
        ForgotPasswordPO forgotPasswordPO = new ForgotPasswordPO();
        forgotPasswordPO.setEmail(emailField.getText().toString());
        forgotPasswordPO.setNuDataSessionId(NuDataManager.INSTANCE.getOrCreateSessionId());
        NuDataManager.INSTANCE.createPayload(payload -> {
            // Newlines are removed before the payload is stored, so "ab\ncd" becomes "abcd". The
            // null return only satisfies the callback's return type.
            forgotPasswordPO.setNdpdData(payload.replaceAll("\n", ""));
            return null;
        }, CLASS_NAME);
        forgotPasswordController.callForgotPasswordWithNUData(forgotPasswordPO);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int action, KeyEvent event) {
            // Submits on the keyboard's Done action only while the send button is enabled,
            // matching a tap on that button. Returning false reports the action as not consumed.
            if ((action == EditorInfo.IME_ACTION_DONE) && sendButton.isEnabled()) {
                submitForgotPassword();
            }
            return false;
        }
    };

    @Override
    public void handleError(Object response) {
        // The spinner is hidden and the code is logged for every response. Only Error responses
        // are handled further.
        progressBar.setVisibility(View.GONE);

        UtilityMethods.logErrorCode(4002);
        if (response instanceof Error) {
            Error error = (Error) response;
            AnalyticsHelper.sendAnalyticsForEmailAddressSubmitted(error.getErrorCode());
            // A non-null message is shown as a toast. Otherwise a generic network-failure string
            // is shown, posted to the UI thread.
            if (((Error) response).getMessage() != null) {
                ToastHelper.showToastAtActionBar(((Error) response).getMessage());
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        GuidedSignInForgotPasswordFragment.this.showErrorMessage(getActivity().getString(R.string.network_operation_failed));
                    }
                });
            }
        }
    }

    @Override
    public void handleSuccess(Object response) {
        // Only ForgotPasswordVO responses are acted on; for any other object only the spinner is
        // hidden and the code is logged.
        progressBar.setVisibility(View.GONE);

        UtilityMethods.logErrorCode(4002);
        if (response != null && response instanceof ForgotPasswordVO) {
            ForgotPasswordVO forgotPasswordVO = (ForgotPasswordVO) response;
            // A null or empty error list counts as success, and analytics are sent with an empty
            // code.
            if (forgotPasswordVO.getErrors() == null || forgotPasswordVO.getErrors().isEmpty()) {
                AnalyticsHelper.sendAnalyticsForEmailAddressSubmitted("");
                // The OTP screen is opened only when the fraud-OTP flag is on and the payload asks
                // for OTP verification. The screen receives the returned phone number and the
                // email currently in the field.
                if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeatureFraudOtpForgotPasswordEnabled()
                        && forgotPasswordVO.getPayload().isRequiresOTPVerification()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", forgotPasswordVO.getPayload().getPhoneNumber());
                    bundle.putString("email", emailField.getText().toString());
                    ForgotPasswordOTPFragment forgotPasswordOTPFragment = new ForgotPasswordOTPFragment();
                    FragmentNavigator2.replaceOptionalBackStack(new WeakReference<>(getActivity()), forgotPasswordOTPFragment,
                            bundle, ForgotPasswordOTPFragment.class.getSimpleName(), true);
                } else {
                    showTemporaryPasswordSent(emailField.getText().toString());
                }
            } else {
                // Only the first error is used, both for the analytics code and for the toast
                // message.
                AnalyticsHelper.sendAnalyticsForEmailAddressSubmitted(forgotPasswordVO.getErrors().get(0).getCode());
                showErrorMessage(forgotPasswordVO.getErrors().get(0).getMessage());
            }
        }

        Bundle forgotPasswordResultBundle = new Bundle();
        forgotPasswordResultBundle.putBoolean("GSI_FORGOT_PASSWORD_LINK_SUCCESSFUL", true);
        if (getArguments() != null && getArguments().getString("GSI_FORGOT_PASSWORD_SRC_FRAGMENT") != null) {
            getArguments().getString("GSI_FORGOT_PASSWORD_SRC_FRAGMENT");
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Hides the inline error once the field becomes empty. Other edits do not revalidate; a
     * non-empty error stays until the next submit.
     */
    private class EmailFieldWatcher implements TextWatcher {
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(emailField.getText().toString())) {
                setErrorVisibility(View.GONE);
            }
        }

        public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        }

        public void onTextChanged(CharSequence charsequence, int i, int j,
                                  int k) {
        }
    }

    /**
     * An address that UtilityMethods.isValidEmail rejects sets the sign-in email error text, makes
     * it visible and returns false.
     */
    private boolean validateEmail(String email) {
        String errorString = UtilityMethods.isValidEmail(email) ? null : getActivity().getString(R.string.field_error_sign_in_email_error);
        if (errorString != null) {
            setErrorText(errorString);
            setErrorVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    public void setErrorVisibility(int visibility) {
        emailErrorView.setVisibility(visibility);
    }

    public void showErrorMessage(String errMsg) {
        ToastHelper.showToastAtActionBar(errMsg);
    }

    public void setErrorText(String errMsg) {
        emailErrorView.setText(errMsg);
    }

    /**
     * Opens the dialer with its own number when tapped. updateDrawState only turns on underlining
     * and leaves the paint colour as it is.
     */
    class PhoneCallSpan extends ClickableSpan {
        private final String phoneNumber;

        public PhoneCallSpan(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View arg0) {
            UtilityMethods.openDialer(phoneNumber, getActivity());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }

    /**
     * Looks up its views through the activity rather than the root view and appends text to them.
     * Each call adds another copy of the message to the same text views.
     */
    public void showTemporaryPasswordSent(String email) {
        final TextView resetSuccessTextView = (TextView) getActivity()
                .findViewById(R.id.id_recoverPassword_successText);
        resetSuccessTextView.setGravity(Gravity.FILL);

        final Resources resources = getActivity().getResources();
        SpannableString temporaryPasswordSpannableString = new SpannableString(
                resources.getString(R.string.weHaveSentTemporaryPassword)
                        .trim());
        temporaryPasswordSpannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.account_text_color)), 0,
                temporaryPasswordSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resetSuccessTextView.append(temporaryPasswordSpannableString);

        SpannableString emailSpannableString = new SpannableString(" " + email);
        emailSpannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.account_text_color)), 0,
                emailSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                emailSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resetSuccessTextView.append(emailSpannableString);

        resetSuccessTextView.append(".");
        resetSuccessTextView.append(" ");
        resetSuccessTextView.append(resources
                .getString(R.string.weHaveSentTemporaryPassword2));

        // LinkMovementMethod is what lets taps reach the ClickableSpan phone links appended to
        // this view.
        resetSuccessTextView.setMovementMethod(LinkMovementMethod
                .getInstance());

        resetSuccessTextView.append("\n \n \n");
        resetSuccessTextView.append(resources
                .getString(R.string.useThisTemporaryPassword));
        Spannable spannable = UtilityMethods.createLinkText("1-800-555-0100",
                resources.getColor(R.color.black));
        // The end index 14 is the length of the number string, so the whole number is tappable.
        spannable.setSpan(new PhoneCallSpan("1-800-555-0100"), 0, 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailSpannableString.setSpan(new ForegroundColorSpan(resources.getColor(R.color.account_text_color)), 0,
                emailSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resetSuccessTextView.append(spannable);
        resetSuccessTextView.append(".");

        final TextView resetSuccessPhoneTextView = (TextView) getActivity()
                .findViewById(R.id.id_recoverPassword_successTextWithPhoneNumber);
        resetSuccessTextView.setGravity(Gravity.FILL);
        Spannable phoneNumberSpannable = UtilityMethods.createLinkText("(800)555-0199",
                resources.getColor(R.color.black));
        // The end index 13 is the length of this number string, so the span covers all of it.
        phoneNumberSpannable.setSpan(new PhoneCallSpan("(800)555-0199"), 0, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resetSuccessPhoneTextView.append(phoneNumberSpannable);
        resetSuccessPhoneTextView
                .setMovementMethod(LinkMovementMethod.getInstance());
        resetSuccessPhoneTextView.append(".");
        // The form is hidden before the success layout is shown, so only one of them is visible.
        // The listener is notified after the swap.
        getActivity().findViewById(R.id.id_recoverPassword_mainLayout).setVisibility(
                View.GONE);
        getActivity().findViewById(R.id.id_recoverPassword_successLayout).setVisibility(
                View.VISIBLE);
        if (passwordChangedListener != null) {
            passwordChangedListener.onPasswordChanged();
        }
    }

    /**
     * Callback for a host that wants to know when the temporary-password message has been shown.
     */
    public interface PasswordChangedListener {
        void onPasswordChanged();
    }
}
