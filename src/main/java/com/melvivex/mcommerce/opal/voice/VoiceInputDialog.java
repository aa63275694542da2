/*
 * Runs a voice-search dialog that reacts to speech recognizer callbacks: it animates input
 * loudness, shows error messages, and lists up to three recognized phrases. Tapping a phrase
 * passes it to the registered SpeechResultListener and hides the dialog. initHandler builds the
 * recognizer handler only when microphone permission is granted, and initView builds the dialog
 * layout. onCreateView then binds both to typed fields, and onStart starts listening when the
 * network is up. The recognizer callbacks use those typed fields, so they rely on onCreateView
 * having bound them. mIsSpeechStarted, set at speech start and cleared at speech end, keeps the
 * end-of-speech view update to once per utterance.
 */
package com.melvivex.mcommerce.opal.voice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.permissions.MicPermissionChecker;
import com.melvivex.mcommerce.opal.voice.handler.VoiceHandler;
import com.melvivex.mcommerce.opal.voice.handler.SpeechResultListener;
import com.melvivex.mcommerce.opal.voice.handler.VoiceInputHandler;
import com.melvivex.mcommerce.opal.voice.view.BaseView;
import com.melvivex.mcommerce.opal.voice.view.VoiceInputView;

import java.util.ArrayList;

/**
 * Implements RecognitionListener, so the overridden recognizer callbacks below drive the dialog's
 * view and handler.
 */
public class VoiceInputDialog extends BaseDialog implements RecognitionListener {

    /**
     * Data
     */
    // Voice Input
    private VoiceInputView mVoiceInputView = null;
    /**
     * Typed views of the base dialog's view and handler, assigned in onCreateView. They stay null
     * when no handler was created, which is why onStart checks the handler first.
     */
    private VoiceInputHandler mVoiceInputHandler = null;
    /**
     * Null until registered, so every use below first checks for null.
     */
    private SpeechResultListener mSpeechResultListener = null;

    // Speech Status
    private boolean mIsSpeechStarted = false;

    /**
     * Layout Adapter
     */
    private class ResultAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private final FragmentActivity activity;
        ArrayList<String> results = null;

        public ResultAdapter(FragmentActivity activity, ArrayList<String> result) {
            super();
            this.activity = activity;
            this.results = result;
        } // ends ctor

        @Override
        public int getCount() {
            // Shows at most three hypotheses. For example, 5 results give 3 rows (positions 0 to
            // 2), and 2 results give 2 rows.
            int result = results.size();
            if (result > 3) {
                result = 3;
            }
            return result;
        }

        @Override
        public Object getItem(int position) {
            // Returns a placeholder item and id; getView and onItemClick both read the results
            // list directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView;
            // Inflates a fresh row with no parent, then fills its text with the hypothesis at this
            // position.
            rowView = activity.getLayoutInflater().inflate(R.layout.voice_result_row, null);

            TextView txt = (TextView) rowView.findViewById(R.id.voice_result_txt);
            txt.setText(results.get(position));

            return rowView;
        } // ends getView


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sends the chosen phrase when a listener exists, and hides the dialog in either case.
            if (mSpeechResultListener != null) {
                mSpeechResultListener.onVoiceResult(results.get(position));
            }

