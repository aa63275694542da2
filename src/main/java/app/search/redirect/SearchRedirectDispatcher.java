/*
 * Picks a handler for a search response and turns its redirect result into an activity launch. The
 * constructor builds four handlers that share one context, parameter set and response. dispatch
 * asks them in order, first with the web-link handler allowed and again without it if the chosen
 * result is null. launchTarget maps the result code and the initiating screen to a target
 * activity, adds navigation extras and starts it.
 */
package app.search.redirect;

import android.content.Context;
import android.content.Intent;

import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.InstorePMPActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.StoreLocatorActivity;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity;
import com.melvivex.mcommerce.opal.search.SearchParameters;

import java.util.ArrayList;
import java.util.List;

public class SearchRedirectDispatcher {
    private final Context context;
    private final SearchParameters searchParameters;
    /**
     * Order matters, because findHandler returns the first match: web link, then empty result,
     * then single product. The product-matrix handler only gets a response that none of the others
     * claimed.
     */
    private final List handlers;

    public SearchRedirectDispatcher(Context context, SearchParameters searchParameters, IValueObject responseObject) {
        this.context = context;
        this.searchParameters = searchParameters;
        this.handlers = new ArrayList();
        this.handlers.add(new WebLinkRedirectHandler(context, searchParameters, responseObject));
        this.handlers.add(new EmptyResultHandler(context, searchParameters, responseObject));
        this.handlers.add(new SingleProductRedirectHandler(context, searchParameters, responseObject));
        this.handlers.add(new ProductMatrixHandler(context, searchParameters, responseObject));
    }

    /**
     * Returns the first handler in list order whose canHandle is true, or null when none is. With
     * z false the web-link handler is skipped. Each call runs canHandle again, and that call can
     * record state that handle relies on, as SingleProductRedirectHandler's isMatched does.
     */
    public SearchResultHandler findHandler(boolean z) {
        for (SearchResultHandler searchResultHandler : (List<SearchResultHandler>) this.handlers) {
            if (!(searchResultHandler instanceof WebLinkRedirectHandler) || z) {
                if (searchResultHandler.canHandle()) {
                    AppLogger.logDebug(getClass().getSimpleName(), searchResultHandler.getClass().getSimpleName() + " Says it can handle this response");
                    return searchResultHandler;
                }
            }
        }
        return null;
    }

    /**
     * If the first chosen handler returns null, the search is repeated without the web-link
     * handler. Returns whether launchTarget started an activity or treated the result as already
     * handled.
     */
    public boolean dispatch() {
        RedirectResult result = findHandler(true).handle();
        if (result == null) {
            result = findHandler(false).handle();
        }
        return launchTarget(result);
    }

    /**
     * Returns true for an already handled result or a started activity. Returns false when the
     * code maps to no activity, and then nothing is launched.
     */
    public boolean launchTarget(RedirectResult result) {
        Intent intent;
        Class activityClass = null;
        // Code 20 means the redirect was already handled in place
        if (result != null && result.resultCode == 20) {
            return true;
        }
        SearchParameters searchParameters;
        // The flag goes into the result's bundle before a target is chosen, so whichever activity
        // is launched receives it.
        if (this.searchParameters.inStoreMode) {
            result.extras.putBoolean("isComingFromInStore", true);
        }
        int i = 2;
        switch (result.resultCode) {
            case 0:
                switch (this.searchParameters.searchInitiateScreen) {
                    case 5:
                    case 8:
                        activityClass = InstorePMPActivity.class;
                        break;
                    default:
                        activityClass = HomeActivity.class;
                        break;
                }
                break;
            // Code 1 is SingleProductRedirectHandler's result for a non-collection product; it
            // opens the detail screen through HomeActivity.
            case 1:
                result.extras.putString("open_screen_key", "openpdp");
                searchParameters = this.searchParameters;
                // In-store detail extras are added for a redirect that started on screen 5, or for
                // any search from screen 8.
                if ((searchParameters.isBeingRedirected && searchParameters.searchInitiateScreen == 5) || searchParameters.searchInitiateScreen == 8) {
                    result.extras.putString("from", "ProductDetailInStoreActivity");
                    result.extras.putString("NEAREST_STORE_NUM", this.searchParameters.storeNumber);
                }
                searchParameters = this.searchParameters;
                // i stays 2 when the user chose a store for pickup, else becomes 3 for
                // ship-to-store, else 1; e.g. pickup false and ship-to-store true gives 3.
                if (searchParameters == null || !searchParameters.inUserSelectedStoreForPickup) {
                    i = (searchParameters == null || !searchParameters.isUserSelectedShipToStore) ? 1 : 3;
                }
                result.extras.putInt("key_user_preferred_fulfillment", i);
                activityClass = HomeActivity.class;
                break;
            // Code 2 is SingleProductRedirectHandler's result for a collection product; it gets
            // the same fulfillment code as code 1 but no in-store extras.
            case 2:
                searchParameters = this.searchParameters;
                i = (searchParameters == null || !searchParameters.inUserSelectedStoreForPickup) ? (searchParameters == null || !searchParameters.isUserSelectedShipToStore) ? 1 : 3 : 2;
                result.extras.putInt("key_user_preferred_fulfillment", i);
                result.extras.putString("open_screen_key", "openpdp");
                activityClass = HomeActivity.class;
                break;
            // Codes 3 and 8 open their own activity only when the search did not start from home;
            // from home they use HomeActivity.
            case 3:
                if (!this.searchParameters.isFromHome()) {
                    activityClass = StoreLocatorActivity.class;
                    break;
                }
                activityClass = HomeActivity.class;
                break;
            case 4:
            case 5:
            case 7:
            case 9:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                activityClass = HomeActivity.class;
                break;
            case 8:
                if (!this.searchParameters.isFromHome()) {
                    activityClass = MyMelvivexPageActivity.class;
                    break;
                }
                activityClass = HomeActivity.class;
                break;
            // Any other code leaves activityClass null, so the method returns false.
            default:
                break;
        }
        if (activityClass != null) {
            intent = new Intent(this.context, activityClass);
            // CLEAR_TOP is set only for searches not started from home, so an existing
            // HomeActivity in the task has the activities above it cleared instead of another one
            // being stacked.
            if (activityClass == HomeActivity.class) {
                if (!this.searchParameters.isFromHome()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                // Other targets get GO_TO_BACK_TO chosen from the initiating screen; screens 3 and
                // 4 also put the fulfillment code directly on the intent.
                searchParameters = this.searchParameters;
                int i2 = searchParameters.searchInitiateScreen;
                switch (i2) {
                    case 3:
                    case 4:
                        intent.putExtra("key_user_preferred_fulfillment", (searchParameters == null || !searchParameters.inUserSelectedStoreForPickup) ? (searchParameters == null || !searchParameters.isUserSelectedShipToStore) ? 1 : 3 : 2);
                        result.extras.putInt("GO_TO_BACK_TO", 1);
                        break;
                    case 5:
                    case 8:
                        result.extras.putInt("GO_TO_BACK_TO", 5);
                        break;
                    case 6:
                    case 7:
                        result.extras.putInt("GO_TO_BACK_TO", 1);
                        break;
                    default:
                        if (i2 == 9 && searchParameters.searchMethod == 7) {
                            result.extras.putInt("GO_TO_BACK_TO", 1);
                            break;
                        }
                        break;
                }
            }
            // The extras are copied into the intent only here, so everything put into
            // result.extras above, including GO_TO_BACK_TO, reaches the launched activity.
            intent.putExtras(result.extras);
            this.context.startActivity(intent);
            return true;
        }
        return false;
    }
}
