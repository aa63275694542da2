/*
 * Handles responses whose first link is a redirect: handle marks the shared search as redirected,
 * parses the link URI into an ActionResult, and routeAction maps the action code to a
 * RedirectResult code plus an open_screen_key. Some actions act at once instead, calling a
 * launch-or-login helper or showing a chat sheet, and return null or the code 20 that launchTarget
 * treats as already done. A null result makes the dispatcher retry without this handler.
 */
package app.search.redirect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ProductFindingMethod;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.ActionResult;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.search.SearchParameters;

import app.devicetag.BraleRioUtils;

public class WebLinkRedirectHandler extends SearchResultHandler {
    public WebLinkRedirectHandler(Context context, SearchParameters searchParameters, IValueObject iValueObject) {
        super(context, searchParameters, iValueObject);
    }

    /**
     * Category or product link: marks the extras as a redirect, attaches the search parameters,
     * and returns code 2 when key_category_id starts with "c", otherwise 1, a null id included.
     * The ProductMatrixVO cast relies on canHandle.
     */
    private RedirectResult buildCategoryResult(ActionResult actionResult) {
        RedirectResult redirectResult;
        actionResult.extras.putBoolean("EXTRA_KEY_IS_SEARCH_REDIRECT", true);
        actionResult.extras.putBoolean("EXTRA_KEY_IS_REDIRECTED", true);
        actionResult.extras.putSerializable("SearchParameters", this.searchParameters);
        String string = actionResult.extras.getString("key_category_id");
        ProductMatrixVO productMatrixVO = (ProductMatrixVO) this.valueObject;
        // The first active store with a non-empty number supplies NEAREST_STORE_NUM.
        if (!(productMatrixVO.getPayload().getActiveStores() == null || productMatrixVO.getPayload().getActiveStores().size() <= 0 || TextUtils.isEmpty(((ProductMatrixVO.Payload.ActiveStore) productMatrixVO.getPayload().getActiveStores().get(0)).getStoreNum()))) {
            actionResult.extras.putString("NEAREST_STORE_NUM", ((ProductMatrixVO.Payload.ActiveStore) productMatrixVO.getPayload().getActiveStores().get(0)).getStoreNum());
        }
        if (string == null || !string.startsWith("c")) {
            redirectResult = new RedirectResult(1, actionResult.extras);
        } else {
            redirectResult = new RedirectResult(2, actionResult.extras);
        }
        return redirectResult;
    }

    /**
     * Redirect to another search: the parsed category id becomes the dimension string and the
     * parsed keyword replaces the original, which is kept under key_redirect_search_keyword; all
     * of this changes the shared SearchParameters.
     */
    private RedirectResult buildSearchResult(ActionResult actionResult) {
        actionResult.extras.putBoolean("EXTRA_KEY_IS_SEARCH_REDIRECT", true);
        actionResult.extras.putString("key_redirect_search_keyword", this.searchParameters.keyword);
        this.searchParameters.dimensionString = actionResult.extras.getString("key_category_id");
        // The title is picked before the keyword is overwritten, so its fallback is the original
        // keyword; the parsed page title wins when non-empty.
        if (!TextUtils.isEmpty(actionResult.extras.getString("key_page_title"))) {
            this.searchParameters.title = actionResult.extras.getString("key_page_title");
        } else if (!TextUtils.isEmpty(this.searchParameters.keyword)) {
            this.searchParameters.title = this.searchParameters.keyword;
        }
        this.searchParameters.keyword = actionResult.extras.getString("key_search_keyword");
        actionResult.extras.putSerializable("SearchParameters", this.searchParameters);
        actionResult.extras.putString("open_screen_key", "open_product_matrix");
        return new RedirectResult(0, actionResult.extras);
    }

    /**
     * Only codes 1 and 25 lead to a web view, code 25 with a null screen name and code 1 with a
     * fixed one; a missing or empty item_url returns null after the extras were already flagged.
     */
    private RedirectResult buildWebViewResult(ActionResult actionResult) {
        if (actionResult.code == 1 || actionResult.code == 25) {
            actionResult.extras.putBoolean("key_handle_redirect_from_webview", true);
            String str = actionResult.code == 25 ? null : "Deals and Coupns";
            if (!actionResult.extras.containsKey("item_url")) {
                return null;
            }
            String string = actionResult.extras.getString("item_url");
            if (TextUtils.isEmpty(string)) {
                return null;
            }
            actionResult.extras.putString("open_screen_key", "open_web_view");
            actionResult.extras.putString("key_web_view_url", string);
            actionResult.extras.putString("KEY_SCREENNAME", str);
            actionResult.extras.putBoolean("is_coming_from_internal_redirect", true);
            return new RedirectResult(12, actionResult.extras);
        }
        return null;
    }

