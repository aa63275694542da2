package com.melvivex.mcommerce.opal.voice.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;

import java.util.ArrayList;

/**
 * The voice input dialog's view: a message line (prompt or error), a circle that grows with the
 * speech level, a progress bar while the words are recognized, the list of candidate phrases and
 * a try again button.
 */
public class VoiceInputView extends BaseView {

	private static final float MAX_RMS_DB = 10f;

	private TextView mMessageText = null;
	private View mCircle = null;
	private ProgressBar mProgressBar = null;
	private ListView mResultList = null;
	private View mTryAgainButton = null;

	public VoiceInputView(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void populateViewObjects() {
		mMessageText = findViewById(R.id.voice_input_message_txt);
		mCircle = findViewById(R.id.voice_input_circle);
		mProgressBar = findViewById(R.id.voice_input_progress);
		mResultList = findViewById(R.id.voice_input_result_list);
		mTryAgainButton = findViewById(R.id.voice_input_try_again);
		updateViewOnInit();
	}

	@Override
	protected void cleanViewObjects() {
		mMessageText = null;
		mCircle = null;
		mProgressBar = null;
		mResultList = null;
		mTryAgainButton = null;
	}

	public ListView getResultListView() {
		return mResultList;
	}

	public View getTryAgainButton() {
		return mTryAgainButton;
	}

	/** Listening: the prompt and the circle; no candidates, no retry. */
	public void updateViewOnInit() {
		setMessage(getContext().getString(R.string.voice_input_speak_now));
		setVisible(mCircle, true);
		setVisible(mProgressBar, false);
		setVisible(mResultList, false);
		setVisible(mTryAgainButton, false);
		resetDrawing();
	}

	/** Shows the given message and offers to try again. */
	public void updateViewOnError(int messageResId) {
		setMessage(getContext().getString(messageResId));
		setVisible(mProgressBar, false);
		setVisible(mResultList, false);
		setVisible(mTryAgainButton, true);
		resetDrawing();
	}

	/** The recognized phrases are listed (the dialog binds the list); the user may still try again. */
	public void updateViewOnSuccess(ArrayList<String> results) {
		setMessage("");
		setVisible(mCircle, false);
		setVisible(mResultList, results != null && !results.isEmpty());
		setVisible(mTryAgainButton, true);
	}

	public void showProgressBarOnSpeechEnd() {
		setVisible(mProgressBar, true);
	}

	public void hideProgressBarOnSpeechResult() {
		setVisible(mProgressBar, false);
	}

	/** The circle grows with the speech level (rmsdB about 0..10), back to its size on reset. */
	public void drawCircle(float rmsdB) {
		if (mCircle != null) {
			float level = Math.max(0f, Math.min(rmsdB, MAX_RMS_DB)) / MAX_RMS_DB;
			mCircle.setScaleX(1f + level);
			mCircle.setScaleY(1f + level);
		}
	}

	public void resetDrawing() {
		if (mCircle != null) {
			mCircle.setScaleX(1f);
			mCircle.setScaleY(1f);
		}
	}

	private void setMessage(CharSequence text) {
		if (mMessageText != null) {
			mMessageText.setText(text);
		}
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

}
