/*
 * Runs a form for entering a shipping address (names, two street lines, city, state, zip, phone
 * and sometimes a county) and saves it to the signed-in user's profile. While the user types the
 * first street line, a Handler waits a short time and then sends the text either to an address
 * lookup presenter or to a places adapter's filter; picking a suggestion fills the other fields.
 * On save, the form is checked locally and then validated on the server in one of two ways; each
 * response comes back through updateViewsOnSuccess or updateViewsOnFailure and may show a county
 * spinner or a choice between the entered and the verified address. The final save runs only after
 * the refresh-token controller reports success, and a successful save finishes the activity with
 * result 1001. Fields such as validatedAddress, retrievedAddresses, addressEntryMethod and
 * lastStateCode carry state between these asynchronous steps.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.AddressValidationPO;
import com.melvivex.mcommerce.opal.common.po.UpdateShippingAddressPO;
import com.melvivex.mcommerce.opal.common.po.ValidateOrderPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.NameValidator;
import com.melvivex.mcommerce.opal.common.util.StatesWithCode;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.view.adapter.StateSpinnerAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldButton;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamEditText;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper;
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;
import com.melvivex.mcommerce.opal.framework.vo.CityAndState;
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;
import com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.error.AppException;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IAddAddressController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.UpdateShippingAddressVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ValidateOrderVO;

import adapter.AddressLookupPresenter;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.PlacesAutoCompleteAdapter;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.RegistryTextWatcher;
import suggest.AddressSuggestAdapter;
import com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views.PossibleGeoCodeAdapter;
import app.controller.ControllerFactory;
import app.presenter.AddAddressPresenter;
import session.SessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fragment is its own listener for the save button, for taps on suggestions, for text changes
 * in the first address line and for the token refresh that comes before the final save.
 */
public class AddAddressFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher, IRefreshTokenListener {

    /**
     * Sends the order-style address validation used outside autocomplete mode, and the final add
     * or update of the shipping address.
     */
    private IAddAddressController addressController;
    /**
     * Finds suggestions, retrieves a picked address and runs address validation in autocomplete
     * mode; it is released in onDestroy.
     */
    private AddressLookupPresenter addressLookupService;
    /**
     * Last validate-order response; the faults of its first address decide whether the save goes
     * on.
     */
    private ValidateOrderVO validateOrderResponse;
    /**
     * Last address validation response. isAddressEdited, the geocode getters and the radio
     * listener all read from it, so it must be set before the user can switch radios or save
     * again.
     */
    private AddressValidationVO validatedAddress;
    /**
     * Chooses between two flows: lookup-service suggestions with address validation, or places
     * suggestions with the validate-order call. readArguments sets it to false.
     */
    private boolean autocompleteMode;
    /**
     * Address returned for a picked suggestion. buildAddressValidationRequest compares the form
     * with its first item to tell a picked address from an edited one.
     */
    private RetrieveAddressesVO retrievedAddresses;
    /**
     * Set just before the zip field is filled from a suggestion, so zipTextWatcher skips one zip
     * lookup and clears the flag again.
     */
    private boolean postalFromSuggestion;
    /**
     * Part of a retrieved postal code after the dash, for example "6789" from "12345-6789"; it is
     * sent as the postal code extension.
     */
    private String postalExtension;
    /**
     * Read from the "is first" extra; when true, the preferred checkbox is checked and locked.
     */
    private boolean isFirstAddress;
    private String titleText;
    /**
     * Set when a retrieved address fills the form, so the text change caused by that fill does not
     * schedule another lookup; onTextChanged clears it.
     */
    private boolean suggestionApplied = false;
    /**
     * Debounces lookups: each new keystroke removes the pending message with what 1 before posting
     * a new delayed one.
     */
    private SuggestionHandler suggestionHandler;
    /**
     * Rows shown in the autocomplete drop-down; bindViews multiplies it by a 48dp row height, so 5
     * gives a 240dp drop-down.
     */
    private int suggestionCount;
    private UpdateShippingAddressVO shippingAddressResponse;
    private ArrayAdapter stateAdapter;
	/**
	 * One-slot filter array given to the phone field. The focus listener writes a length filter
	 * into slot 0: 10 while the user edits digits, 14 for the formatted "(xxx) xxx-xxxx" form.
	 */
	private InputFilter[] phoneInputFilters;
	/**
	 * County choices from a validation fault, with a "select county" placeholder added at the end.
	 */
	private List countyOptions;
	/**
	 * County adapter for the autocomplete flow; it is created once and reused.
	 */
	private PossibleGeoCodeAdapter countyAdapter;
	/**
	 * County adapter for the validate-order flow; it is created on the first fault and given new
	 * items after that.
	 */
	private FaultItemAdapter countyItemAdapter;
    /**
     * Set by showCountyFault. While it is true, the next counted county selection clears it
     * instead of hiding the county error, so the error stays up until the user picks again.
     */
    private boolean countyPending;
    /**
     * When set, the save request uses action "update" with this address's ID; when null, it uses
     * "add".
     */
    private ProfileInfo.Address editedAddress;

    /**
     * Fixed to STATES; the state listener stores the last state code only for this type.
     */
    private final StatesWithCode.StateType stateType = StatesWithCode.StateType.STATES;
	/**
	 * "STATE" is the placeholder code that validateForm treats as no state chosen. The spinner
	 * listener and both validation request builders update it.
	 */
	private String lastStateCode = "STATE";
	/**
	 * Shared by the state and county spinners; the listener branches on the spinner's id.
	 */
	private final AdapterView.OnItemSelectedListener stateSelectionListener = new SpinnerSelectionListener();

