/*
 * Lets the user edit the event details of a wedding, baby or special-day registry taken from the
 * hosting RegistrySettingActivity, and sends the change to the server. initializeAttributes copies
 * the current values out of the wish-list object. initializeViews wires the widgets and hides the
 * sections that do not apply to the registry type. loadContent then fills the spinner and the
 * fields. On save the input is validated, the edits are written into the wish list, mapped to a
 * RegistryPO and passed to the controller, and the answer is handled in updateViewsOnSuccess or
 * updateViewsOnFailure, which write back the copied values when the update does not succeed.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.toast.ToastUtility;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPO;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPropertiesPO;
import com.melvivex.mcommerce.opal.modules.lnr.common.util.LnRUtility;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl.CreateOrUpdateRegistryControllerImpl;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.activity.RegistrySettingActivity;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.CustomSpinnerAdapter;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.LnREditText;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.RegistrySpinnerListener;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.RegistryTextWatcher;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.MyRegistryVO;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/*****************************************************************
 * RegistrySettingsSpecialDayFragment
 * Fragment to edit the event details (event type, baby gender,
 * event date and location) of a wedding, baby or special day registry.
 *****************************************************************/

public class RegistrySettingsSpecialDayFragment extends BaseFragment {

	/**
	 * Holds the date last picked in the dialog. It starts at the current date, and
	 * DatePickerListner overwrites its year, month and day before the field text is formatted from
	 * it.
	 */
	private Calendar mCalender = Calendar.getInstance();
	/**
	 * Kept so the date listener can hide the keyboard against the dialog's DatePicker; it is only
	 * set once the date field has been tapped.
	 */
	private DatePickerDialog mDatePickerDialog;
	private View mLocationLayout, mMainLayout,mOwnEventInnerLayout, mEventDateLayout,
	mCustomFieldLayout, mCreateOwnEventLayout;
	private EditText mCreateOwnEventEd,mEventDateEd;
	private ImageView mAccordionImg;
	private TextView mEventErrorTv,mOwnEventErrorTv,mEventLocationErrorTv,mCustomFieldHeadingTv,
	mEventDateErrorTv;
	private LnREditText mEventLocationEd;
	private Spinner mCustomFieldSpinner;
	private Button mSaveBtn;
	/**
	 * Values read from the registry at start and not changed by editing.
	 * updateRegistryPropertiesValues writes them back whenever the update is rejected or fails.
	 */
	private String mRegName,mRegistryType,mEventLocation,mEventDate,mEventTypeVal,mBabyGender;
	/**
	 * The wish list read from the hosting activity. Saving writes the edited values into it before
	 * mapping it to a RegistryPO, and a successful response replaces this reference with the
	 * returned wish list.
	 */
	private MyRegistryVO.WishList  mRegistryObj;
	/**
	 * Obtained from ControllerFactory with this fragment wrapped in a WeakReference; the save path
	 * calls its updateRegistry.
	 */
	private CreateOrUpdateRegistryControllerImpl mUpdateRegistryControllerImpl;
	/**
	 * Shown instead of mMainLayout while an update request is pending; see showProgressBar.
	 */
	private View mProgressLayout;

