package com.landalio.android;

import android.webkit.ValueCallback;

class WebSupportWebViewClient$1$1 implements ValueCallback<String> {
    public static int controlState = 1532;
    public static int controlState2 = 5429;
    static String resultLogFormat;
    static String resultLogTag;
    final WebSupportWebViewClient$1 owner;

    static {
        initStrings(false);
    }

    WebSupportWebViewClient$1$1(WebSupportWebViewClient$1 callback) {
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
