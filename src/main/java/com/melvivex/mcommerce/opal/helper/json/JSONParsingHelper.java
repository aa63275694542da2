package com.melvivex.mcommerce.opal.helper.json;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Parses a JSON message (e.g. from a web page) into a value object of the given class off the
 * main thread and gives the result to the listener on the main thread: the object as the
 * message's obj, or an error when the text is not such an object.
 */
public class JSONParsingHelper {

	/** Told on the main thread how the parse ended. */
	public interface IJSONParsingListener {

		void onParseSuccess(Message callBackMessage);

		void onParseFailure(Error error);
	}

	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	private static final Gson GSON = new Gson();
	private static final String PARSE_ERROR_CODE = "JSON_PARSE_ERROR";

	private final Class<?> mValueClass;
	private final IJSONParsingListener mListener;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public JSONParsingHelper(Class<?> valueClass, IJSONParsingListener listener) {
		mValueClass = valueClass;
		mListener = listener;
	}

	public void execute(final String json) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object parsed = null;
				String failure = null;
				try {
					parsed = GSON.fromJson(json, mValueClass);
				} catch (JsonSyntaxException e) {
					failure = e.getMessage();
				}
				final Object result = parsed;
				final String reason = failure != null ? failure : "empty message";
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mListener == null) {
							return;
						}
						if (result != null) {
							Message message = Message.obtain();
							message.obj = result;
							mListener.onParseSuccess(message);
						} else {
							mListener.onParseFailure(new Error(PARSE_ERROR_CODE, reason));
						}
					}
				});
			}
		});
	}

}