	// Views caches
    private GeoLocationHelper geoLocationHelper;
    /**
     * hideCountySection does nothing unless this is true.
     */
    private boolean hideCountyOnChange;
    private GothamEditText firstNameField;
    private GothamEditText lastNameField;
    private AutoCompleteTextView address1Field;
    private GothamEditText address2Field;
    private GothamEditText phoneField;
    private GothamEditText cityField;
    private GothamEditText zipField;
    private GothamBoldButton saveButton;
    private CheckBox preferredCheckBox;
    private Spinner countySpinner;
    private GothamBookTextView countyErrorText;
    private Spinner stateSpinner;
    private GothamBookTextView firstNameError;
    private GothamBookTextView lastNameError;
    private GothamBookTextView address1Error;
    private GothamBookTextView cityError;
    private GothamBookTextView zipError;
    private GothamBookTextView stateError;
    private GothamBookTextView phoneError;
    private View loadingView;
    private LinearLayout addressContainer;
    private RadioButton enteredAddressRadio;
    private RadioButton verifiedAddressRadio;
    private TextView enteredAddressText;
    private TextView verifiedAddressText;
    /**
     * "1" means the address came from the lookup or the verified choice, "2" means the user
     * entered it. It is added to the save request only in autocomplete mode.
     */
    private String addressEntryMethod;
	private PlacesAutoCompleteAdapter addressSuggestAdapter;
	private AddressSuggestAdapter suggestionAdapter;
    private ScrollView scrollParent;
    /**
     * Builds the texts shown beside the entered and verified address radios.
     */
    private AddressValidationViewHelper addressFormatter;
    private RelativeLayout errorMessageContainer;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.add_address_fragment;
    }

    /**
     * Both presenters get the fragment through a WeakReference, so they hold it only weakly.
     */
    @Override
    protected void initControllers() {
        addressController = new AddAddressPresenter(new WeakReference<>(this));
        addressLookupService = new AddressLookupPresenter(new WeakReference(this));
        addressFormatter = new AddressValidationViewHelper();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        getActivity();
        firstNameField = (GothamEditText) getContentView().findViewById(R.id.first_name);
        lastNameField = (GothamEditText) getContentView().findViewById(R.id.last_name);
        address1Field = (AutoCompleteTextView) getContentView().findViewById(R.id.addr1);
        address2Field = (GothamEditText) getContentView().findViewById(R.id.addr2);
        cityField = (GothamEditText) getContentView().findViewById(R.id.city);
        // The location pin is added only outside autocomplete mode; tapping it fills city, state
        // and zip from the device location.
        if (!autocompleteMode) {
            attachCityLocationIcon(cityField, 40, 40, R.drawable.city_pin);
        }
        zipField = (GothamEditText) getContentView().findViewById(R.id.zip);
        stateSpinner = (Spinner) getContentView().findViewById(R.id.state);
        countySpinner = (Spinner) getContentView().findViewById(R.id.id_county_spinner);
        countyErrorText = (GothamBookTextView) getContentView().findViewById(R.id.county_vald);
        phoneField = (GothamEditText) getContentView().findViewById(R.id.phone_number);
		// The filter slot starts empty; phoneFocusListener puts the length limit into it.
		phoneInputFilters = new InputFilter[1];
		phoneField.setFilters(phoneInputFilters);
        saveButton = (GothamBoldButton) getContentView().findViewById(R.id.save_btn);
        preferredCheckBox = (CheckBox) getContentView().findViewById(R.id.check_box);

        firstNameError = (GothamBookTextView) getContentView().findViewById(R.id.first_name_vald);
        lastNameError = (GothamBookTextView) getContentView().findViewById(R.id.last_name_vald);
        address1Error = (GothamBookTextView) getContentView().findViewById(R.id.addr1_vald);
        cityError = (GothamBookTextView) getContentView().findViewById(R.id.city_valid);
        zipError = (GothamBookTextView) getContentView().findViewById(R.id.zip_valid);
        stateError = (GothamBookTextView) getContentView().findViewById(R.id.state_valid);
        phoneError = (GothamBookTextView) getContentView().findViewById(R.id.phone_number_valid);

        loadingView = getContentView().findViewById(R.id.address_loader);

        addressContainer = (LinearLayout) getContentView().findViewById(R.id.linearAddressContainer);
        enteredAddressRadio = (RadioButton) getContentView().findViewById(R.id.radioBtnYouEntered);
        verifiedAddressRadio = (RadioButton) getContentView().findViewById(R.id.radioBtnVerified);
        enteredAddressText = (TextView) getContentView().findViewById(R.id.tvYourAddress);
        verifiedAddressText = (TextView) getContentView().findViewById(R.id.tvYourAddressVerified);
        enteredAddressRadio.setOnCheckedChangeListener(radioCheckListener);
        verifiedAddressRadio.setOnCheckedChangeListener(radioCheckListener);

        // Address1 suggest list
        if (autocompleteMode) {
        	// In autocomplete mode suggestions come from FindAddressesVO responses, which
        	// updateViewsOnSuccess pushes into this adapter.
        	suggestionAdapter = new AddressSuggestAdapter(new WeakReference<>(this), getActivity(), R.layout.typeahead_auto_complete_item);
        	address1Field.setAdapter(suggestionAdapter);
        	// Height of one drop-down row in pixels; the drop-down is sized to exactly
        	// suggestionCount rows.
        	int margin = (int) UtilityMethods.dpToPx(48.0F, getActivity());
        	address1Field.setDropDownHeight(margin * suggestionCount); // item height

        } else {
        	// Outside autocomplete mode the places adapter supplies suggestions; SuggestionHandler
        	// runs its filter.
        	addressSuggestAdapter = new PlacesAutoCompleteAdapter(getActivity(), R.layout.auto_complete_list_item);
        	address1Field.setAdapter(addressSuggestAdapter);
        }
        // The handler keeps the places adapter and uses it only on the non-autocomplete path,
        // where it runs the adapter's filter.
        suggestionHandler = new SuggestionHandler(addressSuggestAdapter);

        // Suggestion taps go to onItemClick and text changes go to onTextChanged, both on this
        // fragment.
        address1Field.setOnItemClickListener(this);
        address1Field.addTextChangedListener(this);

        // Each name field gets its own watcher tied to its error view.
        firstNameField.addTextChangedListener(new RegistryTextWatcher(getActivity(), firstNameField, firstNameError, true, false));
        lastNameField.addTextChangedListener(new RegistryTextWatcher(getActivity(), lastNameField, lastNameError, true, false));
        cityField.addTextChangedListener(cityTextWatcher);
        if (autocompleteMode) {
        	// The number of typed characters needed before suggestions appear comes from config in
        	// autocomplete mode; parseInt throws on a value that is not a number.
        	address1Field.setThreshold(Integer.parseInt(MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getAddressyKeyStrokeRequired()));
        } else {
        	address1Field.setThreshold(1);
        }

        preferredCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }

        });
        // The zip watcher is added only outside autocomplete mode; five typed characters start a
        // zip geocode lookup.
        if (!autocompleteMode) {
        	zipField.addTextChangedListener(zipTextWatcher);
        }

        // setupStateSpinner also sets stateSelectionSuppressed, so the selection event fired by
        // attaching the adapter is ignored.
        setupStateSpinner(StatesWithCode.StateType.STATES);
        stateSpinner.setOnItemSelectedListener(stateSelectionListener);

        // The county spinner uses the same listener, which tells the two spinners apart by view
        // id.
        countySpinner.setOnItemSelectedListener(stateSelectionListener);

        saveButton.setOnClickListener(this);

        phoneField.setOnFocusChangeListener(phoneFocusListener);

        // The county spinner stays hidden until a validation response supplies county options.
        countySpinner.setVisibility(View.GONE);

        // A user's first address must be the preferred one, so the box is checked and cannot be
        // changed; otherwise it starts unchecked and can be changed.
        if (isFirstAddress) {

            preferredCheckBox.setChecked(true);
            preferredCheckBox.setEnabled(false);
            preferredCheckBox.setSelected(false);
        } else {
            preferredCheckBox.setEnabled(true);
            preferredCheckBox.setSelected(true);
            preferredCheckBox.setChecked(false);
        }

        // The container is looked up before showValidationError is called below, because that
        // method does nothing while the container is null.
        errorMessageContainer = (RelativeLayout) getContentView().findViewById(R.id.relErrorMessageContainer);
        scrollParent = (ScrollView) getContentView().findViewById(R.id.add_address_scroll_parent);

        // The form starts with the error banner hidden.
        showValidationError(false, null);
        updateCountyError(false, null);

    }

    @Override
    protected void readArguments() {
        // Arguments come from the host activity's intent extras, not from fragment arguments.
        Bundle bundle = null;
        if (getActivity() != null && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null) {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle != null) {
            // Both branches use the same title; only the "is first" flag depends on the extras.
            titleText = getString(R.string.title_activity_edit_rewards_address);
            isFirstAddress = bundle.getBoolean("is first");
        } else {
            titleText = getString(R.string.title_activity_edit_rewards_address);
        }
        // Suggestion count comes from app config as a string; a value that is not a number makes
        // parseInt throw.
        String count = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getAddressySuggestionCount();
        this.suggestionCount = Integer.parseInt(count);
        // Autocomplete mode is switched off here, which selects the places and validate-order
        // branches elsewhere.
        this.autocompleteMode = false;
    }

    @Override
    protected void onSetupComplete() {

    }

    /**
     * Back closes the host activity; returning true marks the press as handled.
     */
    @Override
    public boolean onBackPressed() {
        // activity completed
        finishActivity();
        return true;
    }

    /**
     * Handles every successful response and picks the step by its type: validate-order, save, find
     * suggestions, retrieve one address, or address validation. The last three belong to the
     * autocomplete flow.
     */
    @Override
    public void updateViewsOnSuccess(Object response) {
        AppLogger.logDebug("MFPAdapterHelper", "updateViewsOnSuccess/ updateViewsOnFailure");
        // Response to the validate-order request sent by the non-autocomplete save.
        if (response instanceof ValidateOrderVO) {
            validateOrderResponse = (ValidateOrderVO) response;
            if (validateOrderResponse.getPayload() != null
                    && validateOrderResponse.getPayload().getAddresses() != null
                    && validateOrderResponse.getPayload().getAddresses().size() > 0
                    && (validateOrderResponse.getPayload().getAddresses().get(0) != null)) {
                // Only the first address is checked. With no faults the save goes on through a
                // token refresh, and onRefreshTokenSuccess sends the request; with faults only the
                // loader is hidden.
                if (((ValidateOrderVO.address) validateOrderResponse.getPayload().getAddresses().get(0)).getFaults() == null) {
                    ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }
        } else if (response instanceof UpdateShippingAddressVO) {
            // Response to the final add or update of the shipping address.
            shippingAddressResponse = (UpdateShippingAddressVO) response;
            // A null or empty error list counts as a successful save.
            if (shippingAddressResponse.getErrors() == null || shippingAddressResponse.getErrors().isEmpty()) {
                // Result code 1001 tells the calling activity that the address was saved. On
                // errors the loader is hidden, a message is shown and the form stays open.
                getActivity().setResult(1001);
                finishActivity();
            } else {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getResources().getString(R.string.network_operation_failed),
                        Toast.LENGTH_LONG).show();
            }
        }

        else if (response instanceof FindAddressesVO) {
        	// Suggestions replace the adapter's list and the drop-down is opened right away; the
        	// early return skips the branches below.
        	FindAddressesVO result = (FindAddressesVO) response;
        	this.suggestionAdapter.setSuggestions(result.getItems());
        	this.suggestionAdapter.notifyDataSetChanged();
        	this.address1Field.showDropDown();
           	return;
        }

        else if (response instanceof RetrieveAddressesVO) {
        	RetrieveAddressesVO result = (RetrieveAddressesVO) response;
        	suggestionApplied = true;
        	this.retrievedAddresses = result;

        	if (result.getItems() != null && result.getItems().size() > 0) {
                // Only the first item is used. Each empty part clears its field, so values from an
                // earlier address do not stay.
                RetrieveAddressesVO.Item item = (RetrieveAddressesVO.Item) result.getItems().get(0);
                if (!TextUtils.isEmpty(item.getField1()))
                	address1Field.setText(item.getField1());
                else
                	address1Field.setText("");
                if (!TextUtils.isEmpty(item.getSubBuilding()))
                	address2Field.setText(item.getSubBuilding());
                else
                	address2Field.setText("");
                if (!TextUtils.isEmpty(item.getCity()))
                	cityField.setText(item.getCity());
                else
                	cityField.setText("");
                // postalFromSuggestion is set before setText so the zip watcher does not start a
                // geocode for this value.
                if (!TextUtils.isEmpty(item.getPostalCode())) {
                	postalFromSuggestion = true;
                	zipField.setText(item.getPostalCode());
                	// For "12345-6789" split gives ["12345", "6789"], and "6789" is kept as the
                	// extension; a code without a dash leaves the earlier extension as it was.
                	if (item.getPostalCode().contains("-")) {
                		String[] postaltKN = item.getPostalCode().split("-");
                		this.postalExtension = postaltKN[1];
                	}
                }
                else
                	zipField.setText("");
                // Province is matched against state codes; an empty province leaves the spinner as
                // it is.
                if (!TextUtils.isEmpty(item.getProvince()))
                	selectStateByCode(item.getProvince());
        	}
        	return;
        }

        else if (response instanceof AddressValidationVO) {

        	// Response to address validation sent from the autocomplete save. The loader is hidden
        	// first and the response is stored for the later save.
        	AddressValidationVO result = (AddressValidationVO) response;
       		this.loadingView.setVisibility(View.GONE);
           	this.validatedAddress = result;

        	if (result.getInput() != null) {
        		// Input errors take priority over matches and counties.
        		if (result.getInput().getErrors() != null) {
        			handleAddressErrors(result);
                }
        		else {

                	// A match shows the entered and verified addresses for the user to choose, and
                	// offers the counties of the entered address.
                	if (result.getMatches() != null) {
        			// address validation success retrieved verified address
                        showVerifiedAddress(result);
        				applyCountyOptions(result.getInput().getPossibleGeoCodeValues());
        			}

                	else {
                		// Without a match but with possible counties, the user must pick a county;
                		// the next save sees the visible spinner and goes straight to saving.
                		if (result.getInput().getPossibleGeoCodeValues() != null) {
                			applyCountyOptions(result.getInput().getPossibleGeoCodeValues());
                		}
                		else  {
                		    // no county to choose, save the address
                			this.loadingView.setVisibility(View.VISIBLE);
                			ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
                		}
                	}
        		}
        	}
        }

	}

    @Override
    public void updateViewsOnFailure(Object response) {
        AppLogger.logDebug("MFPAdapterHelper", "AddAddressFragment/ updateViewsOnFailure");
        // The loader is hidden for every failure type.
        loadingView.setVisibility(View.GONE);
        // A validate-order fault brings county choices; showCountyFault makes the spinner and its
        // message visible.
        if (response instanceof ValidateOrderVO.Fault) {
            showFault((ValidateOrderVO.Fault) response);
        } else if (response instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
            // An empty message is replaced by the generic network failure text.
            com.melvivex.mcommerce.opal.helper.error.Error errorObject = (com.melvivex.mcommerce.opal.helper.error.Error) response;
            if (errorObject.getMessage().equals("")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.network_operation_failed),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), errorObject.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Schedules an address suggestion lookup when the first address line changes.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	// Autocomplete path: changes made while a completion is applied are ignored, and so is the
    	// one change right after a retrieved address filled the form.
    	if (autocompleteMode) {
    		// ignore text change if user tapped item
    		if (!address1Field.isPerformingCompletion()) {

    			// ignore text change if clicking on suggest entry
    			if (this.suggestionApplied) {
                    this.suggestionApplied = false;
                    return;
                }
    			if (!TextUtils.isEmpty(s)) {
                    // The pending lookup is dropped before a new one is posted, so only text left
                    // unchanged for 500 ms is looked up; typing "12" then "123" within that time
                    // looks up "123" only.
                    suggestionHandler.removeMessages(1);
                    String autoCompleteTxt = s.toString();
                    Message message = Message.obtain();
                    message.obj = autoCompleteTxt;
                    message.what = 1;
                    suggestionHandler.sendMessageDelayed(message, 500L);
                }
    		}
    	} else {
	        // Places path: the wait is 2000 ms, and any non-empty change also counts as an address
	        // change for the county section. Empty text schedules nothing.
	        if (!TextUtils.isEmpty(s)) {
	            suggestionHandler.removeMessages(1);
	            String autoCompleteTxt = s.toString();
	            Message message = Message.obtain();
	            message.obj = autoCompleteTxt;
	            message.what = 1;
	            suggestionHandler.sendMessageDelayed(message, 2000L);
                hideCountySection();
	        }
	    }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onRefreshTokenSuccess() {
        // Final step of every save path. Only a logged-in user gets the add or update request, and
        // its answer arrives as UpdateShippingAddressVO.
        if (MelvivexPhoneApplication.getInstance().getAuthComponent()
                .isLoggedIn()) {
            addressController.addShippingAddress(buildShippingAddressRequest());
        } else {
            handleSubmitFailure();
        }

    }

    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        handleSubmitFailure();
    }

    @Override
    public void onWalletError(String message) {
    }

    @Override
    public void onClick(View v) {
        // Besides the save button, the action bar list icon and the checkbox ids are handled here.
        switch (v.getId()) {

            case R.id.save_btn :
                UtilityMethods.hideKeyboard(getActivity(), saveButton);
                // With no network the user gets a toast and nothing is validated or sent.
                if (!UtilityMethods.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_network_connection),
                            Toast.LENGTH_LONG).show();
                } else {
                    // validateForm shows the error of each bad field; the loader appears only when
                    // all fields pass.
                    if(validateForm()){

                        // Autocomplete save, three cases: a verified-address choice showing the
                        // entered radio with fields unchanged since validation saves without
                        // validating again; the verified radio or a visible county spinner also
                        // saves directly; anything else runs address validation, whose answer
                        // comes back as AddressValidationVO.
                        loadingView.setVisibility(View.VISIBLE);
                        if (autocompleteMode) {

                        	// address selected and not modified, skip address validation
                            if (addressContainer.getVisibility() == View.VISIBLE
                                    && enteredAddressRadio.isChecked() && !isAddressEdited()) {
                            	// proceed to server
								ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
                            }
                            // address validation
                            else if (verifiedAddressRadio.isChecked() || countySpinner.getVisibility() == View.VISIBLE) {
                            	// proceed to server
                            	ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
                            }
                            else {
                            	// call address validation service
                                this.addressLookupService.validateAddress(buildAddressValidationRequest());
	                        }

                            // The verification box and banner are hidden after the request goes
                            // out, whichever case ran.
                            setFieldValidity(View.GONE, addressContainer);
                            setFieldValidity(View.GONE, errorMessageContainer);
                            updateCountyError(false, null);

                        } else {
	    	                // Outside autocomplete mode, validate-order runs first; its answer or
	    	                // fault comes back through updateViewsOnSuccess or
	    	                // updateViewsOnFailure.
	    	                this.addressController.validateAddress(buildValidateOrderRequest());
	                    }
                    }
                }
                break;
            // The action bar icon closes the screen without saving.
            case R.id.id_actionBar_list_icon :
                UtilityMethods.hideKeyboard(getActivity(), saveButton);
                finishActivity();
                break;
            case R.id.check_box :
                preferredCheckBox.setBackgroundResource(R.drawable.checkbox_state);
                break;
            default :
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String premises = null;
        // Autocomplete picks: an item of type "Address" (any case) is retrieved in full by id; any
        // other type runs another find with that id to list the entries under it.
        if (autocompleteMode) {
            FindAddressesVO.Item item = suggestionAdapter.getSuggestion(position);
            // An item without a type cannot be handled and gives a generic error toast.
            if (item != null && !TextUtils.isEmpty(item.getType())) {
                if (item.getType().equalsIgnoreCase("Address")) {
                    addressLookupService.retrieveAddress(item.getId());
                } else {
                    sendAddressLookup(null, item.getId());
                }
            } else {
                UtilityMethods.showToast(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
            }
        } else {
            // Places picks are android.location.Address objects.
            Address address = (Address) parent.getItemAtPosition(position);
            if (address != null) {
                String featureName = address.getFeatureName();
                if (address.getPremises() != null) {
                    premises = address.getPremises();
                }
                if (address.getSubLocality() != null) {
                    if (premises == null) {
                        premises = "";
                    } else {
                        premises = premises + " " + address.getSubLocality();
                    }
                }
                // An empty or null result falls back to the feature name.
                if (!"".equals(premises) && premises != null) {
                    address1Field.setText(premises);
                } else {
                    address1Field.setText(featureName);
                }
                if (address.getLocality() != null) {
                    cityField.setText(address.getLocality());
                } else {
                    cityField.setText("");
                }
                // postalFromSuggestion is set before the zip text changes, so the zip watcher does
                // not geocode the picked code again.
                if (address.getPostalCode() != null) {
                    postalFromSuggestion = true;
                    zipField.setText(address.getPostalCode());
                } else {
                    zipField.setText("");
                }
                // The admin area is a full state name, so it is matched by name instead of code.
                if (address.getAdminArea() != null) {
                    selectStateByName(address.getAdminArea());
                }
            }
        }
    }

    /** Handle failure on form submission */
    private void handleSubmitFailure() {
    }

    /**
     * Shows the county choices of a validation fault.
     */
    private void showFault(ValidateOrderVO.Fault fault) {
        // The fault's message and possible values become the county choices; showCountyFault adds
        // a placeholder to that list.
        String message = fault.getMessage();
        List possibleValues = fault.getPossibleValues();
		showCountyFault(this, message, possibleValues, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
    	// The lookup service is released before the fragment goes away.
    	if(addressLookupService != null){
    		addressLookupService.release();
    	}
    	super.onDestroy();
    }

    /**
     * Validates the form fields, shows their errors and returns true when all are valid.
     */
    private boolean validateForm() {
        // Each flag is true when its field passes. The locals share names with the error views, so
        // "this." selects the view.
        boolean firstNameError = true;
        boolean lastNameError = true;
        boolean addressError = true;
        boolean cityError = true;
        boolean zipError = true;
        boolean stateError = true;
        boolean phoneError = true;
        boolean addressform = true;
        boolean countyError = true;

        // First name checks run in order (at least 1 trimmed character, then at least 2, then
        // letters only by NameValidator), and each runs only if the one before passed, so one
        // message shows at a time.
        firstNameError = validateEditField(firstNameField, 1, this.firstNameError, R.string.first_name_blank);
        if (firstNameError) {
            firstNameError = validateEditField(firstNameField, 2, this.firstNameError, R.string.name_short);
            if (firstNameError) {
                if (NameValidator.isAlphabeticName(firstNameField
                                .getText().toString().trim())) {
                    firstNameError = true;
                } else {
                    firstNameError = false;
                    this.firstNameError.setVisibility(View.VISIBLE);
                    this.firstNameError.setText(R.string.name_with_letters_only);
                }
            }
        }

        lastNameError = validateEditField(lastNameField, 1, this.lastNameError, R.string.last_name_blank);
        if (lastNameError) {
            lastNameError = validateEditField(lastNameField, 2, this.lastNameError, R.string.name_short);
            if (lastNameError) {
                if (NameValidator.isAlphabeticName(lastNameField
                                .getText().toString().trim())) {
                    lastNameError = true;
                } else {
                    lastNameError = false;
                    this.lastNameError.setVisibility(View.VISIBLE);
                    this.lastNameError.setText(R.string.name_with_letters_only);
                }
            }
        }
        addressError = validateAutoCompleteField(address1Field, 1, address1Error,
                R.string.address_blank);

        // City must be non-empty and pass NameValidator's letters-only check.
        cityError = validateEditField(cityField, 1, this.cityError, R.string.city_blank);
        if (cityError) {
            if (NameValidator.isAlphabeticName(cityField.getText().toString().trim())) {
                cityError = true;
                this.cityError.setVisibility(View.GONE);
            } else {
                cityError = false;
                this.cityError.setVisibility(View.VISIBLE);
                this.cityError.setText(R.string.valid_city);
            }
        }

        // The selected position indexes STATES_CODE, so spinner items must stay in the same order
        // as that array; the "STATE" placeholder means no state is chosen.
        if (!(ConstantValues.STATES_CODE[stateSpinner.getSelectedItemPosition()])
                .equals("STATE")) {
            this.stateError.setVisibility(View.GONE);
        } else {
            stateError = false;
            this.stateError.setVisibility(View.VISIBLE);
            this.stateError.setText(R.string.state_blank);
        }

        // Zip needs at least 1 and then at least 5 trimmed characters; "1234" shows the invalid
        // zip text, while "12345-6789" passes because there is no upper limit.
        zipError = validateEditField(zipField, 1, this.zipError, R.string.zip_blank);
        if (zipError) {
            zipError = validateEditField(zipField, 5, this.zipError, R.string.invalid_zip);
        }
        // Phone formatting is stripped before counting: "(555) 123-4567" becomes "5551234567",
        // which is 10 characters and passes; 0 and any other length show different messages.
        if (TextUtils.getTrimmedLength(stripPhoneFormatting(phoneField.getText()
                .toString())) == 0) {
            phoneError = false;
            this.phoneError.setVisibility(View.VISIBLE);
            this.phoneError.setText(R.string.blank_phone_no);
        } else {
            if (TextUtils
                    .getTrimmedLength(stripPhoneFormatting(phoneField.getText()
                            .toString())) != 10) {
                phoneError = false;
                this.phoneError.setVisibility(View.VISIBLE);
                this.phoneError.setText(R.string.invalid_phone_no);
            } else {
                this.phoneError.setVisibility(View.GONE);
            }
        }

		// The county is checked only while its spinner is shown.
		if (countySpinner.getVisibility() == View.VISIBLE) {
        	String code;
        	String name;

        	// The selected item is a PossibleGeoCodeValue in autocomplete mode and a FaultItem
        	// otherwise, matching the adapter each flow sets.
        	if (autocompleteMode) {
        		code = ((AddressValidationVO.PossibleGeoCodeValue) countySpinner.getSelectedItem()).getGeoCode();
        		name = ((AddressValidationVO.PossibleGeoCodeValue) countySpinner.getSelectedItem()).getName();
        		this.countyErrorText.setText(ServerMessagesVO.getProperties().getCountyRequiredErrorMessage());
        	} else {
        		code = ((ValidateOrderVO.FaultItem) countySpinner.getSelectedItem()).getID();
        		name = ((ValidateOrderVO.FaultItem) countySpinner.getSelectedItem()).getName();
        	}
        	// A county fails only when it has no code and its name is empty or the "select county"
        	// placeholder.
        	if (TextUtils.isEmpty(code) && (TextUtils.isEmpty(name) || name.equalsIgnoreCase(this.getString(R.string.select_county)))) {
        		countyError = false;
        		this.countyErrorText.setVisibility(View.VISIBLE);
        	} else
        		this.countyErrorText.setVisibility(View.GONE);
        } else {
        	// A hidden spinner also counts as valid and is kept gone.
        	this.countyErrorText.setVisibility(View.GONE);
        	countySpinner.setVisibility(View.GONE);
        }

        if (firstNameError && lastNameError && addressError && cityError && zipError && stateError && phoneError && countyError) {
        	addressform = true;
        } else {
        	addressform = false;
        }

        // The summary banner is shown only in autocomplete mode.
        if (autocompleteMode && !addressform)
            showValidationError(true, getString(R.string.address_form_err_header_msg));

        return firstNameError && lastNameError && addressError && cityError
                && zipError && stateError && phoneError && countyError;
    }

    /**
     * Checks that the auto complete field holds at least the given number of characters.
     */
    private boolean validateAutoCompleteField(AutoCompleteTextView field, int count, GothamBookTextView fieldError, int emptyMsgId) {
    	boolean valid = true;
    		// The field passes when its trimmed length reaches the minimum; "  a " has trimmed
    		// length 1, so it passes a minimum of 1.
    		if (TextUtils.getTrimmedLength(field.getText()) >= count) {
    			fieldError.setVisibility(View.GONE);
    		} else {
    			valid = false;
    			fieldError.setVisibility(View.VISIBLE);
    			fieldError.setText(emptyMsgId);
    		}
    	return valid;
    }

    /**
     * Checks that the edit field holds at least the given number of characters.
     */
    private boolean validateEditField(GothamEditText field, int count, GothamBookTextView fieldError, int emptyMsgId) {
    	boolean valid = true;
    		// Same rule as validateAutoCompleteField, for GothamEditText fields: trimmed length at
    		// least count, otherwise the given message shows.
    		if (TextUtils.getTrimmedLength(field.getText()) >= count) {
    			fieldError.setVisibility(View.GONE);
    		} else {
    			valid = false;
    			fieldError.setVisibility(View.VISIBLE);
    			fieldError.setText(emptyMsgId);
    		}
    	return valid;
    }

	/**
	 * Sets up the state spinner adapter for the given state type.
	 *
	 * @param stateType
	 */
	private void setupStateSpinner(StatesWithCode.StateType stateType) {
		if (stateType == StatesWithCode.StateType.STATES) {
			// The adapter is built once and reused on later calls.
			if (stateAdapter == null) {
				stateAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, StatesWithCode.getStates(StatesWithCode.StateType.STATES));
			}
			stateSpinner.setAdapter(stateAdapter);
			// Attaching the adapter fires a selection; this flag makes the listener ignore that
			// one call and then reset the flag.
			stateSelectionSuppressed = true;
		}
	}

    /**
     * Shows a pin drawable at the end of the field; tapping it on the city field
     * looks up the current location.
     */
    private void attachCityLocationIcon(final EditText editText, int width, int height, int drawableId) {
        // The pin is placed at the end of the field.
        final Drawable dr = getActivity().getResources().getDrawable(drawableId);
        final Drawable pin = dr;
        pin.setBounds(0, 0, Math.round(width), Math.round(height));
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, pin, null);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editText.getCompoundDrawables() == null) {
                    return false;
                }
                // Only finger-up counts, so a tap acts once.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The tap hits the icon when x is past the width minus right padding minus the
                // icon's width; with width 600, padding 20 and icon 40, that is x > 540.
                if (event.getX() > editText.getWidth() - editText.getPaddingRight()
                        - pin.getIntrinsicWidth()) {
                    // Only the city field starts a location lookup; progress dialog 4002 is closed
                    // by the location callback or the lookup task.
                    if (editText.getId() == R.id.city) {
                        UtilityMethods.showProgressDialog(4002, null,
                                getActivity().getString(R.string.please_wait), null, true,
                                false, false, 0,
                                AddAddressFragment.this.getActivity());
                        geoLocationHelper = new GeoLocationHelper(geoLocationCallback, true, getActivity());
                        geoLocationHelper.start();
                    }
                    // Returning true consumes taps on the icon; other touches fall through to
                    // normal editing.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Implementation of IGeoLocation interface to get current location latitude
     * and longitude
     */
    IGeoLocation geoLocationCallback = new IGeoLocation() {

        @Override
        public void onConnected(Location location) {
            // Reverse geocoding runs on the thread pool so it does not block the main thread; the
            // dialog is closed as soon as the task starts.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            CityLookupTask task =  new CityLookupTask();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, latitude, longitude);
            UtilityMethods.dismissProgressDialog(4002);
        }

        @Override
        public void onConnectionFailed() {
            UtilityMethods.dismissProgressDialog(4002);
            UtilityMethods.showToast(getActivity(), getActivity()
                    .getResources().getString(
                            R.string.cityNameNotFound), Toast.LENGTH_LONG);
        }
    };

	/**
	 * When true, the next state selection event is ignored and clears the flag.
	 */
	private boolean stateSelectionSuppressed;

    /**
     * Asynchronous location lookup.
     */
    private class CityLookupTask extends AsyncTask<Double, Void, CityAndState> {

        @Override
        protected CityAndState doInBackground(Double... params) {
            // Runs the reverse geocode in the background with the latitude and longitude passed to
            // executeOnExecutor.
            return reverseGeocodeCityState(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(CityAndState result) {
            UtilityMethods.dismissProgressDialog(4002);
            // No result, or neither city nor state, shows a not-found toast; otherwise the state
            // is selected before city and zip are set.
            if (result == null || (TextUtils.isEmpty(result.getCity())
                    && TextUtils.isEmpty(result.getState()))) {
                UtilityMethods.showToast(getActivity(), getActivity()
                        .getResources().getString(
                                R.string.cityNameNotFound), Toast.LENGTH_LONG);
            } else {
                selectStateByCode(result.getState());
                cityField.setText(result.getCity());
                zipField.setText(result.getZip());
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Adapter that lists the county choices of a validation fault. The last item
     * is not counted.
     */
    class FaultItemAdapter extends BaseAdapter {
        List items;

        public FaultItemAdapter(List items) {
            this.items = items;
        }

        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
        	// The last item is left out of the count: 3 counties plus the placeholder added by
        	// showCountyFault give 4 items and a count of 3.
        	int size = 0;
        	if (items  != null) {
        		size = items.size();
        		if (size > 0) size--;
        	}
            return size;

        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew and shows the FaultItem's name.
            View v = null;
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.auto_complete_list_item, null);
            TextView text = (TextView) v;
            ValidateOrderVO.FaultItem item = (ValidateOrderVO.FaultItem) items.get(position);

            text.setText(item.getName());
            return v;
        }
    }

    /**
     * Handles auto complete request.
     */
    private class SuggestionHandler extends Handler {

        /**
         * Holds the places adapter weakly; it is read only on the non-autocomplete path.
         */
        private final WeakReference sourceAdapter;

        public SuggestionHandler(PlacesAutoCompleteAdapter source) {
            sourceAdapter = new WeakReference<PlacesAutoCompleteAdapter>(source);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 carries the debounced text from onTextChanged.
            switch (msg.what) {
                case 1 :
                    String autoCompleteText = (String) msg.obj;
                    // Autocomplete mode sends the text to the lookup service; otherwise the places
                    // adapter's filter runs on it.
                    if (isAutocompleteMode(AddAddressFragment.this)) {
                    	requestAddressLookup(AddAddressFragment.this, autoCompleteText, null);
                    } else {
                        ((PlacesAutoCompleteAdapter) sourceAdapter.get()).getFilter().filter(autoCompleteText);
                    }

                    break;
            }
        }
    }

    private class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        /**
         * Counts county selections on the validate-order path; the first one is skipped.
         */
        int selectionCount = 0;

        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {

			// State spinner: unless suppressed, a code different from the last one counts as an
			// address change, and the new code is stored as the last one.
			if (parent.getId() == R.id.state) {
				if (!isStateSelectionSuppressed(AddAddressFragment.this)) {
					if (ConstantValues.STATES_CODE[position] != getLastStateCode(AddAddressFragment.this))
                        onAddressFieldChanged(AddAddressFragment.this);
					if (getStateType(AddAddressFragment.this) == StatesWithCode.StateType.STATES) {
						setLastStateCode(AddAddressFragment.this, ConstantValues.STATES_CODE[position]);
					}
				} else {
					setStateSelectionSuppressed(AddAddressFragment.this, false);
				}
			} else if (parent.getId() == R.id.id_county_spinner) {
				// Autocomplete county: position 0 is the placeholder that applyCountyOptions
				// added, so choosing it shows the error and any other position hides it.
				if (isAutocompleteMode(AddAddressFragment.this)) {
					UtilityMethods.hideKeyboard(getActivity(), getCountySpinner(AddAddressFragment.this));
					// The keyboard is hidden before the error view is toggled.
					if (position == 0)
						getCountyErrorText(AddAddressFragment.this).setVisibility(View.VISIBLE);
					else
						getCountyErrorText(AddAddressFragment.this).setVisibility(View.GONE);
				} else {
					UtilityMethods.hideKeyboard(getActivity(), getCountySpinner(AddAddressFragment.this));
					// Validate-order county: the first selection is skipped; later ones hide the
					// error, unless countyPending is set, in which case they clear it instead.
					if (selectionCount >= 1) {
						if (!isCountyPending(AddAddressFragment.this))
							getCountyErrorText(AddAddressFragment.this).setVisibility(View.GONE);
						else
							setCountyPending(AddAddressFragment.this, false);
					}
					selectionCount++;
				}
			}
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Get GeoCode for all type of entry
     *
     * @return
     */
    private String getGeoCodeForEntry() {
        String geoCode = null;

        // When the entered and verified addresses are both shown, the checked radio picks whose
        // geocode is used; otherwise the entered address's geocode is used.
        if (addressContainer.getVisibility() == View.VISIBLE) {
            if (enteredAddressRadio.isChecked())
                geoCode = getInputGeoCode();
            else
                geoCode = getMatchGeoCode();
        } else {
            geoCode = getInputGeoCode();
        }
        return geoCode;
    }

    /**
     * Get GeoCode for only inputs
     *
     * @return
     */
    private String getInputGeoCode() {
        String geoCode = null;
        // No validation response gives null. If counties were offered, the spinner's selected
        // geocode wins over the input's own geocode.
        if (validatedAddress != null && validatedAddress.getInput() != null) {
            if (validatedAddress.getInput().getPossibleGeoCodeValues() != null
                    && validatedAddress.getInput().getPossibleGeoCodeValues().size() > 0) {
                AddressValidationVO.PossibleGeoCodeValue item = (AddressValidationVO.PossibleGeoCodeValue) countySpinner.getSelectedItem();
                geoCode = item.getGeoCode();
            } else {
                geoCode = validatedAddress.getInput().getGeoCode();
            }
        }
        return geoCode;
    }

    /**
     * Get GeoCode fo only matches
     *
     * @return
     */
    private String getMatchGeoCode() {
        String geoCode = null;
        if (validatedAddress != null && validatedAddress.getInput() != null) {
            // Same rule for the matched address: the spinner's selected geocode when counties were
            // offered, otherwise the match's own geocode.
            if (validatedAddress.getMatches().getPossibleGeoCodeValues() != null
                    && validatedAddress.getMatches().getPossibleGeoCodeValues().size() > 0) {
                AddressValidationVO.PossibleGeoCodeValue item = (AddressValidationVO.PossibleGeoCodeValue) countySpinner.getSelectedItem();
                geoCode = item.getGeoCode();
            } else {
                geoCode = validatedAddress.getMatches().getGeoCode();
            }
        }
        return geoCode;

    }

    /**
     *
     * @return ValidateOrderPO
     */
    private ValidateOrderPO buildValidateOrderRequest() {
        ValidateOrderPO request = new ValidateOrderPO();
        ValidateOrderPO.Address address = request.new Address();
        List<ValidateOrderPO.Address> adresses = new ArrayList<ValidateOrderPO.Address>();
        address.setID("1");
        address.setAddr1(address1Field.getText().toString().trim());
        address.setCity(cityField.getText().toString().trim());
        // The state code sent is also stored as lastStateCode.
        lastStateCode = ConstantValues.STATES_CODE[stateSpinner.getSelectedItemPosition()];
        address.setState(lastStateCode);
        address.setPostalCode(zipField.getText().toString().trim());
        // When a county is shown, its ID is sent, or its name when the ID is null.
        if (countySpinner.getVisibility() == View.VISIBLE) {
            String code = ((ValidateOrderVO.FaultItem) countySpinner.getSelectedItem()).getID();
            String name = ((ValidateOrderVO.FaultItem) countySpinner.getSelectedItem()).getName();
            if (code != null)
                address.setCounty(code);
            else
                address.setCounty(name);

        }

        // Address list goes into payload, payload into params, params into the request.
        adresses.add(address);
        ValidateOrderPO.payload payload = request.new payload();
        payload.setAddresses(adresses);
        ValidateOrderPO.params params = request.new params();
        params.setPayload(payload);
        request.setParams(params);
        return request;

    }

    /**
     * check if suggestionApplied
     */
    public boolean isSuggestionApplied() {
        return suggestionApplied;
    }

    /**
     * build server validation required format
     *
     * @return AddressValidationPO
     */
    private AddressValidationPO buildAddressValidationRequest() {
    	AddressValidationPO request = new AddressValidationPO();

    	// All text fields are trimmed before comparison and sending.
    	request.setAddr1(address1Field.getText().toString().trim());
    	request.setAddr2(address2Field.getText().toString().trim());
    	request.setCity(cityField.getText().toString().trim());
    	lastStateCode = ConstantValues.STATES_CODE[stateSpinner.getSelectedItemPosition()];
    	request.setState(lastStateCode);
    	request.setPostalCode(zipField.getText().toString().trim());
    	// Set only from a retrieved postal code with a dash; it may still be null here.
    	request.setPostalCodeExt(this.postalExtension);

    	// With a retrieved address, each field is compared without regard to case. Any difference
    	// marks the address as user-entered ("2") with validation type "1"; if all match, it
    	// counts as picked ("1") with validation type "2".
    	if (retrievedAddresses != null && retrievedAddresses.getItems() != null && retrievedAddresses.getItems().size() > 0) {
    		RetrieveAddressesVO.Item item = (RetrieveAddressesVO.Item) retrievedAddresses.getItems().get(0);
    		if (!request.getAddr1().equalsIgnoreCase(item.getField1())) {
			    this.addressEntryMethod = "2"; // user entered
			    request.setValidationType("1");
    			return request;
    		} else if (!request.getAddr2().equalsIgnoreCase(item.getSubBuilding())) {
    			this.addressEntryMethod = "2";
                request.setValidationType("1");
    			return request;
    		} else if (!request.getCity().equalsIgnoreCase(item.getCity())) {
    			this.addressEntryMethod = "2";
                request.setValidationType("1");
    			return request;
    		} else if (!request.getState().equalsIgnoreCase(item.getProvince())) {
    			this.addressEntryMethod = "2";
                request.setValidationType("1");
    			return request;
    		} else if (!item.getPostalCode().contains(request.getPostalCode())) {
    			this.addressEntryMethod = "2";
                request.setValidationType("1");
    			return request;
    		}

    		// Every field matched the retrieved address.
    		this.addressEntryMethod = "1"; // address selected from address lookup
    		request.setValidationType("2");
    	}
    	else {
    		// With nothing retrieved, the address counts as user-entered.
    		this.addressEntryMethod = "2";
            request.setValidationType("1"); // user entered
    	}
    	return request;
    }
    /**
     * Builds the request that adds or updates the shipping address.
     *
     * @return UpdateShippingAddressPO
     */
    private UpdateShippingAddressPO buildShippingAddressRequest() {
        UpdateShippingAddressPO shippingAddressPO = new UpdateShippingAddressPO();
        UpdateShippingAddressPO.shipAddress shipAddressObj = shippingAddressPO.new shipAddress();
        // Each text field is trimmed and passed through sanitizeInput before it goes into the
        // request.
        shipAddressObj.setFirstName(UtilityMethods.sanitizeInput(firstNameField.getText().toString().trim()));
        shipAddressObj.setLastName(UtilityMethods.sanitizeInput(lastNameField.getText().toString().trim()));
        shipAddressObj.setAddr1(UtilityMethods.sanitizeInput(address1Field.getText().toString().trim()));
        shipAddressObj.setAddr2(UtilityMethods.sanitizeInput(address2Field.getText().toString().trim()));
        shipAddressObj.setCity(UtilityMethods.sanitizeInput(cityField.getText().toString().trim()));
        shipAddressObj.setPostalCode(UtilityMethods.sanitizeInput(zipField.getText().toString().trim()));
        // The phone is sanitized and then stripped to digits, so "(555) 123-4567" is sent as
        // "5551234567".
        shipAddressObj
                .setPhoneNumber(stripPhoneFormatting(UtilityMethods
                        .sanitizeInput(phoneField.getText().toString().trim())).toString());
        shipAddressObj
                .setState(ConstantValues.STATES_CODE[stateSpinner.getSelectedItemPosition()]);
        // A new address is added; an edited one is updated by its ID.
        if (editedAddress == null) {
            shipAddressObj.setAction("add");
        } else {
            shipAddressObj.setID(editedAddress.getID());
            shipAddressObj.setAction("update");
        }
		// County choice follows the same code-else-name rule as in buildValidateOrderRequest,
		// reading the item type of the current flow.
		if (countySpinner.getVisibility() == View.VISIBLE) {
        	String code;
        	String name;

        	if (autocompleteMode) {
        		code = ((AddressValidationVO.PossibleGeoCodeValue) countySpinner.getSelectedItem()).getGeoCode();
        		name = ((AddressValidationVO.PossibleGeoCodeValue) countySpinner.getSelectedItem()).getName();
        	} else {
        		code = ((ValidateOrderVO.FaultItem) countySpinner.getSelectedItem()).getID();
        		name = ((ValidateOrderVO.FaultItem) countySpinner.getSelectedItem()).getName();

        	}
            if (code != null)
                shipAddressObj.setCounty(code);
            else
            	shipAddressObj.setCounty(name);
		}
        shipAddressObj.setPreferredAddr(preferredCheckBox.isChecked());

        // Geocode and entry method go into the request only in autocomplete mode, and only when
        // they are not empty.
        if (autocompleteMode) {
            String geoCode = getGeoCodeForEntry();
            if (!TextUtils.isEmpty(geoCode))
                shipAddressObj.setGeoCode(geoCode);
            if (!TextUtils.isEmpty(this.addressEntryMethod))
                shipAddressObj.setAddressEntryMethod(this.addressEntryMethod);
        }

        UpdateShippingAddressPO.params shipParams = shippingAddressPO.new params();
        UpdateShippingAddressPO.payload shipPayLoad = shippingAddressPO.new payload();
        UpdateShippingAddressPO.profile shipProfile = shippingAddressPO.new profile();

        shipProfile.setsAddress(shipAddressObj);
        shipPayLoad.setProfile(shipProfile);
        shipParams.setpLoad(shipPayLoad);
        shippingAddressPO.setParams(shipParams);
        // Tokens come from the session and the auth component; the address sits inside profile,
        // payload and params.
        shippingAddressPO.setAccess_token(SessionManager.getInstance(getActivity())
                .getAccessToken());
        shippingAddressPO.setMaster_token(MelvivexPhoneApplication.getInstance().getAuthComponent().getMasterToken());
        return shippingAddressPO;
    }

    /**
     * Reverse-geocodes the coordinates to city, state and zip.
     *
     * @param latitude
     *            latitude of location.
     * @param longitude
     *            longitude of location.
     */
    private CityAndState reverseGeocodeCityState(Double latitude, Double longitude) {
        JSONArray geocoords = new JSONArray();
        CityAndState res = new CityAndState();
        try {
            // The coordinates are joined into one "lat,long" query; 12.5 and -3.25 give
            // "12.5,-3.25".
            geocoords.put(0, String.valueOf(latitude));
            geocoords.put(1, String.valueOf(longitude));
            GeoCoderVO geocodeResult = UtilityMethods.getGeoCoderResult(geocoords.getString(0).concat(",")
                    .concat(geocoords.getString(1)));
            Map<String, String> result = new WeakHashMap<String, String>();
            // Only the first geocoder result is read.
            if (geocodeResult != null && geocodeResult.getResults() != null && geocodeResult.getResults().size() > 0) {
            	// Each component is checked for each of its types: locality becomes the city,
            	// administrative_area_level_1's short name becomes the state, and postal_code
            	// becomes the zip.
            	for (GeoCoderVO.GeoCodeResult.AddressComponent elem : ((GeoCoderVO.GeoCodeResult) geocodeResult.getResults().get(0)).getAddress_components()) {
	            	for (String t : elem.getTypes()) {
		                if (t.equalsIgnoreCase("locality")) {
		                	result.put("locality", elem.getShort_name());
		                	res.setCity(elem.getShort_name());
		                }
		                if (t.equalsIgnoreCase("administrative_area_level_1")) {
		                	result.put("administrative_area_level_1", elem.getShort_name());
		                	res.setState(elem.getShort_name());
		                }
		                if(t.equalsIgnoreCase("postal_code")){
		                	result.put("postal_code", elem.getShort_name());
		                	res.setZip(elem.getShort_name());
		                }
	            	}
            	}

            }
        } catch (JSONException e) {
            // On failure the result so far is returned; if it has no city and no state,
            // onPostExecute shows the not-found toast.
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Geocodes the first entry of the array and collects its address components.
     * Returns null when the lookup fails or finds nothing.
     */
    private Map geocodeZipFromArray(JSONArray geocoords) {
        GeoCoderVO geocodeResult;
        int size;
        try {
            // The first array element, the zip text, is used as the geocoder query.
            geocodeResult = UtilityMethods.getGeoCoderResult(geocoords.getString(0));
            size = geocodeResult.getResults().size();
        } catch (JSONException | AppException e) {
            // A failed lookup and an empty result both give null, which the zip task reports as
            // "could not be mapped".
            return null;
        }
        if (size == 0) {
            return null;
        }
        return buildAddressComponents(geocodeResult);
    }

	/**
	 * These static accessors let the inner and anonymous classes read and write the fragment's
	 * private state through an explicit instance.
	 */
	private static boolean isStateSelectionSuppressed(AddAddressFragment addAddressFragment) {
		return addAddressFragment.stateSelectionSuppressed;
	}

	private static StatesWithCode.StateType getStateType(AddAddressFragment addAddressFragment) {
		return addAddressFragment.stateType;
	}

	private static boolean isCountyPending(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.countyPending;
	}

	private static void setCountyPending(AddAddressFragment addAddressFragment, boolean b) {
	    addAddressFragment.countyPending = b;
	}

	private static GothamBookTextView getCountyErrorText(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.countyErrorText;
	}

	private static boolean isAutocompleteMode(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.autocompleteMode;
	}

	private static String  getLastStateCode(AddAddressFragment f) {
		return f.lastStateCode;
	}

	private static void setLastStateCode(AddAddressFragment f, String lastStateCode) {
		f.lastStateCode = lastStateCode;
	}

	private static void setPostalFromSuggestion(AddAddressFragment f, boolean b) {
		f.postalFromSuggestion = b;
	}

	private static Map lookupZipGeocode(AddAddressFragment addAddressFragment, JSONArray geocoords) {
		return addAddressFragment.geocodeZipFromArray(geocoords);
	}

	private static InputFilter[] getPhoneInputFilters(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.phoneInputFilters;
	}

	private static GothamEditText getPhoneField(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.phoneField;
	}

	private static void applyStateCode(AddAddressFragment addAddressFragment, String state) {
		addAddressFragment.selectStateByCode(state);
	}

	private static GothamEditText getCityField(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.cityField;
	}

	private static boolean isPostalFromSuggestion(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.postalFromSuggestion;
	}

	private static void showCountyOptions(AddAddressFragment addAddressFragment, List possibleGeoCodeValues) {
		addAddressFragment.applyCountyOptions(possibleGeoCodeValues);
	}

	private static AddressValidationVO getValidatedAddress(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.validatedAddress;
	}

	private static RadioButton getEnteredAddressRadio(AddAddressFragment f) {
		return f.enteredAddressRadio;
	}

	private static RadioButton getVerifiedAddressRadio(AddAddressFragment f) {
		return f.verifiedAddressRadio;
	}

	private void updateCountyError(boolean v, String message) {
	}

	private static void startZipLookupFor(AddAddressFragment addAddressFragment) {
		addAddressFragment.startZipLookup();
	}

	private void startZipLookup() {
	    // Only one zip lookup runs at a time: a running task is cancelled before a new task starts
	    // with the current zip text.
	    if (this.zipLookupTask == null) {
	        zipLookupTask = new ZipLookupTask();
	        zipLookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zipField.getText().toString());
	    } else {
	        // A task cancelled with cancel(true) gets onCancelled instead of onPostExecute, so an
	        // old result cannot overwrite the form.
	        zipLookupTask.cancel(true);
	        zipLookupTask = null;

	        zipLookupTask = new ZipLookupTask();
	        zipLookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zipField.getText().toString());
	    }
	}

	private ZipLookupTask zipLookupTask;

	private static Spinner getCountySpinner(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.countySpinner;
	}

	private static GothamEditText getZipField(AddAddressFragment addAddressFragment) {
	    return addAddressFragment.zipField;
	}

	public class ZipLookupTask extends AsyncTask<String, Void, Map> {

	    private Map geocodeResult;

	    /**
	     * Wraps the zip in a one-element array for geocodeZipFromArray and keeps the map for
	     * onZipGeocoded.
	     */
	    protected Map geocodeInBackground(String... params) {
	        geocodeResult = lookupZipGeocode(AddAddressFragment.this, new JSONArray().put(params[0]));
	        return geocodeResult;
	    }

	    protected void onZipGeocoded(Map result) {
	        // Null means the zip could not be geocoded; the toast shows the zip text.
	        if (result == null) {
	            Toast.makeText(AddAddressFragment.this.getActivity(),
	                    String.format(getResources().getString(R.string.location_could_not_be_mapped),
	                            AddAddressFragment.getZipField(AddAddressFragment.this).getText()),
	                    Toast.LENGTH_SHORT).show();
	        } else if (result.get("US") == null) {
	            // A missing or null "US" entry means the result is not in the US.
	            Toast.makeText(AddAddressFragment.this.getActivity(),
	            		getResources().getString(R.string.us_zip_only),
	                    Toast.LENGTH_SHORT).show();
	        } else {
	            // A US result sets the state from its short name and the city from its locality.
	            applyStateCode(AddAddressFragment.this, (String)geocodeResult.get("state_short_name"));
	            AddAddressFragment.getCityField(AddAddressFragment.this).setText((CharSequence)geocodeResult.get("locality"));
	        }
	        // Hands the result on to AsyncTask's own post-execute step.
	        super.onPostExecute(result);
	    }

	    @Override
	    protected Map doInBackground(String... params) {
	        return geocodeInBackground(params);
	    }

	    @Override
	    protected void onPostExecute(Map result) {
	        onZipGeocoded(result);
	    }
	}

	/**
	 * Collects the address components of the first geocoder result.
	 *
	 * @param geoCoderVO
	 * @return Map
	 */
	private Map buildAddressComponents(GeoCoderVO geoCoderVO) {
		// Keys filled: locality, state_long_name, state_short_name, postal_code, county,
		// street_number, route and US, all from the first result.
		Map hAdressComp = new WeakHashMap<String, String>();
		if (geoCoderVO != null && geoCoderVO.getResults() != null && !geoCoderVO.getResults().isEmpty() && geoCoderVO.getResults().get(0) != null) {
			if(((GeoCoderVO.GeoCodeResult) geoCoderVO.getResults().get(0)).getAddress_components() != null){
				List<GeoCoderVO.GeoCodeResult.AddressComponent> addrComList = ((GeoCoderVO.GeoCodeResult) geoCoderVO.getResults().get(0)).getAddress_components();
				for (GeoCoderVO.GeoCodeResult.AddressComponent addressComponent : addrComList) {
					// Every type of every component is checked, so a component listed with several
					// types can fill several keys.
					for (String types : addressComponent.getTypes()) {
						if (types.equalsIgnoreCase("locality") ) {
							hAdressComp.put("locality", addressComponent.getLong_name());
						} else if ("administrative_area_level_1".equalsIgnoreCase(types)) {
							hAdressComp.put("state_long_name", addressComponent.getLong_name());
	                        hAdressComp.put("state_short_name", addressComponent.getShort_name());
						} else if ("postal_code".equalsIgnoreCase(types)) {
							hAdressComp.put("postal_code", addressComponent.getLong_name());
						} else if ("administrative_area_level_2".equalsIgnoreCase(types)) {
							hAdressComp.put("county", addressComponent.getLong_name());
						} else if ("street_number".equalsIgnoreCase(types)) {
							hAdressComp.put("street_number", addressComponent.getLong_name());
						} else if ("route".equalsIgnoreCase(types)) {
							hAdressComp.put("route", addressComponent.getLong_name());
						} else if ("country".equalsIgnoreCase(types)) {
							// "US" holds "US" only when the country's short name is US in any
							// case; any other country stores null under that key.
							if ("US".equalsIgnoreCase(addressComponent.getShort_name())) {
								hAdressComp.put("US", addressComponent.getShort_name());
							} else
								hAdressComp.put("US", null);
						}
					}
				}
			}
		}
		return hAdressComp;
	}

	/**
	 * handling address server validation errors
	 *
	 * @param result
	 */
	private void handleAddressErrors(AddressValidationVO result) {
		List<AddressValidationVO.Error> errorList = result.getInput().getErrors();
		// Only the first error is used; an empty list goes to updateCountyError with false.
		if (errorList.size() > 0) {
            String msg = null;
            // VALID4001 gives the server's message, or a "could not be verified" text when it is
            // empty, to updateCountyError.
            if (errorList.get(0).getCode().equals("VALID4001")) {
                msg = TextUtils.isEmpty(errorList.get(0).getMessage()) ? getString(R.string.address_not_be_verified_please_confirm) : errorList.get(0).getMessage();
                updateCountyError(true, msg);
            } else if (errorList.get(0).getCode().equals("VALID9277")) {
                // VALID9277 marks city, state and zip with their generic texts and shows the
                // banner.
                setFieldValidity(View.VISIBLE, cityError);
                setFieldValidity(View.VISIBLE, stateError);
                setFieldValidity(View.VISIBLE, zipError);
                msg = TextUtils.isEmpty(errorList.get(0).getMessage()) ? getString(R.string.city_state_and_or_zip_code_not_a_valid_combination) : errorList.get(0).getMessage();
                showValidationError(true, msg);
                // A match with counties offers the match's counties; a match without counties
                // still shows the address choice.
                if (result.getMatches() != null && result.getMatches().getPossibleGeoCodeValues() != null) {
					List possibleGeoCodeValues = result.getMatches().getPossibleGeoCodeValues();
					applyCountyOptions(possibleGeoCodeValues);
                    showVerifiedAddress(result);
				}
				else if (result.getMatches() != null) {
					showVerifiedAddress(result);
				}
			} else {
				// Other codes only show the server's message in a toast.
				UtilityMethods.showToast(getActivity(), errorList.get(0).getMessage(), Toast.LENGTH_LONG);
				return;
			}
		}
		else {
            // An error list with no entries.
            updateCountyError(false, null);
		}
	}

	/**
	 * Shows county choices for the autocomplete flow, or hides the county section when the list is
	 * null or empty.
	 */
	private void applyCountyOptions(List possibleGeoCodeValues) {
		if (possibleGeoCodeValues != null && possibleGeoCodeValues.size() > 0) {
			// The adapter is built once and given new data on later calls.
			if (countyAdapter == null)
				countyAdapter = new PossibleGeoCodeAdapter(new WeakReference<>(this));

			// The placeholder is added to the front of the list it was given. The check on the
			// first item's geocode keeps a list whose first entry has no geocode, such as one that
			// already has the placeholder, from getting another one when it is shown again.
			if (!TextUtils.isEmpty(((AddressValidationVO.PossibleGeoCodeValue)possibleGeoCodeValues.get(0)).getGeoCode())) {
				// Adding "Select county" to county list
			    AddressValidationVO.PossibleGeoCodeValue model = new AddressValidationVO.PossibleGeoCodeValue();
				model.setName(this.getString(R.string.select_county));
				possibleGeoCodeValues.add(0, model);
			}
			// The spinner gets its adapter again after the data is set, so it shows the new list.
			countyAdapter.setData(possibleGeoCodeValues);
			countySpinner.setAdapter(countyAdapter);
			// Position 0 is the placeholder, so the county-required error shows until a real
			// county is picked.
			countySpinner.setSelection(0);
			countyErrorText.setText(ServerMessagesVO.getProperties().getCountyRequiredErrorMessage());
			countyErrorText.setVisibility(View.VISIBLE);
			countySpinner.setVisibility(View.VISIBLE);
		} else {
			countyErrorText.setVisibility(View.GONE);
			countySpinner.setVisibility(View.GONE);
		}
	}

	/**
	 * check if anything on edited fields
	 *
	 * @return
	 */
	private boolean isAddressEdited() {
		// No validation response means nothing counts as edited.
		if (validatedAddress != null && validatedAddress.getInput() != null) {
			// All five fields are compared to the input echoed in the validation response, without
			// regard to case: "Main st" against "MAIN ST" is not an edit.
			if (!address1Field.getText().toString().trim().equalsIgnoreCase(validatedAddress.getInput().getAddr1()) ||
				!address2Field.getText().toString().trim().equalsIgnoreCase(validatedAddress.getInput().getAddr2()) ||
				!cityField.getText().toString().trim().equalsIgnoreCase(validatedAddress.getInput().getCity()) ||
				!(ConstantValues.STATES_CODE[stateSpinner.getSelectedItemPosition()]).equalsIgnoreCase(validatedAddress.getInput().getState()) ||
				!zipField.getText().toString().trim().equalsIgnoreCase(validatedAddress.getInput().getPostalCode())
				)
				return true;
		}
		return false;
	}

	private final TextWatcher zipTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any zip change counts as an address change for the county section.
            onAddressFieldChanged(AddAddressFragment.this);
            // A lookup starts when the text is exactly 5 characters long: typing "9021" then
            // "90210" starts it on the fifth character, unless the zip came from a suggestion, in
            // which case the flag is cleared instead.
            if (s.length() == 5) {
                if (!isPostalFromSuggestion(AddAddressFragment.this)) {
                	startZipLookupFor(AddAddressFragment.this);
                } else {
                	setPostalFromSuggestion(AddAddressFragment.this, false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

	private final View.OnTouchListener addressTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onAddressFieldChanged(AddAddressFragment.this);
            return false;
        }
    };

	private final TextWatcher cityTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only changes that alter the length count: typing a letter (before 0, count 1)
            // counts; replacing one letter with another (1 and 1) does not.
            if (before != count) {
                onAddressFieldChanged(AddAddressFragment.this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

	/**
	 * Keeps one of the entered and verified address radios checked and shows the
	 * county choices of the chosen address.
	 */
	private final CompoundButton.OnCheckedChangeListener radioCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking the entered radio marks the address as user-entered, unchecks the verified
            // radio and shows the entered address's counties.
            if (buttonView.getId() == getEnteredAddressRadio(AddAddressFragment.this).getId()) {
                if (isChecked) {
                    setAddressEntryMethod(AddAddressFragment.this, "2");
                    getVerifiedAddressRadio(AddAddressFragment.this).setChecked(false);
                    if (getValidatedAddress(AddAddressFragment.this) != null) {
                        showCountyOptions(AddAddressFragment.this,
                                getValidatedAddress(AddAddressFragment.this).getInput().getPossibleGeoCodeValues());
                    }
                }
            } else if (isChecked) {
                // Checking the verified radio marks the address as picked, unchecks the entered
                // radio and shows the match's counties. The unchecked radio's own event arrives
                // with isChecked false and does nothing.
                setAddressEntryMethod(AddAddressFragment.this, "1");
                getEnteredAddressRadio(AddAddressFragment.this).setChecked(false);
                if (getValidatedAddress(AddAddressFragment.this) != null) {
                    showCountyOptions(AddAddressFragment.this,
                            getValidatedAddress(AddAddressFragment.this).getMatches().getPossibleGeoCodeValues());
                }
            }
        }
    };

	private final View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.phone_number :
                    // While focused, the field holds at most 10 digits and its formatting is
                    // stripped for editing.
                    if (hasFocus) {
                    	getPhoneInputFilters(AddAddressFragment.this)[0] = new InputFilter.LengthFilter(10);
                    	getPhoneField(AddAddressFragment.this).setText(stripPhoneFormattingFor(AddAddressFragment.this, getPhoneField(AddAddressFragment.this).getText().toString()));
                    } else {
                    	// On leaving, the limit becomes 14, the length of "(555) 123-4567", and
                    	// the digits are formatted.
                    	getPhoneInputFilters(AddAddressFragment.this)[0] = new InputFilter.LengthFilter(14);
                    	getPhoneField(AddAddressFragment.this).setText(getFormattedPhone(AddAddressFragment.this, getPhoneField(AddAddressFragment.this).getText().toString()));
                    }
                    break;
                default :
                    break;
            }
        }
    };

	/**
	 * Removes the brackets, dashes and spaces of a formatted phone number.
	 *
	 * @return CharSequence holding the digits only.
	 */
	private CharSequence stripPhoneFormatting(String val) {
	    // "(555) 123-4567" becomes "5551234567"; null is returned as null.
	    return val != null ? val.replace("(", "").replace(")", "").replace("-", "").replace(" ", "") : val;
	}

	private static CharSequence stripPhoneFormattingFor(AddAddressFragment addAddressFragment, String val) {
	    return addAddressFragment.stripPhoneFormatting(val);
	}

	/**
	 * Formats a ten digit phone number as "(xxx) xxx-xxxx"; other values stay as they are.
	 *
	 * @return CharSequence holding the formatted phone number.
	 */
	private CharSequence formatPhoneNumber(String val) {
        CharSequence formattedPhoneNumber = val;
        // Only exactly 10 characters are formatted: "5551234567" becomes "(555) 123-4567"; 9
        // digits stay as they are.
        if (val != null && val.length() == 10) {
        	String areaCode = val.substring(0, 3);
        	String exchangeCode = val.substring(3, 6);
        	String lineNumber = val.substring(6, 10);
        	formattedPhoneNumber = String.format("(%s) %s-%s", areaCode, exchangeCode, lineNumber);
        }
        return formattedPhoneNumber;
    }

	private static CharSequence getFormattedPhone(AddAddressFragment addAddressFragment, String val) {
        return addAddressFragment.formatPhoneNumber(val);
    }

	private static void onAddressFieldChanged(AddAddressFragment addAddressFragment) {
		addAddressFragment.hideCountySection();
	}

	private static void requestAddressLookup(AddAddressFragment addAddressFragment, String searchText, String id) {
		addAddressFragment.sendAddressLookup(searchText, id);
	}

	/**
	 * hide county field if relevant text is changed
	 */
	private void hideCountySection() {
	    // Does nothing unless hideCountyOnChange is true.
	    if (!hideCountyOnChange)
		return;
	    countySpinner.setVisibility(View.GONE);
	    countyErrorText.setVisibility(View.GONE);
	}

	/**
     * finish activity
     */
    private void finishActivity() {
        getActivity().finish();
    }

	private static void setAddressEntryMethod(AddAddressFragment f, String addressEntryMethod) {
		f.addressEntryMethod = addressEntryMethod;
	}

	private void selectStateByName(String stateName) {
		String[] states = ConstantValues.STATES;
		// Finds the full state name in STATES and selects the same position; a name not in the
		// array leaves the spinner as it is.
		if (Arrays.asList(states).contains (stateName )) {
			int index = Arrays.asList(states).indexOf( stateName );
			stateSpinner.setSelection(Math.abs(index), true);
		}
	}

	private void selectStateByCode(String stateCode) {
		if (stateCode != null) {
			String[] geo = ConstantValues.STATES_CODE;
			// Same as selectStateByName but matches state codes in STATES_CODE; a null code is
			// ignored.
			if (Arrays.asList(geo).contains (stateCode)) {
				int index = Arrays.asList(geo).indexOf( stateCode );
				stateSpinner.setSelection(Math.abs(index), true);
			}
		}
	}

	private static void setStateSelectionSuppressed(AddAddressFragment f, boolean b) {
		f.stateSelectionSuppressed = b;
	}

	/**
     * Shows the county choices of a fault together with its message.
     *
     * @param message
     * @param faultItems
     * @param errorType
	 */
	void showCountyFault(AddAddressFragment addressFragment, String message, List faultItems, int errorType) {

        // The adapter is built on the first fault; later faults give it new items.
        if (countyItemAdapter == null) {
        	countyItemAdapter = new FaultItemAdapter(faultItems);
        }

        countyOptions = faultItems;

		// A placeholder FaultItem is added to the end of the fault's own list; FaultItemAdapter's
		// count leaves that last entry out.
		ValidateOrderVO  model =  new ValidateOrderVO ();
		ValidateOrderVO.FaultItem  mFault = model.new FaultItem ();
		mFault.setName(this.getString(R.string.select_county));
		countyOptions.add(mFault);

        countyItemAdapter.setItems(countyOptions);
        countySpinner.setAdapter(countyItemAdapter);
  		// Position getCount() is the index of the added placeholder.
  		countySpinner.setSelection(countyItemAdapter.getCount());
  		countySpinner.setVisibility(View.VISIBLE);
        countyErrorText.setVisibility(View.VISIBLE);
        countyErrorText.setText(message);
        // Marks the county as pending, so the spinner listener clears this flag on the next
        // counted selection instead of hiding the error.
        countyPending = true;

        UtilityMethods.hideKeyboard(getActivity(), countySpinner);
	}

    private void sendAddressLookup(String searchText, String id) {
        // Passes either search text, from debounced typing, or an id, from drilling into a
        // container suggestion, to the lookup service.
        this.addressLookupService.findAddresses(searchText, id);
    }

    private void showVerifiedAddress(AddressValidationVO result) {
		// Shows both addresses with the entered one checked by default, which also marks the entry
		// method as "2".
		addressContainer.setVisibility(View.VISIBLE);
	    enteredAddressRadio.setChecked(true);
	    addressEntryMethod = "2";
	    enteredAddressText.setText(addressFormatter.buildInputAddressText(result));
        verifiedAddressText.setText(addressFormatter.buildMatchAddressText(result, getActivity()));
	}

    /**
     * Sets the visibility of the given container or field error and its message.
     */
    private void setFieldValidity(int visibility, View view) {
        // Picks the view by id; field error views also get a fixed message, whatever the
        // visibility.
        switch (view.getId()) {
	        case R.id.linearAddressContainer:
                addressContainer.setVisibility(visibility);
	    		break;
	        case R.id.relErrorMessageContainer:
	            errorMessageContainer.setVisibility(visibility);
	            break;
        case R.id.city_valid :
            this.cityError.setVisibility(visibility);
            this.cityError.setText(R.string.valid_city);
            break;
        case R.id.zip_valid :
            this.zipError.setVisibility(visibility);
            this.zipError.setText(R.string.please_enter_valid_zip);
            break;
        case R.id.state_valid :
            this.stateError.setVisibility(visibility);
            this.stateError.setText(R.string.please_select_valid_state);
            break;
        default :
            break;
        }

    }

    /**
     * Shows or hides the validation error message.
     */
    private void showValidationError(boolean show, String msg){
        // Does nothing while the container is null; it shows only when show is true and the
        // message is not empty, and hides otherwise.
        if (errorMessageContainer != null) {
            if (show && !TextUtils.isEmpty(msg)) {
                TextView msgView = (TextView) errorMessageContainer.findViewById(R.id.tvValidationErrorMessage);
                msgView.setText(msg);
                errorMessageContainer.setVisibility(View.VISIBLE);
            } else {
                errorMessageContainer.setVisibility(View.GONE);
            }
        }
    }
}