    private RedirectResult routeAction(ActionResult actionResult) {
        // Every parsed action is tagged with the SEARCH_REDIRECT finding method before branching.
        actionResult.extras.putString("product.findingMethod", ProductFindingMethod.SEARCH_REDIRECT.toString());
        int i = actionResult.code;
        boolean z = actionResult.success;
        Bundle bundle = actionResult.extras;
        // Any successful parse goes to buildWebViewResult, so success with a code other than 1 or
        // 25 yields null.
        if (z) {
            return buildWebViewResult(actionResult);
        }
        // Unsuccessful codes map as 3 to 9 enrollment, 20 to 15 contact us, 42 to 19 baby
        // registry, 46 to 20 chat, 12 to 1 or 2, 13 to 0, 16 to 4 account, 17 to 3 store locator,
        // 18 to 18 order status; 14 and unlisted codes give null, and 2 falls through to the
        // wallet branch at the end.
        if (i != 2) {
            if (i == 3) {
                bundle.putString("open_screen_key", "open_my_enrollment");
                return new RedirectResult(9, bundle);
            } else if (i == 20) {
                bundle.putString("open_screen_key", "open_help_contact_us");
                bundle.putBoolean("is_coming_from_internal_redirect", this.searchParameters.isBeingRedirected);
                return new RedirectResult(15, bundle);
            } else if (i == 42) {
                bundle.putString("", bundle.getString("item_url"));
                bundle.putString("open_screen_key", "open_baby_registry");
                return new RedirectResult(19, bundle);
            } else if (i != 46) {
                switch (i) {
                    case 12:
                        return buildCategoryResult(actionResult);
                    case 13:
                        return buildSearchResult(actionResult);
                    case 14:
                        // Hands the app's current activity to a launch-or-login helper and returns
                        // null, so the dispatcher falls back to the other handlers.
                        BraleRioUtils.launchBraleRioOrLogin(MelvivexPhoneApplication.getInstance().getCurrentActivity());
                        return null;
                    default:
                        switch (i) {
                            case 16:
                                bundle.putString("open_screen_key", "open_account");
                                bundle.putBoolean("is_coming_from_internal_redirect", this.searchParameters.isBeingRedirected);
                                return new RedirectResult(4, bundle);
                            case 17:
                                // Searches begun on screen 5 get the two in-store flags instead of
                                // an open_screen_key.
                                if (this.searchParameters.searchInitiateScreen != 5) {
                                    bundle.putString("open_screen_key", "open_store_locator");
                                } else {
                                    bundle.putBoolean("bundle_is_in_store_set_store_req", true);
                                    bundle.putBoolean("isComingFromInStore", true);
                                }
                                bundle.putBoolean("is_coming_from_internal_redirect", this.searchParameters.isBeingRedirected);
                                return new RedirectResult(3, bundle);
                            case 18:
                                bundle.putString("open_screen_key", "oprn_order_status_screen");
                                return new RedirectResult(18, bundle);
                            default:
                                return null;
                        }
                }
            } else {
                // The chat sheet opens only when the current activity is a HomeActivity, yet code
                // 20 is returned either way and launchTarget starts nothing for it.
                FragmentActivity activity = MelvivexPhoneApplication.getInstance().getCurrentActivity();
                if(activity instanceof HomeActivity){
                    ((HomeActivity)activity).showChatBottomSheet();
                }
                return new RedirectResult(20,new Bundle());
            }
        }
        // Wallet: signed-in users get code 8 and the wallet screen; guests get code 17 with the
        // guest wallet fragment and isComingFromInStore set false.
        bundle.putBoolean("is_coming_from_internal_redirect", this.searchParameters.isBeingRedirected);
        if (MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn()) {
            bundle.putString("open_screen_key", "open_my_wallet");
            return new RedirectResult(8, bundle);
        }
        bundle.putString("open_screen_key", "open_wallet_guest_fragment");
        bundle.putBoolean("NavigateToWalletSignedInUserActivity", true);
        bundle.putBoolean("isComingFromInStore", false);
        return new RedirectResult(17, bundle);
    }


    @Override
    public boolean canHandle() {
        if (valueObject instanceof ProductMatrixVO) {
            ProductMatrixVO productMatrixVO = (ProductMatrixVO) this.valueObject;
            // Only the first link is examined; it needs a non-empty rel equal to "redirect"
            // ignoring case and a non-empty URI, e.g. rel "REDIRECT" matches, rel "next" does not.
            if (!(productMatrixVO.getPayload() == null || productMatrixVO.getPayload().getLinks() == null || productMatrixVO.getPayload().getLinks().isEmpty() || productMatrixVO.getPayload().getLinks().get(0) == null || TextUtils.isEmpty(((ProductMatrixVO.Payload.Link) productMatrixVO.getPayload().getLinks().get(0)).getRel()) || TextUtils.isEmpty(((ProductMatrixVO.Payload.Link) productMatrixVO.getPayload().getLinks().get(0)).getUri()) || !((ProductMatrixVO.Payload.Link) productMatrixVO.getPayload().getLinks().get(0)).getRel().equalsIgnoreCase("redirect") || TextUtils.isEmpty(((ProductMatrixVO.Payload.Link) productMatrixVO.getPayload().getLinks().get(0)).getUri()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RedirectResult handle(Object... objArr) {
        // Set before parsing and left set even when routing returns null, so the dispatcher's
        // second pass and launchTarget see the search as redirected.
        this.searchParameters.isBeingRedirected = true;
        return routeAction(new WebURLParsingHelper().identifyActionFromURLPattern(((ProductMatrixVO.Payload.Link) ((ProductMatrixVO) this.valueObject).getPayload().getLinks().get(0)).getUri(), false));
    }
}
