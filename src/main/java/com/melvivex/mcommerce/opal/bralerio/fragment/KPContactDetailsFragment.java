/*
 * Lets the user pick a phone number or an email to receive a one-time code for the card passed in
 * the arguments. onRefreshData either uses contacts already stored in the arguments or asks
 * ContactDetailsController for them, and the answer comes back through
 * onContactDetailsRetrievalSuccess or onContactDetailsRetrievalFailure. handleContactDetails then
 * routes by tenure status, either to an error fragment or to filling the list. The adapter reports
 * the chosen row through onKPCardSelected, which enables the send button. sendOtp writes the
 * chosen contact into the same arguments bundle and hands it to the OTP entry fragment, so that
 * one bundle carries state across all these screens.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicetag.BraleRioUtils;
import app.wallet2.ContactAdapter;
import adapter.ContactDetailsController;

import session.SessionManager;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPContactDetailsListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.listener.SelectedPositionListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;

public class KPContactDetailsFragment extends BraleRioFragment implements KPContactDetailsListener,
        SelectedPositionListener {

    /**
     * Null until a response arrives; the first adapter is built with this null value and is
     * replaced once the contacts load.
     */
    private KPContactDetailsVO contactDetails;
    private ContactAdapter contactAdapter;
    private RecyclerView contactList;
    private RecyclerView.LayoutManager contactLayoutManager;
    private ViewGroup loaderView;
    /**
     * A flat position across the whole list, with phones first and then emails, as sendOtp decodes
     * it.
     */
    private int selectedIndex;
    private Payments selectedCard;
    /**
     * Read from "key_kp_provision_flow" in initViews; it decides whether closeScreen pops the back
     * stack or finishes the activity.
     */
    private boolean isProvisionFlow;

    /**
     * Closes the screen once the message dialog is dismissed; if showing the dialog fails, the
     * error is logged and the screen stays open.
     */
    private void showErrorDialog(int errorStringResourceId) {
        try {
            Dialog dialog = BraleRioUtils.showMessageDialog(getActivity(), getString(errorStringResourceId));
            if (dialog != null) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        closeScreen();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.logError(KPContactDetailsFragment.class.getSimpleName(), e.getMessage());
        }
    }

    private void setLoaderVisible(boolean isVisible) {
        if (isVisible) {
            loaderView.setVisibility(View.VISIBLE);
        } else {
            loaderView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRefreshData() {
        // The loader is shown here and hidden again in handleContactDetails or in
        // onContactDetailsRetrievalFailure.
        if (SessionManager.getInstance(getActivity()) != null && getArguments() != null) {
            setLoaderVisible(true);
            if (getArguments() != null && getArguments().get("kp_selected_card") != null
                    && getArguments().get("kp_selected_card") instanceof Payments) {
                selectedCard = (Payments) getArguments().get("kp_selected_card");

                if (selectedCard == null)
                    return;
                // Contacts already stored under "contacts" skip the network request; otherwise the
                // request is built from the session's profile id and access token together with
                // the card's payment id.
                if (getArguments().getSerializable("contacts") == null) {
                    ContactDetailsController mController = new ContactDetailsController(KPContactDetailsFragment.this);
                    KPContactDetailsPO mPO = new KPContactDetailsPO(SessionManager.getInstance(getActivity()).getProfileId(),
                            selectedCard.getPaymentId(),
                            SessionManager.getInstance(getActivity()).getAccessToken());
                    mController.requestContactDetails(mPO);
                } else {
                    if (getArguments().getSerializable("contacts") instanceof KPContactDetailsVO) {
                        handleContactDetails((KPContactDetailsVO) getArguments().getSerializable("contacts"));
                    }
                }
            }
        }
    }

    @Override
    protected void onSuccessResult(Object result) {
    }

    @Override
    protected void onErrorResult(Object result) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (getActivity() instanceof BaseActivityWithoutSlider) {
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().setActionbarForVerifyCardScreen(getActivity(), this);
        }
        // Setup runs only when the fragment's view exists, since every lookup below goes through
        // getView().
        if (getView() != null) {
            if (getArguments() != null && getArguments().get("kp_selected_card") != null) {
                Payments card = (Payments) getArguments().get("kp_selected_card");
                TextView endingText = getView().findViewById(R.id.kp_card_ending_text);
                endingText.setText(getActivity().getString(R.string.kp_otp_card_ending, UtilityMethods.getCardEnding(card.getDisplayCardNumber())));
            }
            isProvisionFlow = getArguments().getBoolean("key_kp_provision_flow", false);
            getView().findViewById(R.id.kp_send_btn).setOnClickListener(this);
            // The send button starts disabled, in the verify style, until onKPCardSelected enables
            // it.
            getView().findViewById(R.id.kp_send_btn).setEnabled(false);
            getView().findViewById(R.id.kp_send_btn).setBackgroundResource(R.drawable.kp_verify_btn);
            contactList = (RecyclerView) getView().findViewById(R.id.otp_contact_list);
            loaderView = (ViewGroup) getView().findViewById(R.id.kc_loader);

            contactLayoutManager = new LinearLayoutManager(getActivity());
            contactList.setLayoutManager(contactLayoutManager);
            // contactDetails is normally still null at this point; handleContactDetails swaps in a
            // new adapter that holds the loaded data.
            contactAdapter = new ContactAdapter(getActivity(), contactDetails, this);
            contactList.setAdapter(contactAdapter);
            BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForOTP(ScreenNames.BRALERIO_CONTACT_DETAILS_VIEW, "melvivex pay|credit card");
        }
    }

    @Override
    protected void onDetachData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.kp_otp_contact_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 7001 reloads the contacts; results for other request codes are
        // ignored.
        if (requestCode == 7001) {
            onRefreshData();
        }
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            int id = v.getId();
            // The action bar back views close the screen, and the send button starts the OTP step.
            switch (id) {
                case R.id.id_actionBar_list_icon:
                case R.id.id_actionBar_list_icon_layout:
                    closeScreen();
                    break;

                case R.id.kp_send_btn:
                    sendOtp();
                    break;
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public boolean handleBackPress() {
        // Consumes the back press and lets closeScreen decide between popping and finishing.
        closeScreen();
        return true;
    }

    /**
     * Maps the flat selectedIndex to a phone or an email. Example: with 2 phones and 3 emails,
     * index 1 picks phone 1, while index 3 is past the phones and picks email 3 - 2 = 1. The
     * chosen contact is stored in the arguments, which are then passed to the OTP entry fragment.
     */
    private void sendOtp() {
        int mLength = 0;
        int mEmailsLength = 0;
        if (contactDetails.getPhones() != null)
            mLength = contactDetails.getPhones().size();
        if (contactDetails.getEmails() != null)
            mEmailsLength = contactDetails.getEmails().size();

        if (mLength != 0 && selectedIndex < mLength) {
            KPContactDetailsVO.UserPhone phone = contactDetails.getPhones().get(selectedIndex);
            getArguments().putSerializable("userphone", phone);
        } else if (mEmailsLength != 0 && mEmailsLength > (selectedIndex - mLength)) {
            KPContactDetailsVO.UserEmail email = contactDetails.getEmails().get(selectedIndex - mLength);
            getArguments().putSerializable("usermail", email);
        }
        activityListener.attachFragment(getArguments(), "kp_enter_otp_fragment", true);
    }

    /**
     * In the provision flow this pops the top back stack entry; otherwise it finishes the hosting
     * activity.
     */
    private void closeScreen() {
        if (getActivity() != null) {
            if (isProvisionFlow)
                getActivity().getSupportFragmentManager().popBackStack();
            else
                getActivity().finish();
        }
    }

    @Override
    public void onContactDetailsRetrievalSuccess(KPContactDetailsVO response) {
        handleContactDetails(response);
    }

    /**
     * Both flags are reset to false because the shared arguments bundle may still hold values set
     * on an earlier pass.
     */
    private void showErrorScreen() {
        if (getArguments() != null && activityListener != null) {
            getArguments().putBoolean("contact_not_tenured", false);
            getArguments().putBoolean("no_card", false);
            activityListener.attachFragment(getArguments(), "kp_error_fragment", true);
        }
    }

    /**
     * Routing by tenure status: CONTACT_NONE or an empty status goes to the error fragment,
     * CONTACT_NOT_TENURED goes to the error fragment with contact_not_tenured set to true, and any
     * other status shows the list when at least one phone or email exists. A null response only
     * hides the loader.
     */
    private void handleContactDetails(KPContactDetailsVO response) {
        setLoaderVisible(false);
        contactDetails = response;
        if (contactDetails != null) {
            if (!TextUtils.isEmpty(contactDetails.getContactTenuredStatus()) && getActivity() != null) {
                if (contactDetails.getContactTenuredStatus().equalsIgnoreCase("CONTACT_NONE")) {
                    showErrorScreen();
                } else if (contactDetails.getContactTenuredStatus().equalsIgnoreCase("CONTACT_NOT_TENURED")) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (getArguments() != null) {
                        getArguments().putBoolean("contact_not_tenured", true);
                        getArguments().putBoolean("no_card", false);
                        getActivity().getSupportFragmentManager().popBackStack();

                        activityListener.attachFragment(getArguments(), "kp_error_fragment", true);
                    }
                } else {
                    // Counts phones plus emails. For example, 1 phone and 0 emails gives 1 and
                    // shows the list, while none of either shows the error screen.
                    int noOfContacts = 0;
                    if (contactDetails.getPhones() != null && !contactDetails.getPhones().isEmpty())
                        noOfContacts = contactDetails.getPhones().size();

                    if (contactDetails.getEmails() != null && !contactDetails.getEmails().isEmpty())
                        noOfContacts += contactDetails.getEmails().size();

                    if (getActivity() == null)
                        return;
                    if (noOfContacts > 0) {
                        contactAdapter = new ContactAdapter(getActivity(), contactDetails, KPContactDetailsFragment.this);
                        contactList.setAdapter(contactAdapter);
                    } else {
                        showErrorScreen();
                    }
                }
            } else {
                showErrorScreen();
            }
        }
    }

    @Override
    public void onContactDetailsRetrievalFailure(Error error) {
        // The error type is checked before the error code. A NO_NETWORK type shows the
        // connectivity failure, and an AUTH_ERROR type calls
        // BraleRioUtils.skipFingerprintEnrollment. Code 1007 makes the same call, and any other
        // code shows the OTP error dialog.
        setLoaderVisible(false);
        String errorCode = null;
        if (error != null) {
            if (error.getErrorType() != null) {
                errorCode = error.getErrorType().getErrorDescription();
                if (error.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
                    showConnectivityFailure();
                } else if (error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
                    BraleRioUtils.skipFingerprintEnrollment(getActivity());
                }
            } else if (error.getErrorCode() != null) {
                errorCode = error.getErrorCode();
                switch (errorCode) {
                    case "1007":
                        BraleRioUtils.skipFingerprintEnrollment(getActivity());
                        break;
                    case "500":
                    case "504":
                    default:
                        showErrorDialog(R.string.kp_otp_error_message);
                }
            }

            // A type with an empty description, or an error with neither a type nor a code, falls
            // through to here and shows the dialog.
            if (TextUtils.isEmpty(errorCode)) {
                showErrorDialog(R.string.kp_otp_error_message);
            }
        } else {
            showErrorDialog(R.string.kp_otp_error_message);
        }
    }

    @Override
    public void onKPCardSelected(int position) {
        // Selecting any row enables send and switches the button to the sign-up style; the
        // position is kept for sendOtp.
        getView().findViewById(R.id.kp_send_btn).setEnabled(true);
        getView().findViewById(R.id.kp_send_btn).setBackgroundResource(R.drawable.kp_sign_up_btn);
        selectedIndex = position;
    }

    @Override
    public void onKPCobrandCardSelected(int position, String cobrandName) {
        // The cobrand name is not used; a cobrand pick is handled like any other row.
        onKPCardSelected(position);
    }
}
