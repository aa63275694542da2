/*
 * Fetches recommendations for a page and renders them into caller-supplied ViewGroups. load starts
 * a RecommendationFetcher with this object as its result listener and prepares the containers.
 * onResponse turns each experience that has products into an OfferGroup, keeps the response and
 * header, renders the groups and then tracks them as received. A single container gets one freshly
 * inflated section per group, stacked in order; with several containers, each gets one group bound
 * into a section inflated earlier. The kept header and metadata back buildEventHeader and
 * getMetadataValue, and onFailure reports errors to the success listener.
 */
package app.recommendations;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.helper.RecommendationsDataHelper;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationResultListener;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsProductClickListener;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsSuccessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.productsearch.OfferGroup;
import app.productsearch.ProductOffer;
import app.recommendations.tracking.RecommendationTracker;
import adapter.RecommendationFetcher;

public class RecommendationsManager implements RecommendationResultListener {

    private String pageName;
    private String pageType;
    private HashMap extraParams;
    private Context context;
    /**
     * Either one container receives all sections, or several each receive at most one. A null or
     * empty array skips rendering and the success callback.
     */
    private ViewGroup[] containers;
    /**
     * Groups in experience order; inflateContainers replaces this list and onResponse appends to
     * it.
     */
    private List<OfferGroup> recommendations = new ArrayList<>();
    private RecommendationsSuccessListener successListener;
    private RecommendationsProductClickListener clickListener;

    private EDERecommendationsVO response;
    private EDERecommendationsHeaderVO responseHeader;
    private boolean showPrices;
    private boolean showRatings;
    private boolean showBadges;
    /**
     * Raw map from the last onResponse, kept even when that response produced no groups.
     */
    private HashMap metadata;

    /**
     * Only stores the arguments; nothing is fetched or inflated until load is called.
     */
    public RecommendationsManager(Context context, ViewGroup containers[], String pageName,
                                  HashMap extraParams,
                                  RecommendationsSuccessListener successListener,
                                  RecommendationsProductClickListener clickListener,
                                  boolean showPrices,
                                  boolean showRatings,
                                  boolean showBadges, String pageType) {
        this.context=context;
        this.pageName=pageName;
        this.extraParams=extraParams;
        this.containers = containers;
        this.successListener=successListener;
        this.clickListener=clickListener;

        this.showPrices=showPrices;
        this.showRatings=showRatings;
        this.showBadges=showBadges;
        this.pageType=pageType;
    }

