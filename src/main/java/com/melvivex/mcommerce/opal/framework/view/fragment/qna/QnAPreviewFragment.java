/*
 * Previews a pending question or answer and then submits it or returns the user to edit it.
 * readArguments takes either a question or an answer object from the fragment arguments, and
 * initViews fills the screen from the fields it sets. Whichever of askQuestionPO or answerPO is
 * non-null decides the question or answer path in the guideline text, the edit button, submission
 * and result handling. Submit shows a loader, and onSuccess and onFailure both hide it before
 * moving on to the confirmation screen or showing an error.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna;

import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.widget.Toast;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO;
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAskAQuestionController;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldButton;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.vo.QnAAnswerVO;
import com.melvivex.mcommerce.opal.framework.vo.QnAQuestionVO;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;

import com.melvivex.mcommerce.opal.framework.controller.impl.AskAQuestionControllerImpl;
import app.controller.ControllerFactory;

/*
 * This class is common for both ask a question and answer
 */
public class QnAPreviewFragment extends QnABaseFragment {
	private IAskAQuestionController askController;
    private GothamBookTextView questionTitleView;
    private GothamBookTextView nicknameView;
    private GothamBookTextView notificationView;
    private GothamBookTextView guidelineView;
    private GothamBoldButton submitButton;
    private GothamBoldButton editButton;
    private ViewGroup loaderView;
    /**
     * Because readArguments uses an else-if on the argument's type, at most one of askQuestionPO
     * and answerPO is set.
     */
    private QnAAskAQuestionPO askQuestionPO;
    private QnAAnswerPO answerPO;
    private ActionBarHelper actionBarHelper;
    /**
     * Holds the question summary in question mode and the answer text in answer mode, despite its
     * name.
     */
    private String questionText;
    private String nickname;
    private String location;
    private String email;
    private String categoryId;
    /**
     * Chooses what back does: finish the whole activity, or return to the question detail
     * fragment.
     */
    private boolean rootLevel;

    /**
     * {@inheritDoc}
     */
	@Override
	protected void readArguments() {
		// If there are no arguments, or the stored object is neither payload type, every field
		// stays null and no analytics event is sent.
		Bundle previewExtraObj = getArguments();
		if (previewExtraObj != null) {
			Serializable object = previewExtraObj.getSerializable("preview exta obj");
			rootLevel = getArguments().getBoolean("root level screen");
			categoryId = getArguments().getString("key_category_id");
			if (object instanceof QnAAskAQuestionPO) {
				askQuestionPO = (QnAAskAQuestionPO) object;
				questionText = askQuestionPO.getQuestionSummary();
				nickname = askQuestionPO.getUserNickname();
				location = askQuestionPO.getUserLocation();
				email = askQuestionPO.getUserEmail();
				
				// send analytics for Question being previewed
				String analyticsCall = "bazaarvoice^askandanswer^action^write^preview";
				// Both branches send the same action string, so only the screen name tells a
				// question preview from an answer preview.
				AnalyticsHelper.sendAnalyticsForQNA(analyticsCall,
						categoryId, ScreenNames.PREVIEW_QUES_QNA);
			} else if (object instanceof QnAAnswerPO) {
				answerPO = (QnAAnswerPO) object;
				questionText = answerPO.getAnswerText();
				nickname = answerPO.getUserNickname();
				location = answerPO.getUserLocation();
				email = answerPO.getUserEmail();
				
				// send analytics
				String analyticsCall = "bazaarvoice^askandanswer^action^write^preview";
				AnalyticsHelper.sendAnalyticsForQNA(analyticsCall,
						categoryId, ScreenNames.PREVIEW_ANS_QNA);
			}
		}
	}

	/**
     * {@inheritDoc}
     */
	@Override
	protected void initControllers() {
		askController = (AskAQuestionControllerImpl) ControllerFactory.createAskAQuestionController(this);
	}

