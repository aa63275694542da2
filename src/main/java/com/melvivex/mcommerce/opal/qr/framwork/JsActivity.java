package com.melvivex.mcommerce.opal.qr.framwork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebViewClient;

import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hosts the QR web flow in the shared JsWebView. The intent's "paramBundle" carries KEY_URL (the
 * page), KEY_SCREENNAME (title, may be null) and QR_DATA (the native values as JSON, see
 * JsUtils.setNativeKeyValue), which the page reads through the PluginHandler plugin. Plugin results
 * come through a queue and are delivered to the page on the main thread.
 */
public class JsActivity extends BaseActivityWithoutSlider {

    private final BlockingQueue<JsResultParserTask> mJSResultHandlerQueue = new LinkedBlockingQueue<>();
    private JsWebView mJsWebView;
    private ActionBarHelper mActionBarHelper;
    private Thread mResultThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle paramBundle = getIntent().getBundleExtra("paramBundle");
        if (paramBundle == null) {
            paramBundle = new Bundle();
        }
        String url = paramBundle.getString("KEY_URL");
        String screenName = paramBundle.getString("KEY_SCREENNAME");

        mJsWebView = JsWebView.getJsWebViewInstance(this);
        if (mJsWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mJsWebView.getParent()).removeView(mJsWebView);
        }
        mJsWebView.setWebViewClient(new WebViewClient());
        mJsWebView.addJavascriptInterface(PluginManager.getPluginInterface(mJSResultHandlerQueue,
                "PluginHandler", mJsWebView), "PluginHandler");
        mJsWebView.addJavascriptInterface(PluginManager.getShoppingPrefPluginInterface(mJSResultHandlerQueue,
                mJsWebView, new WeakReference<>(this)), "ShoppingPrefPlugin");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar (title, and the page's extra text such as "DONE") sits above the page.
        mActionBarHelper = new ActionBarHelper(this, root);
        root.addView(mJsWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (!TextUtils.isEmpty(screenName)) {
            getActionBarHelper().showActionBarWithDetail(screenName);
        }

        mResultThread = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    JsResultParserTask task = mJSResultHandlerQueue.take();
                    runOnUiThread(task);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "JsResultHandler");
        mResultThread.setDaemon(true);
        mResultThread.start();

        if (!TextUtils.isEmpty(url)) {
            mJsWebView.loadOnlyUrl(url);
        }
    }

    @Override
    public ActionBarHelper getActionBarHelper() {
        return mActionBarHelper != null ? mActionBarHelper : super.getActionBarHelper();
    }

    @Override
    protected void onDestroy() {
        if (mResultThread != null) {
            mResultThread.interrupt();
        }
        if (mJsWebView != null) {
            mJsWebView.removeJavascriptInterface("PluginHandler");
            mJsWebView.removeJavascriptInterface("ShoppingPrefPlugin");
            if (mJsWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mJsWebView.getParent()).removeView(mJsWebView);
            }
            // The next flow gets a new view made with its own activity.
            mJsWebView.setJsWebViewInstanceToNull();
        }
        super.onDestroy();
    }
}
