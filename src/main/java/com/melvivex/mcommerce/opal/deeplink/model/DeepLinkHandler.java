/*
 * Routes a deep link's URI to a screen of the app. It passes the URI to WebURLParsingHelper, whose
 * listener receives an action code and an extras bundle, and from these it builds an intent for
 * HomeActivity. handle is the general entry: it logs the query string for analytics, treats the
 * product detail, product matrix and chat codes on their own, and sends every other code through
 * launchTargetPage's switch of screen keys. canHandleForPMP is a narrower entry that acts only on
 * the product matrix code and reports whether it did. Both entries reset or set instance flags
 * that later steps read, so the state belongs to the last call on this instance.
 */
package com.melvivex.mcommerce.opal.deeplink.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Preconditions;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.deeplink.ui.DeepLinkingActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import java.util.HashMap;

public class DeepLinkHandler {

    public static final String EXTRA_SCREEN_TO_LOAD = "screenToLoad";

    /**
     * The query is read in decoded form, where a '+' has become a space, so these two constants
     * put the '+' back before the query is split.
     */
    private static final String SPACE = " ";
    private static final String PLUS_SIGN = "+";
    private static final String TAG = "DeepLinkHandler";

    /**
     * Serves as the context for every intent and is the activity that starts it; when it is a
     * DeepLinkingActivity it is finished after routing.
     */
    private final FragmentActivity mSourceActivity;
    private final WebURLParsingHelper mUriParser;

    /**
     * Set by canHandleForPMP's listener and read back as that method's result; reset to false at
     * the start of each call.
     */
    private boolean mIsHandledForPMP = false;
    /**
     * Link from the last handle call, kept so launchTargetPage can attach it to the intent for
     * analytics when the link came from outside the app; it can be null because it is stored
     * before handle's null check.
     */
    private DeepLinkData mExternalDeepLinkData;
    /**
     * Whether the current link came from outside the app: handle sets it from its argument,
     * canHandleForPMP clears it, and launchTargetPage copies it into the extras.
     */
    private boolean mIsFromExternalDeepLink;

    /**
     * Creates a handler that launches deep link targets from the given activity.
     *
     * @param activity the activity from which the target screens are started.
     */
    public static DeepLinkHandler getHandler(
            @NonNull FragmentActivity activity) {
        // Each call builds a new handler, so the flags are shared only by calls made on the same
        // instance.
        return new DeepLinkHandler(activity);
    }

    private DeepLinkHandler(FragmentActivity sourceActivity) {

        // A null activity fails at once with a NullPointerException carrying this message, because
        // every route starts activities from it.
        this.mSourceActivity = Preconditions.checkNotNull(sourceActivity, "deep link activity can't be null");
        this.mUriParser = new WebURLParsingHelper();
        this.mIsFromExternalDeepLink = false;

    }

    /**
     * Opens the product matrix screen. It records in preferences that a deep link is arriving,
     * fills the parser's extras with the screen key, the full link URL and origin markers, and
     * adds the IB flags. It then starts HomeActivity with the intent that AnalyticsTracker returns
     * after attaching the link data.
     */
    private void actionForPMP(final DeepLinkData deepLinkData, final Bundle bundle) {
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveDeeplinkComingStatus(true);
        final Intent intent = new Intent(mSourceActivity, HomeActivity.class);
        bundle.putString("open_screen_key", "open_product_matrix");
        bundle.putString("deeplink_url", deepLinkData.getUri().toString());
        bundle.putString("origin_of_fragment", "from_deeplink");
        bundle.putString("origin_of_fragment", "from_deeplink");
        // Carries the link's early-bird banner flag through to Home.
        bundle.putBoolean("originated_from_earlybird_banner", deepLinkData.isEarlyBannerShouldDisplay());
        // Must run before putExtras, which copies the bundle's entries into the intent at the
        // moment of the call.
        appendIBData(deepLinkData, bundle);
        intent.putExtras(bundle);
        // The intent returned here is the one that is started.
        final Intent intendToSend = AnalyticsTracker.attachDeepLinkData(intent,deepLinkData);
        mSourceActivity.startActivity(intendToSend);

    }

