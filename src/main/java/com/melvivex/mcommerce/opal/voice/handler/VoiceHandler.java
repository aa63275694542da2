package com.melvivex.mcommerce.opal.voice.handler;

/**
 * The work behind a voice dialog (speech recognition); the dialog cleans it when it closes.
 */
public interface VoiceHandler {

	/** Releases what the handler holds; may run more than once. */
	void clean();

}
