/*
 * Keeps the recently viewed product ids in one lazily created, process-wide instance, reading them
 * from preferences as a single comma-separated string and returning them in reverse order.
 */
package app.recommendations;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RecentlyViewedProducts {

    public static RecentlyViewedProducts instance;
    private ArrayList<String> recentProducts;
    private int maxSize=15;

    public static RecentlyViewedProducts getInstance(){
        if(instance==null) instance = new RecentlyViewedProducts();
        return instance;
    }

    private void loadFromPreferences(){
        String productidstring = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getRecentlyViewedProducts();

        if(!TextUtils.isEmpty(productidstring)){
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList.
            recentProducts =  new ArrayList(Arrays.asList(productidstring.split(",")));
        }else{
            recentProducts =  new ArrayList<>();
        }
    }

    public String getRecentProductIds(){
        // Preferences are read only on the first call; later calls reuse the cached list.
        if(recentProducts==null) loadFromPreferences();

        if(recentProducts!=null && recentProducts.size()>0){
            // newest first, leaving the cached order unchanged
            ArrayList<String> newestFirst = new ArrayList<>(recentProducts);
            // A stored "11,22,33" is returned as "33,22,11", while the cached list keeps its
            // order.
            Collections.reverse(newestFirst);
            return TextUtils.join(",",newestFirst);
        }else{
            return "";
        }
    }


}
