/*
 * Keeps the chosen store name, zip code, city and delivery method in one shared instance that
 * screens read and update. refreshDeliveryInfo starts a backend request only when the config's
 * delivery-info feature is on, and the response goes to a DeliveryInfoListener. clearInstance
 * drops the object, so the next getInstance starts with every field null.
 */
package delivery;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.data.DeliveryMethod;

import adapter.DeliveryInfoListener;

/**
 * Singleton manager class to manage delivery info data across the app
 */
public class DeliveryInfoManager {
    private static DeliveryInfoManager instance = null;
    private String storeName;
    private String zipCode;
    private String city;
    private DeliveryMethod deliveryMethod;

    /**
     * Creates a new instance on the first call and after clearInstance; otherwise it returns the
     * same object.
     */
    public static DeliveryInfoManager getInstance() {
        if (instance == null) {
            instance = new DeliveryInfoManager();
        }
        return instance;
    }

    /**
     * Fetch delivery info from backend API
     */
    private void fetchDeliveryInfo() {
        ServiceHolder serviceHolder = MelvivexPhoneApplication.getInstance()
                .getEntryPoint().getServiceHolder();

        // Each call builds a DELIVERY_INFO request with a new listener, passes null for the two
        // middle arguments, and calls perform() to run it.
        new MSPAdapterHelper(
                AdapterProcedure.DELIVERY_INFO,
                new DeliveryInfoListener(),
                null,
                null,
                serviceHolder
        ).perform();
    }

    /**
     * Clear the shared instance
     */
    public static void clearInstance() {
        instance = null;
    }

    // Getters

    public String getStoreName() {
        return storeName;
    }

    public String getZipCode() {

        return zipCode;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getCity() {
        return city;
    }

    // Setters

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setZipCode(String zip) {
        this.zipCode = zip;
    }

    public void setDeliveryMethod(DeliveryMethod deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * When the feature is off, nothing is requested and the stored fields keep their current
     * values.
     */
    public void refreshDeliveryInfo() {
        if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureDeliveryInfoEnabled()) {
            fetchDeliveryInfo();
        }
    }
}
