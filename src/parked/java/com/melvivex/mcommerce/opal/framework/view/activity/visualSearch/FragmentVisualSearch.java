/*
 * Uploads a camera or gallery image to a remote image-recognition service, polls the service until
 * it names the picture, and passes the recognized keyword to the hosting SearchListener activity.
 * initializeViews reads the poll timings from configuration, decodes and rotates the image for
 * display, creates the Handler and calls upload. upload starts a SearchTask in upload mode and
 * moves mState from IDLE to UPLOADING. When the upload reply carries a token, onPostExecute
 * switches to POLLING and posts a delayed poll message and a delayed timeout message. Each poll
 * message starts a new SearchTask in poll mode, whose result reschedules another poll (optionally
 * animating partial words), runs the search, or shows an error and returns to IDLE. mState,
 * mHandler, mBitmap and mTimeTaskStart are shared between UI-thread callbacks and the background
 * tasks, and every HTTP call goes through wrapper methods that report it to a network-monitoring
 * beacon library.
 */
package com.melvivex.mcommerce.opal.framework.view.activity.visualSearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.SearchType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsLogger;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ScalingUtilities;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.data.db.search.SearchSuggestion;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.helper.db.custom.DBSearchSuggestionsHelper;
import com.melvivex.mcommerce.opal.search.SearchListener;
import com.dalnonex.mpulse.android.aspects.HttpClientAspect;
import com.dalnonex.mpulse.android.aspects.HttpClientUtils;
import com.dalnonex.mpulse.android.aspects.HttpEntityAspect;
import com.dalnonex.mpulse.android.aspects.HttpResponseAspect;
import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * This {@code Fragment} shows search keyword fetched from image search.
 */

public class FragmentVisualSearch extends BaseFragment {

    /**
     * Request code passed to startActivityForResult by launchPMP. It has the same literal as
     * HANDLE_MESSAGE_WHAT_TIMEOUT, which does not matter because one is an activity request code
     * and the other a Handler message kind.
     */
    private static final int PMP_REQUEST_CODE = 0x3E9;
    private FragmentOnScreen mPrevFragmentOnScreen;
    private ImageView mImageView = null;

    /**
     * Container that receives one TextView per progressive word. Every use is null-guarded, so
     * while it is null no progressive animation is drawn and the queued words simply stay queued.
     */
    private LinearLayout mLayoutResults = null;

    /**
     * Final width each progressive word grows to in ResultAnimation. initializeViews computes it
     * as a third of the screen width minus both side margins, so three words fit across the
     * screen.
     */
    private int mTextViewResultWidth = 0;

    private DisplayMetrics mDisplayMetrics = null;

    /**
     * IDLE accepts a new upload, UPLOADING means the upload task is running, and POLLING covers
     * the time from receiving a token until a final status, an error or the client-side timeout.
     */
    private enum STATE {IDLE, UPLOADING, POLLING}
    private enum VisualSearchInputType {CAMERA, GALLERY}

    /**
     * Written from onPostExecute, the timeout branch of mCallback and upload, always inside a
     * block synchronized on the fragment instance, so those state changes never interleave.
     */
    private STATE                             mState                                        = STATE.IDLE;
    /**
     * Holds only the most recent task. Each poll replaces it, so onDetach and the timeout handler
     * can cancel only the task currently running.
     */
    private SearchTask                        mBackgroundTask                               = null;
    /**
     * Carries the poll and timeout messages to mCallback. It stays null until initializeViews
     * creates it, and the scheduling code checks for null before posting.
     */
    private Handler                           mHandler                                      = null;
    /**
     * Words waiting to be animated. It is created lazily on the first non-empty partial reply and
     * kept across polls, so words left over from one poll are still shown after the next.
     */
    private Queue<String>                     mQueueProgressiveResults                      = null;
    /**
     * Records every word already queued so that a word repeated in later partial replies is not
     * queued again. Keys are compared case-sensitively.
     */
    private Map<String,Boolean>               mMapProcessesResults                          = null;
    /**
     * Compiled once together with the queue. matches() is applied to whole tokens, so only a token
     * that is exactly the ignored word, in any letter case, is skipped.
     */
    private Pattern                           mPattern 										= null;
    /**
     * Width animation of the newest word. createAnimation treats null or ended as free to add
     * another word; otherwise the word waits for this animation's end listener.
     */
    private ResultAnimation   		     	  mCustomAnimation     							= null;
    /**
     * Animation that shifts the whole result row left once it holds three words. A new one is
     * started only when none exists or the previous one has ended.
     */
    private TranslateAnimation                mTranslateAnimation                           = null;

    private ImageView                         mImageViewProgressAnimation                   = null;

    /**
     * Incremented by every poll on the background thread and used only for logging.
     */
    private int                               mNumberOfPolls                                = 0;

    /**
     * Bitmap decoded and rotated in initializeViews for display. On the camera path,
     * saveScaledBitmap scales and overwrites this field before uploading, so initializeViews must
     * decode the image before upload is called.
     */
    private Bitmap							  mBitmap										= null;

    /**
     * Delay in milliseconds from receiving the upload token to the first poll. It is 4000 unless
     * configure replaces it.
     */
    private int                               mVisualSearchMajorPoll                        = 4000;

    /**
     * Delay in milliseconds between later polls. At zero, the next poll is posted to run as soon
     * as the Handler gets to it.
     */
    private int                               mVisualSearchMinorPoll                        = 0;

    /**
     * Delay in milliseconds from receiving the upload token to the client-side timeout message. It
     * is measured independently of how many polls have run.
     */
    private int                               mVisualSearchMaxTimeAllowedForSearch          = 0;

    /**
     * When true, polls ask for partial results and "in progress" replies feed
     * showProgressiveResults.
     */
    private boolean                           isPartialResponseAllowed                      = false;

    /**
     * Set when polling starts. Each final outcome computes pollTime as the current time minus this
     * value for analytics.
     */
    private long                              mTimeTaskStart                                = 0;

    /** LOG TAG to LOG debug transaction information. */
    private static final String               LOG_TAG                                       = "FragmentVisualSearch";

    /**
     * Bounding box for the uploaded JPEG when the active network is Wi-Fi, Ethernet, WiMAX or
     * Bluetooth. Any other type, such as mobile data, uses the smaller cellular box.
     */
    private static final int                  FILE_SIZE_WIDTH_ON_WIFI                       = 1028;

    private static final int                  FILE_SIZE_HEIGHT_ON_WIFI                      = 1028;

    /**
     * Smaller bounding box used on networks not listed for the larger size, to keep the upload
     * small on cellular data.
     */
    private static final int                  FILE_SIZE_WIDTH_ON_CELL                       = 640;

    private static final int                  FILE_SIZE_HEIGHT_ON_CELL                      = 640;

    /**
     * JPEG quality used by both save methods when writing the temporary upload file.
     */
    private static final int                  JPEG_IMAGE_QUALITY                          	= 75;

    /**
     * Compiled into mPattern case-insensitively, so this word is never queued for animation.
     */
    private static final String               PROGRESSIVE_RESULT_WORDS_TO_IGNORE            = "and";

    /**
     * This header key and the value below are set on every upload POST and every poll GET.
     */
    private static final String 			  AUTHORIZATION_HEADER_KEY						= "Authorization";

    private static final String 			  AUTHORIZATION_HEADER_VALUE					= "CloudSight YOUR_API_KEY";

    /**
     * Target of the multipart upload POST. The reply is expected to contain a token for polling.
     */
    private static final String               UPLOAD_URL 									= "https://api.cloudsightapi.com/image_requests";

    /**
     * The upload token is appended directly to this prefix to build each poll request.
     */
    private static final String               POLL_URL 										= "https://api.cloudsightapi.com/image_responses/";

    /**
     * Appended as the query string of the poll request when partial responses are allowed.
     */
    private static final String               PROGRESSIVE_POLL_ARGUMENT 					= "partial=true";

    // Constants declaration to identify type of message
    private static final int                  HANDLE_MESSAGE_WHAT_POLL                  	= 0x3E8;

    /**
     * Must differ from HANDLE_MESSAGE_WHAT_POLL because mCallback branches on message.what and
     * removeMessages removes by what.
     */
    private static final int                  HANDLE_MESSAGE_WHAT_TIMEOUT                  	= 0x3E9;

    // Argument keys and file names of the image to search
    public static final String                VISUAL_SEARCH_DATA_FILE                       = "MelvivexVisualSearchDataFile";

    /**
     * Argument key holding a gallery image URI string. initializeViews checks it before
     * VISUAL_SEARCH_DATA_FILE, so when both are present the image is treated as a gallery image.
     */
    public static final String                VISUAL_SEARCH_DATA_URI                       	= "MelvivexVisualSearchDataUri";

    /**
     * File name in the public Pictures directory that cleanUp deletes when the fragment is
     * destroyed.
     */
    public static final String                VISUAL_SEARCH_FILE_NAME_CAMERA                = "MelvivexVisualSearchCamera.jpg";