	/*****************************************************************
	 * To handle click events. 
	 ******************************************************************/
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
		case R.id.id_actionBar_list_icon:{
			// The keyboard is hidden before the settings fragment is attached again with the same
			// arguments, so it does not stay open over that screen.
			UtilityMethods.hideKeyboard(getActivity(), ((RegistrySettingActivity)getActivity()).getActionBarHelper().getBackButtonView());
			((RegistrySettingActivity)getActivity()).attachRegistrySettingFragment(getArguments());
			break;
		}
		case R.id.id_reg_edit_special_day_accordion_img:{
			// The image toggles the own-event section. Closing it re-enables the spinner and hides
			// the typed-name area; opening it goes through setEventSpinnerDisabled, which selects
			// the last celebration entry and locks the spinner.
			if( mOwnEventInnerLayout.getVisibility()==View.VISIBLE){
				mCustomFieldSpinner.setEnabled(true);
				mAccordionImg.setImageResource(R.drawable.collapase_icon);
				mOwnEventInnerLayout.setVisibility(View.GONE);
			}else{
				String[] eventsArray  = getResources().getStringArray(R.array.lnr_celebrations_registry_title_options);
				setEventSpinnerDisabled(eventsArray);
			}
			break;
		}
		case R.id.id_reg_edit_special_day_event_date_ed:
			// The picker opens only while the date field is visible. The returned dialog is stored
			// so DatePickerListner can reach its DatePicker.
			if(mEventDateEd.getVisibility()==View.VISIBLE){
				mDatePickerDialog=LnRUtility.showDatePicker(getActivity(), mCalender, 
						new DatePickerListner(),true,true,2,mEventDateEd);
			}
			break;
		case R.id.id_reg_edit_special_day_save_btn:{
			onSaveButtonClicked();
			break;
		}
		}
	}

	
	@Override
	protected void initializeController() {
		mUpdateRegistryControllerImpl = (CreateOrUpdateRegistryControllerImpl)ControllerFactory.getCreateRegistryController(new WeakReference<BaseFragment>(this));
	}
	
	@Override
	protected void initializeAttributes() {
		// The registry type read here drives every type branch in this fragment, so it must be set
		// before updateUIBasedOnRegType, loadContent or checkIsInputValid run.
		mRegistryObj=((RegistrySettingActivity)getActivity()).getRegistryObj();
		mRegistryType=mRegistryObj.getRegistryProperties().getProperties().getRegtype();
		mEventTypeVal=mRegistryObj.getRegistryProperties().getProperties().getCustomEventType();
		mEventDate=mRegistryObj.getListEventDate();
		mEventLocation=mRegistryObj.getRegistryProperties().getProperties().getEventLocation();
		mBabyGender=mRegistryObj.getRegistryProperties().getProperties().getBabyGender();
		mRegName=mRegistryObj.getListName();
	}

	@Override
	protected void initializeViews(Bundle savedInstanceState) {
		mProgressLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_settings_special_day_progress_layout);
		mMainLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_main_layout);
		mCustomFieldHeadingTv=(TextView)getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_tv);
		mCustomFieldLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_layout);
		mCreateOwnEventLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_create_event_layout);
		mEventDateLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_date_layout);
		mLocationLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_edit_wedding_day_location_layout);
		mOwnEventInnerLayout = (View) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_own_event_inner_layout);
		mCustomFieldSpinner = (Spinner) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_type_spinner);
		mCreateOwnEventEd = (EditText) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_ownevent_name_ed);
		mEventDateEd = (EditText) getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_date_ed);
		mEventLocationEd = (LnREditText) getFragmentView().
				findViewById(R.id.id_reg_edit_wedding_day_location_ed);
		mAccordionImg= (ImageView)getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_accordion_img);
		mSaveBtn=(Button)getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_save_btn);
		mEventErrorTv=(TextView)getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_spinner_error_tv);
		mOwnEventErrorTv=(TextView)getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_ownevent_name_error_tv);
		mEventDateErrorTv=(TextView)getFragmentView().
				findViewById(R.id.id_reg_edit_special_day_event_date_error_tv);
		mEventLocationErrorTv=(TextView)getFragmentView().
				findViewById(R.id.id_reg_edit_wedding_day_location_error_tv);
		
		mCustomFieldSpinner
		.setOnItemSelectedListener(new RegistrySpinnerListener(getActivity(),mEventErrorTv));
		mAccordionImg.setOnClickListener(this);
		// The date field is made non-focusable, so a tap raises a click that opens the date picker
		// instead of placing a cursor for typing.
		mEventDateEd.setFocusable(false);
		mEventDateEd.setOnClickListener(this);
		mCreateOwnEventEd.addTextChangedListener(new RegistryTextWatcher(getActivity(),
				mCreateOwnEventEd,mOwnEventErrorTv,false,true));
		mEventDateEd.addTextChangedListener(new RegistryTextWatcher(getActivity(),
				mEventDateEd,mEventDateErrorTv,false,false));
		mEventLocationEd.addTextChangedListener(new RegistryTextWatcher(getActivity(),
				mEventLocationEd,mEventLocationErrorTv,false,false));
		mSaveBtn.setOnClickListener(this);
		// Called after all views are found because it changes their visibility. The later fill,
		// validation and save steps decide what to read by checking that visibility.
		updateUIBasedOnRegType();
		((RegistrySettingActivity)getActivity()).getActionBarHelper().getBackButtonView().setOnClickListener(this);
	}

	@Override
	protected void loadContent() {
		CustomSpinnerAdapter spinnerAdapter = null;

		// Only special-day and baby registries get a spinner list. For a wedding the adapter stays
		// null, and the spinner, inside a hidden layout, has no items.
		if(mRegistryType.equalsIgnoreCase("registry.splday")){
			spinnerAdapter = new CustomSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, 
					getResources().getStringArray(R.array.lnr_celebrations_registry_title_options));
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mCustomFieldSpinner.setAdapter(spinnerAdapter);
			if(spinnerAdapter!=null)
				mCustomFieldSpinner.setSelection(spinnerAdapter.getCount());
		}else if(mRegistryType.equalsIgnoreCase("registry.baby")){
			spinnerAdapter = new CustomSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, 
					getResources().getStringArray(R.array.lnr_baby_registry_gender_options));
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mCustomFieldSpinner.setAdapter(spinnerAdapter);
			mCustomFieldSpinner.setSelection(spinnerAdapter.getCount());
		}
		// The adapter is passed on so the fill step can skip setting a special-day selection when
		// no list was built.
		populateAllfieldsWithValues(spinnerAdapter);
	}
	
	/*****************************************************************
	 * To populate all the fields with the values present in the registry.
	 * @param : CustomSpinnerAdapter
	 ******************************************************************/
	private void populateAllfieldsWithValues(CustomSpinnerAdapter spinnerAdapter) {
		try{
			if(mRegistryObj!=null) {
				// A stored special-day event type that matches a celebration entry selects that
				// entry. Any other text is treated as a user-made event: the own-event section is
				// opened and the text is placed in its name field.
				if(mCustomFieldLayout.getVisibility()==View.VISIBLE && 
						mRegistryType.equalsIgnoreCase("registry.splday")) {
					String[] eventsArray=getResources().getStringArray(R.array.lnr_celebrations_registry_title_options);
					int spinnerValue = LnRUtility.getSpinnerItemPosition(eventsArray,mEventTypeVal);
					if(spinnerValue > -1) {
						if(spinnerAdapter!=null)
							mCustomFieldSpinner.setSelection(spinnerValue);
					} else {
						setEventSpinnerDisabled(eventsArray);
						mCreateOwnEventEd.setText(mEventTypeVal);
					}
				} else if(mCustomFieldLayout.getVisibility()==View.VISIBLE && 
						mRegistryType.equalsIgnoreCase("registry.baby")) {
					// The stored baby gender is matched against the gender option list, and the
					// position found is applied to the spinner.
					String babyGender = mRegistryObj.getRegistryProperties().getProperties().getBabyGender();
					int spinnerValue = LnRUtility.getSpinnerItemPosition(
							getResources().getStringArray(R.array.lnr_baby_registry_gender_options), babyGender);
					mCustomFieldSpinner.setSelection(spinnerValue);
				}

				// The stored event date is converted to display form only when it is non-empty;
				// otherwise the field is left untouched.
				if(mEventDate!=null && !mEventDate.equals("")) {
					mEventDateEd.setText(LnRUtility.getReminderDisplayDate(mEventDate));
				}
				// Location is filled only while its layout is visible, which after
				// updateUIBasedOnRegType is the wedding case; a null or empty stored location
				// clears the field.
				if(mLocationLayout.getVisibility()==View.VISIBLE) {
					if(mEventLocation != null && !TextUtils.isEmpty(mEventLocation))
						mEventLocationEd.setText(mEventLocation);
					else
						mEventLocationEd.setText("");
				}
			}
		} catch (Exception e) {
			// Any exception while filling is logged and swallowed, so fields reached before the
			// failure keep their new values and the rest are not filled.
			Logger.debug("CelebrationRegistry -populateAllfieldsWithValues", ""+e.toString());
		}
	}
	/**
	 * Puts the form into own-event mode. The last celebration entry is selected, the spinner is
	 * locked so the selection cannot change, any spinner error is cleared, and the name area is
	 * shown with the expand icon.
	 */
	private void setEventSpinnerDisabled(String[] eventsArray) {
		if(eventsArray!=null){
			// indexOf finds the first entry equal to the last element, which is the last position
			// unless that text also appears earlier in the array.
			mCustomFieldSpinner.setSelection(Arrays.asList(eventsArray).indexOf(
					eventsArray[eventsArray.length-1]));			
		}
		mCustomFieldSpinner.setEnabled(false);
		LnRUtility.hideEditTextUserEntryError(getActivity(), null, mEventErrorTv);
		mAccordionImg.setImageResource(R.drawable.expand_icon);
		mOwnEventInnerLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected int intializaLayoutId() {
		return R.layout.reg_settings_special_day_fragment;
	}
	
	@Override
	public boolean onBackPress() {
		return false;
	}
	
	@Override
	public void updateViewsOnSuccess(Object object){
		if(object instanceof MyRegistryVO){
			MyRegistryVO regVO=(MyRegistryVO)object;
			// Response code 0 with a wish list counts as success: the returned wish list replaces
			// the local one and the settings fragment is shown again. Code 0 without a wish list,
			// and every other code, restore the starting values and show the generic failure
			// toast.
			switch(regVO.getResponseCode()){
			case 0://Success
				if(regVO.getWishList()!=null){
					mRegistryObj = regVO.getWishList();
					((RegistrySettingActivity)getActivity()).attachRegistrySettingFragment(getArguments());
				} else {
					updateRegistryPropertiesValues(mRegName,mEventDate,mEventTypeVal,
							mBabyGender, mEventLocation);
					ToastUtility.showCustomToastBottom(getResources().getString(R.string.network_operation_failed));
				}
				break;
			default:
				updateRegistryPropertiesValues(mRegName,mEventDate,mEventTypeVal,
						mBabyGender, mEventLocation);
				ToastUtility.showCustomToastBottom(getResources().getString(R.string.network_operation_failed));
				break;
			}
			showProgressBar(false);
		}else {
			updateRegistryPropertiesValues(mRegName,mEventDate,mEventTypeVal,
					mBabyGender, mEventLocation);
			ToastUtility.showCustomToastBottom(getResources().getString(R.string.network_operation_failed));
			showProgressBar(false);
		}
	}

	@Override
	public void updateViewsOnFailure(Object object){
		// The progress view is removed and the starting values are restored first, so the form is
		// usable and the registry object is reverted even when no message is shown.
		showProgressBar(false);
		updateRegistryPropertiesValues(mRegName,mEventDate,mEventTypeVal,mBabyGender, mEventLocation);
		// A toast appears only for an Error that ErrorHelper reports as not manageable by the
		// application; an empty message falls back to the generic failure text.
		if (object instanceof com.melvivex.mcommerce.opal.helper.error.Error
				&& !ErrorHelper.isApplicationManagable((com.melvivex.mcommerce.opal.helper.error.Error) object)) {
			com.melvivex.mcommerce.opal.helper.error.Error err=(com.melvivex.mcommerce.opal.helper.error.Error)object;
			if(err.getMessage().equals(""))
				Toast.makeText(getActivity(), getResources().getString(R.string.network_operation_failed), 
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(getActivity(), err.getMessage(), 
						Toast.LENGTH_SHORT).show();
		}
	} 

	/*****************************************************************
	 * To update the event date field based on the date selected
	 ******************************************************************/
	private void updateCelebrationEventDateView() { 
		// The calendar already holds the picked day, so its time is formatted into the display
		// form used by the event date field.
		Date selectedDate = mCalender.getTime();
		mEventDateEd.setText(LnRUtility.getReminderDateDisplayFormat(selectedDate));
	}
	
	
	/*****************************************************************
	 * To update the title,remove/hide the custom field,event date layouts 
	 * 	based on the registry type
	 ******************************************************************/
	public void updateUIBasedOnRegType() {
		// Each registry type hides the sections it does not use. Weddings drop the spinner and
		// own-event sections; baby registries drop own-event and location and relabel the spinner
		// heading for gender; special-day registries drop location. Any other type keeps every
		// section and leaves the action bar title unchanged.
		if(mRegistryType.equalsIgnoreCase("registry.wedding")){
			((RegistrySettingActivity)getActivity()).getActionBarHelper().
			showActionBarForRegistrySettingsScreens(getResources().getString(R.string.lnr_registry_settings_wedding_day_screen_title));
			mCustomFieldLayout.setVisibility(View.GONE);
			mCreateOwnEventLayout.setVisibility(View.GONE);
		} else if(mRegistryType.equalsIgnoreCase("registry.baby")) {
			((RegistrySettingActivity)getActivity()).getActionBarHelper().
			showActionBarForRegistrySettingsScreens(getResources().getString(R.string.lnr_registry_settings_baby_detail_screen_title));
			mCreateOwnEventLayout.setVisibility(View.GONE);
			mLocationLayout.setVisibility(View.GONE);
			mCustomFieldHeadingTv.setText(getResources().getString(R.string.lnr_baby_gender_text));
		} else if(mRegistryType.equalsIgnoreCase("registry.splday")) {
			((RegistrySettingActivity)getActivity()).getActionBarHelper().showActionBarForRegistrySettingsScreens(getResources().getString(R.string.lnr_registry_settings_special_day_screen_title));
			mLocationLayout.setVisibility(View.GONE);
		}
	}
	
	/*****************************************************************
	 * To update the registry list after validation
	 ******************************************************************/
	public void onSaveButtonClicked() {
		// The order is network check, validation, copying the edits into mRegistryObj, mapping,
		// then the request. A failed check stops the save and leaves the form as it is.
		UtilityMethods.hideKeyboard(getActivity(), mSaveBtn);
		if(!UtilityMethods.isNetworkConnected(getActivity())){	
			Toast.makeText(getActivity(), getResources().getString(R.string.no_network_connection),
					Toast.LENGTH_SHORT).show();
		}else {
			if(checkIsInputValid()){
				fetchRegistryPropertiesValues();
				// If the mapping gives null, no request is sent, and the edits already copied into
				// mRegistryObj stay there without being restored.
				RegistryPO regPO = LnRUtility.mapWishlistToRegistryPO(mRegistryObj);
				if(regPO!=null){
					// Both response handlers hide the progress view again in every branch.
					showProgressBar(true);	
					//calling service to update the registry
					mUpdateRegistryControllerImpl.updateRegistry(regPO, mRegistryObj.getListId());
				}
			}
		}
	}
	
	private void fetchRegistryPropertiesValues(){
		// Each value starts from its stored copy, so a hidden section leaves the registry's
		// current value in place. The event type is the exception: it always takes either the
		// spinner item or the own-event text.
		String eventDate = mEventDate;
		String tempRegName = mRegName;
		String celebSpinnerValue = null;
		String babyGender = mBabyGender;
		String eventLocation = mEventLocation;
		char charToAppend;
		
		// For a special-day registry with the spinner enabled, the selected entry is the event
		// type. In every other case, weddings and baby registries included, the trimmed own-event
		// text is used, which may be empty.
		if(mCustomFieldSpinner.isEnabled() && mRegistryType.
				equalsIgnoreCase("registry.splday")) {
			celebSpinnerValue = mCustomFieldSpinner.getSelectedItem().toString();
		} else {
			celebSpinnerValue = mCreateOwnEventEd.getText().toString().trim();
		}
		if(mCustomFieldSpinner.isEnabled() && mRegistryType.
				equalsIgnoreCase("registry.baby")) {
			String[] babyGenderArray = getResources().getStringArray(R.array.lnr_baby_registry_gender_options);
			// The gender is looked up by position in the gender option array rather than taken
			// from the selected item.
			babyGender=babyGenderArray[mCustomFieldSpinner.getSelectedItemPosition()];
		}
		
		// A blank location field keeps the stored location instead of clearing it.
		if(mLocationLayout.getVisibility()==View.VISIBLE){
			if(mEventLocationEd!=null && !TextUtils.isEmpty(mEventLocationEd.getText().toString().trim()))
				eventLocation = mEventLocationEd.getText().toString().trim();
			else
				eventLocation = mEventLocation;
		}
		// The displayed date text is converted back to the API date form before it is stored.
		if(mEventDateLayout.getVisibility()==View.VISIBLE){
			eventDate = LnRUtility.getReminderAPIDate(mEventDateEd.getText().toString().trim());
		}
		
		// The last celebration entry means "use the typed event name", so the letter comes from
		// the own-event text. Otherwise it comes from the selected spinner item. For the own-event
		// case, validation has already required a non-blank name before this runs.
		// With no spinner selection the stored registry name is kept.
		if(mCustomFieldSpinner.getSelectedItem() == null)
			charToAppend = 0;
		else if(mCustomFieldSpinner.getSelectedItemPosition() != getResources().
				getStringArray(R.array.lnr_celebrations_registry_title_options).length-1)
			charToAppend = mCustomFieldSpinner.getSelectedItem().toString().trim().toUpperCase().charAt(0);
		else
			charToAppend = mCreateOwnEventEd.getText().toString().trim().toUpperCase().charAt(0);
		// The name becomes the trimmed owner first name, then the partner first name, "_S" and the
		// letter. For example, owner "OWNER ", partner "PARTNER" and the entry "birthday" give
		// "OWNERPARTNER_SB". With no letter, or no properties object, the stored name is kept.
		RegistryPO.RProperties rProp=mRegistryObj.getRegistryProperties();
		if(rProp!=null && charToAppend != 0){
			RegistryPropertiesPO regPropertiesPO=rProp.getProperties();
			if(regPropertiesPO!=null){
				tempRegName=regPropertiesPO.getOwnerFirstName().trim()+
						regPropertiesPO.getPartnerFirstName()+ "_S" +charToAppend;
			}
		}
		// The gathered values go through the same writer that failure handling uses to restore the
		// starting values.
		updateRegistryPropertiesValues(tempRegName,eventDate,celebSpinnerValue,
				babyGender, eventLocation);
	}
	
	/**
	 * Writes the given values into mRegistryObj. Event type, baby gender and location are set only
	 * when both properties objects exist; event date and list name are set in every case.
	 */
	private void updateRegistryPropertiesValues(String regName,String eventDate,String celebSpinnerValue,
			String babyGender, String eventLocation){
		RegistryPO.RProperties rProp=mRegistryObj.getRegistryProperties();
		if(rProp!=null)
		{
			RegistryPropertiesPO regPropertiesPO=rProp.getProperties();
			if(regPropertiesPO!=null)
			{
				regPropertiesPO.setCustomEventType(celebSpinnerValue);
				regPropertiesPO.setBabyGender(babyGender);
				regPropertiesPO.setEventLocation(eventLocation);
			}
		}
		mRegistryObj.setListEventDate(eventDate);
		mRegistryObj.setListName(regName);
	}
	
	/*****************************************************************
	 * To show progressbar
	 * @param: Boolean to show/hide the layout
	 ******************************************************************/
	private void showProgressBar(boolean toShow) {
		// The form and the progress view are swapped, so the save button is hidden while a request
		// is pending.
		if (toShow) {
			mMainLayout.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.VISIBLE);
		} else {
			mMainLayout.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
		}
	}
	
	/*****************************************************************
	 * To check for all the fields present are valid or not.
	 ******************************************************************/
	private boolean checkIsInputValid(){
		// Checks run per registry type, and every failing field shows its error, so the user sees
		// all problems at once; fields that pass have their errors hidden. A registry type
		// matching none of the branches passes with no checks.
		boolean isInputInvalid;
		View viewToFocus = null;
		isInputInvalid=false;

		if (mRegistryType.equalsIgnoreCase("registry.wedding")) {
			if (mEventDateEd != null && (mEventDateEd.getText() == null 
					|| TextUtils.isEmpty(mEventDateEd.getText().toString().trim()))) {
				isInputInvalid = true;
				LnRUtility.showEditTextUserEntryError(getActivity(), mEventDateEd, mEventDateErrorTv,
						R.string.lnr_registry_error_event_date_empty);
				if(viewToFocus == null)
					viewToFocus = mEventDateEd;
			} else {
				LnRUtility.hideEditTextUserEntryError(getActivity(), mEventDateEd, mEventDateErrorTv);
			}

			if (mEventLocationEd != null && (mEventLocationEd.getText() == null
					|| TextUtils.isEmpty(mEventLocationEd.getText().toString().trim()))) { 
				isInputInvalid = true;
				LnRUtility.showEditTextUserEntryError(getActivity(), mEventLocationEd, mEventLocationErrorTv,
						R.string.lnr_registry_error_event_location_empty);
				if(viewToFocus == null)
					viewToFocus = mEventLocationEd;
			} else {
				LnRUtility.hideEditTextUserEntryError(getActivity(), mEventLocationEd, mEventLocationErrorTv);
			}
		} else if(mRegistryType.equalsIgnoreCase("registry.baby")) {
			// Position 4 of the gender spinner is rejected with the gender-missing error.
			if (mCustomFieldSpinner != null && (mCustomFieldSpinner.getSelectedItemPosition()==4)) {
				isInputInvalid = true;
				LnRUtility.showEditTextUserEntryError(getActivity(), null, mEventErrorTv,
						R.string.lnr_baby_reg_baby_gender_missing);
				if(viewToFocus == null)
					viewToFocus = mCustomFieldSpinner;
			} else {
				LnRUtility.hideEditTextUserEntryError(getActivity(), null, mEventErrorTv);
			}

			if (mEventDateEd != null && (mEventDateEd.getText() == null 
					|| TextUtils.isEmpty(mEventDateEd.getText().toString().trim()))) {
				isInputInvalid = true;
				LnRUtility.showEditTextUserEntryError(getActivity(), mEventDateEd, mEventDateErrorTv,
						R.string.lnr_baby_reg_baby_date_missing);
				if(viewToFocus == null)
					viewToFocus = mEventDateEd;
			} else {
				LnRUtility.hideEditTextUserEntryError(getActivity(), mEventDateEd, mEventDateErrorTv);
			}
		} else if(mRegistryType.equalsIgnoreCase("registry.splday")) {
			String[] titleArray=getActivity().getResources().getStringArray
					(R.array.lnr_celebrations_registry_title_options);
				// The last entry is the placeholder; it is invalid only while the spinner is in use
				if ((mCustomFieldSpinner.getSelectedItemPosition()==titleArray.length-1)
						&& mCustomFieldSpinner.isEnabled()) {
					isInputInvalid = true;
					LnRUtility.showEditTextUserEntryError(getActivity(), null, mEventErrorTv,
							R.string.lnr_celebration_registry_event_type_empty_error);
				} else {
					LnRUtility.hideEditTextUserEntryError(getActivity(), null, mEventErrorTv);
				}

			// The own-event name is required only while its section is open, that is, after
			// setEventSpinnerDisabled ran from the accordion or from a stored event type not in
			// the list.
			if(mOwnEventInnerLayout.getVisibility()== View.VISIBLE){
				if (mCreateOwnEventEd != null && (mCreateOwnEventEd.getText() == null || 
						TextUtils.isEmpty(mCreateOwnEventEd.getText().toString().trim()))) {
					isInputInvalid = true;
					LnRUtility.showEditTextUserEntryError(getActivity(), mCreateOwnEventEd, mOwnEventErrorTv,
							R.string.lnr_celebration_registry_user_event_type_empty_error);
				} else {
					LnRUtility.hideEditTextUserEntryError(getActivity(), mCreateOwnEventEd, mOwnEventErrorTv);
				}
			}
			if (mEventDateEd != null && (mEventDateEd.getText() == null 
					|| TextUtils.isEmpty(mEventDateEd.getText().toString().trim()))) {
				isInputInvalid = true;
				LnRUtility.showEditTextUserEntryError(getActivity(), mEventDateEd, mEventDateErrorTv,
						R.string.lnr_celebration_registry_event_date_empty_error);
				if(viewToFocus == null)
					viewToFocus = mEventDateEd;
			} else {
				LnRUtility.hideEditTextUserEntryError(getActivity(), mEventDateEd, mEventDateErrorTv);
			}
		}
		// The flag records failure, so it is inverted to return true for valid input.
		return !isInputInvalid;
	}

	/*****************************************************************
	 * DatePickerListner
	 * Listener for capturing the date set on the date picker dialog box and
	 * updating the event date field.
	 *****************************************************************/
	public class DatePickerListner implements DatePickerDialog.OnDateSetListener {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear from the DatePicker is zero-based like Calendar.MONTH, so it is stored
			// without adjustment.
			mCalender.set(Calendar.YEAR, year);
			mCalender.set(Calendar.MONTH, monthOfYear);
			mCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			// The keyboard is hidden before the field text is refreshed from the updated calendar.
			UtilityMethods.hideKeyboard(getActivity(), mDatePickerDialog.getDatePicker());
			updateCelebrationEventDateView();
		}
	}
}
