/*
 * Keeps wallet badge counts in preferences and pushes them to up to three registered screen
 * listeners and the home screen icon, all through one lazily created instance. Refreshing takes
 * two steps: requestSource(WALLET) starts a server fetch of wallet data, and onActionPerformed
 * reads the wallet SDK cache, counts items by type and writes the counts to preferences. The
 * attach methods then read those stored counts back, so listeners are fed preference values rather
 * than the freshly computed ones. Fetching and counting are skipped while the badge feature flag
 * is off, and attachBadgeOnTarget also needs a signed-in user.
 */
package com.melvivex.mcommerce.opal.notifications.badge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.value.CommonValues;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.wallet.manager.ActionListener;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletResponseListener;
import com.melvivex.mcommerce.opal.wallet.manager.ListenerManager;
import com.melvivex.mcommerce.opal.wallet.manager.WalletManager;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.request.WalletRequest;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseData;

import java.lang.ref.WeakReference;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Singleton Class
 * <br>
 * Contains logic and instance of various {@link IBadgeListener} that will be called to update the ui view (related to particular {@link IBadgeListener} impl) with the count
 *
 */
public class BadgeController extends AbstractBadgeController implements ActionListener {

    /**
     * One listener per target; each register call replaces the previous one, each clear call nulls
     * it, and a null listener turns that target's update into a no-op.
     */
    private HamburgerBagdeListener mHamburgerBadgeListener;
    private ActionBarBadgeListener mActionBarBadgeListener;
    private WalletBadgeListener mWalletBadgeListener;
    /**
     * Activity of whichever screen registered last, shared by all three targets; it is handed to
     * WalletManager and checked for a live activity before a listener is called.
     */
    private WeakReference<Activity> mContext;
    private PreferenceHelper mPref;
    /**
     * Single mutable holder passed to the hamburger listener on every update and also read by
     * BadgeUtils.updateHambugerMenuBadge, so both see the same wallet count.
     */
    private MenuBadgeCount mMenuBadgeCount;
    private static BadgeController mInst = null;

    public enum BadgeSource {
        WALLET,
        NOTIFICATION
    }

    /**
     * Each target maps to one attach method in attachBadgeOnTarget.
     */
    public enum BadgeTarget {
        ACTION_BAR,
        HAMBURGER_MENU,
        WALLET,
    }

    private BadgeController() {
        init();
    }

    @Override
    public void init() {
        // Registers this instance with ListenerManager under the "allwallet" key so it can receive
        // onActionPerformed; init runs from the private constructor, so this happens once per
        // instance.
        ListenerManager.getInstance().registerListener(this, "allwallet");
        mPref = MelvivexPhoneApplication.getInstance().getMelvivexPref();
        mMenuBadgeCount = new MenuBadgeCount();
    }

    /**
     * Creates the instance on the first call, which also registers it and loads preferences; later
     * calls return the same object.
     */
    public static BadgeController getInst() {
        if (mInst == null) {
            mInst = new BadgeController();
        }
        return mInst;
    }

    public HamburgerBagdeListener getHamburgerBadgeListener() {
        return mHamburgerBadgeListener;
    }

    /**
     * Overwrites the shared mContext too, so registering another target later replaces this
     * activity for every target.
     */
    public void registerHamburgerBadgeListener(HamburgerBagdeListener listener, WeakReference<Activity> context) {
        mHamburgerBadgeListener = listener;
        this.mContext = context;
    }

    public void clearHamburgerBadgeListener() {
        this.mHamburgerBadgeListener = null;
    }

    public ActionBarBadgeListener getActionBarBadgeListener() {
        return mActionBarBadgeListener;
    }

    public void registerActionBarBadgeListener(ActionBarBadgeListener listener, WeakReference<Activity> context) {
        mActionBarBadgeListener = listener;
        this.mContext = context;
    }

    public void clearActionBarBadgeListener() {
        this.mActionBarBadgeListener = null;
    }

    public WalletBadgeListener getWalletBadgeListener() {
        return mWalletBadgeListener;
    }

    public void registerWalletBadgeListener(WalletBadgeListener listener, WeakReference<Activity> context) {
        mWalletBadgeListener = listener;
        this.mContext = context;
    }

    public void clearWalletBadgeListener() {
        this.mWalletBadgeListener = null;
    }

    @Override
    public void requestSource(BadgeSource source) {
        // Only WALLET starts any work; NOTIFICATION falls to the default branch and does nothing.
        if (CommonValues.getInstance().isFeatureBadgeEnabled()) {
            switch (source) {
                case WALLET:
                    makeWalletCall();
                    break;
                default:
                    break;
            }
        }
    }

