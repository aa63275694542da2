/*
 * Builds the zero-result search screen as a two-column staggered grid whose rows come from one
 * mixed-type item list. Construction seeds the list with the search-term header and any enabled
 * banner slots, counts one pending request, and asks a recommendations controller (holding this
 * adapter weakly) for results. Those results arrive through this adapter's own onResponse and
 * onFailure. A successful response appends a title and product cards for each experience that has
 * products, then notifyIfComplete settles the request count, appends the bottom banner and tells
 * the outer listener. The runtime class of each list entry picks its view type, and binding
 * product cards reports at most one impression per placement.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredProductCarousalType;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ZeroResultListener;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.helper.RecommendationsDataHelper;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.monetization.BannerPage;

import ads.BannerAdFactory;
import ads.BaseBannerAd;
import ads.MonetizationConfigManager;
import adapter.EdeRecommendationsController;
import app.carousel.RecommendationProductHolder;
import app.productsearch.ProductOffer;
import app.recommendations.tracking.RecommendationTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZeroResultDisplayAdapter extends RecyclerView.Adapter implements ZeroResultListener {
    /**
     * View type codes 0 to 4, matching the literals returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder.
     */
    private final int TYPE_INFO_HEADER = 0;
    private final int TYPE_SECTION_TITLE = 1;
    private final int TYPE_RECOMMENDATION = 2;
    private final int TYPE_ADDON = 3;
    private final int TYPE_SPONSORED = 4;
    /**
     * Slot ids for banner config index 0 (DVM_ONE), index 1 (DVM_TWO) and index 2 (DFP_BOTTOM); an
     * entry is set to null when its slot is disabled, and bindAddon then shows nothing for it.
     */
    private final String[] slotIds = {"adslot1", "adslot2", "adslot3"};
    private final Context context;
    private final String searchTerm;
    private final RecyclerView recyclerView;
    private final ZeroResultListener listener;
    private final boolean prefetchEnabled;
    /**
     * Placement ids whose impression was already sent, so each placement is tracked at most once
     * per adapter.
     */
    private final ArrayList trackedPlacementIds;
    private HashMap experienceTexts;
    private EDERecommendationsVO recommendations;
    private EDERecommendationsHeaderVO recommendationsHeader;
    /**
     * Requests still outstanding; notifyIfComplete finalizes the list only once this falls to zero
     * or below.
     */
    private int pendingRequests;
    /**
     * Mixed list of ADDON_VIEWS markers, section title Strings, product entries and sponsored
     * carousel types, in display order.
     */
    private List items;
    /**
     * Number of entries placed by addHeaderAndDvmAds, before any recommendation rows.
     */
    private int fixedItemCount;
    /**
     * Set once the outer listener has received onResponse, so notifyIfComplete does not send a
     * second one.
     */
    private boolean responseDelivered;
    private int nextImpressionIndex;
    private int experienceCount;

    public ZeroResultDisplayAdapter(Context context, String searchTerm, RecyclerView recyclerView, ZeroResultListener listener) {
        this.pendingRequests = 0;
        this.fixedItemCount = 0;
        this.prefetchEnabled = false;
        this.trackedPlacementIds = new ArrayList();
        this.nextImpressionIndex = 0;
        this.experienceCount = 0;
        this.searchTerm = searchTerm;
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.responseDelivered = false;
        // Header and top banners are placed first, so recommendation rows appended later by
        // onResponse always follow them.
        addHeaderAndDvmAds();
        // Counted before the request so that its single response or failure drops the count to
        // zero and completes the list.
        incrementPendingRequests();
        new EdeRecommendationsController(new WeakReference(this)).requestZeroResults(searchTerm);
        // Two spans in vertical orientation (1); gap strategy 0 is GAP_HANDLING_NONE, so items are
        // not moved between spans to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        staggeredGridLayoutManager.setGapStrategy(0);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    private void addDfpBottomBanner() {
        // Config index 2 is the bottom banner; DFP_BOTTOM is appended at the very end, after all
        // recommendation rows.
        MonetizationVO.Payload.DFPPageConfig pageConfig = MonetizationConfigManager.getInstance().getPageConfig(BannerPage.ZERO_SEARCH_BANNER, 2);
        if (pageConfig == null || !MonetizationConfigManager.getInstance().isSlotEnabled(BannerPage.ZERO_SEARCH_BANNER, pageConfig.getSlot())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DVM__ ZSR_BANNER not enabled on slot : ");
            stringBuilder.append(pageConfig == null ? "" : pageConfig.getSlot());
            AppLogger.logError("ZeroResultDisplayAdapter", stringBuilder.toString());
            this.slotIds[2] = null;
            return;
        }
        this.slotIds[2] = pageConfig.getSlot();
        this.items.add(ADDON_VIEWS.DFP_BOTTOM);
    }

    private void addHeaderAndDvmAds() {
        AppLogger.logError("Criteo", "addHeaderAndDVMAds attempted!");
        String str = "";
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // Insertions at index 0 run in reverse display order: DVM_ONE first, then SEARCH_MESSAGE
        // ahead of it, then DVM_TWO ahead of both, giving [DVM_TWO, SEARCH_MESSAGE, DVM_ONE] when
        // both slots are enabled, or just [SEARCH_MESSAGE] when neither is.
        MonetizationVO.Payload.DFPPageConfig pageConfig = MonetizationConfigManager.getInstance().getPageConfig(BannerPage.ZERO_SEARCH_BANNER, 0);
        if (pageConfig == null || !MonetizationConfigManager.getInstance().isSlotEnabled(BannerPage.ZERO_SEARCH_BANNER, pageConfig.getSlot())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DVM__ ZSR_BANNER not enabled on slot : ");
            stringBuilder.append(pageConfig == null ? str : pageConfig.getSlot());
            AppLogger.logError("ZeroResultDisplayAdapter", stringBuilder.toString());
            this.slotIds[0] = null;
        } else {
            this.slotIds[0] = pageConfig.getSlot();
            this.items.add(0, ADDON_VIEWS.DVM_ONE);
        }
        // Added unconditionally, so the list holds at least this entry from construction on.
        this.items.add(0, ADDON_VIEWS.SEARCH_MESSAGE);
        pageConfig = MonetizationConfigManager.getInstance().getPageConfig(BannerPage.ZERO_SEARCH_BANNER, 1);
        if (pageConfig == null || !MonetizationConfigManager.getInstance().isSlotEnabled(BannerPage.ZERO_SEARCH_BANNER, pageConfig.getSlot())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("DVM__ ZSR_BANNER not enabled on slot : ");
            if (pageConfig != null) {
                str = pageConfig.getSlot();
            }
            stringBuilder.append(str);
            AppLogger.logError("ZeroResultDisplayAdapter", stringBuilder.toString());
            this.slotIds[1] = null;
        } else {
            this.slotIds[1] = pageConfig.getSlot();
            this.items.add(0, ADDON_VIEWS.DVM_TWO);
        }
        this.fixedItemCount = this.items.size();
        notifyDataSetChanged();
    }

    /**
     * Deduplicates by placement id. The bound card's block is found by counting section titles up
     * to its position, and the experience that produced that block reports its own index.
     */
    private void trackImpression(int i) {
        // Counting section titles up to i leaves block as the zero-based index of the last title
        // at or before i, or -1 if none precede it.
        int block = -1;
        for (int j = 0; j <= i; j++) {
            if (this.items.get(j) instanceof String) {
                block++;
            }
        }
        if (block < 0 || this.recommendations == null) {
            return;
        }
        int index = 0;
        for (EDERecommendationsVO.Payload.Experience experience : this.recommendations.getPayload().getExperiences()) {
            // Only experiences with products produced a section, so block is decremented only for
            // those (the && chain stops before block-- otherwise), while index counts every
            // experience. Example: experiences [A without products, B, C] and a card under C's
            // title give block 1; A is skipped (index 1), B takes block to 0 (index 2), C matches
            // and index 2 is reported.
            if (experience != null && experience.getExpPayload() != null && experience.getExpPayload().getProducts() != null && !experience.getExpPayload().getProducts().isEmpty() && block-- == 0) {
                if (!this.trackedPlacementIds.contains(experience.getPlid())) {
                    this.trackedPlacementIds.add(experience.getPlid());
                    trackRecommendationImpression(index);
                }
                return;
            }
            index++;
        }
    }

    private void incrementPendingRequests() {
        this.pendingRequests++;
    }

    /**
     * Called once for each finished request, success or failure; responseReceived is true only
     * from a successful onResponse.
     */
    private void notifyIfComplete(boolean responseReceived) {
        String str = "Criteo";
        // Count reached zero: sponsored carousel entries, if present, are moved to the end with
        // SEARCH_TERM last, then the bottom banner is appended after them.
        if (--this.pendingRequests <= 0) {
            if (this.items.contains(SponsoredProductCarousalType.FEATURE)) {
                this.items.remove(SponsoredProductCarousalType.FEATURE);
                this.items.add(SponsoredProductCarousalType.FEATURE);
            }
            if (this.items.contains(SponsoredProductCarousalType.SEARCH_TERM)) {
                this.items.remove(SponsoredProductCarousalType.SEARCH_TERM);
                this.items.add(SponsoredProductCarousalType.SEARCH_TERM);
            }
            ZeroResultListener zeroResultListener = this.listener;
            if (zeroResultListener != null) {
                List list = this.items;
                if (list == null || list.size() <= 0) {
                    this.listener.onFailure();
                } else {
                    addDfpBottomBanner();
                    // When onResponse already passed real data to the listener, no second call is
                    // made; otherwise the listener gets onResponse with null arguments, which is
                    // what the failure path produces.
                    if (!this.responseDelivered) {
                        this.listener.onResponse(null, null, null);
                    }
                }
            } else {
                AppLogger.logError(str, "mZeroResultListener was null!! This may result in UI issue!");
            }
        } else if (responseReceived && !this.responseDelivered) {
            ZeroResultListener zeroResultListener = this.listener;
            if (zeroResultListener != null) {
                zeroResultListener.onResponse(null, null, null);
                this.responseDelivered = true;
            } else {
                AppLogger.logError(str, "mZeroResultListener was null!! This may result in UI issue!");
            }
        }
        // Runs on every path, including when the count is still above zero.
        notifyDataSetChanged();
    }

    private void trackRecommendationImpression(int i) {
        // Both values are stored only by a successful onResponse; i is the experience's position
        // in the full experience list, not among sections.
        if (this.recommendations != null && this.recommendationsHeader != null) {
            RecommendationTracker.INSTANCE.trackExperience(this.recommendations, this.recommendationsHeader, "rec_view", "ZeroSearch", i);
        }
    }

    public String getExperienceText(String str) {
        // Returns "" when no map was received, the placement id is empty or the map has no entry
        // for it.
        return (this.experienceTexts == null || TextUtils.isEmpty(str) || !this.experienceTexts.containsKey(str)) ? "" : (String) this.experienceTexts.get(str);
    }

    @Override
    public int getItemCount() {
        return (this.items == null || this.items.size() <= 0) ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // SEARCH_MESSAGE is the only marker with its own view; DVM_ONE, DVM_TWO and DFP_BOTTOM
        // share type 3, and entries of any unlisted class also fall back to 3.
        if (this.items.get(i) instanceof ADDON_VIEWS) {
            return this.items.get(i) == ADDON_VIEWS.SEARCH_MESSAGE ? 0 : 3;
        } else {
            if (this.items.get(i) instanceof SponsoredProductCarousalType) {
                return 4;
            }
            if (this.items.get(i) instanceof String) {
                return 1;
            }
            return this.items.get(i) instanceof ProductOffer ? 2 : 3;
        }
    }

    /**
     * Reports the whole received set once under rec_received when both arguments are present;
     * trackRecommendationImpression reports single experiences under rec_view.
     */
    public void trackRecommendationsReceived(EDERecommendationsVO eDERecommendationsVO, EDERecommendationsHeaderVO eDERecommendationsHeaderVO) {
        if (!(eDERecommendationsVO == null || eDERecommendationsHeaderVO == null)) {
            RecommendationTracker.INSTANCE.trackExperiences(eDERecommendationsVO, eDERecommendationsHeaderVO, "rec_received", "ZeroSearch");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because the staggered grid layout manager set in the constructor supplies
        // these params.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        String str = "";
        switch (viewHolder.getItemViewType()) {
            case 0:
                SearchTermHolder searchTermHolder = (SearchTermHolder) viewHolder;
                if (!TextUtils.isEmpty(this.searchTerm)) {
                    str = this.searchTerm;
                }
                searchTermHolder.bindSearchTerm(str);
                // Full-span rows cross both columns; only product cards (type 2) occupy a single
                // column.
                layoutParams.setFullSpan(true);
                return;
            case 1:
                SectionTitleHolder sectionTitleHolder = (SectionTitleHolder) viewHolder;
                // The title is bound only when the search term is non-empty; otherwise an empty
                // string is passed and bindTitle leaves the view's text unchanged.
                if (this.items.get(i) instanceof String && !TextUtils.isEmpty(this.searchTerm)) {
                    str = (String) this.items.get(i);
                }
                sectionTitleHolder.bindTitle(str);
                layoutParams.setFullSpan(true);
                return;
            case 2:
                ((RecommendationProductHolder) viewHolder).bindProductResult((ProductOffer) this.items.get(i));
                // Binding happens again on scroll, so the placement list keeps impressions from
                // repeating.
                trackImpression(i);
                return;
            case 3:
                ADDON_VIEWS addon_views = (ADDON_VIEWS) this.items.get(i);
                ((PmpAdvertisementHolder) viewHolder).bindAddon(addon_views);
                layoutParams.setFullSpan(true);
                return;
            case 4:
                // Sponsored carousels need no binding for either type
                if (this.items.get(i) == SponsoredProductCarousalType.FEATURE) {
                } else if (this.items.get(i) == SponsoredProductCarousalType.SEARCH_TERM) {
                }
                layoutParams.setFullSpan(true);
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A view type outside 0 to 4 returns null.
        RecyclerView.ViewHolder viewHolder = null;
        View inflate;
        switch (i) {
            case 0:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zero_result_info_header_view, viewGroup, false);
                viewHolder = new SearchTermHolder(inflate);
                break;
            case 1:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zero_result_section_title, viewGroup, false);
                viewHolder = new SectionTitleHolder(inflate);
                break;
            case 2:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zero_result_recommendation_card_view, viewGroup, false);
                viewHolder = new RecommendationProductHolder(inflate, this.context);
                break;
            case 3:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pmp_advertisement_view, viewGroup, false);
                viewHolder = new PmpAdvertisementHolder(inflate);
                break;
            case 4:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zero_result_sponsored_carousal_item, viewGroup, false);
                viewHolder = new SponsoredCarouselHolder(inflate);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onFailure() {
        // A failed or empty response still counts as a finished request.
        notifyIfComplete(false);
        AppLogger.logError("Criteo", "ED onFailure");
    }

    @Override
    public void onResponse(EDERecommendationsVO eDERecommendationsVO, HashMap hashMap, EDERecommendationsHeaderVO eDERecommendationsHeaderVO) {
        // Stored first so getExperienceText, called in the loop below, can read it.
        this.experienceTexts = hashMap;
        if (eDERecommendationsVO == null || eDERecommendationsVO.getPayload() == null || eDERecommendationsVO.getPayload().getExperiences() == null || eDERecommendationsVO.getPayload().getExperiences().size() <= 0) {
            onFailure();
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.experienceCount = eDERecommendationsVO.getPayload().getExperiences().size();
        boolean hasProducts = false;
        RecommendationsDataHelper recommendationsDataHelper = new RecommendationsDataHelper(this.context);
        for (EDERecommendationsVO.Payload.Experience experience : eDERecommendationsVO.getPayload().getExperiences()) {
            // Experiences without products add nothing, not even a title, which trackImpression's
            // block counting relies on.
            if (experience != null && experience.getExpPayload() != null && experience.getExpPayload().getProducts() != null && !experience.getExpPayload().getProducts().isEmpty()) {
                // When the experience has no display text, the title comes from getStringOrDefault
                // with the server-side zero-search title and the string resource.
                this.items.add(TextUtils.isEmpty(experience.getExpPayload().getDisplayText()) ? UtilityMethods.getStringOrDefault(ServerMessagesVO.getProperties().getZeroSearchRecomTitle(), R.string.zero_search_recommendation_title, this.context) : experience.getExpPayload().getDisplayText());
                // Executed info whose placement matches this experience, if any
                EDERecommendationsHeaderVO.ExecutedInfo matchedInfo = null;
                // First executed info with the same placement id; null entries are skipped and
                // matchedInfo stays null when none match.
                for (EDERecommendationsHeaderVO.ExecutedInfo executedInfo : eDERecommendationsHeaderVO.getExecutedInfoList()) {
                    if (executedInfo != null && executedInfo.getPlacementId().equals(experience.getPlid())) {
                        matchedInfo = executedInfo;
                        break;
                    }
                }
                // The helper's product rows follow their title, so each section is one title
                // String plus its cards.
                this.items.addAll(recommendationsDataHelper.createProductDisplayData(experience.getExpPayload().getProducts(), experience.getPlid(), getExperienceText(experience.getPlid()), matchedInfo));
                hasProducts = true;
            }
        }
        // Real data goes to the listener before notifyIfComplete, and responseDelivered then stops
        // the null-argument call there.
        if (hasProducts) {
            if (this.listener != null) {
                this.listener.onResponse(eDERecommendationsVO, hashMap, eDERecommendationsHeaderVO);
                this.responseDelivered = true;
            }
            // Kept for trackImpression and trackRecommendationImpression, which need both to
            // report impressions.
            this.recommendations = eDERecommendationsVO;
            this.recommendationsHeader = eDERecommendationsHeaderVO;
            trackRecommendationsReceived(eDERecommendationsVO, eDERecommendationsHeaderVO);
            notifyIfComplete(true);
            return;
        }
        // Every experience lacked products: handled like an empty response.
        onFailure();
    }

    /**
     * Full-width banner row; each bind builds a new banner for the slot id of its marker.
     */
    private class PmpAdvertisementHolder extends RecyclerView.ViewHolder {
        LinearLayout dfpViewLayout;
        private final RelativeLayout pmpParent;

        public PmpAdvertisementHolder(View view) {
            super(view);
            ((ViewStub) view.findViewById(R.id.dfp_PMP)).inflate();
            // The stub was inflated just above, so its views can now be looked up.
            this.dfpViewLayout = (LinearLayout) view.findViewById(R.id.dfp_view_layout);
            this.pmpParent = (RelativeLayout) view.findViewById(R.id.PMP_dfp_parrent);
            this.pmpParent.setPadding(0, 0, 10, 0);
            // Gravity 17 is Gravity.CENTER.
            this.pmpParent.setGravity(17);
        }

        void bindAddon(ADDON_VIEWS addon_views) {
            if (addon_views != null) {
                String str;
                if (addon_views == ADDON_VIEWS.DVM_ONE) {
                    str = ZeroResultDisplayAdapter.this.slotIds[0];
                } else if (addon_views == ADDON_VIEWS.DVM_TWO) {
                    str = ZeroResultDisplayAdapter.this.slotIds[1];
                } else {
                    str = ZeroResultDisplayAdapter.this.slotIds[2];
                }
                if (str != null) {
                    BaseBannerAd create = BannerAdFactory.createProductViewBanner(ZeroResultDisplayAdapter.this.context, ZeroResultDisplayAdapter.this.searchTerm, this.pmpParent, str);
                    // Holders are recycled, so the previous bind's ad view is cleared before the
                    // new one is added.
                    this.dfpViewLayout.removeAllViews();
                    this.dfpViewLayout.addView(create.getAdView());
                    create.requestEligibility();
                }
            }
        }
    }

    private class SearchTermHolder extends RecyclerView.ViewHolder {
        GothamBookTextView searchTermView;
        View headerView;

        public SearchTermHolder(View view) {
            super(view);
            this.searchTermView = (GothamBookTextView) view.findViewById(R.id.zero_result_info_header_search_term);
            this.headerView = view.findViewById(R.id.zero_result_info_header_search_term_header);
        }

        /**
         * Wraps the term in double quotes, so shoes is shown as "shoes"; an empty term leaves the
         * text as it was.
         */
        public void bindSearchTerm(String str) {
            StringBuilder stringBuilder;
            if (!TextUtils.isEmpty(str)) {
                GothamBookTextView gothamBookTextView = this.searchTermView;
                stringBuilder = new StringBuilder();
                stringBuilder.append("\"");
                stringBuilder.append(str);
                stringBuilder.append("\"");
                gothamBookTextView.setText(stringBuilder.toString());
            }
        }
    }

    private class SectionTitleHolder extends RecyclerView.ViewHolder {
        GothamBoldTextView titleView;

        public SectionTitleHolder(View view) {
            super(view);
            this.titleView = (GothamBoldTextView) view.findViewById(R.id.zero_result_section_title_text);
        }

        public void bindTitle(String str) {
            if (!TextUtils.isEmpty(str)) {
                this.titleView.setText(str);
            }
        }
    }

    /**
     * Holds the sponsored carousel row; onBindViewHolder sets only its full span.
     */
    private class SponsoredCarouselHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemHolder;

        public SponsoredCarouselHolder(View view) {
            super(view);
            this.itemHolder = (LinearLayout) view.findViewById(R.id.sponsored_item_holder);
        }
    }

    /**
     * Markers placed in the item list for the header and banner rows; bindAddon maps DVM_ONE,
     * DVM_TWO and DFP_BOTTOM to slotIds entries 0, 1 and 2.
     */
    private enum ADDON_VIEWS {
        SEARCH_MESSAGE,
        DVM_ONE,
        DVM_TWO,
        DFP_BOTTOM
    }
}
