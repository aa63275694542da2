package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

import java.util.HashSet;
import java.util.Set;

/**
 * Rules of the store charge card (KCC) banners, numbered 1-9 by type.
 */
public abstract class BannerUtils {

    /** Banner types shown (slid in) during this process. */
    private static final Set<Integer> SHOWN_BANNERS = new HashSet<>();

    /**
     * Whether the banner's action adds a card (types 1, 4, 5 and 8, the ones labelled "add");
     * the others switch to the card.
     */
    public static boolean isAddCardBanner(int bannerType) {
        return bannerType == 1 || bannerType == 4 || bannerType == 5 || bannerType == 8;
    }

    /** The card's everyday rewards percentage from the remote config (e.g. "7.5"); "" when unknown. */
    public static String getRewardsPercentage() {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        String percentage = config != null ? config.getEverydaySevenPointFiveKccPercentage() : null;
        return percentage != null ? percentage : "";
    }

    /** Records that the banner of this type has been shown. */
    public static void markBannerShown(int bannerType) {
        synchronized (SHOWN_BANNERS) {
            SHOWN_BANNERS.add(bannerType);
        }
    }
}
