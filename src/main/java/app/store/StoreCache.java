/*
 * Keeps store and catalog data in one lazily created, process-wide instance. Callers store lists
 * and the monetization value by reference through the setters and read them back through the
 * getters. Separately, addStore fills a map keyed by store number, and getStoreMap exposes that
 * map.
 */
package app.store;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.HashMap;
import java.util.List;

public class StoreCache {
    private static StoreCache instance;
    private List stores;
    private List products;
    private List promotions;
    private List categories;
    private StoreLocatorVO.Payload.Store selectedStore;

    private ProductMatrixVO.Payload.Monetization monetization;

    /**
     * Returns the cache's own map object, so changes a caller makes to it change the cache.
     */
    public HashMap getStoreMap() {
        return storeMap;
    }

    private HashMap storeMap;

    /**
     * storeMap is always null when the constructor runs, so a new map is always created here.
     */
    private StoreCache() {
        if (storeMap == null) {
            storeMap = new HashMap();
        }
    }

    /**
     * Creates the single instance on first use and returns that same instance afterward.
     */
    public static StoreCache getInstance() {
        if (instance == null) {
            instance = new StoreCache();
        }
        return instance;
    }

    /**
     * The first store added under a number wins, and later stores with the same number are
     * ignored. A null store or an empty store number is skipped.
     */
    public void addStore(StoreLocatorVO.Payload.Store store) {
        if (storeMap != null && store != null && !TextUtils.isEmpty(store.getStoreNum())
                && !storeMap.containsKey(store.getStoreNum())) {
            storeMap.put(store.getStoreNum(), store);
        }
    }

    public List getProducts() {
        return products;
    }

    public List getPromotions() {
        return promotions;
    }
    public List getCategories() {
        return categories;
    }


    public List getStores() {
        return stores;
    }

    public ProductMatrixVO.Payload.Monetization getMonetization() {
        return monetization;
    }

    /**
     * Stores the given list reference; a null argument clears the value.
     */
    public void setProducts(List products) {
        this.products = products;
    }

    public void setPromotions(List promotions) {
        this.promotions = promotions;
    }
    public void setCategories(List categories) {
        this.categories = categories;
    }
    public void setSelectedStore(StoreLocatorVO.Payload.Store selectedStore) {
        this.selectedStore = selectedStore;
    }

    public void setStores(List stores) {
        this.stores = stores;
    }

    public void setMonetization(ProductMatrixVO.Payload.Monetization monetization) {
        this.monetization = monetization;
    }
}