    /**
     * Creates a new recommendations list that onResponse adds to when the containers array is
     * non-empty.
     */
    private void inflateContainers(){
    	if(containers != null && containers.length > 0){
    		recommendations = new ArrayList<>();
    		// A single container gets no view here, because buildSingleContainer inflates a new
    		// section per group. With several containers, each receives one empty
    		// recommendation_view, and calling this again adds another.
    		if(containers.length > 1){
    			for(int i = 0; i < containers.length; i++){
	            	View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.recommendation_view, null);
	            	containers[i].addView(inflatedLayout);
	            }
    		}
    	}
    }

    /**
     * Joins the algorithm ids of one executed info with '|' and trims the trailing separator: ids
     * 12 and 34 give '12|34|' and then '12|34'. Missing info at any level, or an empty list,
     * yields the literal 'null'.
     */
    private String buildAlgorithmIds(EDERecommendationsHeaderVO.ExecutedInfo executedInfo) {
        StringBuilder algorithmIds = new StringBuilder();
        if(executedInfo != null && executedInfo.getInfoPayload() != null && executedInfo.getInfoPayload().getExecutedAlgorithmsInfo() != null
                && executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList() != null) {
            List<EDERecommendationsHeaderVO.ExecutedInfo.InfoPayload.ExecutedAlgorithmInfo.ExecutedAlgorithm> algorithmList = executedInfo.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList();
            if (algorithmList != null) {
                for (EDERecommendationsHeaderVO.ExecutedInfo.InfoPayload.ExecutedAlgorithmInfo.ExecutedAlgorithm algorithm : algorithmList) {
                    algorithmIds.append(algorithm.getAlgorithmId() + "|");
                }
            }
        }
        if(algorithmIds.length() > 1) {
            algorithmIds = algorithmIds.deleteCharAt(algorithmIds.length()-1);
        } else {
            algorithmIds.append("null");
        }
        return algorithmIds.toString();
    }

    /**
     * Each group gets its own inflated recommendation_view appended to containers[0], so sections
     * appear in the same order as recommendations. A group whose entries are null still gets a
     * section, with an empty adapter.
     */
    private void buildSingleContainer(){
    	for(int i = 0; i < recommendations.size(); i++) {
    		int recylerType;
			List<ProductOffer> listOfProducts = new ArrayList<>();
			View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.recommendation_view, null);
            RecyclerView rvRecommProduct = (RecyclerView) inflatedLayout.findViewById(R.id.rvItems);
            TextView id_Title=(TextView) inflatedLayout.findViewById(R.id.id_Title);

            // A code containing 'Horizontal' gives a horizontal row and type 0; onResponse assigns
            // that code when the placement id is empty. Any other code gives a two-column grid and
            // type 1, and the adapter maps these types to its list and grid layouts.
            if(recommendations.get(i).getCode()!=null && recommendations.get(i).getCode().contains("Horizontal")) {
                rvRecommProduct.setLayoutManager(new LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL, false));
                recylerType=0;
            }else{
                rvRecommProduct.setLayoutManager(new GridLayoutManager(context, 2));
                recylerType=1;
            }

            id_Title.setText(recommendations.get(i).getName());

            if (recommendations.get(i).getEntries() != null) {
                listOfProducts.addAll(recommendations.get(i).getEntries());
            }

            rvRecommProduct.setAdapter(new RecommendationsAdapter(context, listOfProducts, recylerType,
                    showPrices, showRatings, showBadges, clickListener));
            containers[0].addView(inflatedLayout);
        }
    }

    /**
     * Group i goes into containers[i]. Groups beyond the last container are not shown. Each
     * container already holds rvItems and id_Title from inflateContainers.
     */
    private void bindMultipleContainers() {
        // Fewer groups than containers leave the remaining containers with their empty inflated
        // section.
        for(int i = 0; i < recommendations.size() && i < containers.length; i++) {
            int recylerType;
            List<ProductOffer> listOfProducts = new ArrayList<>();
            RecyclerView rvRecommProduct = (RecyclerView) containers[i].findViewById(R.id.rvItems);
            TextView id_Title=(TextView) containers[i].findViewById(R.id.id_Title);

            if(recommendations.get(i).getCode()!=null && recommendations.get(i).getCode().contains("Horizontal")) {
                rvRecommProduct.setLayoutManager(new LinearLayoutManager(
                        context,
                        LinearLayoutManager.HORIZONTAL, false));
                recylerType=0;
            }else{
                rvRecommProduct.setLayoutManager(new GridLayoutManager(context, 2));
                recylerType=1;
            }

            // An empty name leaves whatever title the layout already has.
            if(!TextUtils.isEmpty(recommendations.get(i).getName())){
                id_Title.setText(recommendations.get(i).getName());
            }

            if (recommendations.get(i).getEntries() != null) {
                listOfProducts.addAll(recommendations.get(i).getEntries());
            }
            // A group with no products removes the whole pre-inflated section from its container
            // instead of showing an empty list.
            if(listOfProducts.size()>0) rvRecommProduct.setAdapter(new RecommendationsAdapter(context, listOfProducts, recylerType,
                    showPrices, showRatings, showBadges, clickListener));
            else containers[i].removeAllViews();
        }
    }

    private void renderRecommendations(){
        if(containers!=null && containers.length>0){
            // Exactly one container takes the stacking path; more than one takes the per-container
            // binding path.
            if(containers.length==1) buildSingleContainer();
            else bindMultipleContainers();

            // onSuccess fires only after the views are built. When containers is null or empty,
            // neither onSuccess nor onError is called.
            if(successListener!=null){
                successListener.onSuccess();
            }
        }
    }

    private void trackReceived(EDERecommendationsVO response, EDERecommendationsHeaderVO responseHeader){
        // Only a response that also has a header is tracked, under the event name 'rec_received'
        // and this page name.
        if(response!=null && responseHeader!=null){
            RecommendationTracker.INSTANCE.trackExperiences(response, responseHeader, "rec_received", pageName);
        }
    }

    /**
     * Returns an empty string when no response has arrived or the key is absent. A present value
     * is cast to String, so a non-String value throws ClassCastException.
     */
    public String getMetadataValue(String valueKey){
        if(metadata!=null && metadata.containsKey(valueKey)){
            return (String) metadata.get(valueKey);
        }
        return "";
    }

    /**
     * Builds tracking fields for one placement from the saved header. Every field starts as the
     * literal 'null', and each executed info whose placement id equals plid overwrites them, so
     * with several matches the last one wins. Placement, bundle and uuid replace the default when
     * non-null; department, category and subcategory need non-empty text. A null plid, or a header
     * not yet received, returns all 'null'.
     */
    public RecommendationEventHeaderVO buildEventHeader(String plid){
        String placementId = "null";
        String bundleId = "null";
        String uuid = "null";
        String algoIdList = "null";
        String departmentName = "null";
        String category = "null";
        String subCategory = "null";
        if(responseHeader != null && responseHeader.getExecutedInfoList() != null && responseHeader.getExecutedInfoList().size() > 0) {
            for (EDERecommendationsHeaderVO.ExecutedInfo executedInfo : responseHeader.getExecutedInfoList()) {
                if(executedInfo != null && executedInfo.getPlacementId() != null && executedInfo.getPlacementId().equals(plid)) {
                    if (executedInfo.getPlacementId() != null) {
                        placementId = executedInfo.getPlacementId();
                    }
                    if (executedInfo.getBundleId() != null) {
                        bundleId = executedInfo.getBundleId();
                    }
                    if (executedInfo.getUuid() != null) {
                        uuid = executedInfo.getUuid();
                    }
                    if (!TextUtils.isEmpty(executedInfo.getDepartmentName())) {
                        departmentName = executedInfo.getDepartmentName();
                    }
                    if (!TextUtils.isEmpty(executedInfo.getCategory())) {
                        category = executedInfo.getCategory();
                    }
                    if (!TextUtils.isEmpty(executedInfo.getSubCategory())) {
                        subCategory = executedInfo.getSubCategory();
                    }
                    // Rebuilt for each match, falling back to 'null' when that info lists no
                    // algorithms.
                    algoIdList = buildAlgorithmIds(executedInfo);
                }
            }
        }
        return new RecommendationEventHeaderVO(placementId, bundleId, uuid, algoIdList, departmentName, category, subCategory);
    }

    public void load(){
        // fetchRecommendations runs before inflateContainers, and inflateContainers replaces the
        // recommendations list. Groups therefore survive only if the response is delivered after
        // this method returns.
        new RecommendationFetcher(context, this).fetchRecommendations(extraParams, pageName, pageType);
        inflateContainers();
    }

    public void setClickListener(RecommendationsProductClickListener clickListener){
        // Adapters capture the listener when they are created, so a new listener reaches only
        // sections rendered after this call.
        this.clickListener=clickListener;
    }

    @Override
    public void onFailure() {
        if(successListener != null) {
        	successListener.onError();
        }
    }

    @Override
    public void onResponse(EDERecommendationsVO response, HashMap metadata, EDERecommendationsHeaderVO responseHeader) {
        // Stored before any validation, so getMetadataValue reflects even a response that ends in
        // onFailure.
        this.metadata = metadata;
        if (null != response && null != response.getPayload() && null != response.getPayload().getExperiences() && response.getPayload().getExperiences().size() > 0) {
            boolean buildResponse = false;
            RecommendationsDataHelper dataHelper = new RecommendationsDataHelper(context);
            for(EDERecommendationsVO.Payload.Experience experience : response.getPayload().getExperiences()) {
                OfferGroup offerGroup = new OfferGroup();
                // Experiences with no products are skipped, so group indexes can shift:
                // experiences A, B without products, and C give groups A and C, which bind to
                // containers[0] and containers[1].
                if (experience != null && experience.getExpPayload() != null && experience.getExpPayload().getProducts() != null && !experience.getExpPayload().getProducts().isEmpty()) {
                    buildResponse = true;
                    // An empty display text falls back to the title getMessageOrDefault picks from
                    // the server zero-search recommendation property and the
                    // zero_search_recommendation_title string.
                    offerGroup.setName(TextUtils.isEmpty(experience.getExpPayload().getDisplayText()) ?
                            UtilityMethods.getMessageOrDefault(ServerMessagesVO.getProperties().getZeroSearchRecomTitle(), R.string.zero_search_recommendation_title, context) :
                            experience.getExpPayload().getDisplayText());
                    // An empty placement id becomes 'Horizontal', which the render step reads as a
                    // horizontal row.
                    offerGroup.setCode(TextUtils.isEmpty(experience.getPlid()) ? "Horizontal" : experience.getPlid());
                    offerGroup.setEntries(dataHelper.createProductDisplayData(experience.getExpPayload().getProducts(), experience.getPlid()));
                    recommendations.add(offerGroup);
                }
            }
            // True once any experience contributed a group; otherwise the whole response counts as
            // a failure even though it parsed.
            if(buildResponse) {
                // Response and responseHeader are saved before rendering, so buildEventHeader
                // called from onSuccess sees the current header.
                this.response = response;
                this.responseHeader = responseHeader;
                renderRecommendations();
                //Tracking for received from API response.
                trackReceived(response, responseHeader);
            } else {
                onFailure();
            }
        } else {
            // A null response, payload or experience list, or an empty experience list, is
            // reported as a failure.
            onFailure();
        }
    }
}
