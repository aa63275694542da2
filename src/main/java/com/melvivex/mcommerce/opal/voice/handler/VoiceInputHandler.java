package com.melvivex.mcommerce.opal.voice.handler;

import android.content.Intent;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.fragment.app.FragmentActivity;

/**
 * The speech recognition behind the voice input dialog: one SpeechRecognizer of the dialog's
 * activity, asking for free-form speech and at most three candidates, which the dialog (a
 * RecognitionListener) receives.
 */
public class VoiceInputHandler implements VoiceHandler {

	private static final int MAX_RESULTS = 3;

	private FragmentActivity mActivity;
	private SpeechRecognizer mRecognizer = null;
	private Intent mRecognizerIntent = null;
	private boolean mViewReady = false;
	private boolean mListening = false;

	public VoiceInputHandler(FragmentActivity activity) {
		mActivity = activity;
	}

	/** Creates the recognizer and its request; without an activity or a recognizer service it stays idle. */
	public void initialize() {
		if (mActivity == null) {
			return;
		}
		if (SpeechRecognizer.isRecognitionAvailable(mActivity)) {
			mRecognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
		}
		mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mActivity.getPackageName());
		mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, MAX_RESULTS);
	}

	/** The dialog's view is bound: listening may start. */
	public void onViewReady() {
		mViewReady = true;
	}

	/** The dialog follows connectivity and receives the recognizer's callbacks. */
	public <T extends ConnectionCallback & RecognitionListener> void registerConnectionCallback(T callback) {
		NetworkListener.getInst().registerConnectionListener(callback);
		if (mRecognizer != null) {
			mRecognizer.setRecognitionListener(callback);
		}
	}

	public void startListening() {
		if (mRecognizer != null && mViewReady) {
			if (mListening) {
				mRecognizer.cancel();
			}
			mRecognizer.startListening(mRecognizerIntent);
			mListening = true;
		}
	}

	/** Stops the current recognition (e.g. the network dropped); try again starts a new one. */
	public void pauseListening() {
		if (mRecognizer != null && mListening) {
			mRecognizer.cancel();
		}
		mListening = false;
	}

	/** Drops the recognition that found no match, so the next start begins afresh. */
	public void resetRecognizer() {
		pauseListening();
	}

	/** The candidates are on screen: the recognition is over. */
	public void onResultsShown() {
		mListening = false;
	}

	@Override
	public void clean() {
		if (mRecognizer != null) {
			mRecognizer.destroy();
			mRecognizer = null;
		}
		mListening = false;
		mViewReady = false;
		mActivity = null;
	}

}
