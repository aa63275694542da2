/*
 * Shows the address the shopper typed next to the matched address from address validation, lets
 * them pick one and a county, and saves the pick as an update to a saved shipping address. Intent
 * extras supply the validation result and the profile address. The two radio buttons work as a
 * pair, and each one refills the county spinner from its own candidate list. Save checks the
 * county, refreshes the token, builds the request from whichever address is checked, and finishes
 * the activity with result 1001 when the response has no errors.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.controller.ControllerFactory;
import app.presenter.AddAddressPresenter;

import session.SessionManager;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.UpdateShippingAddressPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper;
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IAddAddressController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.UpdateShippingAddressVO;

import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.PossibleGeoCodeAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Verified address Details
 * 
 * 
 */
public class MyAddressVerificationFragment extends BaseFragment implements IRefreshTokenListener{
	private RadioButton enteredAddressRadio;
	private RadioButton verifiedAddressRadio;
	private TextView enteredAddressText;
	private TextView verifiedAddressText;
	private TextView selectShippingText;

	private TextView notVerifiedText;
	private TextView countyValidationText;
	private Spinner countySpinner;
	/**
	 * Created on the first non-empty county list and reused after that, so switching radios only
	 * swaps its data.
	 */
	private PossibleGeoCodeAdapter countyAdapter;

	private LinearLayout selectShipAddressLayout;
	private RelativeLayout progressLayout;
	/**
	 * Read from the intent extras. Its input side feeds the entered-address county list and its
	 * matches side feeds the verified one.
	 */
	private AddressValidationVO addressValidation;
	private AddressValidationViewHelper addressHelper;
	private IAddAddressController addAddressController;
	/**
	 * Gives the name, phone, ID and preferred flag for both payload variants, so no payload is
	 * built while it is null.
	 */
	private ProfileInfo.Address profileAddress;

