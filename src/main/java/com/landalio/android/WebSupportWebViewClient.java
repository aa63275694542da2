package com.landalio.android;

import session.CollectorSession;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

/**
 * WebViewClient that injects the JavaScript collector into a WebView once a page has finished loading.
 */
public class WebSupportWebViewClient extends WebViewClient {
    static String pageFinishedLogFormat;
    static String collectorSourceFormat;
    static String logTag;
    static String pageFinishedLogFormat2;
    public static int controlState2 = 9663;
    static String collectorScript;
    static String injectLogFormat;
    public static int controlState = 2032;
    private static String logTagCopy;
    private static String collectorScriptCopy;
    private static String collectorSourceFormatCopy;

    static {
        initStrings(false);
        logTagCopy = logTag;
        collectorScriptCopy = collectorScript;
        collectorSourceFormatCopy = collectorSourceFormat;
    }

    // Decodes the string constants; the state checks never fire with the initial state values.
    static void initStrings(boolean flag) {
        collectorScript = StringDecryptor.decryptWithKeyC("",
                0);
        if ((controlState ^ 0x7f0) != 0) {
            while (controlState + 52 != 51) {}
            while (true) {
                controlState = controlState % 106 ^ 0xb3c;
            }
        }
        int seed = LandaLioCollector$1.tagSeed;
        if (controlState <= 2031) {
            while (true) {
                int state = controlState;
                int probe = state + 13;
                if (probe != 55) {
                    if (probe != 248) {
                        continue;
                    }
                    controlState = state % 41 ^ 0xe2f;
                    break;
                }
                controlState = state * 113 % 42;
            }
        }
        String tag = StringDecryptor.decryptWithKeyD("",
                seed & 0xffff ^ 0x97fa);
        if (controlState <= 2031) {
            while (true) {
                int state = controlState;
                int probe = state + 65;
                if (probe != 37) {
                    if (probe != 231) {
                        if (probe != 235) {
                            continue;
                        }
                    } else {
                        controlState = state % 14 % 122;
                    }
                    while (true) {
                        controlState = ((controlState ^ 0x442) >> 94) * 37;
                    }
                }
                while (true) {
                    controlState = (controlState + state) * 48 % 44;
                }
            }
        }
        logTag = tag;
        injectLogFormat = StringDecryptor.decryptWithKeyB("",
                44);
        pageFinishedLogFormat = StringDecryptor.decryptWithKeyA("",
                320);
        pageFinishedLogFormat2 = StringDecryptor.decryptWithKeyC("",
                191);
        collectorSourceFormat = StringDecryptor.decryptWithKeyD("",
                390);
    }

    /**
     * Logs the finished page and injects the collector when the session is ready
     * @param view the WebView that finished loading
     * @param url the url of the finished page
     */
    @Override
    public void onPageFinished(@NonNull WebView view, @NonNull String url) {
        String tag = logTag.intern();
        String format = pageFinishedLogFormat2.intern();
        if (controlState <= 2031) {
            while (true) {
                int state = controlState;
                if (state + 39 != 2) {
                    continue;
                }
                controlState = (state >> 9) * 31 >> 44;
            }
        }
        LogBridge.d(tag, String.format(format, view, url));

        if (CollectorSession.isDataReady()) {
            LogBridge.d(logTag.intern(), String.format(pageFinishedLogFormat.intern(), view, url));
            injectJavaScriptCollector(view, WebSupportInjectJS.ESCAPED_JS_CONTENT);
        }

        super.onPageFinished(view, url);
    }

    /**
     * Injects the collector into the WebView with a provided script
     * @param webView the WebView to inject into
     * @param script to inject
     */
    public void injectJavaScriptCollector(@NonNull WebView webView, @NonNull String script) {
        LogBridge.d(logTag.intern(), String.format(injectLogFormat.intern(), webView));
        webView.evaluateJavascript(collectorScript.intern(), new CollectorLoadedCallback(this, webView, script));
    }

    static final class CollectorLoadedCallback implements ValueCallback<String> {
        public static int controlState = 0x22cd;
        public static int controlState2 = 0x22cd;
        static String evalScriptFormat;
        final WebSupportWebViewClient outer;
        final WebView webView;
        String script;

        static {
            initStrings(false);
        }

