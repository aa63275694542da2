/*
 * Builds a request from the location, sends it through the REST adapter with this controller as
 * listener, and hands back whatever comes back. Two request kinds share the same callbacks: a
 * store search and an inventory search for one SKU. Both results go to the fragment through the
 * same notifyViewOnSuccess call, so the fragment has to tell them apart by the response type.
 */
package adapter;

import android.location.Location;

import com.melvivex.mcommerce.opal.common.po.StoreInventoryPO;
import com.melvivex.mcommerce.opal.common.po.StoreLocatorPO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IStoreLocatorController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Looks up the stores around a location, or one SKU's inventory in the stores near it, and
 * reports the answer to the hosting fragment.
 */
public class StoreLocatorController extends AdapterListenerBase implements IStoreLocatorController {

    /**
     * Only a referent that is a BaseFragment is notified; any other type, or a cleared reference,
     * makes the callbacks do nothing.
     */
    @SuppressWarnings("rawtypes")
    private final WeakReference fragmentRef;

    /**
     * Held here, but no callback in this class reads it.
     */
    @SuppressWarnings("rawtypes")
    private final WeakReference activityRef;

    public StoreLocatorController(WeakReference fragmentRef, WeakReference activityRef) {
        this.fragmentRef = fragmentRef;
        this.activityRef = activityRef;
    }

    /**
     * Latitude and longitude go as decimal text; for example, 40.7128 becomes "40.7128". A null
     * location leaves both unset.
     */
    @Override
    public void getInventoryforSKU(Location currentLocation, StoreLocatorVO.Payload.Store myStoreObj,
                                   String currentSku, StoreLocatorVO.Payload.Store nearbyStoreData) {
        StoreInventoryPO po = new StoreInventoryPO();
        po.setSku(currentSku);
        if (currentLocation != null) {
            po.setLatitude(String.valueOf(currentLocation.getLatitude()));
            po.setLongitude(String.valueOf(currentLocation.getLongitude()));
        }
        // The user's own store wins. If myStoreObj is null and the nearby store has a number, the
        // nearby number is sent. If both are null, no store number is set.
        StoreLocatorVO.Payload.Store store = myStoreObj != null ? myStoreObj : nearbyStoreData;
        if (store != null)
            po.setstoreNum(store.getStoreNum());
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.INVENTORY_BY_STORESEARCH, po, this).perform();
    }

    /**
     * Sends the same store lookup that RewardController.getStoreLocation sends.
     */
    @Override
    public void getStoreLocations(Location location, int productId) {
        StoreLocatorPO po = new StoreLocatorPO();
        if (location != null) {
            po.setLatitude(String.valueOf(location.getLatitude()));
            po.setLongitude(String.valueOf(location.getLongitude()));
        }
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.STORE_BY_OPENSEARCH, po, this).perform();
    }

    /**
     * The whole response is passed on unchanged, unlike RewardController, which reduces it to one
     * store.
     */
    @Override
    public void onSuccess(IValueObject response) {
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnSuccess(response);
    }

    @Override
    public void onFailure(Error error) {
        if (fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnFailure(error);
    }

    /**
     * No response is treated as carrying a payload error.
     */
    @Override
    public Error getPayloadError(IValueObject response) {
        return null;
    }
}
