/*
 * Shows a form for asking a question about a product, validates it and passes the answer on to a
 * preview step as a QnAAskAQuestionPO. readArguments takes the product title, descriptions, image
 * URL and category id. initViews binds the views, wires the listeners, fills in the email, may
 * clear the form and then restores any saved draft. initController fetches the nickname of a
 * logged-in user, and onSuccess or onFailure then fills in or re-enables that field. The fields
 * shared across these callbacks hold the form state between taps, spinner changes and checkbox
 * changes.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAskAQuestionController;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldButton;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamEditText;
import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer;

import app.controller.ControllerFactory;

import com.melvivex.mcommerce.opal.framework.controller.impl.AskAQuestionControllerImpl;

import session.SessionManager;

/**
 * Acts as its own click, spinner and checkbox listener, so all form events arrive in the overrides
 * below.
 */
public class QnAAskAQuestionFragment extends QnABaseFragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

	private ImageView productImage;
	private GothamBookTextView productTitleText;
	private GothamBookTextView productDescText;
	private GothamBookTextView moreDescText;
	private GothamEditText questionEdit;
	private GothamBookTextView questionErrorText;
	private GothamEditText nicknameEdit;
	private GothamBookTextView nicknameErrorText;
	private GothamEditText locationEdit;
	private Spinner ageSpinner;
	private GothamBoldTextView emailLabel;
	private GothamBookTextView emailRequiredText;
	private GothamEditText emailEdit;
	private GothamBookTextView emailErrorText;
	private GothamBookTextView emailUsageText;
	private CheckBox postQuestionCheckBox;
	private CheckBox postAnswerCheckBox;
	private GothamBookTextView guidelineText;
	private GothamBoldButton previewButton;
	private GothamBoldButton cancelButton;
	private RelativeLayout topErrorLayout;
	private ImageView errorAlertImage;
	private GothamBoldTextView questionTopError;
	private GothamBoldTextView nicknameTopError;
	private GothamBoldTextView emailTopError;
	/**
	 * Stays null while the spinner's first entry is chosen; otherwise it holds the entry of
	 * ageRangeValues at the spinner position.
	 */
	private String selectedAgeRange;
	/**
	 * Decides whether handleBackPress finishes the activity or pops the fragment back stack.
	 */
	private boolean isRootLevel;
	private QnAAskAQuestionPO questionPo;

	private String pageTitle;
	private String longDescription;
	private String shortDescription;
	private String imageUrl;

	private ActionBarHelper actionBarHelper;
	private String categoryId;
	/**
	 * Set to true by updateDescription, which shows the shorter view, and to false when onClick
	 * shows short plus long text, so true means the collapsed text is showing.
	 */
	private boolean isDescriptionExpanded;
	private IAskAQuestionController askQuestionController;
	/**
	 * Indexed by spinner position in onItemSelected and restoreSavedQuestion.
	 */
	private String[] ageRangeValues;

	/**
	 * Read once from PreferenceHelper in initViews, which clears the stored data straight away, so
	 * only that first view creation sees the draft.
	 */
	private boolean isBackToQuestion;
	private QnAAskAQuestionPO savedQuestionPo;

	private final int thumbnailWidth = 80;
	private final int thumbnailHeight = 80;

	@Override
	protected void readArguments() {
		// With no arguments every product field stays null and isRootLevel stays false, so back
		// presses pop the stack and loadProductInfo shows nothing.
		Bundle bundle = getArguments();
		if (null != bundle) {
			pageTitle = bundle.getString("key_page_title");
			longDescription = bundle.getString("key_long_description");
			shortDescription = bundle.getString("key_short_description");
			imageUrl = bundle.getString("KEY_URL");
			isRootLevel = bundle.getBoolean("root level screen");
			categoryId = getArguments().getString("key_category_id");
		}

	}

	@Override
	protected void initController() {
		// Dereferences nicknameEdit, so it relies on initViews having bound the views first.
		askQuestionController = (AskAQuestionControllerImpl) ControllerFactory.createAskAQuestionController(this);
		//prefill the nick name in case user already logged in
		if (MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
			// The field is locked while the nickname request runs; onSuccess unlocks it when no
			// nickname comes back, and onFailure unlocks it when it is still empty.
			nicknameEdit.setEnabled(false);
			askQuestionController.fetchNickName();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.qna_ask_question_layout;
	}

	@Override
	protected void initViews(Bundle bundle) {
		PreferenceHelper preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
		isBackToQuestion = preferenceHelper.isQnABackToQuestionFragment();
		if (isBackToQuestion) {
			savedQuestionPo = preferenceHelper.getQnAAskQuestionDetails();
			// The draft is already copied into savedQuestionPo, so clearing the preferences here
			// loses nothing for this screen.
			preferenceHelper.clearQnASavedData();
		}
		ageRangeValues = getResources().getStringArray(R.array.age_range_value);
		productImage = (ImageView) getContentView().findViewById(R.id.id_qna_product_img);
		productTitleText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_prod_title_txt);
		productDescText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_prod_desc_txt);
		moreDescText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_prod_more_desc_txt);
		questionEdit = (GothamEditText) getContentView().findViewById(R.id.id_qna_qus_edt_txt);
		questionErrorText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_qus_reqd_err);
		nicknameEdit = (GothamEditText) getContentView().findViewById(R.id.id_qna_nickname_edt_txt);
		nicknameErrorText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_nickname_reqd_err);
		locationEdit = (GothamEditText) getContentView().findViewById(R.id.id_qna_location_edt_txt);
		ageSpinner = (Spinner) getContentView().findViewById(R.id.id_qna_age_spinner);
		emailLabel = (GothamBoldTextView) getContentView().findViewById(R.id.id_qna_email_txt);
		emailRequiredText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_email_reqd_txt);
		emailEdit = (GothamEditText) getContentView().findViewById(R.id.id_qna_email_edt_txt);
		emailErrorText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_email_reqd_err);
		emailUsageText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_email_useage_txt);
		postQuestionCheckBox = (CheckBox) getContentView().findViewById(R.id.id_qna_check_box_post_qus);
		postAnswerCheckBox = (CheckBox) getContentView().findViewById(R.id.id_qna_check_box_post_ans);
		guidelineText = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_guidline_text);
		previewButton = (GothamBoldButton) getContentView().findViewById(R.id.id_qna_preview_btn);
		cancelButton = (GothamBoldButton) getContentView().findViewById(R.id.id_qna_cancel_btn);
		topErrorLayout = (RelativeLayout) getContentView().findViewById(R.id.id_topErrorLayout);
		errorAlertImage = (ImageView) getContentView().findViewById(R.id.id_errorAlertImage);
		questionTopError = (GothamBoldTextView) getContentView().findViewById(R.id.id_question_topErrorTxt);
		nicknameTopError = (GothamBoldTextView) getContentView().findViewById(R.id.id_nickname_topErrorTxt);
		emailTopError = (GothamBoldTextView) getContentView().findViewById(R.id.id_email_topErrorTxt);

		UtilityMethods.setupEditText(getActivity(), questionEdit);
		ageSpinner.setOnItemSelectedListener(this);
		// Taps on the read-more link and both buttons reach this fragment's onClick, which tells
		// them apart by view id.
		moreDescText.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		postQuestionCheckBox.setOnCheckedChangeListener(this);
		postAnswerCheckBox.setOnCheckedChangeListener(this);
		setupGuidelineText();
		// Inside HomeActivity actionBarHelper stays null.
		if (!(getActivity() instanceof HomeActivity)) {
			actionBarHelper = actionListener.getActionBarHelper();
		}

		// Runs before restoreSavedQuestion, so a saved draft email replaces the account email.
		prefillEmail();


		if (getActivity() instanceof QnABaseActivity) {
			((QnABaseActivity) getActivity()).setCurrentFragment(this);
		}

		loadProductInfo();

		// The activity flag is reset right after clearing, so the form is cleared once per
		// request.
		if (getActivity() instanceof QnABaseActivity && ((QnABaseActivity) getActivity()).isClearAskQuestionForm()) {
			clearForm();
			((QnABaseActivity) getActivity()).setClearAskQuestionForm(false);
		}
		AnalyticsHelper.sendAnalyticsForQNA("bazaarvoice^askandanswer^action^write^input", categoryId, ScreenNames.LOAD_ASK_A_QUES_QNA);
		// Runs last so the draft overrides both the prefilled email and a cleared form.
		restoreSavedQuestion();
	}

	/**
	 * With no short description, the long one is cut to three lines with an ellipsis; otherwise
	 * the short one is shown at full height. Either way the collapsed state is recorded as true.
	 */
	private void updateDescription() {
		isDescriptionExpanded = true;
		StringBuilder descBuilder = new StringBuilder();
		if (TextUtils.isEmpty(shortDescription)) {
			descBuilder.append(longDescription);
			productDescText.setMaxLines(3);
			productDescText.setEllipsize(TextUtils.TruncateAt.END);
			productDescText.setText(Html.fromHtml(UtilityMethods.buildHtmlText(descBuilder, false)));
		}
		else {
			productDescText.setMaxLines(Integer.MAX_VALUE);
			productDescText.setEllipsize(null);
			descBuilder.append(shortDescription);
			productDescText.setText(Html.fromHtml(UtilityMethods.buildHtmlText(descBuilder, false)));
		}
	}

	/**
	 * Question and nickname are always required, and email only while its field is visible, which
	 * means at least one post checkbox is checked. An empty email sets isErrorFound and shows the
	 * top banner; a malformed one only sets isValid. For example, with question and nickname
	 * filled and email "abc", the inline invalid-address message shows, the banner hides and false
	 * is returned.
	 */
	private boolean validateForm() {
		boolean isValid = true;
		boolean isErrorFound = false;
		if (TextUtils.isEmpty(questionEdit.getText())) {
			questionErrorText.setVisibility(View.VISIBLE);
			isErrorFound = true;
			isValid = false;
			topErrorLayout.setVisibility(View.VISIBLE);
			questionTopError.setVisibility(View.VISIBLE);
		}
		else {
			questionErrorText.setVisibility(View.GONE);
			questionTopError.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(nicknameEdit.getText())) {
			nicknameErrorText.setVisibility(View.VISIBLE);
			isErrorFound = true;
			isValid = false;
			topErrorLayout.setVisibility(View.VISIBLE);
			nicknameTopError.setVisibility(View.VISIBLE);
		}
		else {
			nicknameErrorText.setVisibility(View.GONE);
			nicknameTopError.setVisibility(View.GONE);
		}

		if (emailEdit.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(emailEdit.getText())) {
				emailErrorText.setVisibility(View.VISIBLE);
				emailErrorText.setText(getString(R.string.enter_email));
				isErrorFound = true;
				isValid = false;
				topErrorLayout.setVisibility(View.VISIBLE);
				emailTopError.setVisibility(View.VISIBLE);
			}
			else if (UtilityMethods.isValidEmail(emailEdit.getText().toString())) {
				emailErrorText.setVisibility(View.GONE);
				emailTopError.setVisibility(View.GONE);
			}
			else {
				emailErrorText.setVisibility(View.VISIBLE);
				emailErrorText.setText(getString(R.string.qna_invalid_email_address));
				isValid = false;
			}
		}
		else {
			emailErrorText.setVisibility(View.GONE);
			emailTopError.setVisibility(View.GONE);
		}

		// This final step decides the banner, so a malformed email alone never shows it.
		if (isErrorFound) {
			topErrorLayout.setVisibility(View.VISIBLE);
		}
		else {
			topErrorLayout.setVisibility(View.GONE);
		}
		return isValid;

	}

	private void loadProductInfo() {
		// Without a title, the description and image are left unloaded as well.
		if (!TextUtils.isEmpty(pageTitle)) {
			productTitleText.setText(Html.fromHtml(pageTitle));
			updateDescription();
			LoadImageTask.getInstance().loadImage(imageUrl, productImage, R.drawable.loader_image, R.drawable.loader_image);
		}
	}

	@Override
	public void onClick(View v) {
		// The ENTER/EXIT pair brackets the handler, and the finally block makes sure EXIT runs
		// even if a branch throws.
		Callback.onClick_ENTER(v);
		try {
			// Used only by the expand branch below.
			StringBuilder descBuilder = new StringBuilder();
			int id = v.getId();
			if (id == R.id.id_qna_prod_more_desc_txt) {
				// A false flag means the full text is showing, so this branch collapses it and
				// offers "read more"; otherwise the text expands to short plus long and offers
				// "hide".
				if (!isDescriptionExpanded) {
					//show short description
					updateDescription();
					moreDescText.setText(Html.fromHtml("<u>" + getString(R.string.read_more) + "</u>"));
				}
				else {
					//show full description
					isDescriptionExpanded = false;
					productDescText.setMaxLines(Integer.MAX_VALUE);
					// When there is no short description, only the long one is shown, with no
					// leading line break.
					if (!TextUtils.isEmpty(shortDescription)) {
						descBuilder.append(shortDescription);
						descBuilder.append("<br>");
					}
					descBuilder.append(longDescription);
					productDescText.setText(Html.fromHtml(UtilityMethods.buildHtmlText(descBuilder, false)));
					moreDescText.setText(Html.fromHtml("<u>" + getString(R.string.hide_full_desc) + "</u>"));
				}
			}
			else if (id == R.id.id_qna_preview_btn) {
				// Nothing is built or shown unless every required field passes validateForm.
				if (validateForm()) {
					//show review screen
					questionPo = new QnAAskAQuestionPO();
					// Uses the same argument key that readArguments stores in categoryId.
					questionPo.setProductId(getArguments().getString("key_category_id"));
					questionPo.setQuestionSummary(questionEdit.getText().toString());
					// Null when no age range was picked.
					questionPo.setContextDataValueAge(selectedAgeRange);
					if (SessionManager.getInstance(getActivity()).isLoggedIn()) {
						questionPo.setUserId(SessionManager.getInstance(getActivity()).getUserId());
					}
					// A hidden email field is never sent, even if it still holds text.
					if (emailEdit.getVisibility() == View.VISIBLE) {
						if (!TextUtils.isEmpty(emailEdit.getText())) {
							questionPo.setUserEmail(emailEdit.getText().toString());
						}
					}
					questionPo.setUserNickname(nicknameEdit.getText().toString());
					if (!TextUtils.isEmpty(locationEdit.getText())) {
						questionPo.setUserLocation(locationEdit.getText().toString());
					}
					// The fragment's own arguments bundle is reused, so the preview gets the same
					// product keys plus the question object.
					Bundle bundle = getArguments();
					questionPo.setAction("submit");
					bundle.putSerializable("preview exta obj", questionPo);
					// The host activity decides how the preview opens; any other host does
					// nothing.
					if (getActivity() instanceof QnABaseActivity) {
						((QnABaseActivity) getActivity()).attachFragment(bundle, "qna preview frag", true);
					}
					else if (getActivity() instanceof HomeActivity) {
						((HomeActivity) getActivity()).showQuestionPreview(getArguments().getString("key_category_id"), questionPo);
					}
				}
			}
			else if (id == R.id.id_qna_cancel_btn) {
				// Inside HomeActivity, every PdpBottomSheetContainer in the fragment manager pops
				// its back stack; in other hosts the whole activity closes.
				if (getActivity() instanceof HomeActivity) {
					List<Fragment> mFragments = getActivity().getSupportFragmentManager().getFragments();
					for (Fragment fragment : mFragments) {
						if (fragment instanceof PdpBottomSheetContainer) {
							((PdpBottomSheetContainer) fragment).popBackStack();
						}
					}
				}
				else {
					getActivity().finish();
				}
			}
		}
		finally {
			Callback.onClick_EXIT();
		}
	}

	@Override
	public boolean handleBackPress() {
		// Returns true in both cases, so the press always counts as handled here.
		if (isRootLevel) {
			getActivity().finish();
		}
		else {
			getActivity().getSupportFragmentManager().popBackStack();
		}
		return true;
	}

	@Override
	public void onItemSelected(AdapterView< ? > parent, View view, int index, long id) {
		Callback.onItemSelected_ENTER(view, index);
		try {
			if (parent.getId() == R.id.id_qna_age_spinner) {
				// Position 0 means no age is chosen; for example, position 2 stores
				// ageRangeValues[2].
				if (index > 0) {
					selectedAgeRange = ageRangeValues[index];
				}
				else {
					selectedAgeRange = null;
				}
			}
		}
		finally {
			Callback.onItemSelected_EXIT();
		}
	}

	@Override
	public void onNothingSelected(AdapterView< ? > parent) {

	}

	@Override
	protected void setupActionBar() {
	}

	/**
	 * Checking both boxes also fires onCheckedChanged when their state changes, and it makes the
	 * email section visible in the same way.
	 */
	private void clearForm() {
		questionEdit.setText("");
		nicknameEdit.setText("");
		locationEdit.setText("");
		emailEdit.setText("");
		emailEdit.setVisibility(View.VISIBLE);
		emailLabel.setVisibility(View.VISIBLE);
		emailRequiredText.setVisibility(View.VISIBLE);
		emailUsageText.setVisibility(View.VISIBLE);
		postQuestionCheckBox.setChecked(true);
		postAnswerCheckBox.setChecked(true);
	}

	@Override
	protected void onFailure(Object response) {
		UtilityMethods.hideProgressDialog(4002);
		// Unlocks the nickname field only if it is still empty, so the user can type one by hand.
		if (TextUtils.isEmpty(nicknameEdit.getText())) {
			nicknameEdit.setEnabled(true);
		}
		if (response instanceof Error) {
			Error error = (Error) response;
			// Errors that ErrorHelper counts as application-manageable get no toast here.
			if (!ErrorHelper.isApplicationManagable(error)) {
				Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
				// An error the user is shown also unlocks the field, even when it already holds a
				// nickname.
				nicknameEdit.setEnabled(true);
			}
		}
	}

	@Override
	protected void onSuccess(Object response) {
		if (response instanceof AuthorsByIdsVO) {
			AuthorsByIdsVO authorsVO = (AuthorsByIdsVO) response;
			// Only the first result's nickname is used; a missing or empty result list leaves the
			// field editable. Any other response type is ignored.
			if (authorsVO.getPayload() != null && authorsVO.getPayload().getResults() != null && authorsVO.getPayload().getResults().size() > 0) {
				nicknameEdit.setText(authorsVO.getPayload().getResults().get(0).getUserNickname());
				nicknameEdit.setEnabled(false);
			}
			else {
				nicknameEdit.setEnabled(true);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads both boxes instead of isChecked, so the outcome is the same whichever box fired.
		// Hiding also clears the email errors; showing brings back only the top email error, and
		// only while the banner is visible and the email is empty.
		if (!postQuestionCheckBox.isChecked() && !postAnswerCheckBox.isChecked()) {
			emailEdit.setVisibility(View.GONE);
			emailLabel.setVisibility(View.GONE);
			emailRequiredText.setVisibility(View.GONE);
			emailUsageText.setVisibility(View.GONE);
			emailErrorText.setVisibility(View.GONE);
			emailTopError.setVisibility(View.GONE);
		}
		else {
			emailEdit.setVisibility(View.VISIBLE);
			emailLabel.setVisibility(View.VISIBLE);
			emailRequiredText.setVisibility(View.VISIBLE);
			emailUsageText.setVisibility(View.VISIBLE);
			if (topErrorLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(emailEdit.getText())) {
				emailTopError.setVisibility(View.VISIBLE);
			}
		}
	}

	private void prefillEmail() {
		// The account email is filled in only when logged in; otherwise the field starts empty.
		if (MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
			emailEdit.setText(MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail());
		}
	}

	private void setupGuidelineText() {
		// A tap opens the configured guideline link, drawn in black with an underline.
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				UtilityMethods.openUrl(getActivity(), MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getQnAGuidelineLink(), "");
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.BLACK);
				ds.setUnderlineText(true);
			}
		};
		String guidLineText = getString(R.string.qna_guidline_txt1) + getString(R.string.qna_guidline_txt2);
		SpannableString ss = new SpannableString(guidLineText);
		// The span runs from the end of the first string to length minus one. For example, with a
		// first part of 10 characters and 25 characters in all, characters 10 to 23 are clickable
		// and the last one is not.
		ss.setSpan(clickableSpan, getString(R.string.qna_guidline_txt1).length(), ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		guidelineText.setText(ss);
		// The movement method lets the span receive taps, and highlight color 0 draws no highlight
		// when it is pressed.
		guidelineText.setMovementMethod(LinkMovementMethod.getInstance());
		guidelineText.setHighlightColor(0);
	}

	private void restoreSavedQuestion() {
		// Only non-empty saved values overwrite fields, and the checkbox states are not restored.
		if (isBackToQuestion && savedQuestionPo != null) {
			if (!TextUtils.isEmpty(savedQuestionPo.getQuestionSummary())) {
				questionEdit.setText(savedQuestionPo.getQuestionSummary());
			}
			if (!TextUtils.isEmpty(savedQuestionPo.getUserNickname())) {
				nicknameEdit.setText(savedQuestionPo.getUserNickname());
			}
			if (!TextUtils.isEmpty(savedQuestionPo.getUserLocation())) {
				locationEdit.setText(savedQuestionPo.getUserLocation());
			}
			if (!TextUtils.isEmpty(savedQuestionPo.getUserEmail())) {
				emailEdit.setText(savedQuestionPo.getUserEmail());
			}
			if (!TextUtils.isEmpty(savedQuestionPo.getContextDataValueAge())) {
				// The age is matched by value against ageRangeValues; if nothing matches, the
				// spinner keeps its current position.
				for (int i = 0; i < ageRangeValues.length; i++) {
					if (savedQuestionPo.getContextDataValueAge().equals(ageRangeValues[i])) {
						ageSpinner.setSelection(i);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onFragmentReady() {}
}