            hide();
        }
    } // ends ResultAdapter


    /**
     * Constructor
     */
    public VoiceInputDialog() {
        super();
    } // ends ctor


    /**
     * Returns true only when a non-null listener was stored. A null argument keeps any earlier
     * listener.
     */
    public boolean registerSpeechResultListner(SpeechResultListener listener) {
        boolean result = false;

        if (listener != null) {
            mSpeechResultListener = listener;
            result = true;
        }

        return result;
    } // ends registerSpeechResultListener


    /**
     * Returns false when no listener was set, so callers can tell whether anything was cleared.
     */
    public boolean resetSpeechResultListener() {
        boolean result = false;

        if (mSpeechResultListener != null) {
            mSpeechResultListener = null;
            result = true;
        }

        return result;
    } // ends resetSpeechResultListener


    /**
     * Method
     */
    @Override
    public VoiceHandler initHandler() {
        VoiceHandler result = null;

        // Without microphone permission this returns null. onCreateView then binds nothing and
        // onStart returns early.
        if (MicPermissionChecker.isPermissionGranted()) {
            // The handler is created on the background activity and initialized before it is
            // returned.
            result = new VoiceInputHandler(getBackgroundActivity());
            ((VoiceInputHandler) result).initialize();
        }

        return result;
    } // ends initHandler


    @Override
    public BaseView initView() {
        BaseView result = null;

        // Create Dialog with XML layout file.
        if (getBackgroundActivity() != null) {
            // Stays null when there is no background activity; otherwise the view is inflated from
            // the voice dialog layout and initialized.
            result = new VoiceInputView(getBackgroundActivity(), R.layout.voice_dialog_input);
            result.init();
        }

        return result;
    } // ends initView


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        try {
            // Any exception from the base setup closes the dialog instead of propagating out of
            // the lifecycle call.
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            // Close the dialog instead of failing when it cannot be set up
            dismiss();
        }

    } // ends onActivityCreated


    @Override
    public void onBeginningOfSpeech() {
        // This flag is cleared in onEndOfSpeech, so the progress bar and drawing reset run only
        // after a started utterance.
        mIsSpeechStarted = true;
    } // ends onBeginningOfSpeech


    @Override
    public void onBufferReceived(byte[] buffer) {
    } // ends onBufferReceived


    @Override
    public void onConnected() {
        super.onConnected();
    }// ends onConnected


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Get View
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The casts assume the base dialog holds the objects built by initView and initHandler.
        // onViewReady lets the handler know the view is now bound.
        if (mHandler != null) {
            //## Bind view
            mVoiceInputView = (VoiceInputView) mView;
            mVoiceInputHandler = (VoiceInputHandler) mHandler;

            mVoiceInputHandler.onViewReady();

        }

        return view;
    } // ends onCreateView


    @Override
    public void onDisconnected() {
        super.onDisconnected();
        // On loss of connection, shows the network error message and pauses listening.
        mVoiceInputView.updateViewOnError(R.string.network_problem);
        mVoiceInputHandler.pauseListening();
    } // ends onDisconnected


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Fragment target = getTargetFragment();

        // Forwards the dismiss to the target fragment when it implements OnDismissListener, then
        // notifies the speech result listener.
        if (target instanceof DialogInterface.OnDismissListener)
            ((DialogInterface.OnDismissListener) target).onDismiss(dialog);

        if (mSpeechResultListener != null)
            mSpeechResultListener.onDismiss();

    } // ends onDismiss


    @Override
    public void onEndOfSpeech() {
        // A repeated end event without a new start is ignored, so the progress bar is not shown
        // twice.
        if (mIsSpeechStarted) {
            mIsSpeechStarted = false;
            mVoiceInputView.showProgressBarOnSpeechEnd();
            mVoiceInputView.resetDrawing();
        }
    } // ends onEndOfSpeech


    @Override
    public void onError(int error) {
        // Most recognizer errors show the same "did not get" message. Client and speech-timeout
        // errors show it only while the network is connected. Codes not listed here leave the view
        // unchanged.
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                // 네트워크 타임아웃
                mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                break;

            case SpeechRecognizer.ERROR_NETWORK:
                // 네트워크 에러
                mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                return;

            case SpeechRecognizer.ERROR_AUDIO:
                mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                break;

            case SpeechRecognizer.ERROR_SERVER:
                mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                break;

            case SpeechRecognizer.ERROR_CLIENT:
                if (isNetworkConnected()) {
                    mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                }
                break;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                // 음성 입력 시간초과
                if (isNetworkConnected()) {
                    mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                }
                break;

            case SpeechRecognizer.ERROR_NO_MATCH:
                // 일치하는 항목이 없음
                mVoiceInputView.updateViewOnError(R.string.we_did_not_get);
                // A no-match error also resets the recognizer in addition to showing the message.
                mVoiceInputHandler.resetRecognizer();
                break;

            default:
                // 기타 에러
                break;
        }
    } // ends onError


    @Override
    public void onEvent(int eventType, Bundle params) {
    } // ends onEvent


    @Override
    public void onPartialResults(Bundle partialResults) {
    } // ends onPartialResults


    @Override
    public void onReadyForSpeech(Bundle device) {
    } // ends onReadyForSpeech


    @Override
    public void onResults(Bundle results) {
        // Manage Result Bundle (SpeechRecognizer)
        ArrayList<String> result_list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // The result list is null when the bundle lacks recognition results, and then the view is
        // left as it was.
        if (result_list != null) {
            mVoiceInputView.updateViewOnSuccess(result_list);
            mVoiceInputView.hideProgressBarOnSpeechResult();

            // Bind Result List and Dialog View
            ResultAdapter adapter = new ResultAdapter(getBackgroundActivity(), result_list);
            mVoiceInputView.getResultListView().setAdapter(adapter);
            mVoiceInputView.getResultListView().setOnItemClickListener(adapter);

            // Tells the handler the results are on screen, after the adapter is attached.
            mVoiceInputHandler.onResultsShown();
        }
    } // ends onResults


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRmsChanged(float rmsdB) {
        // Each loudness update redraws the circle using the reported decibel value.
        mVoiceInputView.drawCircle(rmsdB);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Nothing is bound when no handler was created, and the dialog is already closing.
        if (mVoiceInputHandler == null) {
            return;
        }

        // Check if Network is ON and Gather Network Callback
        if (isNetworkConnected()) {
            // Registers this dialog for connection callbacks before listening starts. With no
            // network, the error message is shown and listening does not start.
            mVoiceInputHandler.registerConnectionCallback(this);
            mVoiceInputHandler.startListening();
        } else {
            mVoiceInputView.updateViewOnError(R.string.network_problem);
        }


        // Set try again button's event
        mVoiceInputView.getTryAgainButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying resets the view and listens again only while connected; otherwise the
                // tap has no effect.
                if (isNetworkConnected()) {
                    mVoiceInputView.updateViewOnInit();
                    mVoiceInputHandler.startListening();
                }
            }
        });

    } // ends onStart
}