	/**
	 * The radios are paired by hand: checking one unchecks the other and reloads the counties for
	 * that address. Unchecking the other fires this listener again with isChecked false, which
	 * does nothing.
	 */
	private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Any button other than the entered-address radio is treated as the verified-address
			// radio.
			if (buttonView.getId() == enteredAddressRadio.getId()) {				
				if(isChecked){
					verifiedAddressRadio.setChecked(false);
					if (addressValidation != null && addressValidation.getInput() != null) {
						populateCounties(addressValidation.getInput().getPossibleGeoCodeValues());
					}
				}
			}else{
				if(isChecked){
					enteredAddressRadio.setChecked(false);
					if (addressValidation != null && addressValidation.getMatches() != null) {
						populateCounties(addressValidation.getMatches().getPossibleGeoCodeValues());
					}
				}
			}


		}
	};

	@Override
	protected void bindViews() {
		enteredAddressRadio = (RadioButton) getContentView().findViewById(R.id.radioBtnYouEntered);
		verifiedAddressRadio = (RadioButton) getContentView().findViewById(R.id.radioBtnVerified);
		enteredAddressText = (TextView) getContentView().findViewById(R.id.tvYourAddress);
		verifiedAddressText = (TextView) getContentView().findViewById(R.id.tvYourAddressVerified);
		countyValidationText = (TextView) getContentView().findViewById(R.id.county_vald);
		selectShippingText = (TextView) getContentView().findViewById(R.id.tvSelectShippingAddress);
		notVerifiedText = (TextView) getContentView().findViewById(R.id.tvAddressNotVerifiedText);
		countySpinner = (Spinner) getContentView().findViewById(R.id.id_county_spinner);
		selectShipAddressLayout = (LinearLayout) getContentView().findViewById(R.id.select_ship_address_layout);
		selectShipAddressLayout.setVisibility(View.VISIBLE);
		progressLayout = (RelativeLayout)getContentView().findViewById(R.id.progressBar);
		selectShippingText.setText(R.string.choose_the_verified_address_to_avoid_non_delivery);
		notVerifiedText.setVisibility(View.GONE);
		// The same listener handles both radios and tells them apart by view id.
		enteredAddressRadio.setOnCheckedChangeListener(checkedChangeListener);
		verifiedAddressRadio.setOnCheckedChangeListener(checkedChangeListener);
	}

	@Override
	protected void initPresenters() {
		// The presenter holds the fragment through a weak reference and reports back through
		// onUpdateResponse and hideProgress.
		addAddressController = new AddAddressPresenter(
				new WeakReference<>(this));
		addressHelper = new AddressValidationViewHelper();
	}

	@Override
	protected void onUpdateResponse(Object response) {
		// Other response types are ignored and leave the progress overlay as it was.
		if (response instanceof UpdateShippingAddressVO) {
			UpdateShippingAddressVO resultVO = (UpdateShippingAddressVO) response;
			progressLayout.setVisibility(View.GONE);
			if (resultVO.getErrors() == null) {
				// A null error list is the only success case. Result 1001 tells the caller the
				// address was saved.
				getActivity().setResult(1001);
				getActivity().finish();
			} else {
				// With errors, only the first message is logged and the screen stays open. An
				// empty list does nothing beyond hiding progress.
				if(resultVO.getErrors().size() > 0){
					AppLogger.logDebug("UpdateShippingAddress", "Error: "+((ErrorVO) resultVO.getErrors().get(0)).getMessage());

				}
			}
		}
	}

	// Setup any Listeners here. Overridden from BaseFragment
	@Override
	protected void setupListeners(Bundle savedInstanceState) {
		// Save runs in this order: county check, token refresh, then onRefreshTokenSuccess builds
		// and sends the request. A failed county check stops before any network call.
		getContentView().findViewById(R.id.btnSave).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isCountyValid()){
							ControllerFactory.createRefreshTokenController().checkAndRefreshToken(MyAddressVerificationFragment.this);
						}
					}
				});
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.my_address_verification_fragment;
	}

	@Override
	public void onClick(View v) {
	}	

	/**
	 * Checks the entered-address radio by default. If that changes its state, the listener fills
	 * the counties from the input values. The same list is filled again by loadExtras, which adds
	 * no second placeholder because the first item then has an empty geo code.
	 */
	private void showVerifiedAddress(AddressValidationVO addressValidation){

		enteredAddressRadio.setChecked(true);
		enteredAddressText.setText(addressHelper.buildInputAddressText(addressValidation));
		verifiedAddressText.setText(addressHelper.buildMatchAddressText(addressValidation, getActivity()));
	}

	@Override
	public void onRefreshTokenSuccess() {
		// Nothing is sent when the session is invalid or the payload cannot be built, and the
		// progress overlay stays hidden.
		if (MelvivexPhoneApplication.getInstance().getAuthComponent().isSessionValid()) {
			UpdateShippingAddressPO updatePayload = buildUpdatePayload();
			if(updatePayload != null){
				progressLayout.setVisibility(View.VISIBLE);
				addAddressController.addShippingAddress(updatePayload);
			}
		}
	}

	@Override
	public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshTokenErrorResponse) {
		//no op
	}

	@Override
	public void onWalletError(String error) {
		//no op
	}    

	@Override
	protected void loadExtras(){
		// Needs the views and helper to be bound and created already, because showing the address
		// and filling counties use them.
		BaseBundle extras =	getActivity().getIntent().getExtras();
		if(extras != null){
			addressValidation = (AddressValidationVO) extras.get("address_validation_response");
			profileAddress = (ProfileInfo.Address)extras.get("profile_info_address");
			if(addressValidation != null){ 
				if(addressValidation.getMatches() != null){
					// The matched address is shown only when the validation result has matches.
					showVerifiedAddress(addressValidation);
				}
				populateCounties(addressValidation.getInput().getPossibleGeoCodeValues());
			}
		}
	}

	/**
	 * Passes when the spinner is hidden. It fails only when the selected item has an empty geo
	 * code and an empty name or the select-county placeholder name. For example, the placeholder
	 * at position 0 (no geo code, placeholder name) fails, while an item with an empty geo code
	 * and a real county name passes.
	 */
	private boolean isCountyValid(){
		boolean isOk = true;
		if (countySpinner.getVisibility() == View.VISIBLE) {
			String geoCode = (((AddressValidationVO.PossibleGeoCodeValue)countySpinner.getSelectedItem()).getGeoCode());
			String countyName = (((AddressValidationVO.PossibleGeoCodeValue)countySpinner.getSelectedItem()).getName());
			if ((TextUtils.isEmpty(geoCode)) 
					&&(TextUtils.isEmpty(countyName) || countyName.equalsIgnoreCase(getString(R.string.select_county)))) {
				countyValidationText
				.setText(ServerMessagesVO.getProperties()
						.getCountyRequiredErrorMessage());
				countyValidationText.setVisibility(View.VISIBLE);
				isOk = false;
			}
			else {
				countyValidationText.setVisibility(View.GONE);
			}
		}
		return isOk;
	}

	/**
	 * A null or empty list leaves the spinner and message as they were. Otherwise the list is
	 * shown, the first item is selected, and the county-required message is shown until save
	 * validates a choice.
	 */
	private void populateCounties(List<AddressValidationVO.PossibleGeoCodeValue> possibleGeoCodeValues) {
		if(possibleGeoCodeValues != null && possibleGeoCodeValues.size() > 0){
			if(countyAdapter == null){
				countyAdapter = new PossibleGeoCodeAdapter(new WeakReference<>(this));
			}

			// Inserts the select-county placeholder at index 0 of the caller's own list, and only
			// when the first entry has a geo code. A list that already starts with the
			// placeholder, or with an item that has no geo code, is left as it is.
			if (!TextUtils.isEmpty(possibleGeoCodeValues.get(0).getGeoCode())) {
				AddressValidationVO.PossibleGeoCodeValue possibleValue = new AddressValidationVO.
						PossibleGeoCodeValue();
				possibleValue.setName(getString(R.string.select_county));
				possibleGeoCodeValues.add(0, possibleValue);
			}
			countyAdapter.setData(possibleGeoCodeValues);
			countySpinner.setAdapter(countyAdapter);
			countySpinner.setSelection(0);
			countyValidationText.setText(ServerMessagesVO.getProperties().getCountyRequiredErrorMessage());
			countyValidationText.setVisibility(View.VISIBLE);
			countySpinner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isAutoRefreshEnabled() {
		return true;
	}
	
	
	/**
	 * Returns null unless the profile address, the validation result and its matches are all
	 * present. The checked radio picks the source of the street, city, postal code and state: the
	 * profile for the entered address, the matches for the verified one.
	 */
	private UpdateShippingAddressPO buildUpdatePayload(){
		UpdateShippingAddressPO updateAddressRequest;
		if(profileAddress != null && addressValidation != null && addressValidation.getMatches() != null){
			if(enteredAddressRadio.isChecked()){
				updateAddressRequest = new UpdateShippingAddressPO();
				UpdateShippingAddressPO.shipAddress shipAddress = updateAddressRequest.new shipAddress();
				shipAddress.setFirstName(profileAddress.getFirstName());
				shipAddress.setLastName(profileAddress.getLastName());
				shipAddress.setAddr1(profileAddress.getAddr1());
				shipAddress.setAddr2(profileAddress.getAddr2());
				shipAddress.setCity(profileAddress.getCity());
				shipAddress.setPostalCode(profileAddress.getPostalCode());
				shipAddress.setPhoneNumber(profileAddress.getPhoneNumber());
				shipAddress.setState(profileAddress.getState());
				if (profileAddress != null){
					shipAddress.setID(profileAddress.getID());
				}
				shipAddress.setAction("update");
				shipAddress.setPreferredAddr(profileAddress.getPreferredAddr());
				// The county is the selected geo code, or the selected name when the geo code is
				// empty.
				if (countySpinner.getVisibility() == View.VISIBLE){
					String geoCode = (((AddressValidationVO.PossibleGeoCodeValue)countySpinner.getSelectedItem()).getGeoCode());
					String countyName = (((AddressValidationVO.PossibleGeoCodeValue)countySpinner.getSelectedItem()).getName());
					if(!TextUtils.isEmpty(geoCode)){
						shipAddress.setCounty(geoCode);
					}else{
						shipAddress.setCounty(countyName);
					}
				}
				shipAddress.setGeoCode(profileAddress.getGeoCode());		
				// Entry method "2" marks the address as typed by the shopper. The verified branch
				// sends "1".
				shipAddress.setAddressEntryMethod("2");

				// The address is wrapped as profile inside payload inside params. The inner
				// classes need the outer request instance, hence the updateAddressRequest.new
				// form.
				UpdateShippingAddressPO.params params = updateAddressRequest.new params();
				UpdateShippingAddressPO.payload payload = updateAddressRequest.new payload();
				UpdateShippingAddressPO.profile profile = updateAddressRequest.new profile();
				profile.setsAddress(shipAddress);
				payload.setProfile(profile);
				params.setpLoad(payload);
				updateAddressRequest.setParams(params);
				// Tokens are read at build time, after the refresh, so the request carries the
				// refreshed values.
				updateAddressRequest.setAccess_token(SessionManager.getInstance(getActivity()).getAccessToken());
				updateAddressRequest.setMaster_token(SessionManager.getInstance(getActivity()).getMasterToken());
				return updateAddressRequest;
			}else{
				updateAddressRequest = new UpdateShippingAddressPO();
				UpdateShippingAddressPO.shipAddress shipAddress = updateAddressRequest.new shipAddress();
				shipAddress.setFirstName(profileAddress.getFirstName());
				shipAddress.setLastName(profileAddress.getLastName());
				shipAddress.setAddr1(addressValidation.getMatches().getAddr1());
				shipAddress.setAddr2(addressValidation.getMatches().getAddr2());
				shipAddress.setCity(addressValidation.getMatches().getCity());
				shipAddress.setPostalCode(addressValidation.getMatches().getPostalCode());
				shipAddress.setPhoneNumber(profileAddress.getPhoneNumber());
				shipAddress.setState(addressValidation.getMatches().getState());
				if (profileAddress != null){
					shipAddress.setID(profileAddress.getID());
				}
				shipAddress.setAction("update");
				shipAddress.setPreferredAddr(profileAddress.getPreferredAddr());
				// A non-empty selected geo code sets both the geo code and the county. A name-only
				// selection sets the county and leaves the geo code unset.
				if (countySpinner.getVisibility() == View.VISIBLE){
					String geoCode = (((AddressValidationVO.PossibleGeoCodeValue)countySpinner.getSelectedItem()).getGeoCode());
					String countyName = (((AddressValidationVO.PossibleGeoCodeValue)countySpinner.getSelectedItem()).getName());
					if(!TextUtils.isEmpty(geoCode)){
						shipAddress.setGeoCode(geoCode);
						shipAddress.setCounty(geoCode);
					}else{
						shipAddress.setCounty(countyName);
					}
				}else{
					shipAddress.setGeoCode(addressValidation.getMatches().getGeoCode());
				}
				shipAddress.setAddressEntryMethod("1");

				UpdateShippingAddressPO.params params = updateAddressRequest.new params();
				UpdateShippingAddressPO.payload payload = updateAddressRequest.new payload();
				UpdateShippingAddressPO.profile profile = updateAddressRequest.new profile();
				profile.setsAddress(shipAddress);
				payload.setProfile(profile);
				params.setpLoad(payload);
				updateAddressRequest.setParams(params);
				updateAddressRequest.setAccess_token(SessionManager.getInstance(getActivity()).getAccessToken());
				updateAddressRequest.setMaster_token(SessionManager.getInstance(getActivity()).getMasterToken());
				return updateAddressRequest;
			}
		}
		return null;
	}
	
	@Override
	protected void hideProgress(Object presenter) {
		progressLayout.setVisibility(View.GONE);
	}
}
