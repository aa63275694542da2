package com.melvivex.mcommerce.opal.loyalty;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.CreateLoyaltyPO;
import com.melvivex.mcommerce.opal.common.po.LinkLoyaltyPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.LoyaltyEnrollmentConfirmationFragment;
import com.melvivex.mcommerce.opal.framework.vo.CreateLoyaltyProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;
import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.LinkLoyaltyVO;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

import adapter.AddressLookupPresenter;
import session.SessionManager;
import suggest.AddressSuggestAdapter;

/**
 * Rewards enrolment. Despite its name it is a fragment: the home shell shows it in its content
 * container under the tag "loyalty_enrollment_frag" and hands it the results of request 2, and the
 * address lookup adapter reads whether its address lookup has completed.
 * The form starts from the member's profile (the phone and postal code of the billing address, else
 * of the first shipping address); the address field looks addresses up as the member types, and a
 * picked address fills the postal code. Enroll creates the rewards profile, Link links a rewards id
 * the member signed up for in a store; either way the rewards id is saved and the confirmation follows.
 */
public class LoyaltyEnrollmentActivity extends BaseFragment implements AdapterView.OnItemClickListener {

    private boolean retrieveAddressAPICallCompleted;

    private EditText phoneField;
    private AutoCompleteTextView addressField;
    private EditText zipField;
    private TextView zipError;
    private EditText loyaltyIdField;
    private TextView loyaltyIdError;

    private AddressLookupPresenter addressLookupService;
    private AddressSuggestAdapter suggestionAdapter;
    /** Set while a retrieved address is written into the field, so that text is not looked up again. */
    private boolean applyingAddress;

    public boolean isRetrieveAddressAPICallCompleted() {
        return retrieveAddressAPICallCompleted;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loyalty_enrollment;
    }

