/*
 * A layout that shows a captcha challenge in a WebView and collects the typed answer. setup stores
 * a request and its type, and loadChallenge then builds an HTML page that embeds an image or audio
 * element whose URL carries the type, language, index, token and request id. The reload button
 * raises the index and the toggle button switches between audio and video, and each rebuilds the
 * page. getResponse packs the answer with the current type, index and token, and SavedState
 * carries index, request and type across state restoration.
 */
package com.melvivex.mcommerce.opal.remedy.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.solvolia.nudetect.MobileNuCaptchaRequest;
import com.solvolia.nudetect.MobileNuCaptchaResponse;
import com.solvolia.nudetect.MobileNuCaptchaType;

public class CaptchaPlayer extends RelativeLayout
{

    private WebView webView;
    /**
     * Sent as the index URL parameter and in the response; each reload adds one, so 0 becomes 1
     * after one tap.
     */
    private Integer index = 0;
    private MobileNuCaptchaRequest request;
    private MobileNuCaptchaType type = MobileNuCaptchaType.CaptchaTypeVideo;
    /**
     * The flow controller calls this with a null AttributeSet; the first loadChallenge here has no
     * request yet, so the player starts INVISIBLE until setup supplies one.
     */
    public CaptchaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.captcha_player, this);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()
        {

            public void onReceivedError(WebView webView, int error,
                                        String description, String url)
            {
                return;
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result)
            {
                // the challenge page raises an alert when the media fails to load
                setVisibility(INVISIBLE);
                // confirm() completes the JavaScript dialog so the page is not left waiting, and
                // returning true tells the WebView the alert was handled, so no native dialog
                // appears.
                result.confirm();
                return true;

            }
        });
        // Fully transparent background, matching the transparent HTML body, so the player's own
        // layout shows through.
        webView.setBackgroundColor(0x00000000);

        ((ImageButton)findViewById(R.id.reload)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                index = index +1;
                loadChallenge();
            }
        });
        ((ImageButton)findViewById(R.id.toggle)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                type = type == MobileNuCaptchaType.CaptchaTypeAudio ? MobileNuCaptchaType.CaptchaTypeVideo : MobileNuCaptchaType.CaptchaTypeAudio;
                loadChallenge();
            }
        });
        loadChallenge();
    }

    /**
     * Stops loading, disables scripts, removes the WebView from its parent and destroys it, then
     * nulls the field so later loadChallenge calls skip loading.
     */
    private void destroyWebView(){
        if(webView!=null){
            webView.stopLoading();
            webView.onPause();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebChromeClient(null);
            webView.clearFormData();
            webView.clearHistory();
            ViewGroup parent = (ViewGroup)webView.getParent();
            if (parent!=null)
                parent.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
    private  void loadChallenge()
    {
        // With no request there is nothing to show, so the player is hidden rather than left as an
        // empty frame.
        if (request == null) {
            setVisibility(INVISIBLE);
            return;
        }
        ImageButton toggleButton = ((ImageButton) findViewById(R.id.toggle));
        TextView answerHint = ((TextView) findViewById(R.id.answerLabel));

        // Example: with index 2 the query reads
        // ?type=<type>&lang=<language>&index=2&token=<token>&r=<request id>&ptype=SCRIPT, all
        // built by plain concatenation.
        String url = request.getChallengeBaseUrl()
                + "?type=" + type.toString()
                + "&lang=" + request.getLanguage()
                + "&index=" + index.toString()
                + "&token=" + request.getToken()
                + "&r=" + request.getRequestId()
                + "&ptype=SCRIPT";

        String content;
        // The toggle icon offers the other mode, the video icon in audio mode and the volume icon
        // in video mode, and the hint text follows the current mode.
        if (type == MobileNuCaptchaType.CaptchaTypeAudio) {
            content = "<audio controls='controls' autoplay='true' src='" + url;
            toggleButton.setImageResource(R.drawable.ic_videocam_black_24dp);
            answerHint.setText(R.string.hint_for_audio_challenge);
        } else {
            content = "<img src='" + url;
            toggleButton.setImageResource(R.drawable.ic_volume_up_black_24dp);
            answerHint.setText(R.string.hint_for_video_challenge);
        }

        // content leaves the src attribute open; this line closes the quote and adds a style and
        // an onerror handler, so a failed media load calls alert() and reaches onJsAlert, which
        // hides the player.
        String data = "<html><body " +
                "style='margin:0;padding:0;background-color:transparent;'>" +
                content + "' " +
                "style='margin:0;padding:0;width:100%' " +
                "onerror='alert()'></body></html>";


        // After detaching, the WebView is null, so only the visibility changes.
        if(webView!=null)
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        setVisibility(VISIBLE);
    }

    public MobileNuCaptchaResponse getResponse()
    {
        // Returns null when no challenge was set up, so callers must check the result before using
        // it.
        if (request == null)
            return null;
        MobileNuCaptchaResponse response = new MobileNuCaptchaResponse();
        String answer = ((EditText) findViewById(R.id.answer)).getText().toString();
        response.setAnswer(answer);
        response.setType(type);
        response.setIndex(index);
        response.setToken(request.getToken());
        return response;
    }

    @Override
    protected void onDetachedFromWindow() {
        destroyWebView();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below; the base state is
        // restored first, and the fields are reloaded before loadChallenge rebuilds the page.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        index = savedState.index;
        request = savedState.request;
        type = savedState.type;

        loadChallenge();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        // Construct savedState
        CaptchaPlayer.SavedState savedState = new CaptchaPlayer.SavedState(superState);

        // Populate savedState
        savedState.index = index;
        savedState.request = request;
        savedState.type = type;

        return savedState;
    }

    /**
     * A null request is ignored and the current challenge stays. Otherwise the player takes the
     * request's type, clears the previous answer and reloads, without resetting index.
     */
    public void setup(MobileNuCaptchaRequest nextRequest)
    {
        if(nextRequest == null)
            return;
        request = nextRequest;
        type = nextRequest.getType();
        ((EditText) findViewById(R.id.answer)).setText("");
        loadChallenge();
    }

    /**
     * Holds the captcha index, request and type across view state restoration.
     */
    static class SavedState extends BaseSavedState {
        int index;
        MobileNuCaptchaRequest request;
        MobileNuCaptchaType type = MobileNuCaptchaType.CaptchaTypeVideo;

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            // Written in the same order the Parcel constructor reads them back: base state, index,
            // request, type.
            out.writeInt(index);
            out.writeSerializable(request);
            out.writeSerializable(type);
        }

        //required field that makes Parcelables from a Parcel
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.index = in.readInt();
            this.request = (MobileNuCaptchaRequest) in.readSerializable();
            this.type = (MobileNuCaptchaType) in.readSerializable();
        }
    }
}
