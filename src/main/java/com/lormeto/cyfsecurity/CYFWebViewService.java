package com.lormeto.cyfsecurity;

import app.analytics.DeviceInfoCollector;
import app.analytics.ErrorLogger;
import app.analytics.SessionTracker;

import app.guard.ResultStore;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dynatrace.android.agent.t;

import sm.Logger;

public class CYFWebViewService extends Service {

    public Boolean sessionReady;
    private Boolean deviceInfoReady;
    private final Handler mainHandler;
    private WebView webView;
    private String baseUrl;
    private String trackingId;
    private String pagePath;
    private String sessionKey;
    private String startTime;
    private DeviceInfoCollector deviceInfoCollector;
    private SessionTracker sessionTracker;

    static String keyReady;
    static String keyDeviceId;
    static String logMsgInit;
    static String fallbackQueryValue;
    static String keyStatusCode;
    static String keyFallbackTag;
    static String fixedQueryValue;
    static String actionSend;
    static String pageFooter;
    static String keyHardware;
    static String logMsgWebView;
    static String pathSegmentB;
    static String encoding;
    static String keyFlagTrue;
    static String urlPrefix;
    static String keyAppSession;
    static String keyExtraItems;
    static String keySessionId;
    static String keyOsVersion;
    static String logMsgBroadcast;
    static String keyRetryFlag;
    static String pageHeader;
    static String keyPathB;
    static String keyStartTime;
    static String keyAppId;
    static String keyModel;
    static String jsInterfaceB;
    static String fallbackQueryKey;
    static String logMsgLoad;
    static String urlSuffix;
    static String fixedQueryKey;
    static String pathSegmentA;
    static String logMsgStop;
    static String startTimeKey;
    static String jsInterfaceName;
    static String keyLoadFailed;
    static String logMsgClear;
    static String keyUrl;
    static String keyMetaB;
    static String logTag;
    static String mimeType;
    static String keyAndroidId;
    static String logMsgDestroyWebView;
    static String logMsgConfigure;