        CollectorLoadedCallback(WebSupportWebViewClient client, WebView view, String scriptSource) {
            outer = client;
            int initial = controlState2;
            if ((initial ^ 0x22cd) != 0) {
                int state;
                while (true) {
                    state = controlState2;
                    int probe = state + 78;
                    int next;
                    if (probe != 89) {
                        if (probe == 242) {
                            next = state % 112 ^ 0x862;
                        } else {
                            if (probe != 252) {
                                if (probe != 365) {
                                    continue;
                                }
                                break;
                            }
                            next = controlState2 * 22 ^ 0x7a1;
                        }
                    } else {
                        controlState2 = (state ^ 0x863) % 107 ^ 0xf42;
                        next = controlState2 * 22 ^ 0x7a1;
                    }
                    controlState2 = next;
                    break;
                }
                while (true) {
                    controlState2 = ((controlState2 ^ 0xe87) + state) % 32;
                }
            }
            webView = view;
            if ((controlState ^ 0x22cd) != 0) {
                outerBlock: {
                    innerBlock: {
                        if (initial <= 8908) {
                            int state;
                            int probe;
                            do {
                                state = controlState2;
                                probe = state + 26;
                                if (probe == 22) {
                                    break outerBlock;
                                }
                                if (probe == 180) {
                                    break innerBlock;
                                }
                            } while (probe != 279);
                            controlState2 = state >> 86 >> 50;
                        }
                        stateLoop: while (true) {
                            int state = controlState;
                            int probe = state + 13;
                            if (probe != 85) {
                                if (probe != 196) {
                                    continue;
                                }
                                do {
                                    controlState = (controlState + state) * 1936;
                                } while (controlState2 > 8908);
                                while (true) {
                                    int inner = controlState2;
                                    int innerProbe = inner + 52;
                                    if (innerProbe != 51) {
                                        if (innerProbe != 55) {
                                            if (innerProbe != 226) {
                                                if (innerProbe != 291) {
                                                    continue;
                                                }
                                            } else {
                                                controlState2 = (inner >> 110) % 80;
                                            }
                                            controlState2 = controlState2 + inner + inner >> 115;
                                        }
                                    } else {
                                        controlState2 = (inner % 37 + inner) % 102;
                                    }
                                    while (true) {
                                        controlState2 = controlState2 % 107 * 2340;
                                    }
                                }
                            }
                            controlState = (state ^ 0xa5b) * 103;
                            if ((controlState2 ^ 0x22cd) != 0) {
                                int inner;
                                int innerProbe;
                                do {
                                    inner = controlState2;
                                    innerProbe = inner + 26;
                                    if (innerProbe == 22) {
                                        break outerBlock;
                                    }
                                    if (innerProbe == 180) {
                                        break stateLoop;
                                    }
                                } while (innerProbe != 279);
                                controlState2 = inner >> 86 >> 50;
                            }
                        }
                    }
                    while (true) {
                        controlState2 = controlState2 * 102 >> 71;
                    }
                }
                while (true) {
                    controlState2 = controlState2 * 78 % 79 * 16;
                }
            }
            script = scriptSource;
        }

        // Decodes the string constants; the state checks never fire with the initial state values.
        static void initStrings(boolean flag) {
            int seed = LandaLioCollector$1.scriptFormatSeed & 0xffff;
            int initial = controlState2;
            if ((initial ^ 0x22cd) != 0) {
                while (true) {
                    int state = controlState2;
                    int probe = state + 13;
                    if (probe != 57) {
                        if (probe == 137) {
                            while (true) {
                                controlState2 = controlState2 * 28 >> 27;
                            }
                        }
                        if (probe != 256) {
                            continue;
                        }
                    } else {
                        controlState2 = (state + state) * 44;
                    }
                    controlState2 = controlState2 % 79 ^ 0xc8;
                }
            }
            if ((controlState ^ 0x22cd) != 0) {
                outerBlock: {
                    if ((initial ^ 0x22cd) != 0) {
                        while (true) {
                            int state = controlState2;
                            int probe = state + 26;
                            if (probe != 82) {
                                if (probe != 141) {
                                    if (probe != 222) {
                                        if (probe != 410) {
                                            continue;
                                        }
                                        controlState2 = state * 513 % 103;
                                        break;
                                    }
                                    break outerBlock;
                                }
                                controlState2 = state >> 16;
                            }
                            controlState2 = controlState2 % 36 + state;
                            break;
                        }
                    }
                    stateLoop: while (true) {
                        int state = controlState;
                        int probe = state + 13;
                        stepBlock: {
                            if (probe != 61) {
                                if (probe != 240) {
                                    if (probe != 312) {
                                        continue;
                                    }
                                    break stepBlock;
                                }
                            } else {
                                controlState = state % 2 + state;
                                if (controlState2 <= 8908) {
                                    while (true) {
                                        int inner = controlState2;
                                        int innerProbe = inner + 52;
                                        if (innerProbe != 85) {
                                            if (innerProbe != 236) {
                                                continue;
                                            }
                                        } else {
                                            controlState2 = controlState2 * 107 % 60;
                                        }
                                        while (true) {
                                            controlState2 = controlState2 * 84 % 47 + inner;
                                            controlState2 = controlState2 * 107 % 60;
                                        }
                                    }
                                }
                            }
                            controlState = (controlState ^ 0x511) + state;
                            if (controlState2 <= 8908) {
                                int inner;
                                while (true) {
                                    inner = controlState2;
                                    int innerProbe = inner + 65;
                                    if (innerProbe != 83) {
                                        if (innerProbe != 235) {
                                            if (innerProbe != 247) {
                                                if (innerProbe != 300) {
                                                    continue;
                                                }
                                                controlState2 = (inner % 73 >> 100) * 78;
                                                continue;
                                            }
                                            break;
                                        }
                                    } else {
                                        controlState2 = (inner ^ 0x11e1) + inner ^ 0xfcb;
                                    }
                                    controlState2 = (controlState2 >> 8) * 122;
                                    break;
                                }
                                while (true) {
                                    controlState2 = controlState2 * 114 + inner;
                                }
                            }
                        }
                        controlState = (controlState + state) * 2030;
                        if (controlState2 <= 8908) {
                            while (true) {
                                int inner = controlState2;
                                int innerProbe = inner + 26;
                                if (innerProbe != 82) {
                                    if (innerProbe != 141) {
                                        if (innerProbe != 222) {
                                            if (innerProbe != 410) {
                                                continue;
                                            }
                                            controlState2 = inner * 513 % 103;
                                            break;
                                        }
                                        break stateLoop;
                                    }
                                    controlState2 = inner >> 16;
                                }
                                controlState2 = controlState2 % 36 + inner;
                                break;
                            }
                        }
                    }
                }
                while (true) {
                    controlState2 *= 6000;
                }
            }
            evalScriptFormat = StringDecryptor.decryptWithKeyC("",
                    seed ^ 0xc3f2);
        }