    private void makeWalletCall() {
        // Starts a server fetch tied to the most recently registered activity; counts are computed
        // only in onActionPerformed from the SDK cache, not from this call's result.
        WalletManager walletManager = new WalletManager(mContext);
        walletManager.new GetAllWalletData(true).getAllWalletDataAndLoyalityResponseFromServer();
    }

    /**
     * {@link ActionListener} implementation.
     */
    @Override
    public void onActionPerformed() {

        if (CommonValues.getInstance().isFeatureBadgeEnabled()) {
            processWalletData();
        }

    }

    private void processWalletData() {
        // With no screen ever registered there is no activity for WalletManager, so the cache read
        // is skipped and no counts change.
        if (mContext != null) {
            WalletManager walletManager = new WalletManager(mContext);
            walletManager.getWalletDataFromSDKCache(new IWalletResponseListener() {

                @Override
                public void onResponse(WalletRequest request, WalletResponse response) {

                    // Responses of any other type are ignored, leaving stored counts and badges as
                    // they were.
                    if (response instanceof WalletResponseData) {
                        processWalletResponseFromSDKCache((WalletResponseData) response);
                    }
                }
            });
        }
    }

    /**
     * Counts the offers, Kohl's Cash / loyalty items and gift cards with a positive value in the WalletResponseData
     *
     * @param response cached wallet response
     */
    private void processWalletResponseFromSDKCache(WalletResponseData response) {
        int couponCount = 0;
        int offersCount = 0;
        int giftcardCount = 0;
        if (response != null) {
            if (response.isSuccess()) {
                if (response.getCurrentWalletItems() != null && response.getCurrentWalletItems().size() > 0) {
                    for (WalletItem item : response.getCurrentWalletItems()) {
                        // Type codes offer, kohlscash and loyalty match case-sensitively while
                        // giftcard and kmrc ignore case; only gift-card-type items have their
                        // value parsed, and only those above zero count. Example: offer, offer,
                        // loyalty, giftcard "0", KMRC "12.5" give offersCount 2, couponCount 1,
                        // giftcardCount 1.
                        if (item.getTypeCode().equals("offer")) {
                            offersCount++;
                        } else if (item.getTypeCode().equals("kohlscash") || item.getTypeCode().equals("loyalty")) {
                            couponCount++;
                        } else if ((item.getTypeCode().equalsIgnoreCase("giftcard") || item.getTypeCode().equalsIgnoreCase("kmrc"))
                                && Float.valueOf(item.getValue()) > 0) {
                            giftcardCount++;
                        }
                    }
                }
                // Runs for any successful response, even one with no items, so an empty wallet
                // passes zero counts on; a failed or null response changes nothing.
                doOnPostExecuteProcessWalletData(response, couponCount, giftcardCount, offersCount);
            }
        }
    }

    /**
     * Stores the counts in the preferences and updates the registered badge targets
     */
    private void doOnPostExecuteProcessWalletData(WalletResponseData response, int couponCount, int giftcardCount, int offersCount) {

        int totalCountFromPref = mPref.getWalletTotalCount();
        // The total is the raw size of the item list, not the sum of the three categories: in the
        // example above it is 5, although the zero-value gift card is in no category.
        int totalCountFromResponse = response.getCurrentWalletItems() != null ? response.getCurrentWalletItems().size() : 0;

        // Preferences are written before attaching because each attach method reads its count back
        // from them; the total is stored only if the action bar or hamburger listener exists, and
        // category counts only if the wallet listener exists.
        if (getActionBarBadgeListener() != null) {
            if (totalCountFromPref != totalCountFromResponse) {
                mPref.putWalletTotalCount(totalCountFromResponse);
            }
            attachBadgeOnTarget(BadgeTarget.ACTION_BAR);
        }
        if (getHamburgerBadgeListener() != null) {

            if (totalCountFromPref != totalCountFromResponse) {
                mPref.putWalletTotalCount(totalCountFromResponse);

            }
            attachBadgeOnTarget(BadgeTarget.HAMBURGER_MENU);
        }
        if (getWalletBadgeListener() != null) {

            // Each category preference is rewritten only when the new count differs from the
            // stored one.
            int cashCountFromPref = mPref.getWalletCashTotalCount();
            int offersCountFromPref = mPref.getWalletOffersTotalCount();
            int giftcardCountFromPref = mPref.getWalletGiftCardTotalCount();
            if (cashCountFromPref != couponCount) {
                mPref.putWalletCashTotalCount(couponCount);
            }
            if (offersCountFromPref != offersCount) {
                mPref.putWalletOffersTotalCount(offersCount);
            }
            if (giftcardCountFromPref != giftcardCount) {
                mPref.putWalletGiftCardTotalCount(giftcardCount);
            }
            attachBadgeOnTarget(BadgeTarget.WALLET);
        }
    }

