package com.melvivex.mcommerce.opal.feature.controller.callback;

import android.os.Handler;
import android.os.Message;

/**
 * Carries a controller's result to the screen's handler as a message: what is 1 on success and 0
 * on failure, obj is the result (null on failure). Without a handler the result is dropped.
 */
public class ControllerCallback {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 0;

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setResult(Object result, boolean isSuccess) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, isSuccess ? RESULT_SUCCESS : RESULT_FAILURE, result));
        }
    }
}