    {
        deviceInfoReady = sessionReady = Boolean.FALSE;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    static {
        initStrings(false);
    }

    private synchronized void sendSuccessBroadcast() {
        try {
            Intent intent = new Intent(this, CYFWebViewBroadCastReceiver.class);
            intent.setAction(actionSend);
            intent.putExtra(keyFlagTrue, true);
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(logTag, logMsgBroadcast + e.getMessage());
        }
    }

    private String getSessionToken() {
        if (sessionTracker != null && sessionTracker.hasToken()) {
            return sessionTracker.getToken();
        }
        return null;
    }

    private synchronized void clearWebView() {
        try {
            mainHandler.post(new Runnable() {
                static String jsInterfaceName;
                static String resetUrl;

                static {
                    initStrings(false);
                }

                public static void initStrings(boolean isObfuscate) {
                    if (isObfuscate) {
                        initStrings(false);
                    }

                jsInterfaceName = ResultStore.decodeString("");
                resetUrl = ResultStore.decodeString("");
                }

                @Override
                public void run() {
                    try {
                        if (webView != null) {
                            webView.stopLoading();
                            webView.removeJavascriptInterface(jsInterfaceName);
                            webView.clearHistory();
                            webView.clearCache(true);
                            webView.setWebViewClient(null);
                            webView.setWebChromeClient(null);
                            WebView view = webView;
                            String url = resetUrl;
                            t.g(view);
                            view.loadUrl(url);
                            webView.clearFormData();
                            webView.clearSslPreferences();
                            webView.clearFocus();
                            webView.clearView();
                            webView.removeAllViewsInLayout();
                            webView.removeAllViews();
                            webView.clearAnimation();
                            mainHandler.postDelayed(new Runnable() {
                                public void run() {
                                    destroyWebView();
                                }
                            }, 50L);
                        }

                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(logTag, logMsgClear + e.getMessage());
            ErrorLogger.logException(e);
        }

    }

    public static void initStrings(boolean isObfuscate) {
        if (isObfuscate) {
            initStrings(false);
        }

    urlSuffix = ResultStore.decodeString("");
    fixedQueryKey = ResultStore.decodeString("");
    pathSegmentA = ResultStore.decodeString("");
    logMsgStop = ResultStore.decodeString("");
    startTimeKey = ResultStore.decodeString("");
    jsInterfaceName = ResultStore.decodeString("");
    keyLoadFailed = ResultStore.decodeString("");
    logMsgClear = ResultStore.decodeString("");
    keyUrl = ResultStore.decodeString("");
    keyMetaB = ResultStore.decodeString("");
    logTag = ResultStore.decodeString("");
    mimeType = ResultStore.decodeString("");
    keyAndroidId = ResultStore.decodeString("");
    logMsgDestroyWebView = ResultStore.decodeString("");
    logMsgConfigure = ResultStore.decodeString("");
    keyReady = ResultStore.decodeString("");
    keyDeviceId = ResultStore.decodeString("");
    logMsgInit = ResultStore.decodeString("");
    fallbackQueryValue = ResultStore.decodeString("");
    keyStatusCode = ResultStore.decodeString("");
    keyFallbackTag = ResultStore.decodeString("");
    fixedQueryValue = ResultStore.decodeString("");
    actionSend = ResultStore.decodeString("");
    pageFooter = ResultStore.decodeString("");
    keyHardware = ResultStore.decodeString("");
    logMsgWebView = ResultStore.decodeString("");
    pathSegmentB = ResultStore.decodeString("");
    encoding = ResultStore.decodeString("");
    keyFlagTrue = ResultStore.decodeString("");
    urlPrefix = ResultStore.decodeString("");
    keyAppSession = ResultStore.decodeString("");
    keyExtraItems = ResultStore.decodeString("");
    keySessionId = ResultStore.decodeString("");
    keyOsVersion = ResultStore.decodeString("");
    logMsgBroadcast = ResultStore.decodeString("");
    keyRetryFlag = ResultStore.decodeString("");
    pageHeader = ResultStore.decodeString("");
    keyPathB = ResultStore.decodeString("");
    keyStartTime = ResultStore.decodeString("");
    keyAppId = ResultStore.decodeString("");
    keyModel = ResultStore.decodeString("");
    jsInterfaceB = ResultStore.decodeString("");
    fallbackQueryKey = ResultStore.decodeString("");
    logMsgLoad = ResultStore.decodeString("");
    }

    private synchronized void sendInfoBroadcast() {
        try {
            Intent intent = new Intent(this, CYFWebViewBroadCastReceiver.class);
            intent.setAction(actionSend);
            intent.putExtra(keySessionId, getSessionId());
            intent.putExtra(keyExtraItems, getExtraItemsArray());
            intent.putExtra(keyReady, isReady());
            intent.putExtra(keyStatusCode, getStatusCode());
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(logTag, logMsgBroadcast + e.getMessage());
        }
    }

    private String buildPageUrl() {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendPath(pathSegmentA);
        builder.appendPath(pathSegmentB);
        builder.appendQueryParameter(fixedQueryKey, fixedQueryValue);
        String startTimeKey = CYFWebViewService.startTimeKey;
        String startTime = this.startTime;
        builder.appendQueryParameter(startTimeKey, startTime == null ? this.deviceInfoCollector.startTime() : startTime);
        builder.appendQueryParameter(keyOsVersion, this.deviceInfoCollector.systemVersion());
        builder.appendQueryParameter(keyModel, this.deviceInfoCollector.model());
        builder.appendQueryParameter(keyHardware, this.deviceInfoCollector.hardWareType());
        builder.appendQueryParameter(keyAppId, this.deviceInfoCollector.appIdentifier());
        builder.appendQueryParameter(keyAndroidId, this.deviceInfoCollector.androidId());
        if (this.trackingId != null) {
            builder.appendQueryParameter(keyFallbackTag, this.trackingId);
        }

        return builder.toString();
    }

    private void destroyWebView() {
        try {
            if (this.webView != null) {
                this.webView.destroy();
                this.webView = null;
            }
        } catch (Exception e) {
            Logger.e(logTag, logMsgDestroyWebView + e.getMessage());
        }

    }

    private String buildFallbackUrl() {
        if (this.baseUrl != null && this.pagePath != null && this.sessionKey != null) {
             String base = this.baseUrl;
            Uri.Builder builder = Uri.parse(base + this.pagePath).buildUpon();
            builder.appendQueryParameter(fixedQueryKey, fixedQueryValue);
            builder.appendQueryParameter(keyAppSession, this.sessionKey);
            builder.appendQueryParameter(keyAndroidId, this.sessionTracker.androidId());
            builder.appendQueryParameter(fallbackQueryKey, fallbackQueryValue);
            return builder.toString();
        } else {
            return null;
        }
    }

    private synchronized void stopWebView() {
        this.clearWebView();
    }

    private synchronized void sendFailureBroadcast() {
        try {
            Intent intent = new Intent(this, CYFWebViewBroadCastReceiver.class);
            intent.setAction(actionSend);
            intent.putExtra(keyLoadFailed, true);
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(logTag, logMsgBroadcast + e.getMessage());
        }

    }

    private synchronized void sendRetryBroadcast() {
        try {
            Intent intent = new Intent(this, CYFWebViewBroadCastReceiver.class);
            intent.setAction(actionSend);
            intent.putExtra(keyRetryFlag, true);
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(logTag, logMsgBroadcast + e.getMessage());
        }

    }

    private synchronized void sendDeviceIdBroadcast() {
        try {
            Intent intent = new Intent(this, CYFWebViewBroadCastReceiver.class);
            intent.setAction(actionSend);
            intent.putExtra(keyDeviceId, this.getSessionToken());
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(logTag, logMsgBroadcast + e.getMessage());
        }

    }

    private Integer getStatusCode() {
        return this.deviceInfoCollector != null ? this.deviceInfoCollector.getStatusCode() : null;
    }

    private boolean isReady() {
        return this.deviceInfoCollector != null ? this.deviceInfoCollector.isReady() : false;
    }

    private String[] getExtraItemsArray() {
        return this.deviceInfoCollector != null ? this.deviceInfoCollector.getExtraItems() : null;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    private String getSessionId() {
        return this.deviceInfoCollector != null && this.deviceInfoCollector.isReady() ? this.deviceInfoCollector.getSessionId() : null;
    }

    private void initWebView() {
        try {
            this.webView = new WebView(this.getApplicationContext());
            this.webView.setAccessibilityDelegate(null);
            this.webView.setLayerType(2, null);
            if (this.deviceInfoCollector == null) {
                this.deviceInfoCollector = new DeviceInfoCollector(this.getApplication(), new DeviceInfoCollector.DeviceReadyListener() {
                    @Override
                    public void onReady() {
                        sendInfoBroadcast();
                        deviceInfoReady = true;
                        if (sessionReady) {
                            stopWebView();
                            stopSelf();
                        }

                    }
                });
            }

            if (this.sessionTracker == null) {
                this.sessionTracker = new SessionTracker(this.getApplication(), new SessionTracker.SessionReadyListener() {
                    @Override
                    public void onReady() {
                        sessionReady = true;
                        sendDeviceIdBroadcast();
                        if (deviceInfoReady) {
                            stopWebView();
                            stopSelf();
                        }

                    }
                });
            }
        } catch (Exception e) {
            Logger.e(logTag, logMsgWebView + e.getMessage());
            sendFailureBroadcast();
            ErrorLogger.logException(e);
        }
    }

    private synchronized void loadPageContent() {
        try {
            String pageUrl = this.buildPageUrl();
            String fallbackUrl = this.buildFallbackUrl();
            StringBuilder html = new StringBuilder();
            html.append(pageHeader);
            if (pageUrl != null && !pageUrl.isEmpty()) {
                html.append(urlPrefix).append(pageUrl).append(urlSuffix);
            }

            if (fallbackUrl != null && !fallbackUrl.isEmpty()) {
                 html.append(urlPrefix).append(fallbackUrl).append(urlSuffix);
            }

            html.append(pageFooter);
            webView.loadDataWithBaseURL(this.baseUrl, html.toString(), mimeType, encoding, null);
            if (this.trackingId != null) {
                Analytics.getInstance().reportEvent(14);
            }

        } catch (Exception e) {
            Logger.e(logTag, logMsgLoad + e.getMessage());
            ErrorLogger.logException(e);
        }
    }

    // Marks one side as finished after a load error; once both are done the WebView is torn down
    private synchronized void handleLoadFailure(boolean isMainFrame) {
        if (isMainFrame) {
            this.sessionReady = true;
            this.sendSuccessBroadcast();
        } else {
            this.deviceInfoReady = true;
            this.deviceInfoCollector.cancel();
            this.sendRetryBroadcast();
        }

        if (this.sessionReady && this.deviceInfoReady) {
            this.clearWebView();
            this.stopSelf();
        }

    }

    private void readIntentExtras(Intent intent) {
        try {
            this.baseUrl = intent.getStringExtra(CYFWebViewService.keyUrl);
            this.trackingId = intent.getStringExtra(CYFWebViewService.keyFallbackTag);
            this.pagePath = intent.getStringExtra(CYFWebViewService.keyPathB);
            this.sessionKey = intent.getStringExtra(CYFWebViewService.keyMetaB);
            String url = intent.getStringExtra(CYFWebViewService.keyUrl);
            String trackingId = intent.getStringExtra(CYFWebViewService.keyFallbackTag);
            this.startTime = intent.getStringExtra(keyStartTime);
            this.baseUrl = url;
            this.trackingId = trackingId;
            if (this.webView != null && url != null) {
                this.configureWebView();
            }
        } catch (Exception e) {
        }

    }

    public void configureWebView() {
        try {
            WebSettings settings = this.webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setAllowFileAccess(false);
            settings.setDomStorageEnabled(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            this.webView.addJavascriptInterface(this.deviceInfoCollector, jsInterfaceName);
            this.webView.addJavascriptInterface(this.sessionTracker, jsInterfaceB);
            WebView.setWebContentsDebuggingEnabled(false);
            this.webView.getSettings().setMixedContentMode(0);
            this.webView.setWebChromeClient(new WebChromeClient() {
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    return true;
                }
            });
            this.webView.setWebViewClient(new WebViewClient() {
                 static String urlMarker;

                 static {
                     initStrings(false);
                 }

                 public static void initStrings(boolean isObfuscate) {
                     if (isObfuscate) {
                         initStrings(false);
                     }

                urlMarker = ResultStore.decodeString("");
                 }

                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    try {
                        boolean isMainFrame = !request.getUrl().toString().contains(urlMarker);
                        handleLoadFailure(isMainFrame);
                    } catch (Exception e) {
                    }

                    super.onReceivedError(view, request, error);
                }

                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    try {
                        if (request.isForMainFrame()) {
                        }

                        boolean isMainFrame = !request.getUrl().toString().contains(urlMarker);
                        handleLoadFailure(isMainFrame);
                    } catch (Exception e) {
                    }

                    super.onReceivedHttpError(view, request, errorResponse);
                }

                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    try {
                        String url = view.getUrl();
                        boolean isMainFrame = !url.contains(urlMarker);
                        handleLoadFailure(isMainFrame);
                    } catch (Exception e) {
                    }

                    super.onReceivedSslError(view, handler, error);
                }
            });
            this.loadPageContent();
        } catch (Exception e) {
            Logger.e(logTag, logMsgConfigure + e.getMessage());
            ErrorLogger.logException(e);
        }
    }

    public void onCreate() {
        super.onCreate();

        try {
            this.mainHandler.post(new Runnable() {
                static String logTag;
                static String logMsgInitFail;

                static {
                    initStrings(false);
                }

                public static void initStrings(boolean isObfuscate) {
                    if (isObfuscate) {
                        initStrings(false);
                    }

                logTag = ResultStore.decodeString("");
                logMsgInitFail = ResultStore.decodeString("");
                }

                public void run() {
                    try {
                        CYFWebViewService.this.initWebView();
                    } catch (Exception e) {
                        Logger.e(logTag, logMsgInitFail + e.getMessage());
                        CYFWebViewService.this.stopSelf();
                    }

                }
            });
        } catch (Exception e) {
            Logger.e(logTag, logMsgInit + e.getMessage());
            this.stopSelf();
        }

    }

    public int onStartCommand(final Intent intent, int flags, int startId) {
        this.mainHandler.post(() -> CYFWebViewService.this.readIntentExtras(intent));
        return 2;
    }

    public void onDestroy() {
        super.onDestroy();

        try {
            this.clearWebView();
            this.stopSelf();
        } catch (Exception e) {
            Logger.e(logTag, logMsgStop + e.getMessage());
        }

    }
}
