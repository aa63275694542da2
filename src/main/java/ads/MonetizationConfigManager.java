/*
 * Holds the app-wide monetization config and answers lookups against it through one shared
 * singleton. getConfig loads the config lazily, first from the stored preference string and
 * otherwise from the bundled local JSON. The Criteo lookups return null or false as soon as a link
 * in the config chain is missing. The banner lookups map a BannerPage to its list of DFP page
 * configs, which drive slot enablement and row ids. saveConfig replaces the stored string and the
 * in-memory copy, and the notify methods report updates to a MonetizationUpdateObserver.
 */
package ads;

import android.text.TextUtils;
import android.util.SparseArray;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductPageType;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.values.ConstantValues;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.helper.testandtarget.ConfigurationManager;
import com.melvivex.mcommerce.opal.monetization.BannerPage;
import com.melvivex.mcommerce.opal.monetization.MonetizationUpdateObserver;

import app.ui.dimens.SignInState;

import java.util.ArrayList;
import java.util.List;

public class MonetizationConfigManager {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static MonetizationConfigManager instance;
    /**
     * Regex character class of symbol characters; sanitizeAdUnit and sanitizeValue remove each run
     * of matching characters.
     */
    private String sanitizePattern = "[\\\\!\"#$%()*+,.:;<=>?@[\\\\]^{|}~]+";
    /**
     * Stays null until getConfig loads it or saveConfig sets it; while it is null, the next
     * getConfig reads the stored or bundled JSON again.
     */
    private MonetizationVO config = null;
    /**
     * Taken from ConfigurationManager when the singleton is built; the notify methods fetch it
     * again if it is null.
     */
    private MonetizationUpdateObserver updateObserver = ConfigurationManager.getInstance();
    private MonetizationConfigManager() {
    }

    /**
     * Walks config, payload, Criteo config and PMP page, returning null as soon as one is missing;
     * otherwise returns the PMP grid positions array as stored.
     */
    public static int[] getPmpGridPositions() {

        if (getInstance().getConfig() != null && getInstance().getConfig().getPayload() != null && getInstance().getConfig().getPayload().getCriteoConfig() != null) {
            MonetizationVO.Payload.CriteoConfig config = getInstance().getConfig().getPayload().getCriteoConfig();
            if (config.getPmpPage() != null) {
                return config.getPmpPage().getPositionsInGrid();
            }
        }
        return null;
    }

    /**
     * Same null chain as getPmpGridPositions, but yields the PMP list positions.
     */
    public static int[] getPmpListPositions() {
        if (getInstance().getConfig() != null && getInstance().getConfig().getPayload() != null && getInstance().getConfig().getPayload().getCriteoConfig() != null) {
            MonetizationVO.Payload.CriteoConfig config = getInstance().getConfig().getPayload().getCriteoConfig();
            if (config.getPmpPage() != null) {
                return config.getPmpPage().getPositionInList();
            }
        }
        return null;
    }

    /**
     * The first call builds the instance, and each later call returns that same instance.
     */
    public static MonetizationConfigManager getInstance() {
        if (instance == null) {
            instance = new MonetizationConfigManager();
        }

        return instance;
    }

    /**
     * Returns false when any link is missing or the flag string is null or empty; otherwise
     * Boolean.parseBoolean decides, so "TRUE" gives true and "yes" gives false.
     */
    public static boolean isSearchSponsoredEnabled() {
        if (getInstance().getConfig() != null && getInstance().getConfig().getPayload() != null && getInstance().getConfig().getPayload().getCriteoConfig() != null) {
            MonetizationVO.Payload.CriteoConfig config = getInstance().getConfig().getPayload().getCriteoConfig();
            if (config.getSearchPage() != null && !TextUtils.isEmpty(config.getSearchPage().getSponsoredProductsEnabled())) {
                return Boolean.parseBoolean(config.getSearchPage().getSponsoredProductsEnabled());
            }
        }
        return false;

    }

    /**
     * Same rule as isSearchSponsoredEnabled, applied to the PMP page flag.
     */
    public static boolean isPmpSponsoredEnabled() {
        if (getInstance().getConfig() != null && getInstance().getConfig().getPayload() != null && getInstance().getConfig().getPayload().getCriteoConfig() != null) {
            MonetizationVO.Payload.CriteoConfig config = getInstance().getConfig().getPayload().getCriteoConfig();
            if (config.getPmpPage() != null && !TextUtils.isEmpty(config.getPmpPage().getSponsoredProductsEnabled())) {
                return Boolean.parseBoolean(config.getPmpPage().getSponsoredProductsEnabled());
            }
        }
        return false;

    }

    /**
     * Search page counterpart of getPmpGridPositions, with the same null results.
     */
    public static int[] getSearchGridPositions() {
        if (getInstance().getConfig() != null && getInstance().getConfig().getPayload() != null && getInstance().getConfig().getPayload().getCriteoConfig() != null) {
            MonetizationVO.Payload.CriteoConfig config = getInstance().getConfig().getPayload().getCriteoConfig();
            if (config.getSearchPage() != null) {
                return config.getSearchPage().getPositionsInGrid();
            }
        }
        return null;
    }