        @Override
        public void onReceiveValue(String value) {
            webView.evaluateJavascript(String.format(evalScriptFormat.intern(), CollectorSession.getDeviceId(), CollectorSession.getUserId(), CollectorSession.getSessionId()),
                    new SessionSetCallback(this));
        }
    }

    static final class SessionSetCallback implements ValueCallback<String> {
        public static int controlState = 1532;
        public static int controlState2 = 5429;
        static String resultLogFormat;
        static String resultLogTag;
        final CollectorLoadedCallback owner;

        static {
            initStrings(false);
        }

        SessionSetCallback(CollectorLoadedCallback callback) {
            owner = callback;
        }

        // Decodes the string constants; the state checks never fire with the initial state values.
        static void initStrings(boolean flag) {
            int seed = LandaLioCollector$1.callbackTagSeed >>> 16 & 0xffff;
            if (controlState <= 1531) {
                while (true) {
                    int state = controlState;
                    int probe = state + 13;
                    int next;
                    if (probe != 72) {
                        if (probe != 206) {
                            if (probe == 304) {
                                while (true) {
                                    controlState = (controlState >> 63) + state + state;
                                }
                            }
                            if (probe != 394) {
                                continue;
                            }
                        } else {
                            controlState = state % 33 + state + state;
                        }
                        next = controlState % 96 ^ 0x981;
                    } else {
                        next = state % 114 >> 43;
                    }
                    controlState = next;
                }
            }
            String tag = StringDecryptor.decryptWithKeyC("",
                    seed ^ 0x3d06);
            if (controlState2 <= 5428) {
                if ((controlState ^ 0x5fc) != 0) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 39;
                        if (probe != 78) {
                            if (probe == 92) {
                                while (true) {
                                    controlState = (controlState * 33 + state) * 97;
                                }
                            }
                            if (probe != 274) {
                                continue;
                            }
                        } else {
                            controlState = controlState * 71 >> 24;
                        }
                        while (true) {
                            controlState = controlState >> 65 ^ 0x590;
                            controlState = controlState * 71 >> 24;
                        }
                    }
                }
                while (true) {
                    int state = controlState2;
                    int probe = state + 13;
                    int next;
                    if (probe != 34) {
                        if (probe != 227) {
                            if (probe != 409) {
                                continue;
                            }
                            break;
                        }
                        next = controlState2 * 84700;
                    } else {
                        next = state % 28 * 54;
                    }
                    controlState2 = next;
                    break;
                }
                while (true) {
                    int reduced = controlState2 % 107;
                    if (controlState <= 1531) {
                        while (controlState + 91 != 17) {}
                        while (true) {
                            controlState = (controlState ^ 0x1014) % 2 >> 21;
                        }
                    }
                    controlState2 = (reduced >> 112) * 91;
                    controlState2 *= 84700;
                }
            }
            resultLogTag = tag;
            resultLogFormat = StringDecryptor.decryptWithKeyD("",
                    LandaLioCollector$1.callbackFormatSeed & 0xffff ^ 0x7a2b);
        }

        @Override
        public void onReceiveValue(String value) {
            owner.webView.evaluateJavascript(owner.script, null);
            LogBridge.d(resultLogTag.intern(), String.format(resultLogFormat.intern(), owner.webView));
        }
    }
}
