/*
 * Builds a JSON object from the session's postal code and the number of the user's stored store,
 * then passes its string form with the page's callback name to the base plugin's success path. A
 * JSONException goes to the error path instead, and nothing is sent at all while the activity
 * reference is missing or has been collected.
 */
package com.melvivex.mcommerce.opal.shoppingpref;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.qr.framwork.JsBasePlugin;
import com.melvivex.mcommerce.opal.qr.framwork.JsResultParserTask;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.SessionLocationStore;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;

/**
 * The "ShoppingPrefPlugin" JavaScript interface: the shopper's preferences a web page may read
 * (the zip code and the preferred store). The activity is held weakly.
 */
public class ShoppingPrefPlugin extends JsBasePlugin {

    private final WeakReference<FragmentActivity> mContext;

    public ShoppingPrefPlugin(BlockingQueue<JsResultParserTask> jsResultHandlerQueue, WebView webView,
                              WeakReference<FragmentActivity> context) {
        super(jsResultHandlerQueue, webView);
        mContext = context;
    }

    /** Answers {"zipCode": .., "storeId": ..}; a value that is unknown is left out. */
    @JavascriptInterface
    public void getShoppingPreferences(String callback) {
        // With no activity there is no answer for this call, neither success nor error.
        if (mContext == null || mContext.get() == null) {
            return;
        }
        JSONObject preferences = new JSONObject();
        try {
            // JSONObject.put with a null value leaves the key out, so an empty or missing postal
            // code drops zipCode from the answer.
            preferences.put("zipCode", emptyToNull(SessionLocationStore.getInstance().getPostalCode()));
            StoreLocatorVO.Payload.Store store = MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore();
            // A missing store and an empty store number both drop storeId in the same way.
            preferences.put("storeId", store != null ? emptyToNull(store.getStoreNum()) : null);
        } catch (JSONException e) {
            // The message is quoted into a JSON string literal before it is passed on, so quote
            // characters in it arrive escaped.
            sendError(JSONObject.quote(e.getMessage()), callback);
            return;
        }
        sendSuccess(preferences.toString(), callback);
    }

    /**
     * Only emptiness is checked: "" becomes null, but " " is returned unchanged.
     */
    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