    /**
     * Search page list positions; null whenever config, payload, Criteo config or search page is
     * missing.
     */
    public static int[] getSearchListPositions() {
        if (getInstance().getConfig() != null && getInstance().getConfig().getPayload() != null && getInstance().getConfig().getPayload().getCriteoConfig() != null) {
            MonetizationVO.Payload.CriteoConfig config = getInstance().getConfig().getPayload().getCriteoConfig();
            if (config.getSearchPage() != null) {
                return config.getSearchPage().getPositionInList();

            }
        }
        return null;
    }

    /**
     * Only BROWSE_APP, which reads the PMP page, and SEARCH_APP yield a feature placement id;
     * every other page type returns null, as does a missing Criteo config. getConfig() and its
     * payload must be non-null before this is called.
     */
    public static String getFeaturePlacementId(SponsoredProductPageType pageType) {
        MonetizationVO.Payload.CriteoConfig criteoConfig = getInstance().getConfig().getPayload().getCriteoConfig();

        switch (pageType) {
            case BROWSE_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getPmpPage().getFeaturePlacementId();
            case SEARCH_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getSearchPage().getFeaturePlacementId();

        }
        return null;
    }

    /**
     * Maps each of six page types to the page id of its own Criteo page section; returns null for
     * other types or when the Criteo config is absent. Like getFeaturePlacementId, it needs a
     * non-null config and payload.
     */
    public static String getPageId(SponsoredProductPageType pageType) {
        MonetizationVO.Payload.CriteoConfig criteoConfig = getInstance().getConfig().getPayload().getCriteoConfig();

        switch (pageType) {
            case PDP_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getPdpPage().getPageId();
            case BROWSE_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getPmpPage().getPageId();
            case HOME_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getHomePage().getPageId();
            case SEARCH_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getSearchPage().getPageId();
            case CONFIRMATION_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getOrderConfirmationPage().getPageId();
            case ZERO_SEARCH_APP:
                if (criteoConfig == null) {
                    return null;
                }
                return criteoConfig.getZeroSearchPage().getPageId();

        }
        return null;
    }

    /**
     * With isServerData true, a server fetch of the monetization config type is started first.
     * Either way, config is then parsed from the stored preference string if present, else from
     * the bundled "monetization" JSON.
     */
    private void loadConfig(boolean isServerData) {
        if (isServerData) {
            ConfigurationManager.getInstance().fetchConfigOfType(ConstantValues.CONFIG_TYPE.CONFIG_MONETIZATION, true);
        }

        // A stored string takes priority over the bundled file, so once saveConfig has written
        // one, the local JSON is no longer read here.
        String monetizationCofiguration = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getMonetizationConfiguration();
        if (monetizationCofiguration != null) {
            config = UtilityMethods.parseJson(monetizationCofiguration, MonetizationVO.class);
        } else {
            monetizationCofiguration = UtilityMethods.loadLocalJson(MelvivexPhoneApplication.getContext(), "monetization");
            config = UtilityMethods.parseJson(monetizationCofiguration, MonetizationVO.class);
        }
    }

    /**
     * Returns the config at index pos in the page's list, or null when the list is null, empty or
     * too short. With three configs, pos 2 returns the last one and pos 3 returns null. pos must
     * not be negative.
     */
    public MonetizationVO.Payload.DFPPageConfig getPageConfig(BannerPage page, int pos) {
        List<MonetizationVO.Payload.DFPPageConfig> slots = getPageConfigs(page);

        if (slots == null || slots.size() == 0)
            return null;

        if (pos < slots.size()) {
            return slots.get(pos);
        }

        return null;
    }

