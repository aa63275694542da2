package com.melvivex.mcommerce.opal.jsbridge.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melvivex.mcommerce.opal.common.po.QRStorePO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLookupVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.qr.framwork.JsBasePlugin;
import com.melvivex.mcommerce.opal.qr.framwork.JsResultParserTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;

/**
 * The "PluginHandler" JavaScript interface of the QR web flow: hands the page the native values
 * its screen was opened with (the "QR_DATA" of the intent's "paramBundle"), looks up the stores for
 * a return (MSP qrstores) and lets the page set the action bar's extra text ("DONE" ends the flow
 * on back, see JsWebView) or close the flow.
 */
public class JsPluginHandler extends JsBasePlugin {

    /** Held here: the REST helper keeps its listener only weakly. */
    private IAdapterListener mStoreListener;

    public JsPluginHandler(BlockingQueue<JsResultParserTask> jsResultHandlerQueue, WebView jsWebView) {
        super(jsResultHandlerQueue, jsWebView);
    }

    private Activity getActivity() {
        Context context = mWebView.getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Answers the native values (zip code, store, e-mail, receipt id …) as JSON; "{}" when none. */
    @JavascriptInterface
    public void getNativeData(String callback) {
        Activity activity = getActivity();
        Bundle paramBundle = activity != null ? activity.getIntent().getBundleExtra("paramBundle") : null;
        String data = paramBundle != null ? paramBundle.getString("QR_DATA") : null;
        sendSuccess(TextUtils.isEmpty(data) ? "{}" : data, callback);
    }

    /** Looks up the stores for a return: params {"radius": "..", "storeNums": ".."}. */
    @JavascriptInterface
    public void getQRStores(String params, final String successCallback, final String errorCallback) {
        QRStorePO storePO = new QRStorePO();
        try {
            JSONObject paramObject = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
            storePO.setRadius(paramObject.optString("radius", null));
            storePO.setStoreNums(paramObject.optString("storeNums", null));
        } catch (JSONException e) {
            sendError(JSONObject.quote(e.getMessage()), errorCallback);
            return;
        }
        mStoreListener = new IAdapterListener() {
            @Override
            public void onSuccess(IValueObject successVO) {
                Object stores = successVO instanceof StoreLookupVO
                        ? ((StoreLookupVO) successVO).getLookupVOArrayList() : null;
                sendSuccess(stores != null ? UtilityMethods.toJson(stores) : "[]", successCallback);
            }

            @Override
            public void onFailure(Error fail) {
                String message = fail != null ? fail.getMessage() : null;
                sendError(JSONObject.quote(message != null ? message : ""), errorCallback);
            }

            @Override
            public Error getPayloadError(IValueObject responseVO) {
                return null;
            }
        };
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.GET_QR_STORES, storePO, mStoreListener).perform();
    }

    /** Shows the text as the action bar's extra item (e.g. "DONE"), or hides it when empty. */
    @JavascriptInterface
    public void setActionBarText(final String text) {
        final Activity activity = getActivity();
        if (!(activity instanceof BaseActivityWithoutSlider)) {
            return;
        }
        activity.runOnUiThread(() -> {
            BaseActivityWithoutSlider screen = (BaseActivityWithoutSlider) activity;
            screen.getActionBarHelper().getExtraTextView().setText(text);
            screen.getActionBarHelper().getExtraTextView()
                    .setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        });
    }

    /** Ends the web flow. */
    @JavascriptInterface
    public void closeFlow() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(activity::finish);
        }
    }
}