    /**
     * File written by both save methods in the public Pictures directory. It is overwritten on
     * every upload and deleted in cleanUp.
     */
    public static final String                VISUAL_SEARCH_FILE_NAME_TEMP                  = "MelvivexVisualSearchTemp.jpg";

    // Progressive animation duration
    private static final int                  PROGRESSIVE_RESULT_TEXT_ANIMATION_DURATION    = 0x3E8;

    /**
     * Length of the left shift applied to the result row before the oldest word is removed.
     */
    private static final int                  PROGRESSIVE_RESULT_LAYOUT_ANIMATION_DURATION  = 0x3E8;

    /**
     * Read from the "isComingFromInStore" argument and copied into the search bundle built in
     * performSearch.
     */
    private boolean                           mIsForInstoreMode								= false;

    /*
     * This fragment finds the visual search keyword for an image and lets the user know when an image search
     * has been unsuccessful or an error occurred.
     */
    public FragmentVisualSearch() {
        super();

        // Check if calling activity implements ISearchListener
        if (!(getActivity() instanceof SearchListener)) {
            // When the activity is not a SearchListener, the exception is thrown and caught
            // immediately, so only its stack trace is printed and construction still completes.
            try {
                throw new Exception("Calling activity does not implement ISearchListener");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This method configures certain property with the value set in configuration tab.
     */
    private void configure() {
        AppLogger.logDebug(LOG_TAG, "configure() START");
        // Configuration is read only when the application, its configuration utils and the config
        // are all non-null. Otherwise every timing keeps its default and partial responses stay
        // off.
        if ((null != MelvivexPhoneApplication.getInstance()) && (null != MelvivexPhoneApplication.getInstance().getConfigurationUtils())
                && (null != MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig())) {
            ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();
            try {
                // Configuration values are whole seconds held as strings. They are trimmed and
                // multiplied by 1000 into milliseconds, so " 5 " becomes 5000. A null or empty
                // value leaves the current field unchanged.
                if ((config.getVisualSearchMajorPoll() != null) && (!config.getVisualSearchMajorPoll().isEmpty()))
                    mVisualSearchMajorPoll = Integer.parseInt(config.getVisualSearchMajorPoll().trim()) * 1000;
                else
                    AppLogger.logDebug(LOG_TAG, "VisualSearchMajorPoll property null/empty");
                if ((config.getVisualSearchMinorPoll() != null) && (!config.getVisualSearchMinorPoll().isEmpty()))
                    mVisualSearchMinorPoll = Integer.parseInt(config.getVisualSearchMinorPoll().trim()) * 1000;
                else
                    AppLogger.logDebug(LOG_TAG, "VisualSearchMinorPoll property null/empty");

                if ((config.getVisualSearchMaxTimeAllowedForSearch() != null) && (!config.getVisualSearchMaxTimeAllowedForSearch().isEmpty()))
                    mVisualSearchMaxTimeAllowedForSearch = Integer.parseInt(config.getVisualSearchMaxTimeAllowedForSearch().trim()) * 1000;
                else
                    AppLogger.logDebug(LOG_TAG, "VisualSearchMaxHits property null/empty");

                // Read after the three numeric values, so a NumberFormatException from any of them
                // skips this line and leaves partial responses off. Values parsed before the
                // failure are kept.
                isPartialResponseAllowed = config.getIsPartialResponseAllowed();
            }
            catch (NumberFormatException e) {
                AppLogger.logThrowable(LOG_TAG, e.getMessage(), e);
            }
        }
        AppLogger.logDebug(LOG_TAG, "configure() END");
    }

    /**
     * This method is responsible to create animation.
     */
    private void createAnimation() {
        AppLogger.logDebug(LOG_TAG, "createAnimation() START");

        // Let's animate textview first, if there is any, animate else animate layout to shift
        // to left to provide space for animating next textview

        // If fewer than 3 textviews are shown, animate the next one in
        if ((mLayoutResults != null) && (mLayoutResults.getChildCount() < 3)) {
            // Check if animation is NOT in progress, If yes start new one
            if ((mCustomAnimation == null) || ((mCustomAnimation != null) && (mCustomAnimation.hasEnded()))) {
                // Reached when the row holds fewer than three words and no word animation is
                // running. Otherwise the word stays in the queue and the view listener calls
                // createAnimation again when the current animation ends.
                LayoutInflater layout = getActivity().getLayoutInflater();
                TextView textView =
                        (TextView) layout.inflate(R.layout.fragment_visual_search_progressive_result_view, null);
                // Removes the head of the queue. Both callers run this only when the queue is
                // non-empty.
                textView.setText(mQueueProgressiveResults.poll());
                AppLogger.logDebug(LOG_TAG, "No animation in progress, text = " + textView.getText());
                textView.setAnimation(mCustomAnimation);
                // Starts at zero width so ResultAnimation can widen it from nothing to
                // mTextViewResultWidth.
                textView.setWidth(0);
                LinearLayout.LayoutParams param =
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                int   sizeInPixels  = (int) getActivity().getResources().getDimension(R.dimen.fragment_visual_search_result_text_margin);
                param.setMargins(sizeInPixels, 0, sizeInPixels, 0);
                textView.setLayoutParams(param);
                // The view must be added before the new ResultAnimation is constructed, because
                // its constructor captures the last child of mLayoutResults as the view it
                // resizes.
                mLayoutResults.addView(textView);
                mCustomAnimation = new ResultAnimation();
                // When this animation ends, the view listener calls createAnimation again while
                // words remain, which chains one word after another.
                mCustomAnimation.setAnimationListener(mAnimationListenerForProgressiveResultsView);
                mCustomAnimation.setDuration(PROGRESSIVE_RESULT_TEXT_ANIMATION_DURATION);
                textView.startAnimation(mCustomAnimation);
            } else if (!mCustomAnimation.hasEnded()) // check if animation is in progress
            {
                // A word animation is still running, so nothing is added now; the end listener
                // picks up the queued word later.
                AppLogger.logDebug(LOG_TAG, "Animation is in progress, animation for text delayed = " + mQueueProgressiveResults.peek());
            }
        } else if ((mLayoutResults != null) && (mLayoutResults.getChildCount() >= 3)) // else shift layout so to provide Space for drawing next
        // progressive results
        {
            // Check if translation animation is NOT in progress, If yes, start animation
            if ((mTranslateAnimation == null) || ((mTranslateAnimation != null) && (mTranslateAnimation.hasEnded()))) {
                AppLogger.logDebug(LOG_TAG, "Translate animation is NOT in progress, Safe to perform animation");
                // Shift distance is the first child's width plus both margins, as a fraction of
                // the row width. For example, a 300 px word with 16 px margins gives 332 px, which
                // is 0.332 of a 1000 px row, so the row slides left by exactly one word slot.
                float widthInPixels = getActivity().getResources().getDimension(R.dimen.fragment_visual_search_result_text_margin);
                float totalWidthOfView = (mLayoutResults.getChildAt(0).getWidth() + (widthInPixels * 2));
                float percentageMovement = totalWidthOfView / mLayoutResults.getWidth();
                mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -percentageMovement,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                mTranslateAnimation.setDuration(PROGRESSIVE_RESULT_LAYOUT_ANIMATION_DURATION);
                mTranslateAnimation.setAnimationListener(mAnimationListenerForProgressiveResultsLayout);
                // When this ends, the layout listener removes the first child, which drops the
                // count below three so the next createAnimation call adds a word instead of
                // shifting again.
                mLayoutResults.startAnimation(mTranslateAnimation);
            } else
                AppLogger.logDebug(LOG_TAG, "Translate animation is in progress, Will try once existing animation ends");
        }

        AppLogger.logDebug(LOG_TAG, "createAnimation() END");
    }

    /**
     * This method deletes the files created for search to perform
     */
    private void cleanUp() {
        AppLogger.logDebug(LOG_TAG, "cleanUp() START");
        // Runs only when external storage is mounted. It deletes whichever files with the two
        // fixed names exist in the public Pictures directory, whether or not this fragment wrote
        // them.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            AppLogger.logDebug(LOG_TAG, "Going to delete camera image");

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            File file = new File(path, VISUAL_SEARCH_FILE_NAME_CAMERA);
            if (file.exists())
                file.delete();

            AppLogger.logDebug(LOG_TAG, "Going to delete temp image");
            file = new File(path, VISUAL_SEARCH_FILE_NAME_TEMP);
            if (file.exists())
                file.delete();
        }

        AppLogger.logDebug(LOG_TAG, "cleanUp() END");
    }

    /**
     * This method performs the search action.
     */
    private void performSearch(String name) {
        AppLogger.logDebug(LOG_TAG, "performSearch() START");

        // The keyword is stored before the length check, so an empty name is still passed to
        // insertSearchKeyword.
        insertSearchKeyword(name);

        // An empty keyword ends the method here without notifying the activity.
        if (name.length() > 0) // we have keyword to perform the search
        {
            Bundle data = new Bundle();
            data.putBoolean("key_is_from_search", true);
            data.putString("key_search_type", SearchType.SEARCH_VISUAL.toString());
            data.putString("key_search_keyword", name);
            data.putBoolean("INTENT_FROM_VISUAL_SEARCH", true);
            data.putString("key_page_title", name);
            data.putString("key_parrent_category", "search");
            data.putBoolean("isComingFromInStore", mIsForInstoreMode);

            // Search the captured keyword
            FragmentActivity activity = getActivity();
            // A detached fragment has no activity, so nothing is reported. The cast needs the
            // activity to implement SearchListener, otherwise it throws ClassCastException.
            if (null != activity)
                ((SearchListener) activity).onVisualSearchResponse(name);
        }
    }

    /**
     * This method stores the search keyword, stripped of special characters, in the search suggestions.
     */
    private void insertSearchKeyword(String userSearch)
    {
        AppLogger.logDebug(LOG_TAG, "insertSearchKeyword() START");
        AppLogger.logDebug(LOG_TAG, "Before tuning = " + userSearch);
        // Strips every character that is not a word character, whitespace, hyphen or underscore.
        // For example, "Men's T-shirt!" becomes "Mens T-shirt".
        userSearch = userSearch.replaceAll("[^\\w\\s\\-_]", "");
        AppLogger.logDebug(LOG_TAG, "After tuning = " + userSearch);

        SearchSuggestion suggestion = new SearchSuggestion.SearchSuggestionBuilder(userSearch).build();
        DBSearchSuggestionsHelper helper = new DBSearchSuggestionsHelper();
        helper.insert(suggestion, null);
        AppLogger.logDebug(LOG_TAG, "insertSearchKeyword() END");
    }

    private void launchPMP(Class<?> pmpClassName, Bundle bundle) {
        // The bundle is added after the two fixed extras, so any bundle key with the same name
        // replaces them. The origin extra is added last and always keeps its value. The result
        // comes back with PMP_REQUEST_CODE.
        Intent i = new Intent();
        i.setClass(getActivity(), pmpClassName);
        i.putExtra("open_screen_key", "open_product_matrix");
        i.putExtra("EXTRA_KEY_IS_FROM_LIST_OR_REGISTRY_OR_INSTORE", true);
        i.putExtras(bundle);
        i.putExtra("originated from which fragment", "originated from product search");
        startActivityForResult(i, PMP_REQUEST_CODE);
    }

    /**
     * This method is responsible for processing an image after capturing it
     * 
     */
    private void upload(UploadInput uploadInput) {
        AppLogger.logDebug(LOG_TAG, "upload() START");
        AppLogger.logDebug(LOG_TAG, "mState = " + mState);
        AppLogger.logDebug(LOG_TAG, "mVisualSearchInputType = " + uploadInput.inputType);
        // Only IDLE starts work. A second image arriving while uploading or polling is logged and
        // dropped, since there is no queue.
        switch (mState) {
            case IDLE: {
                // The state change and the task start happen under the fragment lock that
                // onPostExecute and the timeout handler also use, so a result cannot be processed
                // in between.
                synchronized (this) {
                    mState = STATE.UPLOADING;
                    // Task type 1 selects upload in doInBackground. The thread-pool executor lets
                    // it run in parallel instead of waiting behind other AsyncTasks on the default
                    // serial executor.
                    mBackgroundTask = new SearchTask(1);
                    mBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uploadInput);
                }
            }
            break;

            case UPLOADING: {
                synchronized (this) {
                    AppLogger.logDebug(LOG_TAG, "Upload is in progress, Can't upload another image, I Don't have queue mechanism.");
                }
            }
            break;

            case POLLING: {
                synchronized (this) {
                    AppLogger.logDebug(LOG_TAG, "Polling is in progress, Can't upload another image, I Don't have queue mechanism.");
                    AppLogger.logDebug(LOG_TAG, "Upload is in progress, Can't upload another image, I Don't have queue mechanism.");
                }
            }
            break;

            default:
                break;
        }

        AppLogger.logDebug(LOG_TAG, "upload() END");
    }

    /**
     * This method shows progressive results received from server
     */
    private void showProgressiveResults(SearchResponse responseProgressive) {
        AppLogger.logDebug(LOG_TAG, "showProgressiveResults() START");

        // A null reply or an empty name is ignored, leaving the queue and the animation untouched.
        if ((responseProgressive != null) && (responseProgressive.name != null) && (!responseProgressive.name.isEmpty())) {
            AppLogger.logDebug(LOG_TAG, responseProgressive.name);
            // create queue, hash and pattern
            if (mQueueProgressiveResults == null) {
                mQueueProgressiveResults = new ConcurrentLinkedQueue<String>();
                mMapProcessesResults = new HashMap<String, Boolean>();
                mPattern = Pattern.compile(PROGRESSIVE_RESULT_WORDS_TO_IGNORE, Pattern.CASE_INSENSITIVE);
            }
            if ((responseProgressive != null) && (responseProgressive.name != null) && (!responseProgressive.name.isEmpty())) {
                // Splits on single spaces. For "red and Red shoe", "and" is skipped by the
                // pattern, while "red", "Red" and "shoe" are queued because the duplicate check is
                // case-sensitive. A later "red shoe laces" adds only "laces".
                String[] arrListAllProgressiveResults = responseProgressive.name.split(" ");
                for (String results : arrListAllProgressiveResults) {
                    if ((mPattern.matcher(results).matches()) || (mMapProcessesResults.containsKey(results)))
                        continue;
                    AppLogger.logDebug(LOG_TAG, "Adding to queue = " + results);
                    mQueueProgressiveResults.add(results);
                    mMapProcessesResults.put(results, true);
                }
                // The animation starts only when something is queued. Words left from earlier
                // polls also count, so they get another chance to animate.
                if (!mQueueProgressiveResults.isEmpty()) {
                    AppLogger.logDebug(LOG_TAG, "mQueueProgressiveResults = " + mQueueProgressiveResults.toString());
                    createAnimation();
                }
            }
        }

        AppLogger.logDebug(LOG_TAG, "showProgressiveResults() END");
    }

    /**
     * This method reports the details of a failed image search and shows the given error message to the user in an alert.
     */
    @SuppressWarnings("deprecation")
    private void showError(SearchResponse response, String message) {
        // Analytics are sent only for a non-null response and carry status, token, reason, error
        // and pollTime together with the current state and the partial-response flag.
        if (response != null)
            AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed,
                    "Code;status:" + response.status + ";token:" + response.token + ";reason:" + response.reason + ";error:" + response.error
                            + ";pollTime:" + response.pollTime);

        // The alert is shown only while the activity is attached and not finishing. Its button
        // result comes back through mResultReceiver.
        if (getActivity() != null && getActivity().isFinishing() == false) {
            UtilityMethods.showAlertDialog(4001, mResultReceiver,
                    getString(R.string.app_name), message, 0, "", getString(R.string.ok), "", false, true, getActivity());
        }

    }

