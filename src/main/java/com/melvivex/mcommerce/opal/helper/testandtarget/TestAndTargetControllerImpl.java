/*
 * Requests the two configuration mboxes through MBoxCaller and passes the parsed result to an
 * observer. Each fetch builds a callback that parses the returned string with
 * TargetUtils.parseTargetConfigData. It then calls the observer's updated method with that object,
 * or its failure method when parsing yields null. With a null observer the callback does nothing
 * further.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget;

import com.adobe.marketing.mobile.AdobeCallback;
import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO;

public class TestAndTargetControllerImpl {

    public void fetchTTV1ConfigFromApi(final TestAndTargetV1UpdateObserver targetFirstUpdateObserver) {

        AdobeCallback<String> configCallback = data -> {

            TargetConfigVO TestAndTargetReponseObject = TargetUtils.parseTargetConfigData(data);
            // Parsing runs even without an observer; its result is then dropped.
            if (targetFirstUpdateObserver != null) {
                if (TestAndTargetReponseObject != null) {
                    targetFirstUpdateObserver.onTargetV1ConfigUpdated(TestAndTargetReponseObject);
                } else {
                    targetFirstUpdateObserver.onTargetV1ConfigUpdateFailure();
                }
            }
		};
        // The parameter maps are built when the request is made, not when the response arrives,
        // and the second argument is an empty string.
        MBoxCaller.makeMBoxCall(TargetUtils.getConfigMboxName(),"", TargetUtils.getTargetParams(), TargetUtils.getProfileParams(),configCallback);

    }

    public void fetchTTV2ConfigFromApi(final TestAndTargetV2UpdateObserver targetSecondUpdateObserver) {

        AdobeCallback<String> configCallback = data -> {

            TargetConfigVO TestAndTargetReponseObject = TargetUtils.parseTargetConfigData(data);
            if (targetSecondUpdateObserver != null) {
                if (TestAndTargetReponseObject != null) {
                    targetSecondUpdateObserver.onTargetV2ConfigUpdated(TestAndTargetReponseObject);
                } else {
                    targetSecondUpdateObserver.onTargetV2ConfigUpdateFailure();
                }

            }
        };
        // Same flow as the first fetch, differing only in the mbox name and the observer type.
        MBoxCaller.makeMBoxCall(TargetUtils.getConfigV2MboxName(),"", TargetUtils.getTargetParams(), TargetUtils.getProfileParams(),configCallback);

    }

}
