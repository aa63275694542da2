/*
 * Lets a user write an answer to a question passed in through the fragment arguments, then builds
 * a preview of it. readArguments stores the question fields, initViews binds the form and fills
 * the header, and initController disables the nickname field and asks the controller for the
 * signed-in user's nickname. onAuthorsLoaded and onError later fill in or re-enable that field.
 * The age spinner and the email checkbox keep ageRange and the email section's visibility current.
 * The preview button runs validateInputs, packs the form into a QnAAnswerPO and shows the preview
 * inside the PDP bottom sheet when hosted there, or through QnABaseActivity otherwise.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.navigation.fragment.NavHostFragment;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAskAQuestionController;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldButton;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamEditText;
import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment;

import app.controller.ControllerFactory;

import com.melvivex.mcommerce.opal.framework.controller.impl.AskAQuestionControllerImpl;

import session.SessionManager;

/**
 * Acts as its own listener for the email-opt-in checkbox, the age spinner and the preview and
 * cancel buttons, so every form event lands in this class.
 */
public class QnAAnswerAQuestionFragment extends QnABaseFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    private GothamBookTextView questionTitleView;
    private GothamBookTextView questionUserNameView;
    private GothamBookTextView questionUserLocView;
    private GothamEditText answerEdit;
    private GothamBookTextView questionRequiredError;
    private GothamBookTextView postQuestionCheckBoxText;
    private GothamEditText nicknameEdit;
    private GothamBookTextView nicknameRequiredError;
    private GothamEditText locationEdit;
    private Spinner ageSpinner;
    private CheckBox postQuestionCheckBox;
    private GothamBoldTextView emailText;
    private GothamBookTextView emailRequiredText;
    private GothamEditText emailEdit;
    private GothamBookTextView emailRequiredError;
    private GothamBookTextView emailUsageText;
    private GothamBookTextView guidelineText;
    private GothamBoldButton previewButton;
    private GothamBoldButton cancelButton;
    private String questionTitle;
    private String questionUserName;
    private String questionId;
    private String questionUserLocation;
    private RelativeLayout topErrorLayout;
    private ImageView errorAlertImage;
    private GothamBoldTextView questionErrorText;
    private GothamBoldTextView nicknameErrorText;
    private GothamBoldTextView emailErrorText;
    private String categoryId;
    /**
     * Age value chosen in the spinner, or null while the first entry is selected; it is copied
     * into the answer on preview.
     */
    private String ageRange;
    private IAskAQuestionController controller;
    /**
     * Rebuilt on each preview click that passes validation, so it always holds the latest form
     * contents.
     */
    private QnAAnswerPO answerPO;
    /**
     * Parallel to the spinner's entries: a spinner position indexes straight into this array.
     */
    private String[] ageRangeValues;

    /**
     * Pops the activity's support fragment manager, whereas the cancel button pops the parent
     * fragment manager instead.
     */
    private void popBackStack() {
            getActivity().getSupportFragmentManager().popBackStack();

    }
    /**
     * Only a logged-in user gets a prefilled address; otherwise the field keeps whatever the
     * layout gives it.
     */
    private void prefillEmail() {
        if (MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
            emailEdit.setText(MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail());
        }
    }

    /**
     * Builds the guideline sentence from two string resources and makes the second part a link to
     * the configured guideline page.
     */
    private void setupGuidelineLink() {
        ClickableSpan guidelineClickableTxt = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UtilityMethods.openWebPage(QnAAnswerAQuestionFragment.this.getActivity(), MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getQnAGuidelineLink(), "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link color with black and forces the underline, so the link
                // matches the surrounding text.
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(true);
            }
        };
        String guidelineTxt = getString(R.string.qna_guidline_txt1) + getString(R.string.qna_guidline_txt2);
        int startIndex = getString(R.string.qna_guidline_txt1).length();
        // The span ends one character before the end, so the last character of the second string
        // is not clickable. For example, with a first part of 10 characters and a second of 8, the
        // span covers indices 10 to 16 and leaves index 17 out.
        int endIndex = guidelineTxt.length() - 1;
        SpannableString guidelineSpannableStrng = new SpannableString(guidelineTxt);
        guidelineSpannableStrng.setSpan(guidelineClickableTxt, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        guidelineText.setText(guidelineSpannableStrng);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the link would
        // not respond.
        guidelineText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the text from flashing a selection color when the link is
        // tapped.
        guidelineText.setHighlightColor(Color.TRANSPARENT);
        // The link is fully prepared but the view is then hidden, so it shows only if something
        // else makes it visible.
        guidelineText.setVisibility(View.GONE);
    }

    /**
     * Returns false if any required field fails. It also syncs each field's inline error and its
     * line in the top error banner, and clears them again for fields that now pass.
     */
    private boolean validateInputs() {
        boolean isValid = true;
        // Tracks only the failures that belong in the top banner, separately from isValid, which
        // an invalid email format also clears.
        boolean isAnyValidationFailed = false;
        if (TextUtils.isEmpty(answerEdit.getText())) {
            questionRequiredError.setVisibility(View.VISIBLE);
            topErrorLayout.setVisibility(View.VISIBLE);
            questionErrorText.setVisibility(View.VISIBLE);
            questionErrorText.setText(R.string.blank_answer_msg);
            isAnyValidationFailed = true;
            isValid = false;
        } else {
            questionRequiredError.setVisibility(View.GONE);
            questionErrorText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(nicknameEdit.getText())) {
            nicknameRequiredError.setVisibility(View.VISIBLE);
            isAnyValidationFailed = true;
            isValid = false;
            topErrorLayout.setVisibility(View.VISIBLE);
            nicknameErrorText.setVisibility(View.VISIBLE);
        } else {
            nicknameRequiredError.setVisibility(View.GONE);
            nicknameErrorText.setVisibility(View.GONE);
        }
        // The email field is checked only while it is shown, which onCheckedChanged ties to the
        // opt-in checkbox.
        if (emailEdit.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(emailEdit.getText())) {
                emailRequiredError.setVisibility(View.VISIBLE);
                emailRequiredError.setText(getString(R.string.enter_email));
                isAnyValidationFailed = true;
                isValid = false;
                topErrorLayout.setVisibility(View.VISIBLE);
                emailErrorText.setVisibility(View.VISIBLE);
                emailErrorText.setText(R.string.blank_email_msg);
            } else if (UtilityMethods.isValidEmail(emailEdit.getText().toString())) {
                emailRequiredError.setVisibility(View.GONE);
                emailErrorText.setVisibility(View.GONE);
            } else {
                // An invalid address is only flagged inline, not in the top error layout
                emailRequiredError.setVisibility(View.VISIBLE);
                emailRequiredError.setText(getString(R.string.qna_invalid_email_address));
                isValid = false;
            }
        } else {
            emailRequiredError.setVisibility(View.GONE);
            emailErrorText.setVisibility(View.GONE);
        }
        // This final step sets the banner's visibility. If only the email format is wrong, the
        // banner is hidden even if an earlier attempt had shown it.
        if (isAnyValidationFailed) {
            topErrorLayout.setVisibility(View.VISIBLE);
        } else {
            topErrorLayout.setVisibility(View.GONE);
        }
        return isValid;
    }

    @Override
    protected void readArguments() {
        // Without arguments every question field stays null, and the header views are later set
        // from those nulls.
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionTitle = bundle.getString("key question");
            questionId = bundle.getString("key question id");
            questionUserName = bundle.getString("key ques user name");
            questionUserLocation = bundle.getString("key ques user loc");
            // Reads from the same arguments bundle as the lines above, just fetched again.
            categoryId = getArguments().getString("key_category_id");
        }
    }

    @Override
    protected void initController() {
        // The cast requires the factory to return an AskAQuestionControllerImpl; any other type
        // throws ClassCastException.
        controller = (AskAQuestionControllerImpl) ControllerFactory.createAskAQuestionController(this);
        // nicknameEdit must already be bound here. The field stays disabled until onAuthorsLoaded
        // or onError decides whether the user may type a nickname.
        if (MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn()) {
            nicknameEdit.setEnabled(false);
            controller.fetchNickName();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Loaded before the spinner listener is attached, because onItemSelected indexes into it.
        ageRangeValues = getResources().getStringArray(R.array.age_range_value);
        questionTitleView = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_qus_title_txt);
        questionUserNameView = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_qus_user_name);
        questionUserLocView = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qus_user_loc_txt);
        answerEdit = (GothamEditText) getRootLayout().findViewById(R.id.id_qna_ans_edt_txt);
        questionRequiredError = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_qus_reqd_err);
        nicknameEdit = (GothamEditText) getRootLayout().findViewById(R.id.id_qna_nickname_edt_txt);
        nicknameRequiredError = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_nickname_reqd_err);
        locationEdit = (GothamEditText) getRootLayout().findViewById(R.id.id_qna_location_edt_txt);
        ageSpinner = (Spinner) getRootLayout().findViewById(R.id.id_qna_age_spinner);
        ageSpinner.setOnItemSelectedListener(this);
        postQuestionCheckBox = (CheckBox) getRootLayout().findViewById(R.id.id_qna_check_box_post_qus);
        emailText = (GothamBoldTextView) getRootLayout().findViewById(R.id.id_qna_email_txt);
        emailRequiredText = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_email_reqd_txt);
        emailEdit = (GothamEditText) getRootLayout().findViewById(R.id.id_qna_email_edt_txt);
        emailRequiredError = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_email_reqd_err);
        emailUsageText = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_email_useage_txt);
        guidelineText = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_guidline_text);
        previewButton = (GothamBoldButton) getRootLayout().findViewById(R.id.id_qna_preview_btn);
        cancelButton = (GothamBoldButton) getRootLayout().findViewById(R.id.id_qna_cancel_btn);
        postQuestionCheckBoxText = (GothamBookTextView) getRootLayout().findViewById(R.id.id_qna_check_box_post_qus_text);
        previewButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setupGuidelineLink();
        topErrorLayout = (RelativeLayout) getRootLayout().findViewById(R.id.id_topErrorLayout);
        errorAlertImage = (ImageView) getRootLayout().findViewById(R.id.id_errorAlertImage);
        questionErrorText = (GothamBoldTextView) getRootLayout().findViewById(R.id.id_question_topErrorTxt);
        nicknameErrorText = (GothamBoldTextView) getRootLayout().findViewById(R.id.id_nickname_topErrorTxt);
        emailErrorText = (GothamBoldTextView) getRootLayout().findViewById(R.id.id_email_topErrorTxt);

        // Appends a colored "optional" label after the checkbox's own text.
        Spannable contentOptinal = UtilityMethods.getColoredText(getString(R.string.optional), getActivity().getResources().getColor(R.color.write_review_textview_optional));
        postQuestionCheckBoxText.append(contentOptinal);
        postQuestionCheckBox.setOnCheckedChangeListener(this);
        questionTitleView.setText(questionTitle);
        if (!TextUtils.isEmpty(questionUserName)) {
            // The trailing comma separates the name from the location shown next to it, and is
            // added only when a name exists.
            questionUserNameView.setText(questionUserName + ",");
        }
        questionUserLocView.setText(questionUserLocation);

        // Registers with the host activity only when that host is a QnABaseActivity; other hosts
        // skip this.
        if (getActivity() instanceof QnABaseActivity) {
            QnABaseActivity activity = (QnABaseActivity) getActivity();
            activity.setCurrentFragment(this);
        }
        prefillEmail();

        AnalyticsHelper.sendAnalyticsForQNA("bazaarvoice^askandanswer^action^write^input", categoryId, ScreenNames.LOAD_ANS_A_QUES_QNA);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qna_answer_question_layout;
    }

    /**
     * Reads the checkbox state directly rather than the boolean parameter. Checking it shows the
     * whole email section, and unchecking it hides the section and its inline error.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (postQuestionCheckBox.isChecked()) {
            emailEdit.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.VISIBLE);
            emailRequiredText.setVisibility(View.VISIBLE);
            emailUsageText.setVisibility(View.VISIBLE);
            // If the banner is already up from a failed validation, opting in with an empty email
            // adds the blank-email line at once rather than waiting for the next preview click.
            if (topErrorLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(emailEdit.getText())) {
                    emailErrorText.setVisibility(View.VISIBLE);
                    emailErrorText.setText(R.string.blank_email_msg);
                }
            }
        } else {
            emailEdit.setVisibility(View.GONE);
            emailText.setVisibility(View.GONE);
            emailRequiredText.setVisibility(View.GONE);
            emailUsageText.setVisibility(View.GONE);
            emailRequiredError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int Id = view.getId();
        if (Id == R.id.id_qna_cancel_btn) {
            // Cancel uses the parent fragment manager, which differs from the activity-level pop
            // used for the back key.
            getParentFragmentManager().popBackStack();
        } else if (Id == R.id.id_qna_preview_btn) {
            if (validateInputs()) {
                answerPO = new QnAAnswerPO();
                answerPO.setUserNickname(nicknameEdit.getText().toString());
                // The email is sent only when the opt-in section is visible and filled, so an
                // address typed and then hidden by unchecking is dropped.
                if (emailEdit.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(emailEdit.getText())) {
                    answerPO.setUserEmail(emailEdit.getText().toString());
                }
                answerPO.setAnswerText(answerEdit.getText().toString());
                answerPO.setQuestionId(questionId);
                // Location is optional and left unset when blank.
                if (!TextUtils.isEmpty(locationEdit.getText())) {
                    answerPO.setUserLocation(locationEdit.getText().toString());
                }
                // The user id comes from SessionManager, a different source from the auth
                // component used for the nickname and email prefill.
                if (SessionManager.getInstance(getActivity()).isLoggedIn()) {
                    answerPO.setUserId(SessionManager.getInstance(getActivity()).getUserId());
                }
                // May be null, meaning the spinner is still on its first entry.
                answerPO.setContextDataValueAge(ageRange);
                answerPO.setAction("submit");

                // Inside the PDP bottom sheet the preview opens there; otherwise it is attached to the activity
               try {
                    Fragment fragment = getParentFragment();
                    if (fragment instanceof NavHostFragment) {
                        Fragment parentFragment = fragment.getParentFragment();
                        if (parentFragment instanceof PdpBottomSheetContainer) {
                            PdpBottomSheetContainer pdpBottomSheetContainer = (PdpBottomSheetContainer) parentFragment;
                            pdpBottomSheetContainer.navigateToPdpPage(PdpBottomSheetPageFragment.PDP_PAGE.QUESTIONS_AND_ANSWERS_PREVIEW,
                                    categoryId, null, null, false, "", "",
                                    "", 0, "", null,
                                    answerPO, null);
                            // Returning here skips the activity fallback below. If any step
                            // throws, the error is logged and the activity path is tried instead.
                            return;
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logThrowable("QnAAnswersAQuestionFragment", "Failed to navigate to preview", e);
                }
                if (getActivity() instanceof QnABaseActivity) {
                    // Reuses this fragment's own arguments bundle, so it must have been given
                    // arguments. The answer and the preview flag are added to it before it is
                    // handed to the preview fragment.
                    Bundle bundle = getArguments();
                    bundle.putSerializable("preview exta obj", answerPO);
                    bundle.putBoolean("is ans preview", true);
                    ((QnABaseActivity) getActivity()).attachFragment(bundle, "qna preview frag", true);
                }
            }

        }
    }

    /**
     * Position 0 is treated as no age chosen. For example, selecting position 2 stores
     * ageRangeValues[2], while selecting position 0 resets ageRange to null.
     */
    @Override
    public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.id_qna_age_spinner) {
            if (i > 0) {
                ageRange = ageRangeValues[i];
            } else {
                ageRange = null;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {

    }

    @Override
    protected void onPostCreate() {

    }

    @Override
    public void onFragmentReady() {

    }

    /**
     * Returning true tells the caller the back press was consumed here after the pop.
     */
    @Override
    public boolean onBackPressed() {
        popBackStack();
        return true;
    }

    /**
     * Re-enables the nickname field when the fetch left it empty. For errors ErrorHelper does not
     * mark as application-manageable, it also shows the message in a toast and re-enables the
     * field even if it holds text.
     */
    @Override
    protected void onError(Object error) {
        if (TextUtils.isEmpty(nicknameEdit.getText())) {
            nicknameEdit.setEnabled(true);
        }
        if (error instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
            com.melvivex.mcommerce.opal.helper.error.Error err = (com.melvivex.mcommerce.opal.helper.error.Error) error;
            if (!ErrorHelper.isApplicationManagable(err)) {
                Toast.makeText(getActivity(), err.getMessage(), Toast.LENGTH_SHORT).show();
                nicknameEdit.setEnabled(true);
            }
        }
    }

    /**
     * Fills in the first result's nickname and leaves the field disabled, so a signed-in user
     * keeps that name. A null or empty result list re-enables the field for typing, and data of
     * any other type is ignored.
     */
    @Override
    protected void onAuthorsLoaded(Object data) {
        if (data instanceof AuthorsByIdsVO) {
            AuthorsByIdsVO vo = (AuthorsByIdsVO) data;
            if (vo.getPayload() != null && vo.getPayload().getResults() != null && vo.getPayload().getResults().size() > 0) {
                nicknameEdit.setText(((AuthorsByIdsVO.Result) vo.getPayload().getResults().get(0)).getUserNickname());
            } else {
                nicknameEdit.setEnabled(true);
            }
        }
    }
}
