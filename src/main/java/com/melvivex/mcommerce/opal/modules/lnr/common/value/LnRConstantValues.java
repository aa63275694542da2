package com.melvivex.mcommerce.opal.modules.lnr.common.value;

/**
 * Constants of the lists and registry (LnR) screens: the list API's paths (relative to the MSP
 * host, as the app's other list services use them) and the screen names handed between them.
 */
public final class LnRConstantValues {

    /** Root of the list API. */
    public static final String BASE_URL = "listapi/v1/";

    private LnRConstantValues() {
    }

    /** The list API's services; a service name is appended to BASE_URL. */
    public enum GRServices {
        /** DELETE BASE_URL + "lists/" + listId. */
        DELETE_LIST_API("lists/");

        private final String serviceName;

        GRServices(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceName() {
            return serviceName;
        }
    }

    /** The screen a share was started from ("origin_of_fragment" of ShareProductActivity). */
    public static final class ShareFeatureHostScreen {
        public static final String LIST_DETAILS_SCREEN = "list_details_screen";

        private ShareFeatureHostScreen() {
        }
    }
}
