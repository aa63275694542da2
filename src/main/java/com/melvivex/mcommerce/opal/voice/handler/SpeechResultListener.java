package com.melvivex.mcommerce.opal.voice.handler;

/**
 * Told by the voice input dialog which phrase the user picked, and when the dialog closes.
 */
public interface SpeechResultListener {

	void onVoiceResult(String result);

	void onDismiss();

}