    /**
     * Returns the page's DFP config list as a raw List. Returns null when the payload or its DFP
     * config is missing, or when the page has no case in this switch.
     */
    public List getPageConfigs(BannerPage page) {
        MonetizationVO.Payload payload = getInstance().getConfig().getPayload();
        switch (page) {
            case STORE_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getStore_locator();
                }
                break;
            case SEARCH_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getSearch();
                }
                break;
            case ZERO_SEARCH_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getZerosearch();
                }
                break;
            case PMP_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getPmp();
                }
                break;
            case PDP_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getPdp();
                }
                break;
            case HOME_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getHome();
                }
                break;
            case OC_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getOc();
                }
                break;
            case FILTER_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getFilterAndSort();
                }
                break;
            case COLLECTIONS_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getCol();
                }
                break;
            case ACCOUNT_BANNER:
                if (payload != null && payload.getDfpConfig() != null) {
                    return payload.getDfpConfig().getMyaccount();
                }
                break;
        }

        return null;
    }

    /**
     * Strips pattern characters, then spells out & and turns spaces into underscores, so "Home &
     * Garden" becomes "Home_and_Garden"; input must be non-null.
     */
    public String sanitizeAdUnit(String input) {
        input = input.replaceAll(sanitizePattern, ""); // sanitize

        // replace & with and.
        // replace ' ' with _
        return input.replaceAll("&", "and").replaceAll(" ", "_");
    }

    /**
     * Same stripping and & rule as sanitizeAdUnit, but spaces are kept and the result is
     * lowercased, so "Home & Garden" becomes "home and garden".
     */
    public String sanitizeValue(String value) {
        return value.replaceAll(sanitizePattern, "").replaceAll("&", "and").toLowerCase();
    }

    /**
     * Builds one row id per non-null config of the search or PMP banner list and records an
     * id-to-slot entry in map for each. layoutType 1 uses the list row id; any other layout uses
     * the grid row id. Returns an empty list when there are no configs.
     */
    public List buildSlotRowIds(int layoutType, SparseArray map, boolean search) {
        int idx = 0;
        List<MonetizationVO.Payload.DFPPageConfig> configs;

        if (search) {
            configs = getInstance().getPageConfigs(BannerPage.SEARCH_BANNER);
        } else {
            configs = getInstance().getPageConfigs(BannerPage.PMP_BANNER);
        }
        List<Integer> ids = new ArrayList<>();

        if (configs == null) {
            return ids;
        }

        if (layoutType == 1) {

            for (MonetizationVO.Payload.DFPPageConfig pageConfig : configs) {
                if (pageConfig == null)
                    continue;

                if (pageConfig.getListRowID() > 0) {
                    // Adding idx offsets each config by its position among the non-null configs,
                    // so two configs with listRowID 4 get ids 4 and 5.
                    ids.add(idx, pageConfig.getListRowID() + idx);
                } else {
                    // A row id that is not positive is recorded as 0, and it still gets a map
                    // entry under key 0.
                    ids.add(idx, 0);
                }

                // SparseArray.append replaces the value when a key repeats, so when several
                // configs share id 0, only the last slot remains in map.
                map.append(ids.get(idx), pageConfig.getSlot());
                idx++;
            }

        } else {

            for (MonetizationVO.Payload.DFPPageConfig pageConfig : configs) {
                if (pageConfig == null)
                    continue;

                if (pageConfig.getGridRowID() > 0) {
                    // Grid ids double the row id before adding idx, so gridRowID 3 gives 6 at
                    // index 0 and 7 at index 1.
                    ids.add(idx, pageConfig.getGridRowID() * 2 + idx);
                } else {
                    ids.add(idx, 0);
                }

                map.append(ids.get(idx), pageConfig.getSlot());
                idx++;
            }
        }

        return ids;
    }

    /**
     * Loads on first use without starting a server fetch.
     */
    public MonetizationVO getConfig() {
        if (config == null) {
            loadConfig(false);
        }

        return config;
    }

    /**
     * False when SignInState reports the cache as disabled or the page has no configs. Otherwise
     * it is true only if some non-null config has a slot equal to adUnit, ignoring case, and is
     * enabled. A disabled entry does not hide a later enabled one with the same slot.
     */
    public boolean isSlotEnabled(BannerPage page, String adUnit) {

        if (!SignInState.getInstance().isCacheEnabled())
            return false;

        List<MonetizationVO.Payload.DFPPageConfig> slots = MonetizationConfigManager.getInstance().getPageConfigs(page);
        if (slots == null || slots.size() == 0)
            return false;

        for (MonetizationVO.Payload.DFPPageConfig slotConfig : slots) {
            if (slotConfig == null)
                continue;

            if (slotConfig.getSlot().equalsIgnoreCase(adUnit) && slotConfig.isEnabled())
                return true;

        }

        return false;

    }

    /**
     * Reports failure when the config, its payload or its network id is null, and success with the
     * config otherwise. Nothing is reported if no observer can be obtained, and the config is not
     * stored here.
     */
    public void notifyConfigUpdated(MonetizationVO config) {
        if (updateObserver == null) {
            updateObserver = ConfigurationManager.getInstance();
        }

        if (config == null || config.getPayload() == null || config.getPayload().getNetworkId() == null || updateObserver == null) {
            if (updateObserver != null)
                updateObserver.onMonetizationConfigUpdateFailure();
        } else {
            updateObserver.onMonetizationConfigUpdated(config);
        }
    }

    public void notifyConfigUpdateFailed() {
        if (updateObserver == null) {
            updateObserver = ConfigurationManager.getInstance();
        }

        if (updateObserver != null)
            updateObserver.onMonetizationConfigUpdateFailure();

    }

    /**
     * A null or empty string leaves both the preference and the in-memory config unchanged.
     * Otherwise both are replaced, and getConfig then returns monetizationConfig as given without
     * reparsing, so the two arguments should describe the same config.
     */
    public void saveConfig(String monetizationConfigString, MonetizationVO monetizationConfig) {
        if (!TextUtils.isEmpty(monetizationConfigString)) {
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveMonetizationCofiguration(monetizationConfigString);
            this.config = monetizationConfig;
        }
    }
}