    /**
     * Receives the alert dialog's result. For the three result codes listed, the activity is told
     * the visual search ended with a null keyword. Every other code is ignored.
     */
    private ResultReceiver mResultReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                case 4007:
                case 4008:
                case 4009:
                    // Checked with instanceof, so a detached fragment (null activity) or a
                    // non-listener activity gets no callback.
                    if (getActivity() instanceof SearchListener)
                        ((SearchListener) getActivity()).onVisualSearchResponse(null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * This {@code AsyncTask} performs the background work of Visual Search: 1. upload 2. poll
     */
    private class SearchTask extends AsyncTask<Object, Void, SearchResponse> {
        /**
         * These static join point parts are built once in initJoinPoints and passed to
         * Factory.makeJP on every call, so each HTTP call is described by the same signature.
         */
        private static JoinPoint.StaticPart pollJoinPoint;
        private static JoinPoint.StaticPart uploadJoinPoint;
        private static JoinPoint.StaticPart getEntityJoinPoint;
        private static JoinPoint.StaticPart getEntityStreamJoinPoint;
        private static JoinPoint.StaticPart getContentJoinPoint;

        /**
         * 1 runs uploadImage and 2 runs pollSearchStatus. Any other value makes doInBackground
         * return null.
         */
        private int taskType = -1;

        public SearchTask(int task) {
            super();
            taskType = task;
        }

        @Override
        protected SearchResponse doInBackground(Object... params) {
            AppLogger.logDebug(LOG_TAG, "doInBackGround() START");
            AppLogger.logDebug(LOG_TAG, "mTask = " + taskType);

            SearchResponse response = null;
            // Check for invalid input
            if ((params != null) && (params.length > 0) && !isCancelled()) {
                switch (taskType) {
                    case 1: {
                        if (params[0] instanceof UploadInput)
                            response = uploadImage((UploadInput) params[0]);
                        else
                            AppLogger.logDebug(LOG_TAG, "Input is NULL, Image search WON'T work");
                    }
                    break;

                    case 2: {
                        if (params[0] instanceof SearchResponse)
                            response = pollSearchStatus((SearchResponse) params[0]);
                        else
                            AppLogger.logDebug(LOG_TAG, "Input is NULL, Image search WON'T work");
                    }
                    break;

                    default:
                        break;
                }
            }
            AppLogger.logDebug(LOG_TAG, "doInBackGround() END");
            return response;
        }

        @Override
        protected void onPostExecute(SearchResponse response) {
            // Runs on the main thread. The whole body holds the fragment lock. The nested
            // synchronized blocks on the same object are re-entrant, so they do not block.
            super.onPostExecute(response);

            AppLogger.logDebug(LOG_TAG, "onPostExecute() START");
            AppLogger.logDebug(LOG_TAG, "mState = " + mState);
            synchronized (FragmentVisualSearch.this) // abort the background task if canceled
            {
                // Cancellation through onDetach or the timeout handler stops here, before any
                // state change or error dialog.
                if (isCancelled()) {
                    AppLogger.logDebug(LOG_TAG, "Task has been cancelled, abort the further processing");
                    return;
                }
                switch (mState) {
                    case UPLOADING: {
                        if (response != null) {
                            // A token means the upload was accepted. Failure responses built
                            // locally in uploadImage never have one, so they take the else branch.
                            if (response.token != null) {
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.POLLING;
                                    // The start time is taken here, so pollTime covers only
                                    // polling, not the upload.
                                    mTimeTaskStart = System.currentTimeMillis();
                                }
                                if (mHandler != null) {
                                    AppLogger.logDebug(LOG_TAG, "Handler scheduled to perform work later on");
                                    Message message = mHandler.obtainMessage(HANDLE_MESSAGE_WHAT_POLL, response);
                                    // Removing pending polls before posting keeps at most one poll
                                    // scheduled. The message carries this response so the Handler
                                    // can pass its token to the poll task.
                                    mHandler.removeMessages(HANDLE_MESSAGE_WHAT_POLL);
                                    mHandler.sendMessageDelayed(message, mVisualSearchMajorPoll);

                                    Message messageTimeout = mHandler.obtainMessage(HANDLE_MESSAGE_WHAT_TIMEOUT, response);
                                    // The timeout is scheduled once per upload and measured from
                                    // this moment. Only the completed branch and onDetach remove
                                    // it; otherwise mCallback consumes it when it fires.
                                    mHandler.sendMessageDelayed(messageTimeout, mVisualSearchMaxTimeAllowedForSearch);
                                } else
                                    AppLogger.logDebug(LOG_TAG, "Handler is NULL, Unexpected, debug it.");
                            } else // we got something unpredictable, abort the further processing
                            {
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.IDLE;
                                }

                                // A server error field takes precedence. A local NetworkFailure
                                // status shows the no-network message, and every other status,
                                // including ImageFailure, shows the general error.
                                if (response.error != null)
                                    showError(response, getString(R.string.visualSearchErrorGeneral));
                                else if (response.status.equalsIgnoreCase("NetworkFailure"))
                                    showError(response, getString(R.string.no_network_connection));
                                else if (response.status.equalsIgnoreCase("ImageFailure"))
                                    showError(response, getString(R.string.visualSearchErrorGeneral));
                                else
                                    showError(response, getString(R.string.visualSearchErrorGeneral));
                            }
                        } else // we got NULL response, abort the image search
                        {
                            AppLogger.logDebug(LOG_TAG, "responseVisual search is NULL while uploading, aborting the image search");
                            synchronized (FragmentVisualSearch.this) {
                                mState = STATE.IDLE;
                            }

                            // Inform a user
                            showError(response, getString(R.string.visualSearchErrorGeneral));
                        }
                    }
                    break;

                    case POLLING: {
                        if ((response != null) && (response.status != null)) {
                            AppLogger.logDebug(LOG_TAG, "ProgressiveText = " + response.name);
                            // Status strings are compared ignoring case. "not completed"
                            // reschedules after the minor delay without showing partial words.
                            if (response.status.equalsIgnoreCase("not completed")) // server is still processing the image,
                            // keep on polling for result
                            {
                                AppLogger.logDebug(LOG_TAG, "Image search NOT COMPLETED");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                if (mHandler != null) {
                                    AppLogger.logDebug(LOG_TAG, "Handler scheduled to perform work later on");
                                    Message message = mHandler.obtainMessage(HANDLE_MESSAGE_WHAT_POLL, response);
                                    mHandler.removeMessages(HANDLE_MESSAGE_WHAT_POLL);
                                    mHandler.sendMessageDelayed(message, mVisualSearchMinorPoll);
                                } else
                                    AppLogger.logDebug(LOG_TAG, "Handler is NULL, Unexpected, debug it.");
                            } else if (response.status.equalsIgnoreCase("in progress")) // server is still processing the
                            // image, keep on polling for
                            // result
                            {
                                AppLogger.logDebug(LOG_TAG, "Image search IN PROGRESS");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                if (mHandler != null) {
                                    AppLogger.logDebug(LOG_TAG, "Handler scheduled to perform work later on");
                                    Message message = mHandler.obtainMessage(HANDLE_MESSAGE_WHAT_POLL, response);
                                    AppLogger.logDebug(LOG_TAG, "isPartialResponseAllowed = " + isPartialResponseAllowed);
                                    // Partial words are shown only for "in progress" replies and
                                    // only when allowed, before the next poll is scheduled.
                                    if (isPartialResponseAllowed)
                                        showProgressiveResults(response);
                                    mHandler.removeMessages(HANDLE_MESSAGE_WHAT_POLL);
                                    mHandler.sendMessageDelayed(message, mVisualSearchMinorPoll);
                                } else
                                    AppLogger.logDebug(LOG_TAG, "Handler is NULL, Unexpected, debug it.");
                            } else if (response.status.equalsIgnoreCase("completed")) // we have the search text to perform
                            // the search
                            {
                                AppLogger.logDebug(LOG_TAG, "Image search completed");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                // The pending timeout is removed first so it cannot fire and show
                                // an error after a successful search.
                                mHandler.removeMessages(HANDLE_MESSAGE_WHAT_TIMEOUT);
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.IDLE;
                                }
                                // Elapsed polling time in milliseconds. For example, a start at
                                // 10,000 ms and completion at 16,500 ms gives 6,500.
                                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;
                                // A completed reply with a blank name is treated as a failure,
                                // because performSearch would have nothing to search for.
                                if ((response.name != null) && (!response.name.isEmpty())) {
                                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed,
                                            "Http;token:" + response.token + ";pollTime:" + response.pollTime);

                                    // perform the search with the keyword
                                    performSearch(response.name);
                                } else {
                                    // inform user about error e.g. keyword is blank
                                    showError(response, getString(R.string.visualSearchErrorGeneral));
                                }
                            } else if (response.status.equalsIgnoreCase("timeout")) // server timed out processing the image
                            {
                                // Server-side timeout, reported with its own message, unlike the
                                // client-side timeout handled in mCallback.
                                AppLogger.logDebug(LOG_TAG, "Image search TIMEOUT");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.IDLE;
                                }
                                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;
                                showError(response, getString(R.string.visualSearchErrorTimeout));
                            } else if (response.status.equalsIgnoreCase("not found")) // server found no match for the image
                            {
                                AppLogger.logDebug(LOG_TAG, "Image search NOT FOUND");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.IDLE;
                                }
                                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;
                                showError(response, getString(R.string.visualSearchErrorGeneral));
                            } else if (response.status.equalsIgnoreCase("skipped")) // server has skipped the image
                            {
                                AppLogger.logDebug(LOG_TAG, "Image search SKIPPPED");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.IDLE;
                                }
                                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;
                                // A skipped image is reported with the blurry-image message rather
                                // than the general one.
                                showError(response, getString(R.string.visualSearchErrorBlurry));
                            } else // we got unexpected status, abort the image search
                            {
                                AppLogger.logDebug(LOG_TAG, "Image search unknown response");
                                AppLogger.logDebug(LOG_TAG, "responseVisualSearch = " + response.toString());
                                synchronized (FragmentVisualSearch.this) {
                                    mState = STATE.IDLE;
                                }
                                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;
                                showError(response, getString(R.string.visualSearchErrorGeneral));
                            }
                        } else // we got NULL response or status, abort the image search
                        {
                            // A null response or a null status cannot be classified, so polling
                            // stops. pollTime is stored only when there is an object to hold it.
                            AppLogger.logDebug(LOG_TAG,
                                    "responseVisual search is NULL or status is NULL, Can't keep on polling server, aborting the image search");
                            synchronized (FragmentVisualSearch.this) {
                                mState = STATE.IDLE;
                            }
                            if (response != null)
                                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;

                            // Inform a user
                            showError(response, getString(R.string.visualSearchErrorGeneral));
                        }
                    }
                    break;

                    default:
                        break;
                }
            }

            AppLogger.logDebug(LOG_TAG, "onPostExecute() END");
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Picks a size limit from the active network type, writes a scaled JPEG to the temporary
         * file, and posts it as a multipart form. Every outcome becomes a SearchResponse: either
         * the parsed reply or one carrying a local failure status.
         */
        private SearchResponse uploadImage(UploadInput uplodInput) {
            AppLogger.logDebug(LOG_TAG, "helperUpload() START");
            AppLogger.logDebug(LOG_TAG, "mVisualSearchInputType = " + uplodInput.inputType);

            SearchResponse response = null;
            String imagePath = null;
            // Check available of active network
            ConnectivityManager cm       = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo         activeNetwork   = cm.getActiveNetworkInfo();
            int maxWidth     = FILE_SIZE_WIDTH_ON_CELL;
            int maxHeight    = FILE_SIZE_HEIGHT_ON_CELL;
            // Four network types get the larger box. For example, a 4000×3000 photo is fit within
            // 1028×1028 on Wi-Fi and within 640×640 on mobile data.
            if ((activeNetwork.getType() == ConnectivityManager.TYPE_BLUETOOTH)||(activeNetwork.getType() ==  ConnectivityManager.TYPE_ETHERNET)
                    || (activeNetwork.getType() ==  ConnectivityManager.TYPE_WIFI) || (activeNetwork.getType() ==  ConnectivityManager.TYPE_WIMAX))
            {
                maxWidth     = FILE_SIZE_WIDTH_ON_WIFI;
                maxHeight    = FILE_SIZE_HEIGHT_ON_WIFI;
            }

            // Gallery images are decoded from their URI; camera images reuse mBitmap decoded in
            // initializeViews.
            switch (uplodInput.inputType) {
                case GALLERY: {
                    imagePath = saveScaledImageFromUri(uplodInput.uri, maxWidth, maxHeight);
                }
                break;

                case CAMERA: {
                    imagePath = saveScaledBitmap(maxWidth, maxHeight);
                }
                break;

                default:
                    break;
            }
            // A null path means scaling or writing failed, which produces the ImageFailure status
            // below without any network call.
            if (imagePath != null) {
                AppLogger.logDebug(LOG_TAG, "imagePath = " + imagePath);
                try {
                    // Create image file to upload on a server
                    File fileToUpload   = new File(imagePath);

                    // Create image body to upload on a server
                    FileBody mFileBody = new FileBody(fileToUpload, "image/jpeg");

                    MultipartEntity multipartEntity = new MultipartEntity(
                            HttpMultipartMode.BROWSER_COMPATIBLE);
                    // The image goes in the "image_request[image]" form field, and the locale is
                    // added as a second field below.
                    multipartEntity.addPart("image_request[image]", mFileBody);

                    HttpClient client = new DefaultHttpClient();
                    HttpPost request = new HttpPost(UPLOAD_URL);
                    request.setHeader(AUTHORIZATION_HEADER_KEY, AUTHORIZATION_HEADER_VALUE);

                    // locale name
                    multipartEntity.addPart("image_request[locale]", new StringBody("en-US"));

                    // Set multipartEntity to resource request to make POST method call
                    request.setEntity(multipartEntity);

                    //Performs an web service call
                    long time = System.currentTimeMillis();
                    // The join point records the target client and the request so the wrapper can
                    // read the URL from its arguments.
                    JoinPoint joinPoint = Factory.makeJP(uploadJoinPoint, this, client, request);
                    HttpResponse httpResponse;
                    try {
                        httpResponse = aroundExecuteUpload(this, client, request, joinPoint, HttpClientAspect.aspectOf(), null, joinPoint);
                    }
                    catch (Exception ex) {
                        // The exception is reported to the aspect and then rethrown, so the catch
                        // blocks below still map it to a failure status.
                        HttpClientAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_HttpClientAspect$2$62d706a(ex, joinPoint);
                        throw ex;
                    }

                    // Upload time covers the execute call only, not scaling or parsing.
                    time = System.currentTimeMillis() - time;
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;uploadTime:" + time);
                    // A null parse result (no response, no entity or an empty body) becomes
                    // NetworkFailure, so onPostExecute shows the no-network message.
                    response = parseResponse(httpResponse);
                    if (response != null) {
                        AppLogger.logDebug(LOG_TAG, response.toString());
                    }
                    else {
                        AppLogger.logDebug(LOG_TAG, "Upload FAILED");
                        response = new SearchResponse("NetworkFailure");
                    }
                }
                catch (ClientProtocolException ex) {
                    // ClientProtocolException and UnsupportedEncodingException are subclasses of
                    // IOException, so they must be caught before it. Otherwise the IOException
                    // block would take them.
                    response = new SearchResponse("NetworkFailure");
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:ClientProtocolException");
                }
                catch (UnsupportedEncodingException ex1) {
                    response = new SearchResponse("GeneralFailure");
                    AppLogger.logThrowable(LOG_TAG, ex1.getMessage(), ex1);
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:UnsupportedEncodingException");
                }
                catch (IllegalStateException ex3) {
                    response = new SearchResponse("GeneralFailure");
                    AppLogger.logThrowable(LOG_TAG, ex3.getMessage(), ex3);
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:IllegalStateException");
                }
                catch (IOException ex) {
                    response = new SearchResponse("NetworkFailure");
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:IOException");
                }
                catch (JsonParseException ex2) {
                    // JsonParseException is unchecked, so it must come before the final Exception
                    // block to get its own status.
                    response = new SearchResponse("MalformedJsonFailure");
                    AppLogger.logThrowable(LOG_TAG, ex2.getMessage(), ex2);
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:JsonParseException");
                }
                catch (Exception ex) {
                    response = new SearchResponse("GeneralFailure");
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:Exception");
                }
            } else {
                // No file to upload. The status tells onPostExecute to show the general error.
                response = new SearchResponse("ImageFailure");
                AppLogger.logDebug(LOG_TAG, "Failed to create temp image file for upload, Image search WON'T work");

                // Track the image failure
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Code;status:Failed to create image to upload");
            }

            return response;
        }

        private String saveScaledImageFromUri(Uri uri, int maxWidthRequested, int maxHeightRequested) {
            AppLogger.logDebug(LOG_TAG, "decodeFile() START");
            Bitmap bitmap = null;

            // Let's create a Bitmap object using Uri, then check it's width , if necessary scale it to desired width
            bitmap = ScalingUtilities.decodeUri(getActivity(), uri, maxWidthRequested, maxHeightRequested, ScalingUtilities.ScalingLogic.FIT);
            AppLogger.logDebug(LOG_TAG, "Image width = " + bitmap.getWidth() + " , desired width = " + maxWidthRequested);

            if (bitmap.getWidth() > maxWidthRequested) {
                AppLogger.logDebug(LOG_TAG, "Image width is bigger than desired width, scale it down");
                bitmap =
                        ScalingUtilities.createScaledBitmap(bitmap, maxWidthRequested, maxHeightRequested, ScalingUtilities.ScalingLogic.FIT);
                AppLogger.logDebug(LOG_TAG, "Image width = " + bitmap.getWidth() + " , desired width = " + maxWidthRequested);
            } else
                AppLogger.logDebug(LOG_TAG, "Image width is lesser than desired width, using it");

            String imagePathToUpload = null;
            if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), VISUAL_SEARCH_FILE_NAME_TEMP);
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    // The bitmap is recycled after writing, and the path is set only after a
                    // successful write. A write failure or missing storage returns null, which
                    // uploadImage turns into ImageFailure.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_IMAGE_QUALITY, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    bitmap.recycle();
                    imagePathToUpload = file.getAbsolutePath();
                }
                catch (FileNotFoundException ex) {
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                }
                catch (IOException ex) {
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                }
            } else {
                AppLogger.logError(LOG_TAG, "External media is not available, IMAGE SEARCH WON'T WORK");
            }

            AppLogger.logDebug(LOG_TAG, "decodeFile() END");
            return imagePathToUpload;
        }

        private String saveScaledBitmap(int maxWidthRequested, int maxHeightRequested) {
            AppLogger.logDebug(LOG_TAG, "decodeFile() START");

            // Works on mBitmap, which initializeViews decoded and rotated, and replaces it with
            // the scaled copy that is written and then recycled below.
            mBitmap = ScalingUtilities.createScaledBitmap(mBitmap, maxWidthRequested, maxHeightRequested, ScalingUtilities.ScalingLogic.FIT);
            AppLogger.logDebug(LOG_TAG, "Image width = " + mBitmap.getWidth() + " , desired width = " + maxWidthRequested);
            AppLogger.logDebug(LOG_TAG, "Image height = " + mBitmap.getHeight());

            String imagePathToUpload = null;
            if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), VISUAL_SEARCH_FILE_NAME_TEMP);
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_IMAGE_QUALITY, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    mBitmap.recycle();
                    imagePathToUpload = file.getAbsolutePath();
                }
                catch (FileNotFoundException ex) {
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                }
                catch (IOException ex) {
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                }
            } else {
                // Unlike the gallery path, a missing storage here is also tracked in analytics.
                AppLogger.logError(LOG_TAG, "External media is not available, IMAGE SEARCH WON'T WORK");

                // Track the storage failure
                AnalyticsLogger.track(LOG_TAG, "State:decodeFile", "Code;status:External storage is not available");
            }

            AppLogger.logDebug(LOG_TAG, "decodeFile() END");
            return imagePathToUpload;
        }

        private SearchResponse pollSearchStatus(SearchResponse response) {
            AppLogger.logDebug(LOG_TAG, "helperPoll() START");
            // Runs on the pool thread; the counter is only logged.
            mNumberOfPolls++;
            AppLogger.logDebug(LOG_TAG, "mNumberOfPolls = " + mNumberOfPolls);
            SearchResponse searchResponse = null;
            try {
                HttpClient client = new DefaultHttpClient();
                String token = null;
                // For a token "abc", the poll request is the poll prefix followed by
                // "abc?partial=true" when partial responses are allowed, and by plain "abc"
                // otherwise.
                if (isPartialResponseAllowed)
                    token = POLL_URL + response.token + "?"+ PROGRESSIVE_POLL_ARGUMENT;
                else
                    token = POLL_URL + response.token;

                HttpGet request = new HttpGet(token);
                request.setHeader(AUTHORIZATION_HEADER_KEY, AUTHORIZATION_HEADER_VALUE);

                // Performs an web service call
                JoinPoint joinPoint = Factory.makeJP(pollJoinPoint, this, client, request);
                HttpResponse httpResponse;
                try {
                    httpResponse = aroundExecutePoll(this, client, request, joinPoint, HttpClientAspect.aspectOf(), null, joinPoint);
                }
                catch (Exception ex) {
                    HttpClientAspect.aspectOf().ajc$afterThrowing$com_dalnonex_mpulse_android_aspects_HttpClientAspect$2$62d706a(ex, joinPoint);
                    throw ex;
                }

                searchResponse = parseResponse(httpResponse);
                // The token and image URL are copied from the previous response, so the next poll
                // message and any later analytics have them whatever the reply contains.
                searchResponse.token = response.token;
                searchResponse.imageUrl = response.imageUrl;
                AppLogger.logDebug(LOG_TAG, searchResponse.toString());
            }
            catch (ClientProtocolException ex) {
                // On any caught exception, including one from a null parse, the method returns
                // null, and onPostExecute ends the search with the general error.
                new SearchResponse("NetworkFailure");
                AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:ClientProtocolException");
            }
            catch (UnsupportedEncodingException ex) {
                new SearchResponse("GeneralFailure");
                AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:UnsupportedEncodingException");
            }
            catch (IllegalStateException ex) {
                new SearchResponse("GeneralFailure");
                AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:IllegalStateException");
            }
            catch (IOException ex) {
                new SearchResponse("NetworkFailure");
                AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:IOException");
            }
            catch (JsonParseException ex) {
                new SearchResponse("MalformedJsonFailure");
                AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:JsonParseException");
            }
            catch (Exception ex) {
                new SearchResponse("GeneralFailure");
                AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;exception:Exception");
            }

            AppLogger.logDebug(LOG_TAG, "helperPoll() END");
            return searchResponse;
        }

        private SearchResponse parseResponse(HttpResponse httpResponse) throws IOException {
            AppLogger.logDebug(LOG_TAG, "parseResponse() START");
            SearchResponse searchResponse = null;
            // A null HTTP response or a null entity yields null, after the cause is tracked in
            // analytics.
            if (httpResponse != null) {
                AppLogger.logDebug(LOG_TAG, "response status = " + httpResponse.getStatusLine());
                // A non-200 status is tracked, but the body is still parsed, so an error reply
                // with JSON can still be handled by its fields.
                if (httpResponse.getStatusLine().getStatusCode() != 200)
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;status:" + httpResponse.getStatusLine().toString());

                JoinPoint entityJoinPoint = Factory.makeJP(getEntityJoinPoint, this, httpResponse);
                // getEntity goes through two separate wrappers: one only to test for null and one
                // to read, so the beacon bookkeeping runs for each call.
                if (aroundGetEntityCheck(this, httpResponse, entityJoinPoint, HttpResponseAspect.aspectOf(), null, entityJoinPoint) != null) {
                    // Parse String entity
                    JoinPoint streamJoinPoint = Factory.makeJP(getEntityStreamJoinPoint, this, httpResponse);
                    HttpEntity entity = aroundGetEntityForStream(this, httpResponse, streamJoinPoint, HttpResponseAspect.aspectOf(), null, streamJoinPoint);
                    JoinPoint contentJoinPoint = Factory.makeJP(getContentJoinPoint, this, entity);
                    // The body is decoded as UTF-8 and its lines are joined without separators,
                    // which works for JSON because line breaks there are only whitespace.
                    BufferedReader reader =  new BufferedReader(new InputStreamReader(
                            aroundGetContent(this, entity, contentJoinPoint, HttpEntityAspect.aspectOf(), null, contentJoinPoint), "UTF-8"));
                    StringBuilder response =  new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    Gson gson = new Gson();
                    // Gson returns null for an empty body and throws a JsonParseException subclass
                    // for malformed JSON, which propagates to the caller's catch blocks.
                    searchResponse = gson.fromJson(response.toString(), SearchResponse.class);
                } else {
                    AppLogger.logDebug(LOG_TAG, "response entity/content is NULL");
                    AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;status:response entity NULL");
                }
            } else
                AnalyticsLogger.track(LOG_TAG, "State:" + mState + ";isPartialResponseAllowed:" + isPartialResponseAllowed, "Http;status:Response is NULL");

            AppLogger.logDebug(LOG_TAG, "parseResponse() END");
            return searchResponse;
        }

        // configure httpaspect to add beacon on requests to monitor network
        // start
        private static final HttpResponse aroundExecuteUpload(SearchTask task, HttpClient /*org.apache.http.client.HttpClient*/ target, HttpUriRequest /*org.apache.http.client.methods.HttpUriRequest*/ request, JoinPoint joinPoint, HttpClientAspect aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) throws IOException {
            // Creates a request beacon when the URL can be read from the join point arguments,
            // runs the real execute, hands the library the response for that URL, and marks a
            // network error when the response code counts as an error.
            MPApiNetworkRequestBeacon mpAPINetworkRequestBeacon;
            MPLog.trace("HttpClientAspect", "[Aspect] HttpClient_execute() - around(): " + thisJoinPoint.getSignature().toString());
            URL url = HttpClientUtils.getUrlFromHttpClientExecuteArgs(thisJoinPoint.getArgs());
            if (url != null) {
                MPLog.debug("HttpClientAspect", "HttpClient_execute() - around() : URL - " + url.toExternalForm());
                mpAPINetworkRequestBeacon = new MPApiNetworkRequestBeacon(url);
                MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(url, mpAPINetworkRequestBeacon);
            } else {
                MPLog.debug("HttpClientAspect", "HttpClient_execute() - around() : Unable to read URL value from HttpClient instance.");
                mpAPINetworkRequestBeacon = null;
            }
            // The actual HTTP call. Exceptions from it propagate to the caller, which reports them
            // through afterThrowing.
            HttpResponse httpResponse = executeUpload(task, target, request, joinPoint);
            MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(url, httpResponse);
            int responseCode = HttpClientUtils.getResponseCode(httpResponse);
            MPLog.debug("HttpClientAspect", "HttpClient_execute() - around() : Found responseCode: " + String.valueOf(responseCode));
            // The error flag is set on the beacon built above; the code inside the library decides
            // which codes count as errors.
            if (MPInterceptDelegate.sharedInstance().isErrorResponseCode(responseCode)) {
                mpAPINetworkRequestBeacon.setNetworkError((short) responseCode, MPInterceptDelegate.getNetworkErrorReasonPhrase(httpResponse));
            }
            return httpResponse;
        }


        /**
         * Wraps the entity's content stream in an intercepting stream tied to the entity, so
         * reading the body goes through the monitoring library. The caller closes nothing here, so
         * reading the wrapped stream is the only access to the content.
         */
        private static final InputStream aroundGetContent(SearchTask task, HttpEntity /*org.apache.http.HttpEntity*/ target, JoinPoint joinPoint, HttpEntityAspect aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) throws IOException {
            MPLog.trace("HTTPEntityAspect", "[Aspect] InputStream around() : HttpEntity_getContent(): " + thisJoinPoint.getSignature().toString());
            MPLog.debug("HTTPEntityAspect", "Creating new MPInterceptInputStream wrapper for getContent() on Entity: " + thisJoinPoint.getTarget().toString());
            HttpEntity targetEntity = (HttpEntity) thisJoinPoint.getTarget();
            InputStream contentStream = getEntityContent(task, target, joinPoint);
            MPInterceptInputStream interceptInputStream = new MPInterceptInputStream(contentStream, targetEntity);
            return interceptInputStream;
        }

        /**
         * Same wrapping as aroundExecuteUpload, but with the poll join point and executePoll, so
         * both calls are reported under their own signatures.
         */
        private static final HttpResponse aroundExecutePoll(SearchTask task, HttpClient /*org.apache.http.client.HttpClient*/ target, HttpUriRequest /*org.apache.http.client.methods.HttpUriRequest*/ request, JoinPoint joinPoint, HttpClientAspect aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) throws IOException {
            MPApiNetworkRequestBeacon mpAPINetworkRequestBeacon;
            MPLog.trace("HttpClientAspect", "[Aspect] HttpClient_execute() - around(): " + thisJoinPoint.getSignature().toString());
            URL url = HttpClientUtils.getUrlFromHttpClientExecuteArgs(thisJoinPoint.getArgs());
            if (url != null) {
                MPLog.debug("HttpClientAspect", "HttpClient_execute() - around() : URL - " + url.toExternalForm());
                mpAPINetworkRequestBeacon = new MPApiNetworkRequestBeacon(url);
                MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(url, mpAPINetworkRequestBeacon);
            } else {
                MPLog.debug("HttpClientAspect", "HttpClient_execute() - around() : Unable to read URL value from HttpClient instance.");
                mpAPINetworkRequestBeacon = null;
            }
            HttpResponse httpResponse = executePoll(task, target, request, joinPoint);
            MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(url, httpResponse);
            int responseCode = HttpClientUtils.getResponseCode(httpResponse);
            MPLog.debug("HttpClientAspect", "HttpClient_execute() - around() : Found responseCode: " + String.valueOf(responseCode));
            if (MPInterceptDelegate.sharedInstance().isErrorResponseCode(responseCode)) {
                mpAPINetworkRequestBeacon.setNetworkError((short) responseCode, MPInterceptDelegate.getNetworkErrorReasonPhrase(httpResponse));
            }
            return httpResponse;
        }

        /**
         * Gets the entity used for reading and passes the response and entity to the library,
         * matching the pending beacon to the body about to be streamed.
         */
        private static final HttpEntity aroundGetEntityForStream(SearchTask task, HttpResponse target, JoinPoint joinPoint, HttpResponseAspect aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
            MPLog.trace("HttpResponseAspect", "[Aspect] around() : HttpResponse_getEntity(): " + thisJoinPoint.getSignature().toString());
            HttpEntity responseEntity = getResponseEntityForStream(task, target, joinPoint);
            HttpResponse targetResponse = (HttpResponse) thisJoinPoint.getTarget();
            MPLog.debug("HttpResponseAspect", "Entity: " + responseEntity + " for Response:" + targetResponse.toString());
            MPLog.debug("HttpResponseAspect", "Found beacon: " + MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(targetResponse) + " for response object: " + targetResponse.toString());
            MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(targetResponse, responseEntity);
            return responseEntity;
        }

        /**
         * Same bookkeeping as aroundGetEntityForStream, but the entity is used only for the null
         * test in parseResponse.
         */
        private static final HttpEntity aroundGetEntityCheck(SearchTask task, HttpResponse target, JoinPoint joinPoint, HttpResponseAspect aspect, AroundClosure aroundClosure, JoinPoint thisJoinPoint) {
            MPLog.trace("HttpResponseAspect", "[Aspect] around() : HttpResponse_getEntity(): " + thisJoinPoint.getSignature().toString());
            HttpEntity responseEntity = getResponseEntity(task, target, joinPoint);
            HttpResponse targetResponse = (HttpResponse) thisJoinPoint.getTarget();
            MPLog.debug("HttpResponseAspect", "Entity: " + responseEntity + " for Response:" + targetResponse.toString());
            MPLog.debug("HttpResponseAspect", "Found beacon: " + MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(targetResponse) + " for response object: " + targetResponse.toString());
            MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(targetResponse, responseEntity);
            return responseEntity;
        }

        /**
         * Builds the static join point parts from fixed method signatures. The static block below
         * runs this once when SearchTask is initialized, before any doInBackground can use the
         * fields.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("FragmentVisualSearch.java", SearchTask.class);
            pollJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "execute",  "org.apache.http.client.HttpClient", "org.apache.http.client.methods.HttpUriRequest", "arg0",  "org.apache.http.client.ClientProtocolException:java.io.IOException", "org.apache.http.HttpResponse"), 227);
            uploadJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "execute",  "org.apache.http.client.HttpClient", "org.apache.http.client.methods.HttpUriRequest", "arg0",  "org.apache.http.client.ClientProtocolException:java.io.IOException", "org.apache.http.HttpResponse"), 320);
            getEntityJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getEntity",  "org.apache.http.HttpResponse", "", "", "", "org.apache.http.HttpEntity"), 538);
            getEntityStreamJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getEntity",  "org.apache.http.HttpResponse", "", "", "", "org.apache.http.HttpEntity"), 539);
            getContentJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getContent",  "org.apache.http.HttpEntity", "", "", "java.io.IOException:java.lang.IllegalStateException",  "java.io.InputStream"), 539);
        }

        static {
            initJoinPoints();
        }
        // configure httpaspect to add beacon on requests to monitor network
        // end
        private static final HttpEntity getResponseEntity(SearchTask task, HttpResponse httpResponse, JoinPoint joinPoint) {
            // These delegates make the plain HttpResponse, HttpEntity and HttpClient calls that
            // the around wrappers above surround.
            return httpResponse.getEntity();
        }
        private static final HttpEntity getResponseEntityForStream(SearchTask task, HttpResponse httpResponse, JoinPoint joinPoint) {
            return httpResponse.getEntity();
        }
        private static final InputStream getEntityContent(SearchTask task, HttpEntity httpEntity, JoinPoint joinPoint) throws IOException {
            return httpEntity.getContent();
        }
        private static final HttpResponse executePoll(SearchTask task, HttpClient httpClient, HttpUriRequest uriRequest, JoinPoint joinPoint) throws IOException {
            return httpClient.execute(uriRequest);
        }
        private static final HttpResponse executeUpload(SearchTask task, HttpClient httpClient, HttpUriRequest uriRequest, JoinPoint joinPoint) throws IOException {
            return httpClient.execute(uriRequest);
        }



 }

    /**
     * Returns the layout that holds the image view and progress animation view looked up in
     * initializeViews.
     */
    @Override
    protected int intializaLayoutId() {
        return R.layout.fragment_visual_search;
    }

    @Override
    protected void initializeController() {

    }

    @Override
    protected void initializeAttributes() {

    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        // The order matters: configure first so the poll timings are in place, then the image is
        // decoded into mBitmap, then mHandler is created, and only then upload starts, which
        // relies on mBitmap and mHandler.
        AppLogger.logDebug(LOG_TAG, "initializeViews() START");
        // Read the visual search settings from configuration
        configure();

        // Read/retrieve the pre saved files of an image search
        Bundle arguments = getArguments();

        // Without arguments there is no image, so only the general error is shown and nothing is
        // uploaded.
        if (arguments != null) {
            String imagePath = null;
            UploadInput uploadInput = null;

            WindowManager wm = (WindowManager) getActivity().getWindowManager();
            mDisplayMetrics = new DisplayMetrics();
            // Screen metrics bound the display decode and set the progressive word width.
            wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

            // Determine whether an image is from gallery or camera
            if (arguments.getString(VISUAL_SEARCH_DATA_URI) != null) {
                AppLogger.logDebug(LOG_TAG, "Going to process GALLERY image");
                imagePath = arguments.getString(VISUAL_SEARCH_DATA_URI);
                uploadInput = new UploadInput(VisualSearchInputType.GALLERY, Uri.parse(imagePath));
            } else if (arguments.getString(VISUAL_SEARCH_DATA_FILE) != null) {
                AppLogger.logDebug(LOG_TAG, "Going to process CAMERA image");
                imagePath = arguments.getString(VISUAL_SEARCH_DATA_FILE);
                uploadInput = new UploadInput(VisualSearchInputType.CAMERA, imagePath);
            }

            // Defaults to false when the argument is absent.
            mIsForInstoreMode = arguments.getBoolean("isComingFromInStore");

            // initialize the views
            View fragmentView = getFragmentView();
            mImageView = (ImageView) fragmentView.findViewById(R.id.fragment_visual_search_image_view);

            if (imagePath != null) {
                try {
                    // Set the captured/opted image on image view
                    ExifInterface ei = new ExifInterface(imagePath);
                    // Missing EXIF orientation counts as normal, which leaves the bitmap
                    // unrotated.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);


                    // Decoded to fit the screen size, which also caps the size that
                    // saveScaledBitmap later scales down.
                    mBitmap = ScalingUtilities.decodeFile(uploadInput.filePath, mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels, ScalingUtilities.ScalingLogic.FIT);

                    Matrix matrix = null;
                    // Only the three pure rotations build a matrix. Mirrored and transposed
                    // orientations fall to default and are shown as decoded.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix = new Matrix();
                            matrix.setRotate(90, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix = new Matrix();
                            matrix.setRotate(180, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix = new Matrix();
                            matrix.setRotate(270, mBitmap.getWidth() / 2, mBitmap.getHeight() / 2);
                            break;
                        default:
                            break;
                    }

                    if (matrix != null) {
                        // The rotated copy replaces mBitmap, rotated about the centre, without
                        // filtering.
                        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
                    }

                    if (mBitmap != null) {
                        mImageView.setImageBitmap(mBitmap);
                    }
                }
                catch (IOException ex) {
                    AppLogger.logThrowable(LOG_TAG, ex.getMessage(), ex);
                }
            }

            // Animation drawable
            mImageViewProgressAnimation = (ImageView) fragmentView.findViewById(R.id.fragment_visual_search_progress_animation_view);

            // Calculate width for TextView
            int textViewMargin =  (int) getResources().getDimension(R.dimen.fragment_visual_search_result_text_margin);
            // For a 1080 px wide screen and a 16 px margin, 1080 / 3 − 32 = 328 px per word.
            mTextViewResultWidth = (mDisplayMetrics.widthPixels / 3) - (textViewMargin * 2);

            // Created on the thread running initializeViews and bound to its looper, so mCallback
            // and the task launches it makes run on that thread.
            mHandler = new Handler(mCallback);
            // upload the captured/opted image
            if (UtilityMethods.isNetworkAvailable(getActivity())) {
                // The progress drawable is started only when there is network to upload over; a
                // null drawable is skipped.
                AnimationDrawable drawable = (AnimationDrawable) mImageViewProgressAnimation.getDrawable();
                if (drawable != null)
                    drawable.start();

                upload(uploadInput);
            } else {
                // Without network no upload starts, mState stays IDLE, and the user sees the
                // no-network alert.
                showError(null, getString(R.string.no_network_connection));
            }
        } else {
            AppLogger.logDebug(LOG_TAG, "Bundle is NULL, Image search WON'T work");
            showError(null, getString(R.string.visualSearchErrorGeneral));
        }

        AppLogger.logDebug(LOG_TAG, "initializeViews() END");
    }

    @Override
    protected void loadContent() {

    }

    @Override
    public void onDestroy() {
        // The temporary and camera image files are removed before the base class finishes
        // destroying the fragment.
        cleanUp(); // remove all the image files created for this fragment
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancel a background task, If any
        if (mBackgroundTask != null) {
            // cancel(true) also interrupts the worker thread, and AsyncTask then calls onCancelled
            // instead of onPostExecute, so no late result touches the detached fragment.
            mBackgroundTask.cancel(true);
            mBackgroundTask = null;
        }

        // remove scheduler, If created
        if (mHandler != null) {
            // Both kinds of message are removed so that no poll task or timeout alert starts after
            // detachment.
            mHandler.removeMessages(HANDLE_MESSAGE_WHAT_TIMEOUT);
            mHandler.removeMessages(HANDLE_MESSAGE_WHAT_POLL);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {

    }

    /** {@inheritDoc} */
    @Override
    public boolean onBackPress() {

        return false;
    }

    /**
     * Grows the newest word from zero width to mTextViewResultWidth while sliding it in from the
     * right.
     */
    private class ResultAnimation extends Animation {
        View resultView = null;

        public ResultAnimation() {
            AppLogger.logDebug(LOG_TAG, "CustomAnimation() START");
            // The view is captured at construction time, so createAnimation must add the TextView
            // before creating this animation. With no children it stays null and the
            // transformation only logs.
            if ((mLayoutResults != null) && (mLayoutResults.getChildCount() > 0))
                resultView = mLayoutResults.getChildAt(mLayoutResults.getChildCount() - 1);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (resultView != null) {
                // At interpolatedTime 0.5 with a 328 px target, the width is 164 and the offset is
                // 164. At 1.0 the width is 328 and the offset is 0, so the word ends fully in
                // place.
                int tmp = (int) (mTextViewResultWidth * interpolatedTime);
                resultView.setTranslationX(mTextViewResultWidth - tmp);
                resultView.getLayoutParams().width = tmp;
                resultView.requestLayout();
            } else
                AppLogger.logDebug(LOG_TAG, "mView is null, unexpected, debug it");
        }
    }

    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            AppLogger.logDebug(LOG_TAG, "handleMessage() START");
            // A poll needs the previous response as obj. Each poll starts a fresh task of type 2
            // and replaces mBackgroundTask with it.
            if ((message != null) && (message.what == HANDLE_MESSAGE_WHAT_POLL) && (message.obj != null)) {
                AppLogger.logDebug(LOG_TAG, "Going to process message");
                mBackgroundTask = new SearchTask(2);
                mBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message.obj);
            } else if ((message != null) && (message.what == HANDLE_MESSAGE_WHAT_TIMEOUT)) {
                AppLogger.logDebug(LOG_TAG, "Search time out, aborting the image search");
                // Pending polls are removed before the running task is cancelled, so no new poll
                // can start after the timeout.
                mHandler.removeMessages(HANDLE_MESSAGE_WHAT_POLL);
                if (mBackgroundTask != null)
                    mBackgroundTask.cancel(true);
                synchronized (FragmentVisualSearch.this) {
                    mState = STATE.IDLE;
                }

                // obj is the upload response posted when polling began. Its reason and pollTime
                // are filled in so the analytics sent by showError record a client-side timeout.
                SearchResponse response = (SearchResponse) message.obj;
                response.reason = "timeout_client";
                response.pollTime = System.currentTimeMillis() - mTimeTaskStart;
                showError((SearchResponse) message.obj, getString(R.string.visualSearchErrorGeneral));
            } else
                AppLogger.logDebug(LOG_TAG, "Invalid message, Image search WON'T work");
            AppLogger.logDebug(LOG_TAG, "handleMessage() END");
            // Returning true marks every message as handled, including invalid ones.
            return true;
        }

    };

    private Animation.AnimationListener mAnimationListenerForProgressiveResultsView = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation arg0) {

        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            AppLogger.logDebug(LOG_TAG, "mAnimationListenerForProgressiveResultsView : onAnimationEnd() START");
            // Chains the next word after each finished width animation until the queue is empty.
            if ((mQueueProgressiveResults != null) && (!mQueueProgressiveResults.isEmpty())) {
                AppLogger.logDebug(LOG_TAG, "mQueueProgressiveResults is NOT empty, so need to show next progressive text animation");
                createAnimation();
            } else
                AppLogger.logDebug(LOG_TAG, "mQueueProgressiveResults is empty");

            AppLogger.logDebug(LOG_TAG, "mAnimationListenerForProgressiveResultsView : onAnimationEnd() END");
        }

    };

    private Animation.AnimationListener mAnimationListenerForProgressiveResultsLayout = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            AppLogger.logDebug(LOG_TAG, "mAnimationListenerForProgressiveResultsLayout : onAnimationEnd() START");
            if ((mLayoutResults != null) && (mLayoutResults.getChildCount() > 0)) {
                // Drops the oldest word after the row has shifted left, which frees a slot for the
                // next queued word.
                mLayoutResults.removeViewAt(0);
                if ((mQueueProgressiveResults != null) && (!mQueueProgressiveResults.isEmpty())) {
                    AppLogger.logDebug(LOG_TAG, "mQueueProgressiveResults is NOT empty, so need to show next progressive text animation");
                    createAnimation();
                } else
                    AppLogger.logDebug(LOG_TAG, "mQueueProgressiveResults is empty");
            }

            AppLogger.logDebug(LOG_TAG, "mAnimationListenerForProgressiveResultsLayout : onAnimationEnd() END");
        }

    };

    /**
     * Only one of uri or filePath is set, depending on the constructor: gallery input uses the URI
     * and camera input uses the file path.
     */
    private class UploadInput {
        VisualSearchInputType inputType = null;

        Uri uri = null;

        String filePath = null;

        public UploadInput(VisualSearchInputType visualSearchInputType, Uri uri) {
            inputType = visualSearchInputType;
            this.uri = uri;
        }

        public UploadInput(VisualSearchInputType visualSearchInputType, String filePath) {
            inputType = visualSearchInputType;
            this.filePath = filePath;
        }
    }

    /**
     * Gson fills the annotated fields from the service's JSON; local failures use the status-only
     * constructor.
     */
    private class SearchResponse {

        @SerializedName("token")
        private String token;

        @SerializedName("url")
        private String imageUrl;

        @SerializedName("status")
        private String status;

        @SerializedName("name")
        private String name;

        @SerializedName("reason")
        private String reason;

        @SerializedName("error")
        private String error;


        /**
         * Not set from JSON by this code; onPostExecute and mCallback set it to the elapsed
         * polling time in milliseconds.
         */
        private long pollTime;

        /**
         * Used for local failure results such as "NetworkFailure" or "ImageFailure". Token and
         * name stay null, so onPostExecute routes them to the error branch.
         */
        public SearchResponse(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Leaves out error and pollTime; showError reports those separately.
            return "Token = " + token + " , imageUrl = " + imageUrl + " , status = " + status + " , name = " + name + " , reason = " + reason;
        }

    }
    @Override
    public void updateViewsOnSuccess(Object t) {

    }

    @Override
    public void updateViewsOnFailure(Object t) {

    }
    
}