    public void clearAllBadges() {
        // Posting to the main looper runs the listener callbacks on the UI thread whatever thread
        // calls this; the reset happens after this method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                clearBadges();
            }
        });
    }

    /**
     * Unlike the attach path, this pushes zeros directly without the feature-flag, sign-in or
     * live-activity checks, then zeros the home screen icon and all four stored counts, so a later
     * notifyAllBadges also shows zero.
     */
    private void clearBadges() {
        if (getActionBarBadgeListener() != null) {
            getActionBarBadgeListener().onTotalBadgeCountUpdate(0);
        }
        if (getHamburgerBadgeListener() != null) {
            // The shared holder is set to 0 before being handed on, so
            // BadgeUtils.updateHambugerMenuBadge reads 0 as well.
            if(mMenuBadgeCount != null) {
                mMenuBadgeCount.setWalletBadgeCount(0);
            }
            getHamburgerBadgeListener().onMenuBadgeCountUpdate(mMenuBadgeCount);
        }
        if (getWalletBadgeListener() != null) {
            getWalletBadgeListener().onMelvivexCashBadgeUpdate(0);
            getWalletBadgeListener().onMelvivexOffersBadgeUpdate(0);
            getWalletBadgeListener().onMelvivexGiftCardsBadgeUpdate(0);
        }
        ShortcutBadger.applyCount(MelvivexPhoneApplication.getInstance(), 0); //home screen icon badge -> clear
        mPref.putWalletTotalCount(0);
        mPref.putWalletCashTotalCount(0);
        mPref.putWalletOffersTotalCount(0);
        mPref.putWalletGiftCardTotalCount(0);
    }

    /**
     * To notify all Badges with counts from SharedPreference
     */
    public void notifyAllBadges() {
        // Only re-reads stored counts without fetching or recounting; each call is gated by
        // attachBadgeOnTarget.
        attachBadgeOnTarget(BadgeTarget.ACTION_BAR);
        attachBadgeOnTarget(BadgeTarget.HAMBURGER_MENU);
        attachBadgeOnTarget(BadgeTarget.WALLET);
    }

    /**
     * To attach count for action bar target
     */
    public void attachActionBarBadge() {
        // The home screen icon count is set even when no action bar listener is registered or its
        // activity is gone; only the listener call needs both.
        int count = mPref.getWalletTotalCount();
        if (getActionBarBadgeListener() != null && mContext != null && mContext.get() != null) {
            getActionBarBadgeListener().onTotalBadgeCountUpdate(count);
        }
        ShortcutBadger.applyCount(MelvivexPhoneApplication.getInstance(), count); //home screen icon badge -> set

    }

    /**
     * To attach count for hamburger wallet menu target
     */
    private void attachHamburgerMenuBadge() {
        // Updates the shared MenuBadgeCount in place and passes that same object to the listener.
        int count = mPref.getWalletTotalCount();
        if (getHamburgerBadgeListener() != null && mContext != null && mContext.get() != null) {
            if(mMenuBadgeCount != null) {
                mMenuBadgeCount.setWalletBadgeCount(count);
            }
            getHamburgerBadgeListener().onMenuBadgeCountUpdate(mMenuBadgeCount);
        }
    }

    public void attachWalletBadges() {
        if (getWalletBadgeListener() != null && mContext != null && mContext.get() != null) {
            // Each count comes from its own preference, which is refreshed only while a wallet
            // listener was registered during processing.
            getWalletBadgeListener().onMelvivexCashBadgeUpdate(mPref.getWalletCashTotalCount());
            getWalletBadgeListener().onMelvivexOffersBadgeUpdate(mPref.getWalletOffersTotalCount());
            getWalletBadgeListener().onMelvivexGiftCardsBadgeUpdate(mPref.getWalletGiftCardTotalCount());
        }
    }

    @Override
    public void clean() {


    }

    @Override
    public void attachBadgeOnTarget(BadgeTarget target) {
        // Update the badge component only if the user signed in
        boolean isLoggedIn = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn();
        // With the feature off or no signed-in user, nothing is attached through this method,
        // including the home screen icon.
        if (CommonValues.getInstance().isFeatureBadgeEnabled() && isLoggedIn) {
            switch (target) {
                case ACTION_BAR:
                    attachActionBarBadge();
                    break;
                case HAMBURGER_MENU:
                    attachHamburgerMenuBadge();
                    break;
                case WALLET:
                    attachWalletBadges();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the shared holder that attachHamburgerMenuBadge and clearBadges update.
     */
    public MenuBadgeCount getMenuBadgeCount() {
        return mMenuBadgeCount;
    }
}