    @Override
    protected void createPresenter() {
        addressLookupService = new AddressLookupPresenter(new WeakReference(this));
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        phoneField = (EditText) getContentView().findViewById(R.id.loyalty_enroll_phone);
        addressField = (AutoCompleteTextView) getContentView().findViewById(R.id.loyalty_enroll_address);
        zipField = (EditText) getContentView().findViewById(R.id.loyalty_enroll_zip);
        zipError = (TextView) getContentView().findViewById(R.id.loyalty_enroll_zip_error);
        loyaltyIdField = (EditText) getContentView().findViewById(R.id.loyalty_link_id);
        loyaltyIdError = (TextView) getContentView().findViewById(R.id.loyalty_link_id_error);
        getContentView().findViewById(R.id.loyalty_enroll_btn).setOnClickListener(this);
        getContentView().findViewById(R.id.loyalty_link_btn).setOnClickListener(this);

        suggestionAdapter = new AddressSuggestAdapter(new WeakReference<>(this), getActivity(), R.layout.typeahead_auto_complete_item);
        addressField.setAdapter(suggestionAdapter);
        addressField.setOnItemClickListener(this);
        addressField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (applyingAddress || addressField.isPerformingCompletion()) {
                    return;
                }
                // a changed address is no longer the one retrieved
                retrieveAddressAPICallCompleted = false;
                if (TextUtils.getTrimmedLength(s) >= 3) {
                    addressLookupService.findAddresses(s.toString().trim(), null);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // the member's details from the profile
        MelvivexPhoneApplication.getInstance().getAuthComponent().fetchCustomerProfile(new ViewListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FindAddressesVO.Item item = suggestionAdapter.getSuggestion(position);
        if (item != null && !TextUtils.isEmpty(item.getType())) {
            // An "Address" item is retrieved in full; any other type lists the addresses inside it.
            if (item.getType().equalsIgnoreCase("Address")) {
                addressLookupService.retrieveAddress(item.getId());
            } else {
                addressLookupService.findAddresses(null, item.getId());
            }
        } else {
            UtilityMethods.showToast(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loyalty_enroll_btn:
                if (validateEnrollment()) {
                    UtilityMethods.hideKeyboard(getActivity(), v);
                    enroll();
                }
                break;
            case R.id.loyalty_link_btn:
                if (validateLink()) {
                    UtilityMethods.hideKeyboard(getActivity(), v);
                    link();
                }
                break;
            default:
                break;
        }
    }

    /** The postal code is required and has at least 5 characters, as the address form's zip rule. */
    private boolean validateEnrollment() {
        boolean valid = true;
        if (TextUtils.getTrimmedLength(zipField.getText()) < 1) {
            valid = false;
            zipError.setText(R.string.zip_blank);
        } else if (TextUtils.getTrimmedLength(zipField.getText()) < 5) {
            valid = false;
            zipError.setText(R.string.invalid_zip);
        }
        zipError.setVisibility(valid ? View.GONE : View.VISIBLE);
        if (!valid) {
            zipField.requestFocus();
        }
        return valid;
    }

    private boolean validateLink() {
        boolean valid = TextUtils.getTrimmedLength(loyaltyIdField.getText()) > 0;
        loyaltyIdError.setVisibility(valid ? View.GONE : View.VISIBLE);
        if (!valid) {
            loyaltyIdError.setText(R.string.cnc_required);
            loyaltyIdField.requestFocus();
        }
        return valid;
    }

    private void enroll() {
        SessionManager session = MelvivexPhoneApplication.getInstance().getAuthComponent();
        CreateLoyaltyPO po = new CreateLoyaltyPO();
        po.setAccessToken(session.getAccessToken());
        po.setMasterToken(session.getMasterToken());
        // the postal code goes in the address, the phone as the mobile number, only when given
        CreateLoyaltyPO.Address address = po.new Address();
        address.setPostalCode(zipField.getText().toString().trim());
        po.setAddress(address);
        String phoneNumber = phoneField.getText().toString().replaceAll("[^0-9]", "");
        if (!TextUtils.isEmpty(phoneNumber)) {
            CreateLoyaltyPO.Phone phone = po.new Phone();
            phone.setPhoneNumber(phoneNumber);
            phone.setPhoneNumberType("Mobile");
            po.setPhone(phone);
        }
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.LOYALTY_CREATE_PROFILE, po, new ViewListener(this)).perform();
    }

    private void link() {
        SessionManager session = MelvivexPhoneApplication.getInstance().getAuthComponent();
        LinkLoyaltyPO po = new LinkLoyaltyPO();
        po.setAccessToken(session.getAccessToken());
        po.setMasterToken(session.getMasterToken());
        po.setLoyaltyId(loyaltyIdField.getText().toString().trim());
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.LOYALITY_LINK, po, new ViewListener(this)).perform();
    }

    @Override
    protected void onSuccess(Object data) {
        if (data instanceof GetCustomerProfileVO) {
            fillFromProfile((GetCustomerProfileVO) data);
        } else if (data instanceof FindAddressesVO) {
            FindAddressesVO result = (FindAddressesVO) data;
            if (result.getItems() != null && !result.getItems().isEmpty()) {
                suggestionAdapter.setSuggestions(result.getItems());
                suggestionAdapter.notifyDataSetChanged();
                addressField.showDropDown();
            }
        } else if (data instanceof RetrieveAddressesVO) {
            RetrieveAddressesVO result = (RetrieveAddressesVO) data;
            retrieveAddressAPICallCompleted = true;
            if (result.getItems() != null && !result.getItems().isEmpty()) {
                RetrieveAddressesVO.Item item = (RetrieveAddressesVO.Item) result.getItems().get(0);
                applyingAddress = true;
                addressField.setText(!TextUtils.isEmpty(item.getField1()) ? item.getField1() : item.getLine1());
                addressField.dismissDropDown();
                applyingAddress = false;
                if (!TextUtils.isEmpty(item.getPostalCode())) {
                    zipField.setText(item.getPostalCode());
                }
            }
        } else if (data instanceof CreateLoyaltyProfileVO) {
            enrolled(((CreateLoyaltyProfileVO) data).getLoyaltyId());
        } else if (data instanceof LinkLoyaltyVO) {
            LinkLoyaltyVO vo = (LinkLoyaltyVO) data;
            enrolled(!TextUtils.isEmpty(vo.getLoyaltyId()) ? vo.getLoyaltyId() : vo.getProfileLinkedLoyaltyId());
        }
    }

    @Override
    protected void onFailure(Object error) {
        // a failed address lookup leaves the fields for typing; the enrolment's failure is shown
        if (error instanceof Error) {
            String message = ((Error) error).getMessage();
            UtilityMethods.showToast(getActivity(),
                    !TextUtils.isEmpty(message) ? message : getString(R.string.network_operation_failed), Toast.LENGTH_SHORT);
        }
    }

    private void fillFromProfile(GetCustomerProfileVO profile) {
        if (profile.getPayload() == null || profile.getPayload().getProfile() == null) {
            return;
        }
        ProfileInfo info = profile.getPayload().getProfile();
        ProfileInfo.Address address = info.getBillAddress();
        if (address == null && info.getShipAddress() != null && !info.getShipAddress().isEmpty()) {
            address = info.getShipAddress().get(0);
        }
        if (address == null) {
            return;
        }
        if (TextUtils.isEmpty(phoneField.getText()) && !TextUtils.isEmpty(address.getPhoneNumber())) {
            phoneField.setText(address.getPhoneNumber());
        }
        if (TextUtils.isEmpty(addressField.getText()) && !TextUtils.isEmpty(address.getAddr1())) {
            applyingAddress = true;
            addressField.setText(address.getAddr1());
            applyingAddress = false;
        }
        if (TextUtils.isEmpty(zipField.getText()) && !TextUtils.isEmpty(address.getPostalCode())) {
            zipField.setText(address.getPostalCode());
        }
    }

    /** The member now has a rewards id: it is saved, and the confirmation takes this screen's place. */
    private void enrolled(String loyaltyId) {
        if (TextUtils.isEmpty(loyaltyId) || !isAdded()) {
            return;
        }
        MelvivexPhoneApplication.getInstance().getAuthComponent().saveLoyaltyId(loyaltyId);
        Bundle bundle = new Bundle();
        bundle.putString("info_bundle", getString(R.string.loyalty_enrollment_confirmed, loyaltyId));
        LoyaltyEnrollmentConfirmationFragment confirmation = new LoyaltyEnrollmentConfirmationFragment();
        confirmation.setArguments(bundle);
        getParentFragmentManager().beginTransaction()
                .replace(getId(), confirmation, "loyalty_enrollment_confirmation_frag")
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        addressLookupService.release();
        super.onDestroyView();
    }

    /** Hands the profile and rewards services' answers to the screen, on its thread, while it is added. */
    private static class ViewListener implements AdapterValueListener {

        private final WeakReference<BaseFragment> viewRef;

        ViewListener(BaseFragment fragment) {
            viewRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(IValueObject valueObject) {
            if (viewRef.get() != null) {
                viewRef.get().notifyViewOnSuccess(valueObject);
            }
        }

        @Override
        public void onSuccess(String responseBody) {
        }

        @Override
        public void onFailure(Error error) {
            if (viewRef.get() != null) {
                viewRef.get().notifyViewOnFailure(error);
            }
        }

        @Override
        public Error getPayloadError(IValueObject valueObject) {
            return null;
        }
    }
}
