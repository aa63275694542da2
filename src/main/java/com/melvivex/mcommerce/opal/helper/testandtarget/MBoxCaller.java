package com.melvivex.mcommerce.opal.helper.testandtarget;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Target;
import com.adobe.marketing.mobile.TargetParameters;
import com.adobe.marketing.mobile.TargetRequest;
import com.google.common.collect.Lists;

import java.util.Map;

/**
 * A <u>Helper</u> class for preparing and making the MBox calls.
 */
public class MBoxCaller {

    /**
     * This method will create new MBox Call requests and triggers the call.
     * @param targetMboxName mbox name
     * @param defaultContent mbox default content
     * @param mboxParams mbox request parameters required to prepare the request URL
     * @param profileParams mbox request parameters required to prepare the request header
     * @param callback to notify the caller with the response.
     */
    public static void makeMBoxCall(String targetMboxName, String defaultContent, Map<String, String> mboxParams,
                                    Map<String, String> profileParams, AdobeCallback<String> callback) {

        // mboxParams become this request's own parameters, while profileParams go into the shared
        // parameters of the retrieval call. The single request is wrapped in a list because
        // retrieveLocationContent takes a list. Results arrive through callback, not a return
        // value.
        TargetRequest targetRequest = new TargetRequest(targetMboxName,
            new TargetParameters.Builder().parameters(mboxParams).build(), defaultContent, callback);

        // Get mbox content
        Target.retrieveLocationContent(Lists.newArrayList(targetRequest),
            new TargetParameters.Builder().profileParameters(profileParams).build());
    }
}