	/**
     * {@inheritDoc}
     */
	@Override
	protected int getLayoutId() {
		return R.layout.qna_preview_ans_layout;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	protected void initViews(Bundle savedInstancesState) {
		// actionBarHelper is assigned only when hosted by a QnABaseActivity; under any other
		// activity it stays null.
		if (getActivity() instanceof QnABaseActivity) {
			((QnABaseActivity) getActivity()).setCurrentFragment(this);
			actionBarHelper = actionListener.getActionBarHelper();
		}
		questionTitleView = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_preview_ques_title_txt);
		nicknameView = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_preview_nickname_loc);
		notificationView = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_preview_notification_txt);
		guidelineView = (GothamBookTextView) getContentView().findViewById(R.id.id_qna_preview_guidline_txt);
		submitButton = (GothamBoldButton) getContentView().findViewById(R.id.id_qna_submit_btn);
		editButton = (GothamBoldButton) getContentView().findViewById(R.id.id_qna_edit_btn);
		loaderView = (ViewGroup) getContentView().findViewById(R.id.qna_loader);

		submitButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		
		
		questionTitleView.setText(questionText);
		// A non-empty location is appended after a comma, so nickname "n1" with location "here"
		// shows "n1, here", while an empty or null location shows the nickname alone.
		if (!TextUtils.isEmpty(location)) {
			nicknameView.setText(nickname + ", " + location);
		} else {
			nicknameView.setText(nickname);
		}
		if (TextUtils.isEmpty(email)) {
			notificationView.setVisibility(View.GONE);
		} else {
			notificationView.setVisibility(View.VISIBLE);
			// The email is HTML-encoded before it joins the markup, so characters such as < or &
			// in it are shown literally rather than parsed by Html.fromHtml.
			String rawNotifTxt = getString(R.string.qna_notification_text)
					+ "<font color='#454545'>" + TextUtils.htmlEncode(email) + "</font>";
			notificationView.setText(Html.fromHtml(rawNotifTxt));
		}
		
		setupGuidelineText();
	}
	
	/**
	 * Builds the guideline sentence from four string resources and makes the second piece a
	 * tappable link. The span starts at the length of the first piece, which differs between
	 * question and answer mode. For example, a first piece of length 10 and a second of length 5
	 * give a link over characters 10 to 15. The view is set to GONE at the end, so the text is
	 * built but not displayed.
	 */
	private void setupGuidelineText() {
		ClickableSpan clickableUrlSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// Opens the guideline link held in the application's configuration.
				UtilityMethods.openUrl(getActivity(), MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getQnAGuidelineLink(), "");
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				// Calling super first keeps the span's default drawing, and then the colour is
				// forced to black and underlined.
				super.updateDrawState(ds);
				ds.setColor(Color.BLACK);
				ds.setUnderlineText(true);
			}
		};
		int spanIndex = 0;
		int spanTxtLength = 0;
		String txt = "";
		if (askQuestionPO != null) {
			txt = getString(R.string.qna_preview_guideline_text1)
					+ getString(R.string.qna_preview_guideline_text2)
					+ getString(R.string.qna_preview_guideline_text3)
					+ getString(R.string.qna_preview_guideline_text4);
			spanTxtLength = getString(R.string.qna_preview_guideline_text2)
					.length();
			spanIndex = getString(R.string.qna_preview_guideline_text1)
					.length();
		} else {
			txt = getString(R.string.qna_preview_guideline_ans_text1)
					+ getString(R.string.qna_preview_guideline_text2)
					+ getString(R.string.qna_preview_guideline_text3)
					+ getString(R.string.qna_preview_guideline_text4);
			spanTxtLength = getString(R.string.qna_preview_guideline_text2)
					.length();
			spanIndex = getString(R.string.qna_preview_guideline_ans_text1)
					.length();
		}

		SpannableString spannableString = new SpannableString(txt);
		spannableString.setSpan(clickableUrlSpan, spanIndex, spanIndex + spanTxtLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		guidelineView.setText(spannableString);
		// Without LinkMovementMethod the ClickableSpan would not receive taps. The transparent
		// highlight stops a coloured flash when the link is pressed.
		guidelineView.setMovementMethod(LinkMovementMethod.getInstance());
		guidelineView.setHighlightColor(Color.TRANSPARENT);
		guidelineView.setVisibility(View.GONE);
	}


	@Override
	public void onFragmentReady() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// In question mode, edit first saves the pending question and a back-to-question flag in
		// preferences, then pops the back stack. In answer mode it only pops.
		if (id == R.id.id_qna_edit_btn) {
			if(askQuestionPO!= null){
				PreferenceHelper helper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
				helper.setQnABackToQuestionFragment(true);
				helper.setQnAAskQuestionDetails(askQuestionPO);
			}
			getParentFragmentManager().popBackStack();
		} else if (id == R.id.id_qna_submit_btn) {
			// The loader stays visible until onSuccess or onFailure hides it.
			loaderView.setVisibility(View.VISIBLE);
			if (askQuestionPO != null) {
				askController.submitQuestion(askQuestionPO);
			}else if(answerPO != null){
				askController.submitAnswer(answerPO);
			}
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	public boolean onBackPressed() {
		if (rootLevel) {
			getActivity().finish();
		} else {
			// Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the detail fragment's own
			// entry is popped too. The detail fragment is then attached afresh with this
			// fragment's arguments.
			getFragmentManager().popBackStack("qna qus detail frag", 1);
			if (getActivity() instanceof QnABaseActivity) {
				((QnABaseActivity) getActivity()).attachFragment(getArguments(), 
						"qna qus detail frag", false);
			}
		}
		// Returning true marks the back press as handled, in both branches.
		return true;
	}
	
	@Override
	protected void onFailure(Object error){
		// The loader is hidden first, for every error type, including types that show no message.
		loaderView.setVisibility(View.GONE);

		if (error instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
			com.melvivex.mcommerce.opal.helper.error.Error errorObj = (com.melvivex.mcommerce.opal.helper.error.Error) error;
			// Only errors that ErrorHelper does not count as application-manageable show a toast.
			// An empty message falls back to the generic network-failure string.
			if (!ErrorHelper.isApplicationManagable(errorObj)) {
				if (errorObj.getMessage().equals("")) {

					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.network_operation_failed),
							Toast.LENGTH_SHORT).show();

				} else {
					UtilityMethods.showToastMessage(getActivity(),
							((com.melvivex.mcommerce.opal.helper.error.Error) error).getMessage(),
							Toast.LENGTH_SHORT);

				}

			}
		} else if (error instanceof ArrayList
				&& !((ArrayList<?>) (error)).isEmpty()
				&& ((ArrayList<?>) (error)).get(0) instanceof QnAQuestionVO.Payload.Error) {
			UtilityMethods.showToastMessage(
					getActivity(),
					((QnAQuestionVO.Payload.Error) ((ArrayList<?>) (error))
							.get(0)).getMessage(), Toast.LENGTH_SHORT);

		}
		else if (error instanceof ArrayList
				&& !((ArrayList<?>) (error)).isEmpty()
				&& ((ArrayList<?>) (error)).get(0) instanceof QnAAnswerVO.Payload.Error) {
			UtilityMethods.showToastMessage(
					getActivity(),
					((QnAAnswerVO.Payload.Error) ((ArrayList<?>) (error))
							.get(0)).getMessage(), Toast.LENGTH_SHORT);

		}
	
	}
	
	@Override
	protected void onSuccess(Object result) {

		loaderView.setVisibility(View.GONE);
		
		// On success, "confirmation flow" is written into this fragment's own arguments, true for
		// a question and false for an answer. That same bundle goes to the confirmation fragment,
		// or HomeActivity receives the category and the flag. On a payload error, only a nickname
		// field error with a non-empty error order list produces a dialog, and other payload
		// errors show nothing.
		if (result instanceof QnAQuestionVO) {
			QnAQuestionVO questionVO = (QnAQuestionVO) result;
			if (!questionVO.getPayload().hasError()) {
			getArguments().putBoolean("confirmation flow", true);
			
				// send analytics for submitting question
				String analyticsCall = "bazaarvoice^askandanswer^action^write^confirm";
				AnalyticsHelper.sendAnalyticsForQNA(analyticsCall,
						categoryId, ScreenNames.SUBMIT_QUES);
			if (getActivity() instanceof QnABaseActivity) {
				((QnABaseActivity) getActivity()).attachFragment(
						getArguments(), "qna confirmation frag", true);
			}
			 else if (getActivity() instanceof HomeActivity) {
				HomeActivity homeActivity = ((HomeActivity) getActivity());
				homeActivity.showQuestionPreviewConfirmation(categoryId, true);
			}
			}else{
				
				// Each part of this condition is checked before the next is dereferenced, except
				// getFieldErrors(), which is assumed non-null once the order list is non-empty.
				QnAQuestionVO.Payload.FormErrors formErrors = questionVO.getPayload().getFormErrors();
				if ((formErrors != null && formErrors
						.getFieldErrorOrderList() != null && !formErrors
						.getFieldErrorOrderList().isEmpty() && formErrors
						.getFieldErrors().getUsernickname() != null)) {
					
					String errorMessage = formErrors.getFieldErrors().getUsernickname().getMessage();
					
					if (errorMessage != null) {
						showErrorDialog(errorMessage);
					}
					return;
				}
			}
		} else if (result instanceof QnAAnswerVO) {
			QnAAnswerVO answerVO = (QnAAnswerVO) result;
			if (!answerVO.getPayload().hasError()) {
			getArguments().putBoolean("confirmation flow", false);
			// send analytics for submitting answer
			String analyticsCall = "bazaarvoice^askandanswer^action^write^confirm";
			AnalyticsHelper.sendAnalyticsForQNA(analyticsCall,
					categoryId, ScreenNames.SUBMIT_ANS_QNA);
			if (getActivity() instanceof QnABaseActivity) {
				((QnABaseActivity) getActivity()).attachFragment(
						getArguments(), "qna confirmation frag", true);
			} else if (getActivity() instanceof HomeActivity) {
				HomeActivity homeActivity = ((HomeActivity) getActivity());
				homeActivity.showQuestionPreviewConfirmation(categoryId, false);
			}
		}
			else{
				
				QnAAnswerVO.Payload.FormErrors formErrors = answerVO.getPayload().getFormErrors();
				if ((formErrors != null && formErrors
						.getFieldErrorOrderList() != null && !formErrors
						.getFieldErrorOrderList().isEmpty() && formErrors
						.getFieldErrors().getUsernickname() != null)) {
					
					String errorMessage = formErrors.getFieldErrors().getUsernickname().getMessage();
					
					if (errorMessage != null) {
						showErrorDialog(errorMessage);
						return;
					}
				}
			}
			
	}
	}
	
	/**
	 * Shows the server's message with a single OK button. Pressing it dismisses the dialog and
	 * pops the activity's back stack, taking the user back from the preview.
	 */
	private void showErrorDialog(String errorMessage) {
		
		UtilityMethods.showAlertDialog(getActivity(),
				errorMessage, getString(R.string.ok), null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							dialog.dismiss();
							getActivity().getSupportFragmentManager().popBackStack();

						}
					}
				}).show();
	}

}
