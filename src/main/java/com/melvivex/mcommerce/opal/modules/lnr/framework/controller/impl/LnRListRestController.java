/*
 * Every list settings request takes the same path: a subclass queues work with runInBackground,
 * calls get, delete, post or put, which block and return a Result, turns that into a ResponseVO
 * with outcome, and hands it to deliver. Request bodies are written, and answers read, with one
 * Gson per controller.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.GenericRestApiService;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ResponseVO;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Common part of the list settings controllers: calls the list API (paths relative to the MSP
 * host, through the app's generic REST service, which adds the session headers) off the main
 * thread and hands the outcome to the screen (notifyViewOnSuccess / notifyViewOnFailure).
 * Outcome codes as in ResponseVO: 0 done, 100 refused by the server (its message kept), -100 the
 * request failed.
 */
abstract class LnRListRestController {

    static final String LISTS_PATH = "listapi/v1/lists/";
    /**
     * One thread shared by all controllers of this kind, so list requests run strictly in
     * submission order and never overlap, even across screens.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected final Gson mGson = new Gson();
    private final WeakReference<? extends BaseFragment> mFragment;

    LnRListRestController(WeakReference<? extends BaseFragment> fragment) {
        mFragment = fragment;
    }

    /** A finished call: HTTP status (-1 when it failed) and body text. */
    static final class Result {
        final int status;
        final String body;

        Result(int status, String body) {
            this.status = status;
            this.body = body;
        }

        boolean ok() {
            return status >= 200 && status < 300;
        }

        /**
         * Example: 204 gives 0, 404 gives 100, while 302, 500 and the -1 of a failed call all give
         * -100.
         */
        int code() {
            return ok() ? 0 : (status >= 400 && status < 500 ? 100 : -100);
        }
    }

    protected void runInBackground(Runnable work) {
        EXECUTOR.execute(work);
    }

    private GenericRestApiService service() {
        return MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder().getGenericRestApiService();
    }

    private static Map<String, String> none() {
        return new HashMap<>();
    }

    private static Result execute(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            // Non-2xx answers read the error body, so a refusal's JSON is there for messageOf.
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            String text = body != null ? body.string() : "";
            if (body != null) {
                body.close();
            }
            return new Result(response.code(), text);
        } catch (IOException | RuntimeException e) {
            return new Result(-1, e.getMessage());
        }
    }

    protected Result get(String path) {
        return execute(service().callGetRestAPI(path, none(), none()));
    }

    protected Result delete(String path) {
        return execute(service().callDeleteRestAPI(path, none(), none()));
    }

    protected Result post(String path, Object body) {
        return execute(service().callPostRestAPI(path, none(), none(), RequestBody.create(JSON, mGson.toJson(body))));
    }

    protected Result put(String path, Object body) {
        return execute(service().callPutRestAPI(path, none(), none(), RequestBody.create(JSON, mGson.toJson(body))));
    }

    /** The server's "message" of a refused request, or null. */
    protected String messageOf(Result result) {
        // Any body that isn't a JSON object holding "message", an empty one included, answers
        // null.
        try {
            JsonObject object = mGson.fromJson(result.body, JsonObject.class);
            if (object != null && object.has("message")) {
                return object.get("message").getAsString();
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return null;
    }

    protected <T extends ResponseVO> T outcome(T vo, Result result) {
        vo.setResponseCode(result.code());
        // A 2xx outcome carries no message; otherwise the server's text, if any, is kept.
        vo.setResponseMessage(result.ok() ? null : messageOf(result));
        return vo;
    }

    protected void deliver(Object vo) {
        // The fragment is held weakly, so once it is gone the outcome is dropped. The call comes
        // on the executor thread, not the main thread.
        BaseFragment fragment = mFragment.get();
        if (fragment != null) {
            fragment.notifyViewOnSuccess(vo);
        }
    }
}