    /**
     * Checks the uri query and the custom intent for IB parameters and copies them into the bundle.
     *
     * @param deepLinkData instance
     * @param bundle       instance
     */
    private void appendIBData(DeepLinkData deepLinkData, Bundle bundle) {
        // The URI query is checked first; a source parameter found there ends the method, so the
        // intent's flags are not copied in that case.
        if (deepLinkData != null && deepLinkData.getUri() != null) {
            if (!TextUtils.isEmpty(deepLinkData.getUri().getQuery())) {
                //restore '+' signs that were decoded as spaces
                String query = deepLinkData.getUri().getQuery().replace(SPACE,PLUS_SIGN);
                // Example: the query a=1&source=mail splits into a=1 and source=mail; the second
                // item starts with source, so emailIB and ibflag are set true and the method
                // returns.
                final String[] params = query.split("&");
                if (params != null) {
                    for (final String item : params) {
                        // Any parameter whose name only begins with source also matches, whatever
                        // its value.
                        if (!TextUtils.isEmpty(item) && item.startsWith("source")) {
                            bundle.putBoolean("emailIB", true);
                            bundle.putBoolean("ibflag", true);
                            //IB source found in url so return from here.
                            return;
                        }
                    }
                }
            }
        }
        //No source param in the url, so check the custom intent data.
        if (deepLinkData != null && deepLinkData.getIntent() != null) {
            //copy the 'ib' flag.
            bundle.putBoolean("ibflag", deepLinkData.getIntent().getBooleanExtra("ibflag", false));
            //copy the 'from IB' flag.
            bundle.putBoolean("fromIB", deepLinkData.getIntent().getBooleanExtra("fromIB", false));

            // An intent source extra equal to email, in any case, forces emailIB and ibflag to
            // true, overriding the ibflag value copied just above.
            final String source = deepLinkData.getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(source) && source.equalsIgnoreCase("email")) {
                bundle.putBoolean("emailIB", true);
                bundle.putBoolean("ibflag", true);

            }

            //copy the qr code.
            bundle.putString("ib_qrcode", deepLinkData.getIntent().getStringExtra("ib_qrcode"));

        }
    }

    /**
     * Handle Deep Link for PMP.
     *
     * @param deepLinkData the deep link to check
     * @return true if the link was opened as a PMP
     */
    public boolean canHandleForPMP(final DeepLinkData deepLinkData) {

        // Clears both flags so that a result from an earlier call cannot leak into this one, and
        // so that a later launch from this handler is not marked as external.
        mIsFromExternalDeepLink = false;
        mIsHandledForPMP = false;

        // Precondition: the link and its URI must be non-null, since both are dereferenced
        // directly.
        final String uriString = deepLinkData.getUri().toString();
        // Only the product matrix code is acted on; for every other code the listener returns
        // false and the flag stays false.
        mUriParser.identifyActionFromURLPattern(uriString, new WebURLParsingHelper.WebUrlActionsListener() {
            @Override
            public boolean actionToBePerformed(final int action, final boolean isExternalUrl, @NonNull final Bundle extras) {
                // 13: product matrix
                if (action == 13) {
                    mIsHandledForPMP = true;
                    actionForPMP(deepLinkData, extras);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Read after the parse call, so the result reflects the listener only if the listener ran
        // before identifyActionFromURLPattern returned.
        return mIsHandledForPMP;
    }


    /**
     * Stores the external flag and the link data first so launchTargetPage can read them, rejects
     * an empty link, logs the query, and then lets the parser's listener pick the screen.
     */
    public void handle(final DeepLinkData deepLinkData, final boolean isFromExternalDeepLink) {
        mIsFromExternalDeepLink = isFromExternalDeepLink;

        mExternalDeepLinkData = deepLinkData;

        // A null link, a null URI or an empty URI string is logged with the source activity's
        // class name, and that activity is finished without opening anything.
        if (deepLinkData == null || deepLinkData.getUri() == null || TextUtils.isEmpty(deepLinkData.getUri().toString())) {
            AppLogger.logError(TAG, "Empty uri in deepLink Handler from " + mSourceActivity.getClass().getSimpleName());
            mSourceActivity.finish();
            return;
        }

        final String uriString = deepLinkData.getUri().toString();

        //log query string params if have.
        checkAndSendQSToAnalytics(deepLinkData.getUri());

        mUriParser.identifyActionFromURLPattern(uriString, new WebURLParsingHelper.WebUrlActionsListener() {
            @Override
            public boolean actionToBePerformed(final int action, final boolean isExternalUrl, @NonNull final Bundle extras) {
                AppLogger.logDebug("DEEPLINKING_OPEN",action+"  is the constant");
                // 12: product detail, 13: product matrix, 46: chat
                if (action == 12) {
                    // Product detail: the link URL and the from_pdp flag go into the extras along
                    // with the IB data, then Home either shows the product sheet in place or is
                    // started with the link as its data.
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveDeeplinkComingStatus(true);
                    final Intent intent = new Intent(mSourceActivity, HomeActivity.class);
                    extras.putString("deeplink_url", deepLinkData.getUri().toString());
                    extras.putBoolean("from_pdp", true);
                    // for handling for IB normal flow
                    appendIBData(deepLinkData, extras);
                    intent.putExtras(extras);
                    AnalyticsTracker.attachDeepLinkData(intent,deepLinkData);
                    // When the handler already runs inside Home, the sheet opens in that existing
                    // activity and no new one is started.
                    if (mSourceActivity instanceof HomeActivity) {
                        ((HomeActivity)mSourceActivity).openPdpBottomSheet(intent);
                    } else {
                        // Home routes the link itself and opens the product's sheet.
                        intent.setData(deepLinkData.getUri());
                        mSourceActivity.startActivity(intent);
                    }

                } else if (action == 13) {
                    actionForPMP(deepLinkData, extras);
                } else if (action == 46) {
                    // Chat is shown in place when the source is already Home; otherwise Home is
                    // started with the link URI as its data.
                    if (mSourceActivity instanceof HomeActivity) {
                        ((HomeActivity)mSourceActivity).showChatBottomSheet();
                    } else {
                        // Home opens the chat for a chat link it is given.
                        mSourceActivity.startActivity(new Intent(mSourceActivity, HomeActivity.class).setData(deepLinkData.getUri()));
                    }
                }
                else {
                    // Every other code, including unknown ones, goes to the generic screen switch.
                    launchTargetPage(action, isExternalUrl, extras);
                }

                // Runs after every code, so a DeepLinkingActivity source is closed once routing
                // has begun.
                if (mSourceActivity instanceof DeepLinkingActivity) {
                    //close activity mean if call from DeepLinkingActivity.
                    mSourceActivity.finish();
                }
                // Reports the link as handled whatever the code.
                return true;
            }
        });
    }

    /**
     * Sends the raw query string, still encoded, as a single analytics value under
     * campaign.qsparameter; a link with no query sends nothing.
     */
    private void checkAndSendQSToAnalytics(@NonNull final Uri deepLinkUri) {
        final String queryParams = deepLinkUri.getEncodedQuery();
        if (!TextUtils.isEmpty(queryParams)) {
            final HashMap<String, String> qParmsMap = new HashMap<>();
            qParmsMap.put("campaign.qsparameter", queryParams);
            AnalyticsHelper.sendDeeplinkAnalytics(qParmsMap);
        }
    }

    /**
     * Builds a Home intent that clears any activities above an existing Home, tags it with the
     * external flag, and attaches the saved link data for an external link. The switch then adds a
     * screen key or item URL for each code and starts the intent. An unknown code falls back to
     * launchAppNormally and this intent is not started.
     */
    private void launchTargetPage(final int action, final boolean isExternalUrl, @NonNull final Bundle extras) {
        Intent intent = new Intent(mSourceActivity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Set before putExtras so the flag is included in the entries that are copied.
        extras.putBoolean("is_coming_from_external_deeplink", mIsFromExternalDeepLink);
        intent.putExtras(extras);
        if (mIsFromExternalDeepLink && mExternalDeepLinkData != null)
            intent = AnalyticsTracker.attachDeepLinkData(intent,mExternalDeepLinkData);
        // action codes come from WebURLParsingHelper
        switch (action) {

            case 1:
                intent.putExtra("open_screen_key", "open_home_screen");
                break;

            case 2:
            case 3:
            case 14:
                // For the wallet codes, a non-empty messageId adds from_deeplink; this change
                // lands in the bundle, whose entries were already copied into the intent, so they
                // are copied again below.
                if (extras.containsKey("messageId") && !TextUtils.isEmpty(extras.getString("messageId"))) {
                    extras.putBoolean("from_deeplink", true);
                }
                extras.putString("open_screen_key", "open_my_wallet");
                // Copies the updated extras again, because the earlier putExtras took a snapshot.
                intent.putExtras(extras);
                break;

            case 16:
                intent.putExtra("open_screen_key", "open_account");
                break;

            case 17:
                intent.putExtra("open_screen_key", "open_store_locator");
                break;

            case 18:
                intent.putExtra("open_screen_key", "oprn_order_status_screen");
                break;

            case 19:
            case 21:
                intent.putExtra("open_screen_key", "open_home_screen");
                break;

            case 20:
            case 22:
                intent.putExtra("open_screen_key", "open_help_contact_us");
                break;

            case 23:
                intent.putExtra("open_screen_key", "Feedback_Screen");
                break;

            // These codes add no screen key; they pass only the parsed item URL under the
            // landing-page key.
            case 25:
            case 40:
                intent.putExtra("landing_page_wcs_deeplink_code",extras.getString("item_url"));
                break;
            case 42:
                intent.putExtra("",extras.getString("item_url"));
                intent.putExtra("open_screen_key", "open_baby_registry");
                break;

            case 45:
                // The item URL is forwarded along with the lists screen key.
                intent.putExtra("item_url",extras.getString("item_url"));
                intent.putExtra("open_screen_key", "open_lists_favorites");
                break;
            case 36:
                intent.putExtra("open_screen_key", "open_add_to_cart_screen");
                break;
            case 27:
                intent.putExtra("open_screen_key", "open_shopping_bag_screen");
                break;
            default:
                // Returns early, so unknown codes skip the start and finish below.
                launchAppNormally();
                return;

        }

        mSourceActivity.startActivity(intent);
        if (mSourceActivity instanceof DeepLinkingActivity) {
            mSourceActivity.finish();
        }

    }

    /**
     * Starts a fresh Home only when the source activity is the root of its task; otherwise it does
     * nothing and the current stack is left as it is.
     */
    private void launchAppNormally() {
        if (mSourceActivity.isTaskRoot()) {
            //Open app (like user clicked on app icon to launch. As don't know the stack is there or not.
            final Intent intent = new Intent(mSourceActivity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mSourceActivity.startActivity(intent);
        }
    }

}
