/*
 * Factory for JavaScript bridge plugins that share a result queue and a web view. The static
 * factory methods work without the lazily created singleton.
 */
package com.melvivex.mcommerce.opal.qr.framwork;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.shoppingpref.ShoppingPrefPlugin;
import com.melvivex.mcommerce.opal.jsbridge.plugin.JsPluginHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;

public class PluginManager {

    private static PluginManager sPluginManager;

    private PluginManager() {
        //do nothing
    }

    /**
     * Lazy: the first call creates the instance, and later calls return that same one.
     */
    public static PluginManager getPluginHandlerInstance() {
        if (sPluginManager == null) {
            sPluginManager = new PluginManager();
        }
        return sPluginManager;
    }

    public static JsBasePlugin getPluginInterface(BlockingQueue<JsResultParserTask> mJSResultHandlerQueue,
                                                  String pluginName, JsWebView jsWebView) {
        // The name match ignores case; any other name returns null, and a null name throws
        // NullPointerException.
        if (pluginName.equalsIgnoreCase("PluginHandler")) {
            return new JsPluginHandler(mJSResultHandlerQueue, jsWebView);
        }
        return null;
    }

    public static JsBasePlugin getShoppingPrefPluginInterface(BlockingQueue<JsResultParserTask> mJSResultHandlerQueue,
                                                              WebView webView, WeakReference<FragmentActivity> context) {
        // Builds a new plugin on every call; nothing is cached.
        return new ShoppingPrefPlugin(mJSResultHandlerQueue, webView, context);
    }

}
