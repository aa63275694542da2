/*
 * Builds a store lookup from the device location, sends it through the REST adapter with this
 * object as listener, and turns the answer into a single store for the fragment. The fragment is
 * held weakly, so a finished screen is not kept alive and simply gets no callback.
 */
package adapter;

import android.location.Location;

import com.melvivex.mcommerce.opal.common.po.StoreLocatorPO;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

/**
 * Finds the store the user is at for the store map: the nearest store the lookup returns around
 * the location. When none is returned, an empty store (no number) is reported, which the map
 * treats as "not in radius".
 */
public class RewardController extends AdapterListenerBase {

    /**
     * Raw reference: anything may be passed in, but only a referent that is a BaseFragment is ever
     * notified.
     */
    @SuppressWarnings("rawtypes")
    private final WeakReference fragmentRef;

    public RewardController(WeakReference fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    /**
     * With a null location the request goes out with no coordinates set.
     */
    public void getStoreLocation(Location location) {
        StoreLocatorPO po = new StoreLocatorPO();
        if (location != null) {
            po.setLatitude(String.valueOf(location.getLatitude()));
            po.setLongitude(String.valueOf(location.getLongitude()));
        }
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.STORE_BY_OPENSEARCH, po, this).perform();
    }

    @Override
    public void onSuccess(IValueObject response) {
        // Stays null when the response is not a StoreLocatorVO, and then the fragment is not told
        // anything.
        StoreLocatorVO.Payload.Store store = null;
        if (response instanceof StoreLocatorVO) {
            StoreLocatorVO vo = (StoreLocatorVO) response;
            // For stores [A, B], A is reported; a missing payload, a null list and an empty list
            // all fall through to the empty store.
            if (vo.getPayload() != null && vo.getPayload().getStores() != null && !vo.getPayload().getStores().isEmpty()) {
                store = vo.getPayload().getStores().get(0);
            }
            if (store == null) {
                // Inner-class instances need their enclosing object, hence the vo.new
                // Payload().new Store() chain.
                store = vo.new Payload().new Store();
            }
        }
        // get() is called again after the check, so the fragment could be cleared between the two
        // calls.
        if (store != null && fragmentRef != null && fragmentRef.get() instanceof BaseFragment)
            ((BaseFragment) fragmentRef.get()).notifyViewOnSuccess(store);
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
